/*
 * Builds a one-key share sheet for a project. OnekeyShare is filled with a fixed title, fixed
 * links and a fixed logo image, plus text taken from the ShopDao, and is then shown on the given
 * context.
 */
package com.velnofen.layoulife.utils;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.velnofen.layoulife.R;
import com.velnofen.layoulife.dao.ShopDao;

public class ShareUtils {

	@SuppressWarnings("static-access")
	public static void showShare(Context context, ShopDao item) {
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle("众创空间");
		oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.star.family");
		// String concatenation turns a null shopName or shopIntro into the word null in the text
		// instead of failing.
		oks.setText("项目：" + item.shopName + "，简介：" + item.shopIntro
				+ "，这个项目不错哟!快来众创空间看看吧");
		oks.setImageUrl("http://203.0.113.15:7070/files/module/zckj/logo/zhong.png");
		oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.star.family");
		oks.setSite(context.getString(R.string.app_name));
		oks.disableSSOWhenAuthorize();
		oks.setSilent(true);
		oks.show(context);
	}

}
