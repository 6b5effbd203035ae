// Stand-in for the Alipay pay task: a billing stand-in that never pays; the user always left the payment.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}

	public boolean checkAccountIfExist() {
		return false;
	}
}
