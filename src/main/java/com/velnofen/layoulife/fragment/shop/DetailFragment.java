/*
 * Shows a shop's description text in a single TextView. A caller stores the string with setText,
 * and initDisplay copies it into the view. setText must therefore run before initDisplay, because
 * calling it later only updates the field and not the text already on screen.
 */
package com.velnofen.layoulife.fragment.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.R;
import com.velnofen.layoulife.base.BaseFragment;

/**
 * 机构详情
 *
 */
public class DetailFragment extends BaseFragment {
    /** Tag */
    private final static String TAG = "CheckFragment";
    /** 控件 */
    @ViewInject(R.id.txt_detail_from_shop)
    private TextView txtDetail;
    //========================================== 变量 ===================================================
    private String mText = null;
    //========================================== 核心函数 ===================================================
    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public void initLayout(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        // The view is inflated without attaching it to container and is kept in the inherited
        // mInfo field as this fragment's root view.
        mInfo = inflater.inflate(R.layout.fragment_shop_detail, container, false);
    }



    @Override
    public void initViews() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initDisplay() {
        // If setText was never called, mText is still null at this point and is passed to the view
        // as it is.
        txtDetail.setText(mText);
    }

    @Override
    public void refresh() {

    }

    //========================================== 设置数据函数 ===================================================
    public void setText(String Text){
        // Only stores the string; nothing reaches the screen until initDisplay runs.
        mText = Text;
    }
}
