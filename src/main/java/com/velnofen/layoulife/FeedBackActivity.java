/*
 * Sends a free-text feedback message for the stored user. A button click runs validateData, which
 * checks the trimmed text and, when a user id is stored, calls userFeedback and disables the
 * button. mGetFeedBack turns the button back on whether the call succeeds or fails, so no second
 * message can be sent while one is pending.
 */
package com.velnofen.layoulife;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.pelvomex.tools.utils.StringUtils;
import cn.pelvomex.tools.utils.ToastUtils;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.base.ActivityBase;
import com.velnofen.layoulife.common.AppConfig;
import com.velnofen.layoulife.dao.data.UserDetailDao;
import com.velnofen.layoulife.service.ServiceProvider;
import com.velnofen.layoulife.utils.CommonUtils;
import com.velnofen.layoulife.utils.UserUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 意见反馈
 */
public class FeedBackActivity extends ActivityBase {

    @ViewInject(R.id.content_edit)
    private EditText mContentEdit;

    @ViewInject(R.id.btnFeedBack)
    private Button btnFeed;

    /**
     * The text is trimmed first, so whitespace-only input counts as empty and shakes the field
     * with a prompt. With a stored user id of 0 nothing is sent and no message is shown.
     */
    private void validateData() {
        String content = mContentEdit.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            CommonUtils.startShakeAnim(getThis(), mContentEdit);
            ToastUtils.show(getThis(), "请输入反馈意见");
        } else {
            if (UserUtils.getUserId(getThis()) != 0) {
                // Both the user id and the token are read from UserUtils storage at send time.
                ServiceProvider.getInstance().userFeedback(AppConfig.MOBILE_TYPE, UserUtils.getUserId(getThis()),
                        UserUtils.getUserToken(getThis()), "", content, mGetFeedBack);
                // Disabled once the request is queued; both callback methods enable it again.
                btnFeed.setEnabled(false);
            }
        }
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public void initListener() {

        btnFeed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                validateData();
            }
        });
    }

    @Override
    public void initDisplay() {

    }

    @Override
    public void setOnHeaderClick() {
        mHeader.initTitleBar("意见反馈");
    }

    @Override
    public void refresh() {

    }

    Callback<UserDetailDao> mGetFeedBack = new Callback<UserDetailDao>() {

        @Override
        public void success(UserDetailDao dao, Response response) {
            // The server's desc text is shown whether or not the reply reports success.
            ToastUtils.show(getThis(), dao.desc);
            btnFeed.setEnabled(true);
        }

        @Override
        public void failure(RetrofitError error) {
            btnFeed.setEnabled(true);
        }
    };
}
