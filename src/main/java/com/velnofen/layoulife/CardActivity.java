/*
 * Lists the stored-value cards of one shop and buys the chosen one. initDisplay reads the shop id
 * from the intent, and when it is non-zero, refresh loads the cards into mList and the adapter. A
 * row click marks that row as the only checked item and records its position in mIndex. The buy
 * button then sends the selected card's shop, card id and price. On an OK reply it opens
 * BuyActivity with the returned order code, the Alipay string and the selected card.
 */
package com.velnofen.layoulife;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.pelvomex.tools.utils.ActivityUtils;
import cn.pelvomex.tools.utils.ToastUtils;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.adapter.CardAdapter;
import com.velnofen.layoulife.base.ActivityBase;
import com.velnofen.layoulife.common.AppConfig;
import com.velnofen.layoulife.dao.CardDao;
import com.velnofen.layoulife.dao.data.CardDetailDao;
import com.velnofen.layoulife.dao.data.item.CardDataDao;
import com.velnofen.layoulife.service.ServiceProvider;
import com.velnofen.layoulife.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 功能：储值卡
 */
public class CardActivity extends ActivityBase{

    //控件
    @ViewInject(R.id.mListView)
    private ListView mListView;

    @ViewInject(R.id.btn_buy)
    private Button btnBuy;

    private int mShopId;

    private List<CardDao> mList = null;
    private CardAdapter mAdapter = null;//适配器

    /**
     * -1 means nothing is chosen. The buy button calls Buy only when this is 0 or more, so Buy can
     * index mList directly.
     */
    private int mIndex = -1;

    private String orderCode = null;

    private String code;

    @Override
    public void initLayout() {
        setContentView(R.layout.ui_card_to_buy);
    }

    @Override
    public void initListener() {
        //购买
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIndex >= 0){
                    Buy();
                }else {
                    ToastUtils.show(getThis(), "请选择相关储值卡！");
                }
            }
        });
        //选择
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every other flag and sets the clicked one. For example, clicking position
                // 2 of four cards leaves only item 2 checked and sets mIndex to 2.
                int size = mList.size();
                for (int i = 0; i < size; i++){
                    if (i == position){
                        mIndex = position;
                        mList.get(position).isChecked = true;
                    }else {
                        mList.get(i).isChecked = false;
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initDisplay() {
        if (getIntent() != null){
            mShopId = getIntent().getExtras().getInt("ID");
        }
        mList = new ArrayList<CardDao>();
        mAdapter = new CardAdapter(getThis());
        mListView.setAdapter(mAdapter);
        // A shop id of 0, which getInt also returns for a missing key, skips the load and leaves
        // the list empty.
        if (mShopId != 0){
            refresh();
        }
    }

    @Override
    public void setOnHeaderClick() {
        mHeader.initTitleBar("储值卡");
    }

    @Override
    public void refresh() {
        // Closes any open dialog first so the loading view is the only one shown.
        hideAllDialog();
        showLoading();
        ServiceProvider.getInstance().shopValueCard(AppConfig.MOBILE_TYPE, mShopId, mGetCardList);
    }

    private void Buy(){
        hideAllDialog();
        showLoading();
            // The selected card's shop id, card id and price are sent along with the user id and
            // token. The reply is handled by mGetCard.
            ServiceProvider.getInstance().buyValueCard(AppConfig.MOBILE_TYPE, UserUtils.getUserId(getThis()),
                    UserUtils.getUserToken(getThis()), mList.get(mIndex).shopId, mList.get(mIndex).cardId,
                    mList.get(mIndex).cardPrice, "", mGetCard);
    }

    /**
     * 获取门店储值卡回调
     */
    Callback<CardDetailDao> mGetCardList = new Callback<CardDetailDao>() {
        @Override
        public void success(CardDetailDao cardDetailDao, Response response) {
            if (cardDetailDao.IsOK()){
                CardDataDao mItem = cardDetailDao.data;
                if (mItem != null){
                    // mList is replaced by the server list, but the adapter receives it only when
                    // it has at least one card.
                    mList = mItem.shopValueCardList;
                    if (mList != null && mList.size() > 0){
                        mAdapter.setList(mList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // Only the OK path hides the loading view alone. A bad reply or a failure closes
                // all dialogs and shows the error view.
                hideLoading();
            }else {
                hideAllDialog();
                showError();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            hideAllDialog();
            showError();
        }
    };

    Callback<CardDetailDao> mGetCard = new Callback<CardDetailDao>() {
        @Override
        public void success(CardDetailDao cardDetailDao, Response response) {
            if (cardDetailDao.IsOK()){
                CardDataDao item = cardDetailDao.data;
                if (item != null){
                    CardDao mCard = item.cardValueSale;
                    Bundle bundle = new Bundle();
                    // These three keys are the ones BuyActivity.initDisplay reads.
                    bundle.putString("ALIPAY_INFO", mCard.aliPayinfo);
                    bundle.putString("ORDER_CODE", mCard.orderCode);
                    // The card comes from mList at the selected index, not from the purchase
                    // reply.
                    bundle.putSerializable("ITEM", mList.get(mIndex));
                    ActivityUtils.to(getThis(), BuyActivity.class, bundle);
                }
            } else {
                ToastUtils.show(getThis(), cardDetailDao.desc);
            }
            // Runs on both branches, after the next screen has been requested.
            hideAllDialog();
        }

        @Override
        public void failure(RetrofitError error) {
            hideAllDialog();
            ToastUtils.show(getThis(), "购买失败");
        }
    };
}
