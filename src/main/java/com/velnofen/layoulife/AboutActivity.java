package com.velnofen.layoulife;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.pelvomex.tools.utils.ToastUtils;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.base.ActivityBase;
import com.velnofen.layoulife.common.AppConfig;
import com.velnofen.layoulife.common.BaseApplication;
import com.velnofen.layoulife.dao.AboutDao;
import com.velnofen.layoulife.dao.data.AboutDetailDao;
import com.velnofen.layoulife.service.ServiceProvider;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 关于
 *
 */
public class AboutActivity extends ActivityBase{

    //控件
    @ViewInject(R.id.btn_back)
    private Button btnBack;//返回

    @ViewInject(R.id.txt_name)
    private TextView txtName;//名字

    @ViewInject(R.id.txt_version)
    private TextView txtVersion;//版本

    @ViewInject(R.id.txt_company)
    private TextView txtCompany;//公司

    @ViewInject(R.id.txt_copyright)
    private TextView txtCopyright;//版权

    private AboutDao mItem;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_about);
    }

    @Override
    public void initListener() {

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initDisplay() {
        refresh();
    }

    @Override
    public void setOnHeaderClick() {
    }

    @Override
    public void refresh() {
        // mGetVersion is set by a field initialiser, so it already exists when refresh runs. The
        // city is read at call time, not cached.
        ServiceProvider.getInstance().systemAbout(AppConfig.MOBILE_TYPE, BaseApplication.mLocInfo.city, mGetVersion);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Called only from the success callback after the null check, so mItem is never null here.
        txtName.setText(mItem.app_name);
        txtVersion.setText(mItem.android_version);
        txtCompany.setText(mItem.company_name);
        txtCopyright.setText(mItem.copyright_name);
    }

    /**
     * 版本信息回调
     */
    Callback<AboutDetailDao> mGetVersion = new Callback<AboutDetailDao>() {
        @Override
        public void success(AboutDetailDao aboutDetailDao, Response response) {
            // A response that is not OK, or that is OK with no data, changes nothing and shows no
            // message, so the text views keep their layout values.
            if (aboutDetailDao.IsOK()){
                mItem = aboutDetailDao.data;
                if (mItem != null){
                    initViews();
                }
            }
        }

        @Override
        public void failure(RetrofitError error) {
            ToastUtils.show(getThis(), "获取失败");
        }
    };
}
