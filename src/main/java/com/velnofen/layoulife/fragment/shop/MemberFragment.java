/*
 * Loads the beauticians of one shop and lists them in a ListView through MemberAdapter. The owner
 * gives the shop id with setID. initViews creates an empty list and the adapter, and initDisplay
 * calls refresh. refresh shows a loading state and posts a request whose callback either hands the
 * returned list to the adapter or shows an error. The current list is also written into the saved
 * state under the key ITEM.
 */
package com.velnofen.layoulife.fragment.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.R;
import com.velnofen.layoulife.adapter.MemberAdapter;
import com.velnofen.layoulife.base.BaseFragment;
import com.velnofen.layoulife.common.AppConfig;
import com.velnofen.layoulife.dao.MemberDao;
import com.velnofen.layoulife.dao.data.MemberDetailDao;
import com.velnofen.layoulife.dao.data.item.MemberDataDao;
import com.velnofen.layoulife.service.ServiceProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 美容师列表
 *
 */
public class MemberFragment extends BaseFragment {
    /** Tag */
    private final static String TAG = "ServerFragment";
    /** 控件 */
    @ViewInject(R.id.mListView)
    private ListView mListView;
    //========================================== 变量 ===================================================
    private List<MemberDao> mList = null;
    private MemberAdapter mAdapter = null;
    private int mShopId;
    //========================================== 核心函数 ===================================================
    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public void initLayout(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        mInfo = inflater.inflate(R.layout.fragment_shop_member, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast only succeeds when the list object currently in mList implements Serializable;
        // the ArrayList built in initViews does, and after a response it is whatever list the
        // parsed data holds.
        outState.putSerializable("ITEM", (Serializable) mList);
    }

    @Override
    public void initViews() {
        // Starts with an empty list so that mList and the adapter exist before the first response
        // arrives.
        mList = new ArrayList<>();
        mAdapter = new MemberAdapter(getThis());
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initDisplay() {
        refresh();
    }

    @Override
    public void refresh(){
        hideAllDialog();
        showLoading();
        // mShopId must be set through setID before the first refresh, otherwise
        // the request asks for shop id 0.
        ServiceProvider.getInstance().shopBeauticianList(AppConfig.MOBILE_TYPE,mShopId,mGetMemberList);
    }

    //========================================== 获取数据函数 ===================================================
    Callback<MemberDetailDao> mGetMemberList = new Callback<MemberDetailDao>() {
        @Override
        public void success(MemberDetailDao treeItem, Response response) {
            // IsOK decides success from the response body, so a delivered response that is not OK
            // ends in the same error state as a network failure.
            if(treeItem.IsOK()){
                MemberDataDao dao = treeItem.data;
                // When the body carries no data block, the previous list stays on screen and only
                // the loading indicator is hidden.
                if(dao != null){
                    mList = dao.shopBeauticianList;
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
        // Only stores the id; it is used the next time refresh sends a request.
        mShopId = ID;
    }
}
