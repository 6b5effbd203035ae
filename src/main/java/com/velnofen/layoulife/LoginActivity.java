/*
 * Logs a user in with phone and password, and logs in again automatically from stored values. When
 * a user id is stored, initDisplay and onResume fill the fields from saved data and call refresh
 * at once; otherwise the login button validates the input first. refresh sends the login request,
 * mGetUser saves the returned user and the password, bindBaiduYun registers the push channel, and
 * mBind closes the screen on any server reply. Every path through this chain hides the loading
 * dialog that refresh opens.
 */
package com.velnofen.layoulife;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.pelvomex.tools.utils.ActivityUtils;
import cn.pelvomex.tools.utils.ToastUtils;
import cn.pelvomex.tools.utils.ValidateUtils;
import cn.pelvomex.tools.view.header.view.HeaderLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.base.ActivityBase;
import com.velnofen.layoulife.base.BaseDao;
import com.velnofen.layoulife.common.AppConfig;
import com.velnofen.layoulife.dao.UserDao;
import com.velnofen.layoulife.dao.data.UserDetailDao;
import com.velnofen.layoulife.dao.data.item.UserDataDao;
import com.velnofen.layoulife.service.ServiceProvider;
import com.velnofen.layoulife.utils.UserUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 登入界面
 */
public class LoginActivity extends ActivityBase {

    @ViewInject(R.id.edt_input_phone)
    private EditText edtPhone;

    @ViewInject(R.id.edt_input_pwd)
    private EditText edtPwd;

    @ViewInject(R.id.txt_forget_pwd)
    private TextView txtForget;

    @ViewInject(R.id.btn_login)
    private Button btnLogin;

    /**
     * Written by IsValidate and by the stored-session path; refresh sends whatever values they
     * hold at that moment.
     */
    private String phone, pwd;

    @Override
    public void initLayout() {
        setContentView(R.layout.user_login);
    }

    @Override
    public void setOnHeaderClick() {
        // The right header button opens the registration screen.
        mHeader.initImageBarForRight(R.mipmap.header_icon, "注册", new HeaderLayout.onRightClickListener() {

            @Override
            public void onClick() {
                ActivityUtils.to(getThis(), RegisterActivity.class);
            }
        });

    }

    @Override
    public void initListener() {
        txtForget.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityUtils.to(getThis(), ForgetActivity.class);
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!IsValidate()) {
                    ToastUtils.show(getThis(), "请填写正确的数据");
                } else {
                    // refresh sends phone and pwd exactly as IsValidate has just trimmed and set
                    // them.
                    refresh();
                }
            }
        });
    }

    @Override
    public void initDisplay() {
        int userId = UserUtils.getUserId(getThis());
        // An id of zero or less means no user is stored, and nothing is sent.
        if (userId > 0) {
            phone = UserUtils.getUserMobile(getThis());
            pwd = UserUtils.getUserPassword(getThis());
            edtPhone.setText(phone);
            edtPwd.setText(pwd);
            // Logs in without a tap, using the saved password.
            refresh();
        }
    }

    /**
     * 已登录时填入保存的账号密码并重新登录
     */
    @Override
    protected void onResume() {
        super.onResume();
        int userId = UserUtils.getUserId(getThis());
        if (userId > 0) {
            phone = UserUtils.getUserMobile(getThis());
            pwd = UserUtils.getUserPassword(getThis());
            edtPhone.setText(phone);
            edtPwd.setText(pwd);
            refresh();
        }
    }

    @Override
    public void refresh() {
        // Any open dialog is closed before the loading dialog is shown.
        hideAllDialog();
        showLoading();
        ServiceProvider.getInstance().login(AppConfig.MOBILE_TYPE, phone, pwd, mGetUser);
    }

    Callback<UserDetailDao> mGetUser = new Callback<UserDetailDao>() {

        @Override
        public void success(UserDetailDao dao, Response response) {
            // An OK reply without the user data ends like a refused login
            if (dao.IsOK() && dao.data != null) {
                UserDataDao userDataDao = dao.data;
                if (userDataDao != null) {
                    UserDao userDao = userDataDao.loginUser;
                    // The typed password is saved after the user record, so later automatic logins
                    // in onResume can read it back.
                    UserUtils.saveUser(getThis(), userDao);
                    UserUtils.setUserPassword(getThis(), pwd);
                    // The loading dialog stays open here and is closed in mBind.
                    bindBaiduYun();
                }
            } else {
                hideLoading();
                // The server's desc text tells the user why the login was refused.
                ToastUtils.show(getThis(), dao.desc);
            }
        }

        @Override
        public void failure(RetrofitError error) {
            hideLoading();
            ToastUtils.show(getThis(), "登录失败");
        }
    };

    /**
     * 登录字段合法性判断
     * 
     * @return true or false
     */
    private boolean IsValidate() {
        phone = edtPhone.getText().toString().trim();
        // The phone must be non-empty after trimming and pass the mobile number format check.
        if (phone == null || phone.equals("") || !ValidateUtils.isMobileNO(phone)) {
            return false;
        }
        pwd = edtPwd.getText().toString().trim();
        if (pwd == null || pwd.equals("")) {
            return false;
        }
        return true;
    }

    /**
     * 绑定百度云推送
     */
    private void bindBaiduYun() {
        // Sends the stored user id and token together with the push channel id and push user id
        // kept by UserUtils.
        ServiceProvider.getInstance().bindBaiduYun(AppConfig.MOBILE_TYPE, UserUtils.getUserId(getThis()), UserUtils.getUserToken(getThis()),
                UserUtils.getBaiduChannelId(getThis()), UserUtils.getBaiduUserId(getThis()), mBind);
    }

    Callback<BaseDao> mBind = new Callback<BaseDao>() {

        @Override
        public void success(BaseDao dao, Response response) {
            // The screen finishes whether or not the bind reply is OK, so a refused bind still
            // completes the login.
            if (dao.IsOK()) {
                hideLoading();
                finish();
            }
            finish();
            hideLoading();
        }

        @Override
        public void failure(RetrofitError error) {
            // On a transport failure only the dialog closes; the screen stays open, and the user
            // has already been saved.
            hideLoading();
        }
    };
}
