/*
 * A paged shop search screen. The trimmed search text, the sort type picked on the tab bar and an
 * optional tag all feed one shopSearch request, whose reply fills the list. Before each refresh()
 * call, the inherited page and isRefresh fields are set: page 1 with isRefresh true replaces the
 * rows, while page+1 with isRefresh false appends them. Choosing the tag tab only opens a
 * TagPopup, and the search runs once a tag is picked in it. Tapping a row opens ShopDetailActivity
 * with that shop's id.
 */
package com.velnofen.layoulife.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import cn.pelvomex.tools.utils.ActivityUtils;
import cn.pelvomex.tools.view.impl.OnTabSelectedListener;
import cn.pelvomex.tools.view.listview.PullRefreshListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.R;
import com.velnofen.layoulife.ShopDetailActivity;
import com.velnofen.layoulife.adapter.ShopAdapter;
import com.velnofen.layoulife.base.BaseFragment;
import com.velnofen.layoulife.common.AppConfig;
import com.velnofen.layoulife.common.BaseApplication;
import com.velnofen.layoulife.common.ConstantValues;
import com.velnofen.layoulife.dao.ShopDao;
import com.velnofen.layoulife.dao.data.ShopDetailDao;
import com.velnofen.layoulife.dao.data.item.ShopDataDao;
import com.velnofen.layoulife.service.ServiceProvider;
import com.velnofen.layoulife.utils.CommonUtils;
import com.velnofen.layoulife.view.TagPopup;
import com.velnofen.layoulife.view.TitleDetailBar;
import com.velnofen.layoulife.view.impl.OnDialogSelectedListener;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CheckFragment extends BaseFragment implements OnTabSelectedListener,
        OnDialogSelectedListener {

    private final static String TAG = "CheckFragment";

    @ViewInject(R.id.img_back)
    private ImageView btnBack;

    @ViewInject(R.id.edt_input_search)
    private EditText edtInput;

    @ViewInject(R.id.tab_widget)
    private TitleDetailBar mTab;

    /**
     * The fragment owns mList and hands it to the adapter through setList. The row click handler
     * indexes mList directly, so it must hold the same rows the adapter shows.
     */
    private ShopAdapter mAdapter;
    private List<ShopDao> mList;
    private TagPopup mTagLoading;
    /**
     * The current query is kept here and sent on every request. mIndex is the sort type, mTag is
     * empty except after a tag pick, and mContent is the search text as it was at the last search.
     */
    private int mIndex = ConstantValues.CHOOSE_TYPE_DISTANCE;
    private String mTag = "";
    private String mContent = "";

    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInfo = inflater.inflate(R.layout.fragment_check, container, false);
    }

    @Override
    public void initViews() {

        initListView();

        mAdapter = new ShopAdapter(getThis(), true);

        mList = new ArrayList<ShopDao>();

        //设置适配器
        mListView.setAdapter(mAdapter);

    }

    @Override
    public void initListener() {

        mTab.setOnTabSelectedListener(this);

        //设置条目单击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Row positions run one ahead of mList, so position 0 opens nothing and position 3
                // opens mList.get(2).
                if ((position - 1) >= 0) {
                    ShopDao mDao = mList.get(position - 1);
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("ID", mDao.shopId);
                    ActivityUtils.to(getThis(), ShopDetailActivity.class, mBundle);
                }
            }
        });

        //设置加载事件
        mListView.setOnLoadMoreListener(new PullRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more moves to the next page and appends its rows. If the request fails,
                // failure() moves page back one.
                page++;
                isRefresh = false;
                refresh();
            }
        });

        //设置刷新事件
        mListView.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts again from page 1, and the reply replaces all rows.
                page = 1;
                isRefresh = true;
                refresh();
            }
        });

        edtInput.setOnKeyListener(
                new View.OnKeyListener() {
                    public boolean onKey(View view, int keyCode, KeyEvent event) {
                        // Enter runs a fresh search using the text as typed now, while keeping the
                        // current sort type and tag.
                        if (keyCode == KeyEvent.KEYCODE_ENTER) {
                            CommonUtils.hideSoftKeybord(getThis());
                            page = 1;
                            mContent = edtInput.getText().toString().trim();
                            isRefresh = true;
                            refresh();
                        }
                        // Returning false leaves the key event unconsumed, so the EditText still
                        // handles it as usual.
                        return false ;
                    }
                });
    }

    @Override
    public void initDisplay() {
        // This is the first load: the current text is used with no tag and the default sort type,
        // and page keeps whatever value the base class gave it.
        mContent = edtInput.getText().toString().trim();
        mTag = "";
        isRefresh = true;
        refresh();
    }

    @Override
    public void refresh() {
        startRefresh();
        // Latitude, longitude and city are read from BaseApplication.mLocInfo, which must already
        // be set, or this line throws. The reply arrives in mGetShop.
        ServiceProvider.getInstance().shopSearch(AppConfig.MOBILE_TYPE, String.valueOf(BaseApplication.mLocInfo.city),
                mContent, String.valueOf(BaseApplication.mLocInfo.longitude), String.valueOf(BaseApplication.mLocInfo.latitude),
                String.valueOf(mIndex), mTag, page, mGetShop);
    }

    Callback<ShopDetailDao> mGetShop = new Callback<ShopDetailDao>() {
        @Override
        public void success(ShopDetailDao dao, Response response) {
            // The list changes only when IsOK() passes and both data and shopInfo are non-null.
            // Otherwise the current rows stay as they are.
            if (dao.IsOK()) {
                ShopDataDao data = dao.data;
                if (data != null) {
                    List<ShopDao> list = data.shopInfo;
                    if (list != null) {
                        if (list.size() > 0) {
                            if (isRefresh) {
                                mList.clear();
                            }
                            mList.addAll(list);
                            mAdapter.setList(mList);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // An empty reply clears the rows only for a fresh page-1 search. An
                            // empty later page leaves the rows unchanged, and page keeps its
                            // incremented value.
                            if (page == 1) {
                                if (isRefresh) {
                                    mList.clear();
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
            // stopRefresh runs on every success path, including a rejected or empty reply, so the
            // loading state always ends.
            stopRefresh();
        }

        @Override
        public void failure(RetrofitError error) {
            // A failed load-more asks for the same page next time
            if (!isRefresh) {
                page--;
            }
            stopRefresh();
        }
    };

    @Override
    public void onTabSelected(int index) {
        // Both sort tabs reread the text, drop any tag and search again from page 1, and they
        // differ only in mIndex.
        switch (index) {
            case ConstantValues.CHOOSE_TYPE_DISTANCE:
                mIndex = ConstantValues.CHOOSE_TYPE_DISTANCE;
                mContent = edtInput.getText().toString().trim();
                mTag = "";
                page = 1;
                isRefresh = true;
                refresh();
                break;
            case ConstantValues.CHOOSE_TYPE_TOP:
                mIndex = ConstantValues.CHOOSE_TYPE_TOP;
                mContent = edtInput.getText().toString().trim();
                mTag = "";
                page = 1;
                isRefresh = true;
                refresh();
                break;
            case ConstantValues.CHOOSE_TYPE_TAG:
                // The tag tab does not search yet; mIndex changes only once a tag is chosen in the
                // popup.
                showTagLoading();
                break;
        }
    }

    protected void showTagLoading() {
        // The popup is built once, wired to itemClick, and reused on later shows.
        if (mTagLoading == null) {
            mTagLoading = new TagPopup(getThis(), itemClick);
        }
        mTagLoading.showOnView(R.id.tab_widget);
    }

    public void hideTagLoading() {
        if (mTagLoading != null) {
            mTagLoading.dismiss();
        }
    }

    @Override
    public void OnDialogSelected(int index) {
        String[] items = getResources().getStringArray(R.array.tag_bar_labels);
        // An index outside tag_bar_labels is ignored: the popup stays open and nothing changes.
        if (items != null && index >= 0 && index < items.length) {
            mIndex = ConstantValues.CHOOSE_TYPE_TAG;
            mContent = edtInput.getText().toString().trim();
            mTag = items[index];
            page = 1;
            hideTagLoading();
            isRefresh = true;
            refresh();
        }
    }

    View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A view id that matches no case leaves tag null, and the search below still runs with
            // that null tag.
            String tag = null;
            switch (v.getId()) {
                case R.id.item_name_1: {
                    tag = "\u773c\u90e8\u62a4\u7406";
                    break;
                }
                case R.id.item_name_2: {
                    tag = "SPA";
                    break;
                }
                case R.id.item_name_3: {
                    tag = "\u9999\u85b0";
                    break;
                }
                case R.id.item_name_4: {
                    tag = "\u9888\u90e8\u62a4\u7406";
                    break;
                }
                case R.id.item_name_5: {
                    tag = "\u624b\u90e8\u62a4\u7406";
                    break;
                }
                case R.id.item_name_6: {
                    tag = "\u80f6\u539f\u86cb\u767d";
                    break;
                }
                case R.id.item_name_7: {
                    tag = "\u7279\u8272\u517b\u751f";
                    break;
                }
                default:
                    break;
            }
            // Any click closes the popup and runs a fresh page-1 search under CHOOSE_TYPE_TAG,
            // using the chosen tag and the current text.
            mIndex = ConstantValues.CHOOSE_TYPE_TAG;
            mContent = edtInput.getText().toString().trim();
            page = 1;
            mTag = tag;
            hideTagLoading();
            isRefresh = true;
            refresh();
        }
    };
}
