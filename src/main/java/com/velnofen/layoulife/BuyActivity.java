/*
 * Pays for one stored-value card handed over through intent extras. initDisplay reads the card,
 * the order code and the Alipay request string, fills the labels and preselects WeChat. Three
 * check boxes behave as a single choice stored in mIndex, and the pay button dispatches on it. 0
 * asks the server for signed WeChat parameters; mGet then builds the API object and sends a
 * PayReq. 1 runs the Alipay PayTask on a new thread and posts its result string to payHandler,
 * which shows a toast on the main thread.
 */
package com.velnofen.layoulife;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.pelvomex.tools.utils.ToastUtils;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.alipay.sdk.pay.PayResult;
import com.velnofen.layoulife.base.ActivityBase;
import com.velnofen.layoulife.base.BaseDao;
import com.velnofen.layoulife.common.AppConfig;
import com.velnofen.layoulife.dao.CardDao;
import com.velnofen.layoulife.service.ServiceProvider;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 功能：购买
 */
public class BuyActivity extends ActivityBase{

    private static final String TAG = "MicroMsg.SDKSample.PayActivity";

    /**
     * Created in mGet from the appid the server returns. IsCheckPay and sendPayReq both read it,
     * so that assignment must have run first.
     */
    private IWXAPI api;

    //控件
    @ViewInject(R.id.txt_name)
    TextView txtName;

    @ViewInject(R.id.txt_money)
    TextView txtMoney;

    @ViewInject(R.id.txt_time)
    TextView txtTime;

    @ViewInject(R.id.txt_pay_money)
    TextView txtPayMoney;

    @ViewInject(R.id.ckb_weixin)
    CheckBox mWeiXin;

    @ViewInject(R.id.ckb_zhifubao)
    CheckBox mZhiFuBao;

    @ViewInject(R.id.ckb_yinlian)
    CheckBox mYinLian;

    @ViewInject(R.id.btn_pay)
    Button btnPay;

    /**
     * Selected payment method: 0 is WeChat, 1 is Alipay and 2 is the third box. It is set by the
     * check box listeners and reset to 0 by initViews.
     */
    private int mIndex = 0;

    private String ORDER_CODE;//订单号

    private String ALIPAY_INFO;//支付宝请求参数

    private CardDao mItem;

    /**
     * Message.what value used by the Alipay thread and matched in payHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    public void initLayout() {
        setContentView(R.layout.ui_card_to_pay);
    }

    @Override
    public void initListener() {
        //微信
        mWeiXin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the checked transition acts. Unchecking a box on its own does nothing, so
                // tapping the checked WeChat box off leaves mIndex at 0 with no box ticked.
                if (isChecked){
                    mWeiXin.setChecked(true);
                    mIndex = 0;
                    // Unchecking the other boxes fires their listeners with false, and those
                    // return at once, so the changes do not cascade.
                    mZhiFuBao.setChecked(false);
                    mYinLian.setChecked(false);
                }
            }
        });
        //支付宝
        mZhiFuBao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mZhiFuBao.setChecked(true);
                    mIndex = 1;
                    mWeiXin.setChecked(false);
                    mYinLian.setChecked(false);
                }
            }
        });
        //银联
        mYinLian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mYinLian.setChecked(true);
                    mIndex = 2;
                    mZhiFuBao.setChecked(false);
                    mWeiXin.setChecked(false);
                }
            }
        });
        //支付
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnPay.setEnabled(false);
                // Each branch only starts asynchronous work, either a network request or a thread,
                // and then returns, so control reaches the re-enable line right after the start.
                if (mIndex == 0){
                    PayToService();
                }else if (mIndex == 1){
                    pay();//支付宝
                }
                btnPay.setEnabled(true);
            }
        });
    }

    /**
     * 微信支付
     */
    private void PayToService() {
        showLoading();
        // Sends the order code from the intent and a fixed 1. The reply goes to mGet, which hides
        // the loading view.
        ServiceProvider.getInstance().microMsgPay(AppConfig.MOBILE_TYPE, ORDER_CODE, 1, mGet);
    }

    @Override
    public void initDisplay() {
        if (getIntent() != null){
            // These keys match the ones CardActivity puts in its bundle before opening this
            // screen.
            mItem = (CardDao) getIntent().getExtras().getSerializable("ITEM");
            ORDER_CODE = getIntent().getExtras().getString("ORDER_CODE");
            ALIPAY_INFO = getIntent().getExtras().getString("ALIPAY_INFO");
        }
        // Without a card the labels keep their layout text and mIndex stays at its default of 0.
        if (mItem != null){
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
     * 初始化控件
     */
    private void initViews() {
        txtName.setText(mItem.cardName);
        txtMoney.setText("RMB:" + String.valueOf(mItem.cardPrice) + "元");
        // The labels are built as RMB:<price>元 and 有效期：<begin> / <end>, while the pay amount shows
        // the bare price.
        txtTime.setText("有效期：" + mItem.validityBegin + " / " + mItem.validityEnd);
        txtPayMoney.setText(String.valueOf(mItem.cardPrice));
        mWeiXin.setChecked(true);
        // mIndex is set directly, so the WeChat choice holds whether or not the check box listener
        // fires.
        mIndex = 0;
        mZhiFuBao.setChecked(false);
        mYinLian.setChecked(false);
    }

    /**
     * 请求回调
     */
    retrofit.Callback<BaseDao> mGet = new retrofit.Callback<BaseDao>() {
        @Override
        public void success(BaseDao baseDao, Response response) {
            // When the response is not OK, nothing is shown apart from hiding the loading view.
            if (baseDao.IsOK()){
                BaseDao.WXSign item = baseDao.dataMap;
                api = WXAPIFactory.createWXAPI(getThis(), item.appid);
                if (!IsCheckPay()){
                    ToastUtils.show(getThis(), "该版本不支持微信支付，请尽快升级版本！");
                }else {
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

    /**
     * Copies the server-supplied, already signed fields into a PayReq. The timestamp becomes a
     * string, and the package value is pack with a Sign= prefix.
     */
    private void sendPayReq(BaseDao.WXSign result) {
        PayReq req = new PayReq();
        req.appId			= result.appid;
        req.partnerId		= result.partnerid;
        req.prepayId		= result.prepayid;
        req.nonceStr		= result.noncestr;
        req.timeStamp		= String.valueOf(result.timestamp);
        req.packageValue	= "Sign=" + result.pack;

        // 签名由服务器用商户密钥生成，密钥不下发到客户端
        req.sign = result.sign;

        // The outcome of the request is not handled in this class.
        api.sendReq(req);
    }

    private boolean IsCheckPay(){
        // Returns true only when the installed app reports an API level at or above the fixed
        // minimum. Otherwise mGet shows an upgrade toast instead of paying.
        int wxSdkVersion = api.getWXAppSupportAPI();
        if (wxSdkVersion >= 0x22000001) {
            return true;
        } else {
            return false;
        }
    }

    //--------------支付宝支付start--------------------------------------

    /**
     * call alipay sdk pay. 调用SDK支付
     *
     */
    protected void pay() {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(getThis());
                // 调用支付接口，获取支付结果
                String result = alipay.pay(ALIPAY_INFO);

                // pay returns only with the final result string, which is why it runs on this
                // thread. The result is handed to payHandler as a Message so that the toast is
                // shown on the thread that owns the handler.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * check whether the device has authenticator. 检测是否安装支付宝
     *
     */
    protected boolean check() {
        PayTask payTask = new PayTask(getThis());
        boolean isExist = payTask.checkAccountIfExist();
        return isExist;
    }

    /**
     * Created with no Looper while the activity is constructed, so it binds to the main thread and
     * handleMessage can show toasts.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw string from the Alipay thread, and only its status
                    // is used for the toasts below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(getThis(), "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(getThis(), "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(getThis(), "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                // Other message codes are ignored.
                default:
                    break;
            }
        }
    };

    //--------------支付宝支付end--------------------------------------
}
