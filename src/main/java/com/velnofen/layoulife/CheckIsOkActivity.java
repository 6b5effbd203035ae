/*
 * Shows one existing order passed in the launching intent and, when the order's state allows, lets
 * the user pay it with WeChat Pay or Alipay. Three checkboxes act as a single choice that sets
 * mIndex, and the pay button branches on that value. Index 0 asks the server for a signed WeChat
 * payment and hands it to the WeChat SDK. Index 1 runs the Alipay SDK on a worker thread, which
 * posts the result string back to payHandler on the main thread.
 */
package com.velnofen.layoulife;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pelvomex.tools.utils.ToastUtils;
import cn.pelvomex.tools.view.bugfix.MyListView;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.adapter.MyOrderItemAdapter;
import com.velnofen.layoulife.alipay.sdk.pay.PayResult;
import com.velnofen.layoulife.base.ActivityBase;
import com.velnofen.layoulife.base.BaseDao;
import com.velnofen.layoulife.base.BaseDao.WXSign;
import com.velnofen.layoulife.common.AppConfig;
import com.velnofen.layoulife.dao.OrderDao;
import com.velnofen.layoulife.dao.OrderDao.OrderItem;
import com.velnofen.layoulife.service.ServiceProvider;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 支付
 *
 */
public class CheckIsOkActivity extends ActivityBase {
    /**
     * Message code that ties the Alipay worker thread's result to the matching case in payHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    @ViewInject(R.id.mListView)
    private MyListView mListView;

    @ViewInject(R.id.txt_order_num)
    private TextView txt_order_num;
    @ViewInject(R.id.txt_order_time)
    private TextView txt_order_time;
    @ViewInject(R.id.txt_order_state)
    private TextView txt_order_state;
    @ViewInject(R.id.txt_shop_name)
    private TextView txt_shop_name;
    @ViewInject(R.id.txt_name)
    private TextView txt_name;
    @ViewInject(R.id.txt_mobile)
    private TextView txt_mobile;
    @ViewInject(R.id.txt_check_time)
    private TextView txt_check_time;
    @ViewInject(R.id.txt_check_member)
    private TextView txt_check_member;
    @ViewInject(R.id.txt_check_remark)
    private TextView txt_check_remark;
    @ViewInject(R.id.pay_layout)
    private LinearLayout payLayout;

    private OrderDao mItem;
    private List<OrderItem> mList = null;
    private MyOrderItemAdapter mAdapter = null;

    @ViewInject(R.id.btn_pay)
    private Button btnPay;
    @ViewInject(R.id.ckb_weixin)
    CheckBox mWeiXin;
    @ViewInject(R.id.ckb_yinlian)
    CheckBox mYinLian;
    @ViewInject(R.id.ckb_zhifubao)
    CheckBox mZhiFuBao;

    /**
     * Selected payment method: 0 for the WeChat box, 1 for the Alipay box, 2 for mYinLian. It
     * starts at 0, and only indexes 0 and 1 start a payment.
     */
    private int mIndex = 0;

    /**
     * WeChat order callback: on an OK status it builds the API object from the returned app id,
     * checks that the installed WeChat supports payment, and sends the signed request. A non-OK
     * status only hides the loading view, while a network error also shows the error text.
     */
    retrofit.Callback<BaseDao> mGet = new retrofit.Callback<BaseDao>() {

        @Override
        public void success(BaseDao dao, Response response) {
            if (dao.IsOK()) {
                WXSign item = dao.dataMap;
                api = WXAPIFactory.createWXAPI(getThis(), item.appid);
                if (!IsCheckPay()) {
                    ToastUtils.show(getThis(), "该版本不支持微信支付，请尽快升级版本！");
                } else {
                    sendPayReq(item);
                }
            }
            hideLoading();
        }

        @Override
        public void failure(RetrofitError error) {
            hideLoading();
            ToastUtils.show(getThis(), error.getMessage());
        }
    };

    @Override
    public void initLayout() {
        setContentView(R.layout.ui_order_is_ok);
    }

    @Override
    public void initListener() {
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIndex == 0) {
                    PayToService();
                } else if (mIndex == 1) {
                    pay();
                }
            }
        });
        // Each box clears the other two when it becomes checked, and the resulting unchecked
        // events do nothing, so the last box checked decides mIndex. Unchecking the current box
        // leaves mIndex unchanged, e.g. unticking Alipay still pays by Alipay.
        mWeiXin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mWeiXin.setChecked(true);
                    mIndex = 0;
                    mZhiFuBao.setChecked(false);
                    mYinLian.setChecked(false);
                }
            }
        });
        mZhiFuBao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mZhiFuBao.setChecked(true);
                    mIndex = 1;
                    mWeiXin.setChecked(false);
                    mYinLian.setChecked(false);
                }
            }
        });
        mYinLian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mYinLian.setChecked(true);
                    mIndex = 2;
                    mZhiFuBao.setChecked(false);
                    mWeiXin.setChecked(false);
                }
            }
        });
    }

    /**
     * Totals itemPrice over the order's items, returning 0 when no order was passed in.
     */
    private double getSum() {
        double sum = 0;
        if (mItem != null) {
            for (OrderItem item : mItem.orderItemList) {
                sum += item.itemPrice;
            }
        }
        return sum;
    }

    @Override
    public void initDisplay() {
        if (getIntent() != null) {
            mItem = (OrderDao) getIntent().getExtras().getSerializable("ITEM");
        }
        mList = new ArrayList<OrderItem>();
        mAdapter = new MyOrderItemAdapter(getThis());
        mListView.setAdapter(mAdapter);
        if (mItem != null) {
            initViews();
        }
    }

    @Override
    public void setOnHeaderClick() {
        mHeader.initTitleBar("立即支付");
    }

    @Override
    public void refresh() {
    }

    /**
     * Copies the order fields into the labels and shows a placeholder when the beautician name or
     * remark is null. The payment area appears only when appointmentState is 1, canPay is 1 and
     * payStaut is 0.
     */
    private void initViews() {
        txt_order_num.setText(String.valueOf(mItem.appointmentOrderId));
        txt_order_time.setText(mItem.createTime);
        txt_order_state.setText(mItem.getState());
        txt_shop_name.setText(mItem.shopName);

        mAdapter.setList(mItem.orderItemList);
        mAdapter.notifyDataSetChanged();

        txt_name.setText(mItem.appointmentName);
        txt_mobile.setText(mItem.mobile);
        txt_check_time.setText(mItem.appointmentDate);
        if (mItem.beauticianName == null) {
            txt_check_member.setText("无");
        } else {
            txt_check_member.setText(mItem.beauticianName);
        }
        if (mItem.remark == null) {
            txt_check_remark.setText("无");
        } else {
            txt_check_remark.setText(mItem.remark);
        }
        if (mItem.appointmentState == 1 && mItem.canPay == 1 && mItem.payStaut == 0) {
            payLayout.setVisibility(View.VISIBLE);
        } else {
            payLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows loading before requesting the WeChat payment parameters for this order code; mGet
     * hides it again on both success and failure.
     */
    private void PayToService() {
        showLoading();
        ServiceProvider.getInstance().microMsgPay(AppConfig.MOBILE_TYPE, mItem.orderCode, 0, mGet);
    }

    private static final String TAG = "MicroMsg.SDKSample.PayActivity";
    private IWXAPI api;

    /**
     * Copies the server's signed fields into a WeChat PayReq, turning the timestamp into text and
     * prefixing the package value with Sign=. It then hands the request to api, which mGet must
     * have created first.
     */
    private void sendPayReq(WXSign result) {
        PayReq req = new PayReq();
        req.appId = result.appid;
        req.partnerId = result.partnerid;
        req.prepayId = result.prepayid;
        req.nonceStr = result.noncestr;
        req.timeStamp = String.valueOf(result.timestamp);
        req.packageValue = "Sign=" + result.pack;
        // 签名由服务器用商户密钥生成，密钥不下发到客户端
        req.sign = result.sign;

        api.sendReq(req);
    }

    /**
     * Compares the support level reported by the installed WeChat against the threshold required
     * here; below it, mGet tells the user to upgrade instead of paying.
     */
    private boolean IsCheckPay() {
        int wxSdkVersion = api.getWXAppSupportAPI();
        if (wxSdkVersion >= 0x22000001) {
            return true;
        }
        return false;
    }

    /**
     * Passes the order's prepared aliPayinfo string to PayTask on a new thread so the UI thread
     * stays free, then sends the raw result string to payHandler as a Message.
     */
    protected void pay() {
        // 构造PayTask 对象
        // 调用支付接口，获取支付结果
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getThis());
                String result = alipay.pay(mItem.aliPayinfo);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Asks PayTask whether an Alipay account exists on the device and returns its answer directly.
     */
    protected boolean check() {
        PayTask payTask = new PayTask(getThis());
        boolean isExist = payTask.checkAccountIfExist();
        return isExist;
    }

    /**
     * Created on the activity's thread, so results from the worker thread are handled there, where
     * toasts can be shown. Status 8000 shows a still-confirming message, and every status other
     * than 9000 and 8000 reports failure.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getThis(), "支付成功", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(getThis(), "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getThis(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
