/*
 * Resets a forgotten password using a phone number and an SMS code. The code button checks the
 * number, requests a code through forgetPwdSecurityCode and starts a 60-second TimeCount that
 * locks the button and counts down on its label. The reset button runs IsValidate, which reads
 * every field into the shared string fields, and then calls restPassword. mReset closes the screen
 * when the server accepts. onDestroy cancels the running timer.
 */
package com.velnofen.layoulife;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.pelvomex.tools.utils.ToastUtils;
import cn.pelvomex.tools.utils.ValidateUtils;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.base.ActivityBase;
import com.velnofen.layoulife.base.BaseDao;
import com.velnofen.layoulife.common.AppConfig;
import com.velnofen.layoulife.dao.CodeDao;
import com.velnofen.layoulife.dao.data.CodeDetailDao;
import com.velnofen.layoulife.service.ServiceProvider;
import com.velnofen.layoulife.utils.DrawableUtils;
import com.velnofen.layoulife.utils.UserUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 找回密码
 */
public class ForgetActivity extends ActivityBase {

    @ViewInject(R.id.edt_input_phone)
    private EditText edtPhone;

    @ViewInject(R.id.edt_input_pwd)
    private EditText edtPwd;

    @ViewInject(R.id.img_avater)
    private ImageView imgAvater;

    @ViewInject(R.id.edt_input_check)
    private EditText edtCheckPwd;

    @ViewInject(R.id.edt_input_code)
    private EditText edtCode;

    @ViewInject(R.id.btn_user_get_code)
    private Button btnCode;

    @ViewInject(R.id.btn_user_register)
    private Button btnForget;

    /**
     * Holds the latest countdown. Each accepted code request replaces it with a new one.
     */
    private TimeCount mTime;

    /**
     * IsValidate and the code button write these fields, and the requests read them; sendCode is
     * filled from the code reply.
     */
    private String mobile, pwd, sendCode, checkPwd, code;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching this screen's button after it is
        // destroyed.
        if (mTime != null) {
            mTime.cancel();
        }
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.user_find_password);
    }

    @Override
    public void initListener() {
        btnCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mobile = edtPhone.getText().toString().trim();
                if (mobile == null) {
                    ToastUtils.show(getThis(), "请输入正确的手机号码!");
                } else if (mobile.equals("")) {
                    ToastUtils.show(getThis(), "请输入正确的手机号码!");
                } else if (!ValidateUtils.isMobileNO(mobile)) {
                    ToastUtils.show(getThis(), "请输入正确的手机号码!");
                } else {
                    ServiceProvider.getInstance().forgetPwdSecurityCode(AppConfig.MOBILE_TYPE, mobile, mGetCode);
                    // 60000 ms in total with a 1000 ms step gives about one onTick per second
                    // until onFinish.
                    mTime = new TimeCount(60000, 1000);// 构造CountDownTimer对象
                    mTime.start();
                }
            }

        });

        btnForget.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (IsValidate()) {
                    // Disabling the button first blocks repeat taps while the request is pending;
                    // mReset enables it again on both outcomes.
                    btnForget.setEnabled(false);
                    // mobile, pwd and code are the values IsValidate has just read from the
                    // fields.
                    ServiceProvider.getInstance().restPassword(AppConfig.MOBILE_TYPE, mobile, pwd, code, mReset);
                }
            }
        });
    }

    @Override
    public void initDisplay() {
        // 加载头像
        String Img = UserUtils.getUserHeadImg(getThis());
        if (Img != null) {
            // The stored path is joined directly after server_url and "/layouFiles", so a path of
            // "/a.jpg" loads from server_url + "/layouFiles/a.jpg".
            DrawableUtils.displayFromUrl(getString(R.string.server_url) + "/layouFiles" + Img, imgAvater);
        }
    }

    @Override
    public void setOnHeaderClick() {
        mHeader.initTitleBar("找回密码");
    }

    @Override
    public void refresh() {

    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // After the full 60 s the button becomes clickable again, returns to red and shows a
            // retry label.
            btnCode.setText("重新获取验证码");
            btnCode.setClickable(true);
            btnCode.setBackgroundColor(Color.parseColor("#ff0040"));
            btnCode.setTextColor(Color.parseColor("#ffffff"));

        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btnCode.setBackgroundColor(Color.parseColor("#efefef"));
            btnCode.setTextColor(Color.parseColor("#ff0040"));
            // Clickability is set to false on every tick, which keeps the button locked for the
            // whole countdown.
            btnCode.setClickable(false);
            // Integer division drops the fraction, so 42500 ms left shows as 42 seconds.
            btnCode.setText(millisUntilFinished / 1000 + "秒后重新发送");
        }
    }

    Callback<CodeDetailDao> mGetCode = new Callback<CodeDetailDao>() {

        @Override
        public void success(CodeDetailDao dao, Response response) {
            if (dao.IsOK()) {
                CodeDao codeDao = dao.data;
                if (codeDao != null) {
                    // Keeps the code from the reply; the reset request sends the code the user
                    // typed.
                    sendCode = codeDao.sendMobileCode;
                }
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // Only a transport failure is reported here, and the countdown that has already
            // started keeps running.
            ToastUtils.show(getThis(), "获取失败");
        }

    };

    Callback<BaseDao> mReset = new Callback<BaseDao>() {

        @Override
        public void success(BaseDao dao, Response response) {
            ToastUtils.show(getThis(), dao.desc);
            btnForget.setEnabled(true);
            // The screen closes only on an OK reply; otherwise the server message stays visible
            // and the re-enabled button allows another try.
            if (dao.IsOK()) {
                finish();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            btnForget.setEnabled(true);
        }
    };

    /**
     * 重置密码合法性验证
     * 
     * @return boolean
     */
    private boolean IsValidate() {
        // Returns false at the first bad field, without a message, checking in this order: phone,
        // password, confirmation, code.
        mobile = edtPhone.getText().toString().trim();
        if (mobile == null || mobile.equals("") || !ValidateUtils.isMobileNO(mobile)) {
            return false;
        }
        pwd = edtPwd.getText().toString().trim();
        if (pwd == null || pwd.equals("")) {
            return false;
        }
        checkPwd = edtCheckPwd.getText().toString().trim();
        // Both values are trimmed before comparing, so "abc" and "abc " count as equal.
        if (checkPwd == null || checkPwd.equals("") || !pwd.equals(checkPwd)) {
            return false;
        }
        // 验证码由服务器在重置时校验
        code = edtCode.getText().toString().trim();
        if (code == null || code.equals("")) {
            return false;
        }
        return true;
    }
}
