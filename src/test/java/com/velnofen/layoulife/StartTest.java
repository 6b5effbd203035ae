/*
 * Checks start-up and MainActivity: the splash hand-off, the device fix reaching
 * BaseApplication.mLocInfo, the home page's lists and entries, and the bottom tabs across login
 * and recreation. SuzhouGeocoder replaces Geocoder lookups only in the test that names it in
 * @Config. screen dumps every visible text of the window. tab() caches the tab widget in a
 * per-test field, which must be cleared once the activity is replaced.
 */
package com.velnofen.layoulife;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelvomex.tools.view.MyTabWidget;

import com.velnofen.layoulife.common.BaseApplication;
import com.google.gson.JsonArray;
import com.velnofen.layoulife.fragment.CheckFragment;
import com.velnofen.layoulife.fragment.PageFragment;
import com.velnofen.layoulife.fragment.PersonalFragment;
import com.velnofen.layoulife.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends ServerCase {

	/**
	 * As a Robolectric shadow, this replaces Geocoder.getFromLocation: it ignores the coordinates
	 * and always returns one fixed address.
	 */
	@Implements(Geocoder.class)
	public static class SuzhouGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			Address a = new Address(Locale.CHINA);
			a.setAdminArea("江苏省");
			a.setLocality("苏州市");
			a.setSubLocality("姑苏区");
			a.setAddressLine(0, "江苏省苏州市姑苏区人民路1号");
			return Collections.singletonList(a);
		}
	}

	private static String screen(MainActivity main) {
		return texts(main.getWindow().getDecorView());
	}

	private MyTabWidget tabs;

	/**
	 * The cached widget belongs to one activity; tabs() clears it after recreate so that lookups
	 * reach the new activity.
	 */
	private CheckedTextView tab(MainActivity main, int i) {
		if (tabs == null) {
			tabs = main.findViewById(R.id.tab_widget);
		}
		return (CheckedTextView) tabs.getChildAt(i);
	}

	private static Intent started(MainActivity main, Class<?> type) {
		Intent intent = next(main);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void splashOpensHome() {
		long start = SystemClock.uptimeMillis();
		SplashActivity splash = open(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		Intent intent = next(splash);
		// The uptime check requires the splash to wait at least 1500 ms before it starts the home
		// screen.
		assertTrue(SystemClock.uptimeMillis() - start >= 1500);
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		MainActivity main = open(MainActivity.class, intent);
		waitFor(() -> screen(main).contains("悦颜美容会所"));
		assertTrue(tab(main, 0).isChecked());
	}

	@Test
	@Config(shadows = SuzhouGeocoder.class)
	public void deviceFixIsSent() {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.3);
		fix.setLongitude(120.62);
		// The app reads this last known GPS fix, geocodes it through the shadow and stores the
		// result in BaseApplication.mLocInfo.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		MainActivity main = open(MainActivity.class);
		waitFor(() -> "苏州市".equals(BaseApplication.mLocInfo.city));
		assertEquals("姑苏区人民路1号", BaseApplication.mLocInfo.simpleaddress);
		assertEquals(31.3, BaseApplication.mLocInfo.latitude, 0);
		tab(main, 1).performClick();
		waitFor(() -> screen(main).contains("金鸡湖香薰会馆"));
		String s = screen(main);
		// The asserted order puts the first "0m" distance line between the two shops, so the check
		// list is computed from the new fix.
		assertTrue(s, s.indexOf("姑苏丽人坊") < s.indexOf("0m\n") && s.indexOf("0m\n") < s.indexOf("金鸡湖香薰会馆"));
	}

	@Test
	public void homePage() {
		MainActivity main = open(MainActivity.class);
		waitFor(() -> screen(main).contains("悦颜美容会所"));
		assertTrue(tab(main, 0).isChecked());
		View page = main.getSupportFragmentManager().getFragments().get(0).getView();
		// With no device fix, the home page shows the default city that LocationDao falls back to.
		assertEquals("南京市", ((TextView) page.findViewById(R.id.txt_city)).getText().toString());
		assertEquals(2, ((ViewPager) page.findViewById(R.id.view_pager)).getAdapter().getCount());
		int[] hot = { R.id.img_hot_one, R.id.img_hot_two, R.id.img_hot_three, R.id.img_hot_four };
		int[] widths = { 80, 80, 64, 64 };
		for (int i = 0; i < 4; i++) {
			ImageView img = page.findViewById(hot[i]);
			int w = widths[i];
			// The lambda needs effectively final copies, so img and w are taken per loop pass.
			waitFor(() -> ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() == w);
		}
		String s = screen(main);
		assertTrue(s, s.matches("(?s).*悦颜美容会所.*兰亭香薰SPA馆.*颐和养生堂.*兰亭香薰SPA馆.*素手美甲护理中心.*悦颜美容会所.*"));
		ListView top = page.findViewById(R.id.mListView), hotList = page.findViewById(R.id.mListView_rm);
		assertEquals(3, top.getAdapter().getCount());
		assertEquals(3, hotList.getAdapter().getCount());
		// a reload without shops keeps the lists and what their rows open
		server.store.db.add("shops", new JsonArray());
		((PageFragment) main.getSupportFragmentManager().getFragments().get(0)).refresh();
		waitFor(() -> page.findViewById(R.id.main_layout).getVisibility() == View.VISIBLE);
		// Position 2 of the top list opens shop 3 and position 1 of the hot list opens shop 4,
		// even after the empty reload.
		top.performItemClick(top.getChildAt(2), 2, 2);
		assertEquals(3, started(main, ShopDetailActivity.class).getIntExtra("ID", 0));
		hotList.performItemClick(hotList.getChildAt(1), 1, 1);
		assertEquals(4, started(main, ShopDetailActivity.class).getIntExtra("ID", 0));
		page.findViewById(R.id.layout_more).performClick();
		started(main, MoreHotActivity.class);
		page.findViewById(R.id.txt_rm_all).performClick();
		started(main, MoreNewActivity.class);
		page.findViewById(R.id.img_search).performClick();
		started(main, SearchActivity.class);
		page.findViewById(R.id.layout_to_check).performClick();
		// Idling lets the tab switch finish before the checked tab and fragment are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tab(main, 1).isChecked());
		assertTrue(main.getSupportFragmentManager().getFragments().get(1) instanceof CheckFragment);
		page.findViewById(R.id.layout_to_shop).performClick();
		// The shop entry only shows a toast; after idling, tab 1 stays checked and its fragment
		// stays visible.
		assertEquals("即将上市，敬请期待", toast());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tab(main, 1).isChecked());
		assertTrue(main.getSupportFragmentManager().getFragments().get(1).isVisible());
	}

	@Test
	public void tabs() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// Keeps the default icon so that the wait below can tell when the avatar has replaced it.
		Drawable icon = tab(main, 3).getCompoundDrawables()[1];
		tab(main, 3).performClick();
		started(main, LoginActivity.class);
		// While logged out, the personal tab opens the login screen and leaves tab 0 checked.
		assertTrue(tab(main, 0).isChecked());
		tab(main, 2).performClick();
		assertEquals("即将上市，敬请期待", toast());
		tab(main, 0).performClick();
		UserUtils.setUserHeadImg(main, login().get("headImg").getAsString());
		// Pausing and resuming makes the activity pick up the login state and head image set just
		// before.
		controller.pause().resume();
		tab(main, 3).performClick();
		waitFor(() -> screen(main).contains("小雅") && tab(main, 3).getCompoundDrawables()[1] != icon);
		// Index 1 holds the personal fragment because it was the second fragment added in this
		// test.
		Fragment personal = main.getSupportFragmentManager().getFragments().get(1);
		assertTrue(personal instanceof PersonalFragment && personal.isVisible());
		assertTrue(tab(main, 3).isChecked());
		Bitmap head = ((BitmapDrawable) tab(main, 3).getCompoundDrawables()[1]).getBitmap();
		assertEquals(0xFFC87850, head.getPixel(head.getWidth() / 2, head.getHeight() / 2));
		// a new activity takes the fragments restored with it: tab 0 then shows the home page alone
		controller.recreate();
		MainActivity again = controller.get();
		waitFor(() -> screen(again).contains("小雅"));
		// recreate made a new widget, so the cached one is cleared before tab() reads it again.
		tabs = null;
		tab(again, 0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment f : again.getSupportFragmentManager().getFragments()) {
			assertEquals(f.toString(), f instanceof PageFragment, f.isVisible());
		}
	}
}
