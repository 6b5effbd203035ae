/*
 * Collects a new account's name, mobile number, password with confirmation, SMS code and a cropped
 * avatar, then registers the account on the server. The code button checks only the mobile number,
 * asks the server to send a code and starts a 60-second countdown that blocks the button. The
 * register button runs IsValidate, which checks the fields and also copies them into the string
 * fields and the Base64 avatar that the request sends. The avatar comes from a camera or gallery
 * crop through CropHelper, and its result arrives in onPhotoCropped. On success the returned user
 * and the password are saved and the screen closes.
 */
package com.velnofen.layoulife;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.pelvomex.tools.utils.BitmapUtils;
import cn.pelvomex.tools.utils.ToastUtils;
import cn.pelvomex.tools.utils.ValidateUtils;
import cn.pelvomex.tools.view.photo.CropHelper;
import cn.pelvomex.tools.view.photo.CropParams;
import cn.pelvomex.tools.view.popup.PicturePopupWindow;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.base.ActivityBase;
import com.velnofen.layoulife.common.AppConfig;
import com.velnofen.layoulife.common.BaseApplication;
import com.velnofen.layoulife.dao.CodeDao;
import com.velnofen.layoulife.dao.UserDao;
import com.velnofen.layoulife.dao.data.CodeDetailDao;
import com.velnofen.layoulife.dao.data.UserDetailDao;
import com.velnofen.layoulife.dao.data.item.UserDataDao;
import com.velnofen.layoulife.service.ServiceProvider;
import com.velnofen.layoulife.utils.UserUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 注册
 * 
 * */
public class RegisterActivity extends ActivityBase  {
	@ViewInject(R.id.img_avater)
	private ImageView imgAvater;
	@ViewInject(R.id.edt_input_name)
	private EditText edtName;
	@ViewInject(R.id.edt_input_phone)
	private EditText edtPhone;
	@ViewInject(R.id.edt_input_pwd)
	private EditText edtPwd;
	@ViewInject(R.id.edt_input_check)
	private EditText edtCheckPwd;
	@ViewInject(R.id.edt_input_code)
	private EditText edtCode;
	@ViewInject(R.id.btn_user_get_code)
	private Button btnCode;
	@ViewInject(R.id.btn_user_register)
	private Button btnRegister;

	private String name;
	private String mobile;
	private String pwd;
	private String checkPwd;
	private String code;
	private String sendCode;
	/**
	 * Held so onDestroy can cancel the countdown and stop it updating the button after the screen
	 * is gone.
	 */
	private TimeCount mTime;
	private PicturePopupWindow picturePopup;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mTime != null) {
			mTime.cancel();
		}
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.user_register);
	}

	@Override
	public void setOnHeaderClick() {
		mHeader.initTitleBar("注册");
	}

	@Override
	public void initListener() {
		// 获取验证码
		btnCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mobile = edtPhone.getText().toString().trim();
				if (mobile == null) {
					ToastUtils.show(getThis(), "请输入正确的手机号码!");
					return;
				} else if (mobile.equals("")) {
					ToastUtils.show(getThis(), "请输入正确的手机号码!");
					return;
				} else if (!ValidateUtils.isMobileNO(mobile)) {
					ToastUtils.show(getThis(), "请输入正确的手机号码!");
					return;
				}
				// The countdown starts as soon as the request is sent, not when the reply returns,
				// so the button is blocked even if sending fails.
				ServiceProvider.getInstance().securityCode(AppConfig.MOBILE_TYPE, mobile, mGetCode);
				// Runs 60000 ms and ticks every 1000 ms; each tick shows the whole seconds left,
				// so 42500 ms left shows 42.
				mTime = new TimeCount(60000, 1000);
				mTime.start();
			}
		});
		//上传头像
		imgAvater.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPicturePopupWindow(itemClick);
			}
		});
		
		//注册
		btnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!IsValidate()) {
					ToastUtils.show(getThis(), "请填写完整信息！");
					return;
				}
				// Disabled while the request runs so it cannot be sent twice; both register
				// callbacks enable it again.
				btnRegister.setEnabled(false);
				// photo is the Base64 string built by IsValidate, so validation must run first;
				// city comes from the application's stored location.
				ServiceProvider.getInstance().register(AppConfig.MOBILE_TYPE, name, pwd, mobile,
						BaseApplication.mLocInfo.city, code, photo, mRegister);
			}
		});
	}

	@Override
	public void initDisplay() {

	}

	@Override
	public void refresh() {

	}

	/**
	 * Returns false at the first failing check without naming it, so the caller can only show one
	 * general message. Each check that passes stores its trimmed value in a field, and the request
	 * and success callback later read those fields.
	 */
	private boolean IsValidate() {
		name = edtName.getText().toString().trim();
		if (name == null || name.equals("")) {
			return false;
		}
		mobile = edtPhone.getText().toString().trim();
		if (mobile == null || mobile.equals("")) {
			return false;
		} else if (!ValidateUtils.isMobileNO(mobile)) {
			return false;
		}

		pwd = edtPwd.getText().toString().trim();
		if (pwd == null || pwd.equals("")) {
			return false;
		}
		checkPwd = edtCheckPwd.getText().toString().trim();
		// The confirmation must equal the password after trimming, so "abc " and "abc" match.
		if (checkPwd == null || checkPwd.equals("") || !pwd.equals(checkPwd)) {
			return false;
		}
		// 验证码由服务器在注册时校验
		code = edtCode.getText().toString().trim();
		if (code == null || code.equals("")) {
			return false;
		}
		// An avatar is required, so the form cannot be submitted without a cropped bitmap.
		if (mBitmap == null || mBitmap.equals("")) {
			return false;
		}
		// Encoded on each valid submit, so the photo sent always matches the latest crop.
		photo = BitmapUtils.imgToBase64(mBitmap);
		return true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the values last captured by validation or the code request; mBitmap itself is not
		// saved, only its Base64 string once validation has run.
		outState.putString("name", name);
		outState.putString("mobile", mobile);
		outState.putString("pwd", pwd);
		outState.putString("checkPwd", checkPwd);
		outState.putString("code", code);
		outState.putString("sendCode", sendCode);
		outState.putString("photo", photo);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		name = savedInstanceState.getString("name");
		mobile = savedInstanceState.getString("mobile");
		pwd = savedInstanceState.getString("pwd");
		checkPwd = savedInstanceState.getString("checkPwd");
		code = savedInstanceState.getString("code");
		sendCode = savedInstanceState.getString("sendCode");
		photo = savedInstanceState.getString("photo");
	}

	/**
	 * Controls the code button: each tick greys it and blocks clicks, and onFinish restores the
	 * red style and allows a new request.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			btnCode.setText("重新获取验证码");
			btnCode.setClickable(true);
			btnCode.setBackgroundColor(Color.parseColor("#ff0040"));
			btnCode.setTextColor(Color.parseColor("#ffffff"));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btnCode.setBackgroundColor(Color.parseColor("#efefef"));
			btnCode.setTextColor(Color.parseColor("#ff0040"));
			btnCode.setClickable(false);
			btnCode.setText((millisUntilFinished / 1000) + "秒后重新发送");
		}
	}

	Callback<UserDetailDao> mRegister = new Callback<UserDetailDao>() {

		@Override
		public void failure(RetrofitError error) {
			btnRegister.setEnabled(true);
			ToastUtils.show(getThis(), "注册失败");
		}

		@Override
		public void success(UserDetailDao userDao, Response response) {
			if (userDao.IsOK()) {
				UserDataDao data = userDao.data;
				if (data != null) {
					UserDao user = data.loginUser;
					// The server's user record and the typed password are stored before the screen
					// closes; a reply that is not OK keeps the form open and shows the server's
					// desc.
					UserUtils.saveUser(getThis(), user);
					UserUtils.setUserPassword(getThis(), pwd);
					finish();
				}
			} else {
				ToastUtils.show(getThis(), userDao.desc);
			}
			// Runs on both branches, so a rejected registration can be submitted again.
			btnRegister.setEnabled(true);
		}
	};

	// 获取验证码
	Callback<CodeDetailDao> mGetCode = new Callback<CodeDetailDao>() {

		@Override
		public void failure(RetrofitError error) {
			ToastUtils.show(getThis(), "获取失败");
		}

		@Override
		public void success(CodeDetailDao codeDao, Response response) {
			if (codeDao.IsOK()) {
				CodeDao item = codeDao.data;
				if (item != null) {
					// The returned code is kept in sendCode, which is also saved and restored with
					// the instance state.
					sendCode = item.sendMobileCode;
				}
			} else {
				ToastUtils.show(getThis(), codeDao.desc);
			}
		}
	};

	private Bitmap mBitmap = null;
	private String photo = null;
	/**
	 * Shared crop settings: its uri is the camera's capture target and the file read back in
	 * onPhotoCropped, and the same object is returned from getCropParams.
	 */
	CropParams mCropParams = new CropParams();
	View.OnClickListener itemClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_take_camare:// 拍照
				// The popup closes before the picker starts; camera results use REQUEST_CAMERA and
				// gallery crops use REQUEST_CROP.
				picturePopup.dismiss();
				Intent intent = CropHelper.buildCaptureIntent(mCropParams.uri);
				startActivityForResult(intent, CropHelper.REQUEST_CAMERA);
				break;
			case R.id.btn_pick_photo:// 相册选择
				picturePopup.dismiss();
				startActivityForResult(
						CropHelper.buildCropFromGalleryIntent(mCropParams),
						CropHelper.REQUEST_CROP);
				break;
			default:
				break;
			}
		}
	};
	private void showPicturePopupWindow(View.OnClickListener itemClick) {
		// Created on first use and reused after that, so only the first listener passed is ever
		// attached.
		if (picturePopup == null) {
			picturePopup = new PicturePopupWindow(getThis(), itemClick);
		}
		picturePopup.showOnView(R.id.main_layout);
	}
	
	@Override
	public CropParams getCropParams() {
		return mCropParams;
	}

	@Override
	public void onPhotoCropped(Uri uri) {
		// Reads the cropped file from mCropParams.uri, not from the uri argument. If decoding
		// yields null, the view keeps its earlier picture but mBitmap is null, so IsValidate
		// rejects the form until a new crop succeeds.
		mBitmap = CropHelper.decodeUriAsBitmap(this, mCropParams.uri);
		if (mBitmap != null) {
			imgAvater.setImageBitmap(mBitmap);
		}
	}

	@Override
	public void onCropCancel() {
		Toast.makeText(this, "图像取消!", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onCropFailed(String message) {
		Toast.makeText(this, "图像失败，" + message, Toast.LENGTH_LONG).show();
	}
}
