/*
 * Shows the splash layout and, when a 1.5 second animation on the image ends, opens MainActivity
 * and finishes itself so that back does not return here. initDisplay starts this through
 * startHome; the other ActivityBase hooks are left empty.
 */
package com.velnofen.layoulife;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.pelvomex.tools.utils.ActivityUtils;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.base.ActivityBase;

/**
 * 启动页
 *
 */
public class SplashActivity extends ActivityBase {
	@ViewInject(R.id.imgPic)
	private ImageView imgPic;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_splash);
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initDisplay() {
		startHome();
	}

	private void startHome() {
		// An alpha from 1.0 to 1.0 leaves the image unchanged, so the animation only acts as a
		// 1500 ms timer whose end triggers the navigation.
		AlphaAnimation alpha = new AlphaAnimation(1.0F, 1.0F);
		alpha.setDuration(1500);
		imgPic.setAnimation(alpha);
		alpha.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				ActivityUtils.to(getThis(), MainActivity.class);
				finish();
			}
		});
	}

	@Override
	public void setOnHeaderClick() {

	}

	@Override
	public void refresh() {
	}
}
