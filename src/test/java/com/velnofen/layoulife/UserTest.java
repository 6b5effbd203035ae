/*
 * Robolectric tests that work the app's user screens by typing into EditTexts and clicking views,
 * then check toasts, view state, values saved through UserUtils, and the records in server.store.
 * Each test opens an activity with the inherited open helper and uses next to get the Intent a
 * click started, so one screen can lead into the next. Checks the app makes itself are asserted
 * right after the click, while server answers are awaited with waitFor before anything is read.
 * The store is used directly: SMS codes come from lastCode, and user records are looked up by
 * mobile to see what the app posted.
 */
package com.velnofen.layoulife;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnofen.layoulife.common.BaseApplication;
import com.velnofen.layoulife.utils.UserUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserTest extends ServerCase {

	/**
	 * Passed to UserUtils, so the assertions read the user data that the activities saved through
	 * the same application.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void logInRefusesWrongEntriesThenSavesTheUserAndBindsPush() {
		// The push ids are set before login so that the end of the test can find them copied onto
		// the server's user record.
		UserUtils.setBaiduChannelId(app, "chan-7");
		UserUtils.setBaiduUserId(app, "push-7");
		LoginActivity a = open(LoginActivity.class);
		// The app rejects this seven-digit number itself, so the toast is read right after the
		// click with no wait.
		type(a, R.id.edt_input_phone, "1391234");
		click(a, R.id.btn_login);
		assertEquals("请填写正确的数据", toast());
		type(a, R.id.edt_input_phone, MOBILE);
		type(a, R.id.edt_input_pwd, "wrong1");
		click(a, R.id.btn_login);
		// A wrong password is refused by the server, so the test must wait for the toast to
		// appear.
		waitFor(() -> "用户名或密码错误".equals(toast()));
		// After the refusal the last dialog shown must be closed, and no user id may be saved, so
		// getUserId stays 0.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, UserUtils.getUserId(app));
		type(a, R.id.edt_input_pwd, PASSWORD);
		click(a, R.id.btn_login);
		// The activity finishing marks a successful login, and only then are the saved user and
		// the server record compared.
		waitFor(a::isFinishing);
		JsonObject u = server.store.user(MOBILE);
		// The seed user behind MOBILE has id 1 and nickname 小雅, and the saved token must equal the
		// one the server issued on this login.
		assertEquals(1, UserUtils.getUserId(app));
		assertEquals(u.get("token").getAsString(), UserUtils.getUserToken(app));
		assertEquals("小雅", UserUtils.getUserName(app));
		assertEquals("chan-7", u.get("baidu_channel_id").getAsString());
		assertEquals("push-7", u.get("baidu_user_id").getAsString());
	}

	@Test
	public void registerWithCodeAndHeadImageThenLogIn() throws Exception {
		String mobile = "13700005821", pwd = "fresh123";
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.view_header_right);
		RegisterActivity a = open(RegisterActivity.class, next(login));
		// A seven-digit number fails the app's own mobile check at once.
		type(a, R.id.edt_input_phone, "1370000");
		click(a, R.id.btn_user_get_code);
		assertEquals("请输入正确的手机号码!", toast());
		// The seed mobile is already registered, and the server says so in its answer to the code
		// request.
		type(a, R.id.edt_input_phone, MOBILE);
		click(a, R.id.btn_user_get_code);
		waitFor(() -> "该手机号已注册".equals(toast()));
		type(a, R.id.edt_input_phone, mobile);
		click(a, R.id.btn_user_get_code);
		// The SMS code exists only in the store, so the test waits until one has been recorded for
		// the new number.
		waitFor(() -> server.store.lastCode(mobile) != null);

		click(a, R.id.img_avater);
		// The popup's content view is kept here, and its buttons are clicked again after the
		// second tap on the avatar.
		View popup = shadowOf(app).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.btn_take_camare).performClick();
		Intent camera = next(a);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera Intent's output Uri is the file that the gallery request must reuse;
		// cancelling the camera only gives a toast.
		Uri uri = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		shadowOf(a).receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertEquals("图像取消!", toast());
		click(a, R.id.img_avater);
		popup.findViewById(R.id.btn_pick_photo).performClick();
		Intent gallery = next(a);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		assertEquals("true", gallery.getStringExtra("crop"));
		// The gallery request asks for cropping into the same Uri, so the test writes a 40×30 red
		// PNG to that file itself and then returns RESULT_OK with no data.
		assertEquals(uri, gallery.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		File file = new File(uri.getPath());
		file.getParentFile().mkdirs();
		Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, null);
		// The avatar must now show the picture read back from that file, which is 30 pixels high.
		assertEquals(30, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.img_avater)).getDrawable()).getBitmap().getHeight());

		type(a, R.id.edt_input_name, "小林");
		type(a, R.id.edt_input_pwd, pwd);
		// A confirmation that does not match is caught by the app: the toast is immediate and the
		// button stays enabled for another try.
		type(a, R.id.edt_input_check, "other123");
		type(a, R.id.edt_input_code, server.store.lastCode(mobile));
		click(a, R.id.btn_user_register);
		assertEquals("请填写完整信息！", toast());
		assertTrue(a.findViewById(R.id.btn_user_register).isEnabled());
		type(a, R.id.edt_input_check, pwd);
		click(a, R.id.btn_user_register);
		waitFor(a::isFinishing);
		// The new record is found by mobile; its id must be the one the app saved, and the
		// nickname and password must be as typed.
		JsonObject u = server.store.user(mobile);
		int id = u.get("userId").getAsInt();
		assertEquals(id, UserUtils.getUserId(app));
		assertEquals("小林", u.get("nickname").getAsString());
		assertEquals(pwd, u.get("password").getAsString());
		// headImg holds the stored file name with a leading character cut off here, and the bytes
		// must decode to the same 40×30 picture.
		byte[] head = server.store.files.get(u.get("headImg").getAsString().substring(1));
		Bitmap stored = BitmapFactory.decodeByteArray(head, 0, head.length);
		assertEquals(40, stored.getWidth());
		assertEquals(30, stored.getHeight());

		// After clearing the saved user, logging in with the new mobile and password must give
		// back the same id.
		UserUtils.clearUser(app);
		LoginActivity again = open(LoginActivity.class);
		type(again, R.id.edt_input_phone, mobile);
		type(again, R.id.edt_input_pwd, pwd);
		click(again, R.id.btn_login);
		waitFor(again::isFinishing);
		assertEquals(id, UserUtils.getUserId(app));
	}

	@Test
	public void resetPasswordWithCodeAndTheSamePasswordTwice() {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.txt_forget_pwd);
		// Saving the seed user's headImg lets the reset screen load that avatar, and the wait ends
		// once its top-left pixel has the expected colour.
		UserUtils.setUserHeadImg(app, server.store.user(MOBILE).get("headImg").getAsString());
		ForgetActivity a = open(ForgetActivity.class, next(login));
		ImageView head = a.findViewById(R.id.img_avater);
		waitFor(() -> head.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(0, 0) == 0xFFC87850);
		type(a, R.id.edt_input_phone, "139123");
		click(a, R.id.btn_user_get_code);
		assertEquals("请输入正确的手机号码!", toast());
		type(a, R.id.edt_input_phone, MOBILE);
		click(a, R.id.btn_user_get_code);
		waitFor(() -> server.store.lastCode(MOBILE) != null);
		type(a, R.id.edt_input_pwd, "renew456");
		// Passwords that differ are refused without finishing, and the button stays enabled.
		type(a, R.id.edt_input_check, "renew457");
		type(a, R.id.edt_input_code, server.store.lastCode(MOBILE));
		click(a, R.id.btn_user_register);
		assertTrue(a.findViewById(R.id.btn_user_register).isEnabled());
		assertFalse(a.isFinishing());
		type(a, R.id.edt_input_check, "renew456");
		// the server checks the code
		type(a, R.id.edt_input_code, server.store.lastCode(MOBILE) + "0");
		click(a, R.id.btn_user_register);
		waitFor(() -> "验证码错误".equals(toast()));
		// The refused reset must leave the seed password untouched.
		assertEquals(PASSWORD, server.store.user(MOBILE).get("password").getAsString());
		type(a, R.id.edt_input_code, server.store.lastCode(MOBILE));
		click(a, R.id.btn_user_register);
		waitFor(a::isFinishing);
		// On success the server's message is shown and the new password is stored exactly as sent.
		assertEquals("密码修改成功", toast());
		assertEquals("renew456", server.store.user(MOBILE).get("password").getAsString());
	}

	@Test
	public void agreementPageComesFromTheAssets() throws Exception {
		AgreeActivity a = open(AgreeActivity.class);
		// The WebView's last URL must point into the assets; that asset is then opened by its path
		// and read whole with the \A delimiter.
		String url = shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("file:///android_asset/"));
		try (InputStream in = a.getAssets().open(url.substring("file:///android_asset/".length()))) {
			assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("用户注册协议"));
		}
	}

	@Test
	public void aboutShowsTheInfoOfTheCity() {
		BaseApplication.mLocInfo.city = "苏州市";
		AboutActivity a = open(AboutActivity.class);
		TextView copyright = a.findViewById(R.id.txt_copyright);
		waitFor(() -> copyright.getText().length() > 0);
		assertEquals("Copyright © 2024 美丽预约 苏州", copyright.getText().toString());
		assertEquals("美丽预约", ((TextView) a.findViewById(R.id.txt_name)).getText().toString());
		assertEquals("1.0.0", ((TextView) a.findViewById(R.id.txt_version)).getText().toString());
		assertEquals("苏州美丽预约服务中心", ((TextView) a.findViewById(R.id.txt_company)).getText().toString());
	}

	@Test
	public void feedbackShakesOnEmptyTextAndSendsText() {
		// The feedback sent later must carry userId 1, the user signed in by login().
		login();
		FeedBackActivity a = open(FeedBackActivity.class);
		EditText content = a.findViewById(R.id.content_edit);
		// Blank text is refused by the app: the field gets an animation, a toast shows, and the
		// button stays enabled.
		content.setText("   ");
		click(a, R.id.btnFeedBack);
		assertNotNull(content.getAnimation());
		assertEquals("请输入反馈意见", toast());
		assertTrue(a.findViewById(R.id.btnFeedBack).isEnabled());
		content.setText("希望周末能晚些关门");
		click(a, R.id.btnFeedBack);
		waitFor(() -> "反馈成功".equals(toast()));
		// Exactly one feedback must be stored, holding the text that was sent.
		List<JsonObject> sent = server.store.all("feedbacks");
		assertEquals(1, sent.size());
		assertEquals(1, sent.get(0).get("userId").getAsInt());
		assertEquals("希望周末能晚些关门", sent.get(0).get("sendContent").getAsString());
	}

	/**
	 * Replaces the field's text with setText; an id that is not an EditText throws
	 * ClassCastException.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * performClick runs the view's click listener synchronously, which is why the app's own checks
	 * can be asserted right after it.
	 */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}
}
