/*
 * Detail screen for a single service item. initDisplay reads the "ID" extra and, if it is
 * non-zero, calls refresh(), which shows a loading state and requests getServiceInfo. The
 * mGetServerItem callback stores the returned item in mItem and fills the views through initViews,
 * or switches to an error or empty view. Tapping the main image opens ImageFlowActivity with the
 * item's image list.
 */
package com.velnofen.layoulife;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pelvomex.tools.utils.ActivityUtils;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.base.ActivityBase;
import com.velnofen.layoulife.common.AppConfig;
import com.velnofen.layoulife.dao.ImageDao;
import com.velnofen.layoulife.dao.ServerDao;
import com.velnofen.layoulife.dao.data.ServerDetailDao;
import com.velnofen.layoulife.dao.data.item.ServerDataDao;
import com.velnofen.layoulife.service.ServiceProvider;
import com.velnofen.layoulife.utils.DrawableUtils;

import java.io.Serializable;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 服务中详细页面 extends ActivityBase
 */
public class ServerDetailActivity extends ActivityBase {

    @ViewInject(R.id.img_bg)
    private ImageView imgBg;
    @ViewInject(R.id.txt_name)
    private TextView txtName;
    @ViewInject(R.id.txt_num)
    private TextView txtNum;
    @ViewInject(R.id.txt_money)
    private TextView txtMoney;
    @ViewInject(R.id.txt_content)
    private TextView txtContent;

    @ViewInject(R.id.txt_old_money)
    private TextView txtOldMoney;
    @ViewInject(R.id.txt_pic_num)
    private TextView txtPicNum;

    private ServerDao mItem;
    private int mServerId;


    @Override
    public void initLayout() {
        setContentView(R.layout.ui_service_detail);
    }

    @Override
    public void initListener() {
        imgBg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Before a successful load mItem is null and the tap is ignored.
                if (mItem != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("LIST", (Serializable) mItem.sShopItemImgs);
                    ActivityUtils.to(getThis(), ImageFlowActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void initDisplay() {
        if(getIntent() != null){
            // The id stays 0 if the intent carries no "ID" extra.
            mServerId = getIntent().getExtras().getInt("ID");
        }
        // With an id of 0 no request is made, so the screen keeps its initial layout without
        // loading or error views.
        if(mServerId != 0){
            refresh();
        }
    }

    @Override
    public void setOnHeaderClick() {
        mHeader.initTitleBar("产品详情");
    }

    @Override
    public void refresh() {
        hideAllDialog();
        showLoading();
        ServiceProvider.getInstance().getServiceInfo(AppConfig.MOBILE_TYPE, mServerId, mGetServerItem);
    }

    Callback<ServerDetailDao> mGetServerItem = new Callback<ServerDetailDao>() {

        @Override
        public void success(ServerDetailDao dao, Response arg1) {
            // IsOK with no data or no item still hides the loading view, leaving the fields blank.
            // A rejected response shows the error view, and a network failure shows the empty
            // view.
            if (dao.IsOK()) {
                ServerDataDao data = dao.data;
                if(data != null){
                    mItem = data.shopServiceItem;
                    if(mItem != null){
                        initViews();
                    }
                }
                hideLoading();
            } else {
                hideAllDialog();
                showError();
            }
        }

        @Override
        public void failure(RetrofitError arg0) {
            hideAllDialog();
            showEmpty();
        }
    };

    /**
     * 显示内容视图
     */
    private void initViews(){
        List<ImageDao> imgList = mItem.sShopItemImgs;
        // A null image list counts as 0 pictures, and the background image is set only from the
        // first image of a non-empty list.
        int size = imgList != null ? imgList.size() : 0;
        txtPicNum.setText(String.valueOf(size));
        if(imgList != null && imgList.size() > 0){
            DrawableUtils.displayFromUrl(imgList.get(0).imgPath, imgBg);
        }
        txtName.setText(mItem.itemName);
        txtNum.setText(String.valueOf(mItem.yyCount)+"人做过");
        txtMoney.setText(String.valueOf(mItem.itemPrice));
        txtContent.setText(mItem.itemIntro);
    }
}
