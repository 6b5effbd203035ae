/*
 * Loads the service items of one shop into a GridView through ServerAdapter, and opens a detail
 * screen for the item that is tapped. setID stores the shop id. initViews creates an empty list
 * and the adapter, initListener wires up item clicks, and initDisplay calls refresh, whose
 * callback swaps in the returned list or shows an error. initSave can restore a list from a saved
 * bundle, and onDestroyView detaches the cached root view from its parent.
 */
package com.velnofen.layoulife.fragment.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.pelvomex.tools.utils.ActivityUtils;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.R;
import com.velnofen.layoulife.ServerDetailActivity;
import com.velnofen.layoulife.adapter.ServerAdapter;
import com.velnofen.layoulife.base.BaseFragment;
import com.velnofen.layoulife.common.AppConfig;
import com.velnofen.layoulife.dao.ServerDao;
import com.velnofen.layoulife.dao.data.ServerDetailDao;
import com.velnofen.layoulife.dao.data.item.ServerDataDao;
import com.velnofen.layoulife.service.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 服务项目
 *
 */
public class ServerFragment extends BaseFragment {
    /** Tag */
    private final static String TAG = "ServerFragment";
    /** 控件 */
    @ViewInject(R.id.mGridView)
    private GridView mGridView;
    //========================================== 变量 ===================================================
    private List<ServerDao> mList = null;
    private ServerAdapter mAdapter = null;
    private int mShopId;
    //========================================== 核心函数 ===================================================
    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public void initLayout(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        mInfo = inflater.inflate(R.layout.fragment_shop_server, container, false);
    }

    /**
     * Overridden with an empty body, so this fragment adds nothing to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void initSave(Bundle savedInstanceState){
        // Uses mAdapter, so initViews must already have run when a non-null bundle arrives here.
        if(savedInstanceState != null){
            // Bundle.getSerializable returns null when ITEM is absent, and that null then becomes
            // both mList and the adapter's list.
            mList =  (List<ServerDao>) savedInstanceState.getSerializable("ITEM");
            mAdapter.setList(mList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initViews() {
        mList = new ArrayList<>();
        mAdapter = new ServerAdapter(getThis());
        mGridView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Bundle bundle = new Bundle();
                // position indexes mList directly; this stays aligned with the grid only because
                // every list change also passes the same list to mAdapter.setList. For example,
                // tapping the third cell sends the shopServiceItemId of mList.get(2) under the key
                // ID.
                bundle.putInt("ID",mList.get(position).shopServiceItemId);
                ActivityUtils.to(getThis(), ServerDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 从父布局中移除缓存的根视图
        if (mInfo != null) {
            // Because the root view in mInfo is cached and reused, it must be detached here, or
            // attaching it again would find it still inside its old parent; removeAllViewsInLayout
            // clears every child of that parent, not only mInfo.
            ViewGroup parentViewGroup = (ViewGroup) mInfo.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeAllViewsInLayout();
            }
        }
    }

    @Override
    public void initDisplay() {
        refresh();
    }

    @Override
    public void refresh() {
        hideAllDialog();
        showLoading();
        // mShopId must be set through setID before the first refresh, otherwise
        // shop id 0 is requested.
        ServiceProvider.getInstance().shopServiceList(AppConfig.MOBILE_TYPE, mShopId, mGetServerList);
    }

    //========================================== 获取数据函数 ===================================================
    Callback<ServerDetailDao> mGetServerList = new Callback<ServerDetailDao>() {
        @Override
        public void success(ServerDetailDao treeItem, Response response) {
            // A response that is not OK is treated like a network failure, so the screen shows an
            // error instead of data.
            if(treeItem.IsOK()){
                ServerDataDao dao = treeItem.data;
                // With no data block, the old list stays visible and only the loading indicator is
                // hidden.
                if(dao != null){
                    mList = dao.shopServiceList;
                    // 更新UI: the adapter shows mList, even when it is empty
                    mAdapter.setList(mList);
                    mAdapter.notifyDataSetChanged();
                }
                hideLoading();
            }else{
                hideAllDialog();
                showError();
            }
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            hideAllDialog();
            showError();
        }
    };

    //========================================== 设置数据函数 ===================================================
    public void setID(int ID){
        // Only stores the id; it takes effect on the next refresh.
        mShopId = ID;
    }
}
