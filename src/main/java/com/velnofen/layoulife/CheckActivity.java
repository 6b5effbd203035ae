/*
 * Runs the booking form for one shop. It reads the shop from the launching intent, loads that
 * shop's services into an adapter, and lets the user pick a date and then a time through two
 * chained picker dialogs. On submit, IsValidate first copies the inputs into fields and gathers
 * the checked services. Only then do getName, getPhone, getSum and getJsonArray build the
 * appointment request. The screen closes when the server accepts the booking.
 */
package com.velnofen.layoulife;

import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelvomex.tools.utils.Logger;
import cn.pelvomex.tools.utils.ToastUtils;
import cn.pelvomex.tools.view.bugfix.MyListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.adapter.OrderAdapter;
import com.velnofen.layoulife.base.ActivityBase;
import com.velnofen.layoulife.base.BaseDao;
import com.velnofen.layoulife.common.AppConfig;
import com.velnofen.layoulife.dao.ServerDao;
import com.velnofen.layoulife.dao.ShopDao;
import com.velnofen.layoulife.dao.data.ServerDetailDao;
import com.velnofen.layoulife.dao.data.item.ServerDataDao;
import com.velnofen.layoulife.service.ServiceProvider;
import com.velnofen.layoulife.utils.UserUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CheckActivity extends ActivityBase implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {
    @ViewInject(R.id.txt_title)
    private TextView txtTitle;
    @ViewInject(R.id.mListView)
    private MyListView mListView;
    @ViewInject(R.id.btn_user_check)
    private Button btnCheck;
    @ViewInject(R.id.txt_name)
    private TextView txtName;
    @ViewInject(R.id.txt_phone)
    private TextView txtPhone;
    @ViewInject(R.id.check_server)
    private CheckBox checkServer;
    @ViewInject(R.id.true_layout)
    private LinearLayout trueLayout;
    @ViewInject(R.id.edt_input_name)
    private EditText edtInputName;
    @ViewInject(R.id.edt_input_phone)
    private EditText edtInputPhone;
    @ViewInject(R.id.check_choose)
    private CheckBox checkChoose;
    @ViewInject(R.id.member_layout)
    private LinearLayout memberLayout;
    @ViewInject(R.id.edt_input_member)
    private EditText edtInputMember;
    @ViewInject(R.id.edt_input_remark)
    private EditText edtInputRemark;
    @ViewInject(R.id.txt_time)
    private TextView txtTime;
    @ViewInject(R.id.time_layout)
    private LinearLayout timeLayout;

    /**
     * Shop passed in under the ITEM extra; the service-list request in refresh needs its shopId,
     * so nothing loads when it is absent.
     */
    private ShopDao mItem;

    private List<ServerDao> mList = null;
    private OrderAdapter mAdapter = null;

    private String name = "";
    private String phone = "";
    private String member = "";
    private String remark = "";
    /**
     * Services selected for the pending order. IsValidate rebuilds this list on each submit, and
     * it is emptied whenever a new date pick starts; getSum and getJsonArray both iterate it.
     */
    private List<ServerDao> mIsClickList = null;
    /**
     * Submit callback: the server's desc text is shown on every success response, but the screen
     * closes only when IsOK is true, so a rejected booking keeps the form filled in.
     */
    Callback<BaseDao> mToCheck = new Callback<BaseDao>() {

        @Override
        public void success(BaseDao dao, Response response) {
            ToastUtils.show(getThis(), dao.desc);
            if (dao.IsOK()) {
                finish();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            Logger.e(error.getMessage());
            ToastUtils.show(getThis(), "预约失败");
        }
    };
    /**
     * Running total written by getSum; it is reset there before summing, so calling getSum twice
     * does not double the amount.
     */
    private double orderSum = 0;
    /**
     * Service-list callback: mList takes whatever list the server sent, but the adapter is updated
     * only when that list is non-empty. A failed status or a network error shows the error view
     * instead of the loaded form.
     */
    Callback<ServerDetailDao> mGetServerList = new Callback<ServerDetailDao>() {

        @Override
        public void success(ServerDetailDao dao, Response response) {
            if (dao.IsOK()) {
                ServerDataDao data = dao.data;
                if (data != null) {
                    mList = data.shopServiceList;
                    if (mList != null && mList.size() > 0) {
                        mAdapter.setList(mList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                hideLoading();
            } else {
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

    @Override
    public void initLayout() {
        setContentView(R.layout.ui_order);
    }

    @Override
    public void initListener() {
        // Checking this box reveals the fields for another contact name and phone; getName and
        // getPhone use them only while it stays checked.
        checkServer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    trueLayout.setVisibility(View.VISIBLE);
                } else {
                    trueLayout.setVisibility(View.GONE);
                }
            }
        });
        // Toggles the member input; a member value is required only while this box is checked, and
        // getIsChoose sends its state as 1 or 0.
        checkChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    memberLayout.setVisibility(View.VISIBLE);
                } else {
                    memberLayout.setVisibility(View.GONE);
                }
            }
        });
        // A new date pick wipes the previous date, time and selection. If the user then cancels
        // the time dialog, mTime stays empty, and IsValidate rejects the form until both a date
        // and a time are chosen.
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDate = "";
                mTime = "";
                mIsClickList.clear();
                showDateDialog();
            }
        });
        // IsValidate must run before the request is built, because it refreshes the text fields
        // and mIsClickList that the getters below read.
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!IsValidate()) {
                    ToastUtils.show(getThis(), "请填写完整信息！");
                } else {
                    ServiceProvider.getInstance().appointmentOrder(AppConfig.MOBILE_TYPE, mDate, mTime, getName(),
                            UserUtils.getUserSex(getThis()), getPhone(), getIsChoose(), member, remark, getSum(),
                            getJsonArray(), UserUtils.getUserId(getThis()), UserUtils.getUserToken(getThis()), mToCheck);
                }
            }
        });
    }

    /**
     * Builds one JSON object per selected service with the user id, its price, its item id and a
     * fixed count of 1; an exception stops the loop and returns the objects added so far.
     */
    private JSONArray getJsonArray() {
        JSONArray json = new JSONArray();
        try {
            for (ServerDao item : mIsClickList) {
                JSONObject jo = new JSONObject();
                jo.put("userId", UserUtils.getUserId(getThis()));
                jo.put("itemPrice", item.itemPrice);
                jo.put("shopServiceItemId", item.shopServiceItemId);
                jo.put("itemCount", 1);
                json.put(jo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    private int getIsChoose() {
        return checkChoose.isChecked() ? 1 : 0;
    }

    /**
     * Adds up itemPrice over the selected services, e.g. two items priced 30.0 and 20.5 give 50.5;
     * with nothing selected the result is 0.
     */
    private double getSum() {
        orderSum = 0;
        if (mIsClickList != null && mIsClickList.size() > 0) {
            for (int i = 0; i < mIsClickList.size(); i++) {
                ServerDao item = mIsClickList.get(i);
                orderSum += item.itemPrice;
            }
        }
        return orderSum;
    }

    /**
     * Typed name when the other-contact box is checked, else the stored user name; the typed value
     * is the one read by the last IsValidate call.
     */
    private String getName() {
        return checkServer.isChecked() ? name : UserUtils.getUserName(getThis());
    }

    private String getPhone() {
        return checkServer.isChecked() ? phone : UserUtils.getUserMobile(getThis());
    }

    /**
     * Rejects the form if the contact or member fields are required but empty, if the date or time
     * is unset, or if the time label still shows the placeholder prompt. Only past those checks is
     * the selection rebuilt, and the form is valid only if at least one service is checked.
     */
    private boolean IsValidate() {
        boolean valid = false;
        name = edtInputName.getText().toString().trim();
        phone = edtInputPhone.getText().toString().trim();
        member = edtInputMember.getText().toString().trim();
        remark = edtInputRemark.getText().toString().trim();
        String smTime = txtTime.getText().toString().trim();
        if ((checkServer.isChecked() && (name == null || name.equals("") || phone == null || phone
                .equals("")))
                || (checkChoose.isChecked() && (member == null || member.equals("")))
                || (mDate == null || mDate.equals("") || mTime == null || mTime.equals("")
                || smTime == null || smTime.equals("") || smTime.equals("请选择"))) {
        } else {
            // Clearing first keeps services from an earlier submit from being counted twice in the
            // total and the JSON array.
            mIsClickList.clear();
            if (mList != null && mList.size() > 0) {
                for (int i = 0; i < mList.size(); i++) {
                    ServerDao item = mList.get(i);
                    if (item.isChecked) {
                        mIsClickList.add(item);
                    }
                }
            }
            valid = mIsClickList.size() != 0;
        }
        return valid;
    }

    @Override
    public void initDisplay() {
        mList = new ArrayList<ServerDao>();
        mAdapter = new OrderAdapter(getThis());
        mListView.setAdapter(mAdapter);
        // Created before the intent is read, so the date-pick listener can clear it even when no
        // shop arrives.
        mIsClickList = new ArrayList<ServerDao>();
        if (getIntent() != null) {
            mItem = (ShopDao) getIntent().getExtras().getSerializable("ITEM");
        }
        if (mItem != null) {
            initViews();
        }
    }

    @Override
    public void setOnHeaderClick() {
        mHeader.initTitleBar("立即预约");
    }

    /**
     * Fills the title and the stored user name and phone, skipping null values so the layout text
     * stays, then starts the service-list request.
     */
    private void initViews() {
        txtTitle.setText(mItem.shopTitle);
        String name = UserUtils.getUserName(getThis());
        if (name != null) {
            txtName.setText(name);
        }
        String phone = UserUtils.getUserMobile(getThis());
        if (phone != null) {
            txtPhone.setText(phone);
        }
        refresh();
    }

    /**
     * Hides any open dialog before showing loading, then requests this shop's services; the result
     * arrives in mGetServerList.
     */
    @Override
    public void refresh() {
        hideAllDialog();
        showLoading();
        ServiceProvider.getInstance().shopServiceList(AppConfig.MOBILE_TYPE, mItem.shopId, mGetServerList);
    }

    /**
     * Opens the date picker preset to today; onDateSet receives the choice and then opens the time
     * picker.
     */
    private void showDateDialog() {
        Calendar now = Calendar.getInstance();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        DatePickerDialog dpd = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR),
                now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dpd.setThemeDark(true);
        dpd.show(ft, "Datepickerdialog");
    }

    /**
     * Opens the time picker at the current hour and minute in 12-hour mode; cancelling only logs,
     * so mTime stays empty.
     */
    private void showTimeDialog() {
        Calendar now = Calendar.getInstance();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        TimePickerDialog tpd = TimePickerDialog.newInstance(this, now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE), false);
        tpd.setThemeDark(true);
        tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                Log.d("TimePicker", "Dialog was cancelled");
            }
        });
        tpd.show(ft, "Timepickerdialog");
    }

    private String mTime = null;
    private String mDate = null;

    /**
     * Shifts the month up by one and adds no zero padding, so month index 0 and day 5 are written
     * as 1-5; the label shows the date alone until a time is set.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based
        mDate = year + "-" + (monthOfYear + 1) + '-' + dayOfMonth;
        txtTime.setText(mDate);
        showTimeDialog();
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        // Joins hour and minute with a full-width colon and no padding, e.g. hour 9 and minute 5
        // give 9：5, then shows date and time together in the label.
        mTime = hourOfDay + "：" + minute;
        txtTime.setText(mDate + " " + mTime);
    }
}
