/*
 * Search screen for shops: the typed query, a sort mode and an optional tag are sent to
 * ServiceProvider.shopSearch, and the results are shown in the inherited list view. A tab
 * selection either sets distance or top sort and searches at once, or opens a TagPopup whose item
 * clicks set a tag and then search. The query (mContent), sort mode (mIndex), tag (mTag) and the
 * inherited page and isRefresh are shared by onTabSelected, itemClick and refresh(), and mGetShop
 * uses them to decide whether to replace or extend mList. initDisplay must run before any search,
 * because the callback writes into the list and adapter it creates.
 */
package com.velnofen.layoulife;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.pelvomex.tools.view.impl.OnTabSelectedListener;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.adapter.ShopAdapter;
import com.velnofen.layoulife.base.ActivityBase;
import com.velnofen.layoulife.common.AppConfig;
import com.velnofen.layoulife.common.BaseApplication;
import com.velnofen.layoulife.common.ConstantValues;
import com.velnofen.layoulife.dao.ShopDao;
import com.velnofen.layoulife.dao.data.ShopDetailDao;
import com.velnofen.layoulife.dao.data.item.ShopDataDao;
import com.velnofen.layoulife.service.ServiceProvider;
import com.velnofen.layoulife.view.TagPopup;
import com.velnofen.layoulife.view.TitleDetailBar;
import com.velnofen.layoulife.view.impl.OnDialogSelectedListener;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 搜索门店界面 extends ActivityBase implements OnTabSelectedListener
 *
 */
public class SearchActivity extends ActivityBase implements
        OnTabSelectedListener, OnDialogSelectedListener {

    @ViewInject(R.id.img_back)
    private ImageView btnBack;
    @ViewInject(R.id.edt_input_search)
    private EditText edtInput;
    @ViewInject(R.id.tab_widget)
    private TitleDetailBar mTab;

    private ShopAdapter mAdapter;
    private List<ShopDao> mList;

    /**
     * Sort mode sent as the search's sort argument. It starts at distance, the two sort tabs
     * overwrite it, and itemClick sets it to the tag mode.
     */
    private int mIndex = ConstantValues.CHOOSE_TYPE_DISTANCE;
    private String mTag = null;
    /**
     * Snapshot of the trimmed query taken when a tab or tag is chosen. refresh() sends this value
     * and not the live EditText, so a repeated refresh keeps the last chosen query even after the
     * text has been edited.
     */
    private String mContent;

    private TagPopup mTagLoading;

    private boolean isRun = false;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_search);
    }

    @Override
    public void initListener() {
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTab.setOnTabSelectedListener(this);
    }

    @Override
    public void initDisplay() {
        // The list and adapter must exist before the first refresh, because mGetShop clears,
        // appends to and rebinds them.
        mAdapter = new ShopAdapter(getThis(), true);
        mList = new ArrayList<ShopDao>();
        mListView.setAdapter(mAdapter);
        mContent = edtInput.getText().toString().trim();
        mTag = "";

    }

    /**
     * Merges one page of search results. Results are applied only when IsOK is true and data and
     * shopInfo are non-null, and the refresh indicator is stopped on every success and failure
     * path.
     */
    Callback<ShopDetailDao> mGetShop = new Callback<ShopDetailDao>() {

        @Override
        public void success(ShopDetailDao dao, Response arg1) {
            if (dao.IsOK()) {
                ShopDataDao data = dao.data;
                if (data != null) {
                    List<ShopDao> list = data.shopInfo;
                    if (list != null) {
                        if (list.size() > 0) {
                            // With isRefresh set, the new page replaces the list: for example, a
                            // first page of 8 shops leaves exactly those 8 and drops the previous
                            // results. Without it, the page is appended.
                            if (isRefresh) {
                                mList.clear();
                            }
                            mList.addAll(list);
                            mAdapter.setList(mList);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page after page 1 leaves the list untouched. An empty first
                            // page clears old results when isRefresh is set, so a search with no
                            // hits shows an empty list.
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
            stopRefresh();
        }

        @Override
        public void failure(RetrofitError arg0) {
            stopRefresh();
        }
    };

    @Override
    public void setOnHeaderClick() {
    }

    @Override
    public void refresh() {
        // Every call through here marks the load as a refresh, so the next non-empty result
        // replaces mList. Location fields are read from BaseApplication.mLocInfo at call time.
        isRefresh = true;
        startRefresh();
        ServiceProvider.getInstance().shopSearch(
                AppConfig.MOBILE_TYPE,
                String.valueOf(BaseApplication.mLocInfo.city), mContent,
                String.valueOf(BaseApplication.mLocInfo.longitude),
                String.valueOf(BaseApplication.mLocInfo.latitude),
                String.valueOf(mIndex), mTag, page, mGetShop);
    }

    @Override
    public void onTabSelected(int index) {
        String content = edtInput.getText().toString().trim();
        // With a blank query no tab does anything, including the tag tab, which then does not open
        // its popup.
        if (content == null || content.equals("")) {
            return;
        }
        switch (index) {
            case ConstantValues.CHOOSE_TYPE_DISTANCE:
                mIndex = ConstantValues.CHOOSE_TYPE_DISTANCE;
                mContent = edtInput.getText().toString().trim();
                mTag = "";
                // A new sort mode restarts from the first page with no tag.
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
                // The tag tab only opens the popup. The search runs later, from itemClick.
                showTagLoading();
                break;
            default:
                break;
        }
    }

    protected void showTagLoading() {
        // The popup is created once and reused. Its item clicks go to itemClick, and it is shown
        // anchored to the tab bar.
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

    View.OnClickListener itemClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A view id outside the seven cases leaves item null, and that null is sent as the
            // tag.
            String item = null;
            switch (v.getId()) {
                case R.id.item_name_1:
                    item = "眼部护理";
                    break;
                case R.id.item_name_2:
                    item = "SPA";
                    break;
                case R.id.item_name_3:
                    item = "香薰";
                    break;
                case R.id.item_name_4:
                    item = "颈部护理";
                    break;
                case R.id.item_name_5:
                    item = "手部护理";
                    break;
                case R.id.item_name_6:
                    item = "胶原蛋白";
                    break;
                case R.id.item_name_7:
                    item = "特色养生";
                    break;
            }
            // Tag mode also restarts at page 1 and re-reads the query, so a tag search uses the
            // text as it is when the tag is clicked.
            mIndex = ConstantValues.CHOOSE_TYPE_TAG;
            mContent = edtInput.getText().toString().trim();
            page = 1;
            mTag = item;
            hideTagLoading();
            isRefresh = true;
            refresh();
        }
    };

    /**
     * Dialog counterpart of itemClick: the tag comes from the tag_bar_labels array by position
     * instead of a view id, and isRefresh is left for refresh() to set.
     */
    @Override
    public void OnDialogSelected(int index) {
        if (isRun) {
            String[] items = getResources().getStringArray(
                    R.array.tag_bar_labels);
            if (items != null && items.length > 0) {
                return;
            }
            mIndex = ConstantValues.CHOOSE_TYPE_TAG;
            mContent = edtInput.getText().toString().trim();
            mTag = items[index];
            page = 1;
            hideTagLoading();
            refresh();
        }
    }

}
