/*
 * Detail screen for one shop. initDisplay reads the shop id from the "ID" extra and calls
 * refresh(), which hides the content, shows loading and requests shopDetails with the device
 * location and the user's credentials. mShopDetails stores the result in mItem and fills views,
 * comments and the follow state through initViews. Buttons and rows then act on mItem or mShopId:
 * follow/unfollow via mAttention, share, map, buying, check-in, more comments and the image
 * gallery, with actions for logged-out users redirected to LoginActivity. The service and member
 * tabs open ShopTitleActivity and then snap back to the detail tab, whose index is kept in a
 * static field and in the saved instance state.
 */
package com.velnofen.layoulife;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelvomex.tools.utils.ActivityUtils;
import cn.pelvomex.tools.utils.Logger;
import cn.pelvomex.tools.utils.ToastUtils;
import cn.pelvomex.tools.view.bugfix.MyListView;
import cn.pelvomex.tools.view.impl.OnTabSelectedListener;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.adapter.CommentAdapter;
import com.velnofen.layoulife.base.ActivityBase;
import com.velnofen.layoulife.base.BaseDao;
import com.velnofen.layoulife.common.AppConfig;
import com.velnofen.layoulife.common.BaseApplication;
import com.velnofen.layoulife.common.ConstantValues;
import com.velnofen.layoulife.dao.CommentDao;
import com.velnofen.layoulife.dao.ImageDao;
import com.velnofen.layoulife.dao.ShopDao;
import com.velnofen.layoulife.dao.data.ShopDetailDao;
import com.velnofen.layoulife.dao.data.item.ShopDataDao;
import com.velnofen.layoulife.service.ServiceProvider;
import com.velnofen.layoulife.utils.DrawableUtils;
import com.velnofen.layoulife.utils.ShareUtils;
import com.velnofen.layoulife.utils.UserUtils;
import com.velnofen.layoulife.view.TitleDetailBar;

import java.io.Serializable;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 门店详情界面 extends ActivityBase
 */
public class ShopDetailActivity extends ActivityBase implements OnTabSelectedListener {

    @ViewInject(R.id.main_layout)
    LinearLayout mainLayout;

    @ViewInject(R.id.txt_detail_from_shop)
    TextView txtDetailFromShop;

    @ViewInject(R.id.txt_check_num)
    TextView txtCheckNum;
    @ViewInject(R.id.txt_address)
    TextView txtAddress;
    @ViewInject(R.id.txt_time)
    TextView txtTime;
    @ViewInject(R.id.txt_name)
    TextView txtName;
    @ViewInject(R.id.txt_pic_num)
    TextView txtPicNum;
    @ViewInject(R.id.txt_more_comment)
    TextView txtMoreComment;

    @ViewInject(R.id.tab_widget)
    TitleDetailBar mTabWidget;

    /**
     * Static, so the selected tab index is shared by every instance of this screen, and onResume
     * reapplies it.
     */
    private static int mIndex = ConstantValues.SHOP_DETAIL_INDEX;

    // 评论内容
    @ViewInject(R.id.mListView)
    MyListView mListView;
    private CommentAdapter mCommentAdapter;

    @ViewInject(R.id.layout_to_address)
    LinearLayout mLayoutToAddress;
    @ViewInject(R.id.layout_to_buy)
    LinearLayout mLayoutToBuy;

    @ViewInject(R.id.top_img)
    ImageView imgTop;
    @ViewInject(R.id.btnBack)
    Button btnBack;
    @ViewInject(R.id.btnLike)
    Button btnLike;
    @ViewInject(R.id.btnShare)
    Button btnShare;
    @ViewInject(R.id.btn_user_check)
    Button btnCheck;

    /**
     * Shop id from the launching intent. It stays 0 when no id was passed, and then nothing is
     * loaded.
     */
    private int mShopId = 0;
    private ShopDao mItem = null;

    /**
     * Follow action for the next press, taken from attentionFlag in initViews: ADD_ATTENTION while
     * not followed, CANCEL_ATTENTION while followed. It is sent unchanged with the request and
     * flipped in mAttention on success.
     */
    private int ATTENTION_TYPE = ConstantValues.CANCEL_ATTENTION;

    @Override
    public void initLayout() {
        setContentView(R.layout.ui_shop_detail);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnLike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A user id of 0 or less counts as logged out and goes to login. A logged-in press
                // before the detail has loaded sends nothing.
                int userId = UserUtils.getUserId(getThis());
                if(userId > 0){
                    if(mItem != null){
                        ServiceProvider.getInstance().updateAttention(AppConfig.MOBILE_TYPE, UserUtils.getUserId(getThis()), 
                                UserUtils.getUserToken(getThis()), ConstantValues.TYPE_SHOP, ATTENTION_TYPE, mItem.shopId, mAttention);
                    }
                }else{
                    ActivityUtils.to(getThis(), LoginActivity.class);
                }
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItem != null){
                    ShareUtils.showShare(getThis(), mItem);
                }
            }
        });
        mLayoutToAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItem != null) {
                    // Only strictly positive coordinates open the map: a value of 0 or below in
                    // either field shows the "not recorded" toast. The map receives longitude as
                    // "x" and latitude as "y".
                    if(mItem.latitude > 0 && mItem.longitude > 0){
                        Bundle bundle = new Bundle();
                        bundle.putDouble("x", mItem.longitude);
                        bundle.putDouble("y", mItem.latitude);
                        ActivityUtils.to(getThis(), MapActivity.class, bundle);
                    }else{
                        ToastUtils.show(getThis(), "该门店地址暂未收录哟！");
                    }
                }
            }
        });
        mLayoutToBuy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int userId = UserUtils.getUserId(getThis());
                if(userId > 0){
                    // Uses the intent's mShopId rather than mItem, so buying works even before the
                    // detail request has finished.
                    Bundle bundle = new Bundle();
                    bundle.putInt("ID", mShopId);
                    ActivityUtils.to(getThis(), CardActivity.class, bundle);
                }else{
                    ActivityUtils.to(getThis(), LoginActivity.class);
                }
            }
        });
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int userId = UserUtils.getUserId(getThis());
                if(userId > 0){
                    if (mItem != null) {
                        Bundle bundle = new Bundle();
                        // Passing the whole ShopDao through putSerializable compiles only because
                        // ShopDao is Serializable.
                        bundle.putSerializable("ITEM", mItem);
                        ActivityUtils.to(getThis(), CheckActivity.class, bundle);
                    }
                }else{
                    ActivityUtils.to(getThis(), LoginActivity.class);
                }
            }
        });
        
        txtMoreComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comments and the gallery are keyed by the loaded mItem, so taps before a
                // successful load do nothing.
                if(mItem != null){
                    Bundle bundle = new Bundle();
                    bundle.putInt("ID", mItem.shopId);
                    ActivityUtils.to(getThis(), CommentActivity.class, bundle);
                }
            }
        });
        imgTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItem != null){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("LIST", (Serializable) mItem.imgList);
                    ActivityUtils.to(getThis(), ImageFlowActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void initDisplay() {
        mCommentAdapter = new CommentAdapter(getThis(), false);
        mListView.setAdapter(mCommentAdapter);

        if(getIntent() != null){
            mShopId = getIntent().getExtras().getInt("ID");
        }
        if(mShopId != 0){
            refresh();
        }
    }

    @Override
    public void setOnHeaderClick() {
    }

    Callback<ShopDetailDao> mShopDetails = new Callback<ShopDetailDao>() {

        @Override
        public void success(ShopDetailDao arg0, Response arg1) {
            // On IsOK the content is shown even when no shopDetails came back. In that case the
            // views keep their layout defaults and the follow state keeps its field default.
            if(arg0.IsOK()){
                ShopDataDao data = arg0.data;
                if(data != null){
                    mItem = data.shopDetails;
                    if(mItem != null){
                        initViews();
                    }
                }
                hideLoading();
                mainLayout.setVisibility(View.VISIBLE);
            }else{
                // A rejected response shows the error view while the content stays hidden from
                // refresh().
                hideAllDialog();
                showError();
            }
        }

        @Override
        public void failure(RetrofitError arg0) {
            // A network failure swaps the content for the empty view.
            hideAllDialog();
            showEmpty();
            mainLayout.setVisibility(View.GONE);
        }
    };

    Callback<BaseDao> mAttention = new Callback<BaseDao>() {
        @Override
        public void success(BaseDao arg0, Response arg1) {
            if(arg0.IsOK()){
                // After ADD_ATTENTION the shop is followed (pressed icon), after CANCEL_ATTENTION
                // it is not. A failure leaves both the state and the icon unchanged.
                if(ATTENTION_TYPE == ConstantValues.ADD_ATTENTION){
                    btnLike.setBackgroundResource(R.mipmap.btn_like_press);
                    ATTENTION_TYPE = ConstantValues.CANCEL_ATTENTION;
                    ToastUtils.show(getThis(), "关注成功");
                }else if(ATTENTION_TYPE == ConstantValues.CANCEL_ATTENTION){
                    btnLike.setBackgroundResource(R.mipmap.btn_like);
                    ATTENTION_TYPE = ConstantValues.ADD_ATTENTION;
                    ToastUtils.show(getThis(), "取消关注成功");
                }
            }
        }

        @Override
        public void failure(RetrofitError arg0) {
            Logger.e(arg0.getMessage());
        }
    };

    @Override
    public void refresh() {
        hideAllDialog();
        mainLayout.setVisibility(View.GONE);
        showLoading();

        // Any id of 0 or below is sent as 0 with an empty token, so every logged-out state
        // produces the same request.
        int userId = UserUtils.getUserId(getThis());
        String userToken = UserUtils.getUserToken(getThis());
        if(userId <= 0){
            userId = 0;
            userToken = "";
        }

        ServiceProvider.getInstance().shopDetails(AppConfig.MOBILE_TYPE, 
                mShopId, String.valueOf(BaseApplication.mLocInfo.longitude), 
                String.valueOf(BaseApplication.mLocInfo.latitude), 
                userId, userToken, mShopDetails);
    }

    private void initViews(){
        txtPicNum.setText(String.valueOf(mItem.imgListCount));
        List<ImageDao> imgList = mItem.imgList;
        // The count shown is the size of the image list with the "张" suffix, and 0 when the list
        // is null. The first image, if any, becomes the header picture.
        txtPicNum.setText((imgList != null ? imgList.size() : 0) + "张");
        if(imgList != null && imgList.size() > 0){
            DrawableUtils.displayFromUrl(imgList.get(0).imgPath, imgTop);
        }
        txtName.setText(mItem.shopName);
        txtTime.setText("营业时间：" + mItem.shopHoursBegin + " 至 " + mItem.shopHoursEnd);
        txtAddress.setText("地址：" + mItem.address);
        txtCheckNum.setText(String.valueOf(mItem.yyCount));

        // The tab bar gets this activity as its listener only once a detail has loaded.
        mTabWidget.setOnTabSelectedListener(this);

        txtDetailFromShop.setText(mItem.shopIntro);

        List<CommentDao> comList = mItem.pjList;
        // The adapter is updated only for a non-empty comment list, so an empty pjList leaves the
        // adapter's current contents.
        if(comList != null && comList.size() > 0){
            mCommentAdapter.setList(comList);
            mCommentAdapter.notifyDataSetChanged();
        }

        // attentionFlag 0 means not followed, so the next press adds a follow. Any other value is
        // treated as followed, and the next press cancels.
        if(mItem.attentionFlag == 0){
            btnLike.setBackgroundResource(R.mipmap.btn_like);
            ATTENTION_TYPE = ConstantValues.ADD_ATTENTION;
        }else{
            btnLike.setBackgroundResource(R.mipmap.btn_like_press);
            ATTENTION_TYPE = ConstantValues.CANCEL_ATTENTION;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the remembered tab on every resume. Because selectTab resets service and
        // member to the detail index, returning from ShopTitleActivity lands on the detail tab
        // without launching it again.
        onTabSelected(mIndex);
    }

    @Override
    public void onTabSelected(int index) {
        selectTab(index);
    }

    private void selectTab(int index){
        switch (index) {
            case ConstantValues.SHOP_DETAIL_INDEX:
                break;
            case ConstantValues.SHOP_SERVICE_INDEX:
            // Both tabs open the same screen, told apart by "INDEX". If the detail has not loaded
            // yet nothing opens, but the reset below still happens.
            case ConstantValues.SHOP_MEMBER_INDEX:
                if(mItem != null){
                    Bundle bundle = new Bundle();
                    bundle.putInt("INDEX", index);
                    bundle.putInt("ID", mItem.shopId);
                    bundle.putString("TEXT", mItem.shopIntro);
                    ActivityUtils.to(getThis(), ShopTitleActivity.class, bundle);
                }
                // The tab bar is switched back to detail, so the separate screen acts as a link
                // rather than a selected tab. For example, picking the member tab opens
                // ShopTitleActivity and leaves mIndex at SHOP_DETAIL_INDEX.
                index = ConstantValues.SHOP_DETAIL_INDEX;
                break;
            default:
                break;
        }
        mIndex = index;
        mTabWidget.setTabsDisplay(getThis(), mIndex);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "index" and read back in onRestoreInstanceState, which Android calls before
        // onResume, so the restored tab is reapplied there.
        outState.putInt("index", mIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mIndex = savedInstanceState.getInt("index");
    }

}
