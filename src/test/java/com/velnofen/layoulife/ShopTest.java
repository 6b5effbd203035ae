/*
 * Exercises shop detail, shop tabs, service detail, the image gallery and pager, and the comment
 * list against the stub server. A local open overload builds the intent from name/value pairs and
 * hands it to the inherited open. shop() waits until shop 1 is bound, tap clicks a view and pops
 * the screen it started, and following() reads the server store. Follow toggles are therefore
 * checked twice: once by the toast the app shows and once by the record the server kept.
 */
package com.velnofen.layoulife;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.velnofen.layoulife.dao.ImageDao;
import com.velnofen.layoulife.fragment.shop.ServerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShopTest extends ServerCase {

	private static final String INTRO = "专注眼部护理与面部SPA，十年老店，环境安静雅致。";

	/**
	 * extras must alternate a String name and its value; an Integer becomes an int extra, a String
	 * a String extra, and anything else is cast to ArrayList.
	 */
	private static <T extends Activity> T open(Class<T> type, Object... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		for (int i = 0; i < extras.length; i += 2) {
			if (extras[i + 1] instanceof Integer) {
				intent.putExtra((String) extras[i], (int) extras[i + 1]);
			} else if (extras[i + 1] instanceof String) {
				intent.putExtra((String) extras[i], (String) extras[i + 1]);
			} else {
				// ArrayList is Serializable, so this picks the Serializable putExtra overload; the
				// gallery screens read it back with getSerializableExtra.
				intent.putExtra((String) extras[i], (ArrayList<?>) extras[i + 1]);
			}
		}
		return open(type, intent);
	}

	private static ShopDetailActivity shop() {
		ShopDetailActivity shop = open(ShopDetailActivity.class, "ID", 1);
		// main_layout becomes visible only once the shop answer has been bound, so this marks the
		// detail as loaded.
		waitFor(() -> shop.findViewById(R.id.main_layout).getVisibility() == View.VISIBLE);
		return shop;
	}

	/** Taps the view and answers the screen it started. */
	private static Intent tap(Activity activity, View view) {
		view.performClick();
		return next(activity);
	}

	private static void assertOpens(Class<?> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
	}

	private ArrayList<ImageDao> images() {
		// Parses shop 1's imgList from the store into ImageDao objects, the same records the
		// server serves, so the gallery tests see matching data.
		return new Gson().fromJson(server.store.all("shops").get(0).get("imgList"), new TypeToken<ArrayList<ImageDao>>() {
		}.getType());
	}

	private boolean following() {
		// True when any follow record of user 1 names shop 1, so this reflects the server's state,
		// not the screen's.
		return server.store.of("attentions", "userId", 1).stream().anyMatch(a -> a.get("shopId").getAsInt() == 1);
	}

	@Test
	public void shopDetail() {
		login();
		ShopDetailActivity shop = shop();
		String seen = texts(shop.findViewById(R.id.main_layout));
		for (String text : new String[] { "悦颜美容会所", "营业时间：09:00 至 21:00", "地址：南京市玄武区中山路18号", "86", "3张", INTRO }) {
			assertTrue(text, seen.contains(text));
		}
		assertEquals(Arrays.asList("小鹿", "晴天", "阿杰"), rows(shop.findViewById(R.id.mListView), R.id.txt_name));
		// The seeded user already follows shop 1, so the first tap unfollows and the second
		// follows again.
		shop.findViewById(R.id.btnLike).performClick();
		waitFor(() -> "取消关注成功".equals(toast()));
		assertTrue(!following());
		shop.findViewById(R.id.btnLike).performClick();
		waitFor(() -> "关注成功".equals(toast()));
		assertTrue(following());
		ViewGroup tabs = shop.findViewById(R.id.tab_widget);
		for (int i = 1; i <= 2; i++) {
			// Tabs 1 and 2 each open the tab screen, with INDEX equal to the tapped tab and the
			// shop id and intro passed along.
			Intent title = tap(shop, tabs.getChildAt(i));
			assertOpens(ShopTitleActivity.class, title);
			assertEquals(i, title.getIntExtra("INDEX", 0));
			assertEquals(1, title.getIntExtra("ID", 0));
			assertEquals(INTRO, title.getStringExtra("TEXT"));
		}
		Intent comments = tap(shop, shop.findViewById(R.id.txt_more_comment));
		assertOpens(CommentActivity.class, comments);
		assertEquals(1, comments.getIntExtra("ID", 0));
		Intent gallery = tap(shop, shop.findViewById(R.id.top_img));
		assertOpens(ImageFlowActivity.class, gallery);
		// Shop 1 carries three images, the same count images() returns.
		assertEquals(3, ((List<?>) gallery.getSerializableExtra("LIST")).size());
	}

	@Test
	public void loggedOutShopAsksForLogin() {
		ShopDetailActivity shop = shop();
		// Without a login, the follow, buy and check buttons each open the login screen instead of
		// acting.
		for (int id : new int[] { R.id.btnLike, R.id.layout_to_buy, R.id.btn_user_check }) {
			assertOpens(LoginActivity.class, tap(shop, shop.findViewById(id)));
		}
	}

	@Test
	public void shopTabs() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopTitleActivity.class).putExtra("INDEX", 0).putExtra("ID", 1).putExtra("TEXT", INTRO);
		ActivityController<ShopTitleActivity> controller = Robolectric.buildActivity(ShopTitleActivity.class, intent).setup();
		ShopTitleActivity title = controller.get();
		// The tab screen adds its fragment after setup, so the view is looked up only once the
		// looper has run.
		waitFor(() -> title.findViewById(R.id.txt_detail_from_shop) != null);
		assertEquals(INTRO, ((TextView) title.findViewById(R.id.txt_detail_from_shop)).getText().toString());
		ViewGroup tabs = title.findViewById(R.id.tab_widget);
		tabs.getChildAt(1).performClick();
		waitFor(() -> title.findViewById(R.id.mGridView) != null);
		AdapterView<?> grid = title.findViewById(R.id.mGridView);
		waitFor(() -> rows(grid, R.id.txt_name).equals(Arrays.asList("眼部深层护理", "面部补水SPA")));
		// Item 0 of the service grid opens the detail of service 101.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent detail = next(title);
		assertOpens(ServerDetailActivity.class, detail);
		assertEquals(101, detail.getIntExtra("ID", 0));
		// JsonObject.add replaces the existing services member, so refresh now gets an empty list
		// and the grid must empty.
		server.store.db.add("services", new JsonArray());
		((ServerFragment) title.getSupportFragmentManager().findFragmentById(R.id.center_layout)).refresh();
		waitFor(() -> rows(grid, R.id.txt_name).isEmpty());
		tabs.getChildAt(2).performClick();
		waitFor(() -> title.findViewById(R.id.mListView) != null);
		AdapterView<?> members = title.findViewById(R.id.mListView);
		waitFor(() -> rows(members, R.id.txt_name).equals(Arrays.asList("林晓雨", "周静")));
		// a return to the screen, and a second shop screen, leave the tab as it is; back leaves
		int fragments = title.getSupportFragmentManager().getFragments().size();
		controller.pause().resume();
		open(ShopTitleActivity.class, "INDEX", 1, "ID", 2, "TEXT", INTRO);
		assertEquals(fragments, title.getSupportFragmentManager().getFragments().size());
		assertTrue(members.isShown());
		title.onBackPressed();
		assertTrue(title.isFinishing());
	}

	@Test
	public void serviceDetail() {
		ServerDetailActivity service = open(ServerDetailActivity.class, "ID", 101);
		waitFor(() -> texts(service.getWindow().getDecorView()).contains("眼部深层护理"));
		String seen = texts(service.getWindow().getDecorView());
		for (String text : new String[] { "产品详情", "35人做过", "198.0", "60分钟眼周按摩与精华导入，淡化细纹和黑眼圈。" }) {
			assertTrue(text, seen.contains(text));
		}
		// The picture count comes from the service's two images, which the gallery opened below
		// also receives.
		assertEquals("2", ((TextView) service.findViewById(R.id.txt_pic_num)).getText().toString());
		Intent gallery = tap(service, service.findViewById(R.id.img_bg));
		assertOpens(ImageFlowActivity.class, gallery);
		assertEquals(2, ((List<?>) gallery.getSerializableExtra("LIST")).size());
	}

	@Test
	public void gallery() {
		ImageFlowActivity flow = open(ImageFlowActivity.class, "LIST", images());
		TextView desc = flow.findViewById(R.id.txt_desc);
		assertEquals("前台", desc.getText().toString());
		AdapterView<?> thumbs = flow.findViewById(R.id.gallery_flow);
		assertEquals(3, thumbs.getAdapter().getCount());
		// Tapping a thumbnail shows that image's description; the third image has none and leaves
		// the text empty.
		thumbs.performItemClick(thumbs.getAdapter().getView(1, null, thumbs), 1, 1);
		assertEquals("护理间", desc.getText().toString());
		thumbs.performItemClick(thumbs.getAdapter().getView(2, null, thumbs), 2, 2);
		assertEquals("", desc.getText().toString());
	}

	@Test
	public void imagePager() {
		ImageShowActivity show = open(ImageShowActivity.class, "LIST", images());
		TextView number = show.findViewById(R.id.page_number);
		assertEquals("1/3", number.getText().toString());
		View pager = show.findViewById(R.id.image_pager);
		long t = SystemClock.uptimeMillis();
		// A drag of 280 px leftward over 60 ms of event time is enough for the pager to move from
		// page 1 to page 2.
		int[][] moves = { { MotionEvent.ACTION_DOWN, 300 }, { MotionEvent.ACTION_MOVE, 250 }, { MotionEvent.ACTION_MOVE, 100 }, { MotionEvent.ACTION_UP, 20 } };
		for (int i = 0; i < moves.length; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, moves[i][0], moves[i][1], 200, 0));
		}
		assertEquals("2/3", number.getText().toString());
	}

	@Test
	public void allComments() {
		// Seven copies of the first comment with distinct nicknames and dates make the list longer
		// than one page of 10.
		for (int i = 1; i <= 7; i++) {
			JsonObject c = new JsonParser().parse(server.store.all("comments").get(0).toString()).getAsJsonObject();
			c.addProperty("nickname", "测试" + i);
			c.addProperty("evaluationer_nickname", "测试" + i);
			c.addProperty("evaluation_date", "2023-01-0" + i + " 10:00:00");
			server.store.db.getAsJsonArray("comments").add(c);
		}
		CommentActivity comments = open(CommentActivity.class, "ID", 1);
		ListView list = comments.findViewById(R.id.mListView);
		waitFor(() -> rows(list, R.id.txt_name).size() == 10);
		assertEquals(Arrays.asList("小鹿", "晴天", "阿杰", "茉莉", "测试7"), rows(list, R.id.txt_name).subList(0, 5));
		// The footer requests the second page, which adds exactly one row; pulling down reloads
		// page 1 and drops back to 10.
		footer(list).performClick();
		waitFor(() -> rows(list, R.id.txt_name).size() == 11);
		assertEquals("测试1", rows(list, R.id.txt_name).get(10));
		pull(list);
		waitFor(() -> rows(list, R.id.txt_name).size() == 10);
	}
}
