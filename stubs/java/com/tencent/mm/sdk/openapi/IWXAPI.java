// Stand-in for the WeChat API: the calls the app's pay screens make.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
	int getWXAppSupportAPI();

	boolean sendReq(PayReq req);
}
