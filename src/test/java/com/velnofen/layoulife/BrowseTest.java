/*
 * Checks shop browsing against the stub server's shop data. It covers the check tab of
 * MainActivity, reordering and tag filtering through the TitleDetailBar, keyword search, paging
 * with the list footer and pull-to-refresh, the search screen, and the hot and nearby lists.
 * Before each test the stored location is set to fixed coordinates, since the nearby order depends
 * on it. Helpers inherited from ServerCase open screens and poll with waitFor until asynchronous
 * results reach the views.
 */
package com.velnofen.layoulife;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnofen.layoulife.common.BaseApplication;
import com.velnofen.layoulife.view.TitleDetailBar;

import stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BrowseTest extends ServerCase {

	/**
	 * mLocInfo is static, so these coordinates hold for every screen the test opens.
	 */
	@Before
	public void atShopFour() {
		BaseApplication.mLocInfo.longitude = 118.73;
		BaseApplication.mLocInfo.latitude = 32.005;
	}

	/** The CheckFragment of tab 1 of MainActivity. */
	private static View checkTab() {
		// Clicking the tab widget's second child switches to the check tab; once center_layout
		// holds two children, the second one is the tab's view.
		MainActivity main = open(MainActivity.class);
		((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(1).performClick();
		ViewGroup center = main.findViewById(R.id.center_layout);
		waitFor(() -> center.getChildCount() == 2);
		return center.getChildAt(1);
	}

	private static List<String> shops(ListView list, int n) {
		// Polls until exactly n names are shown, then reads them again, so the returned list is
		// the one that matched.
		waitFor(() -> rows(list, R.id.txt_bar_name).size() == n);
		return rows(list, R.id.txt_bar_name);
	}

	private static void tag(TitleDetailBar tabs, int item) {
		// The third tab opens a popup; clicking the item with the given id in the latest popup
		// applies that tag.
		tabs.getChildAt(2).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
	}

	@Test
	public void browseShops() {
		View check = checkTab();
		ListView list = check.findViewById(R.id.mListView);
		TitleDetailBar tabs = check.findViewById(R.id.tab_widget);
		EditText input = check.findViewById(R.id.edt_input_search);
		assertEquals(Arrays.asList("素手美甲护理中心", "颐和养生堂", "兰亭香薰SPA馆", "悦颜美容会所"), shops(list, 4));
		tabs.getChildAt(1).performClick();
		// The wait is on the first row changing, because the old order also has 4 rows and a row
		// count alone would pass too early.
		waitFor(() -> rows(list, R.id.txt_bar_name).get(0).equals("兰亭香薰SPA馆"));
		assertEquals(Arrays.asList("兰亭香薰SPA馆", "素手美甲护理中心", "悦颜美容会所", "颐和养生堂"), shops(list, 4));
		input.setText("养生");
		// The Enter key on the search field submits the keyword.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals(Arrays.asList("颐和养生堂"), shops(list, 1));
		input.setText("");
		tag(tabs, R.id.item_name_2);
		assertEquals(Arrays.asList("兰亭香薰SPA馆", "悦颜美容会所"), shops(list, 2));
		// The row view comes from the adapter itself, and the started screen must carry shop ID 1
		// in its "ID" extra.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		assertEquals(1, next((Activity) check.getContext()).getIntExtra("ID", 0));
	}

	@Test
	public void pagingOfTheLists() throws Exception {
		// Adds nine copies of the third stored shop with ids 101–109, names 测试店1–9 and latitudes
		// 33.1–33.9. This gives 13 shops, and the first page of 10 ends with 测试店6 after the four
		// seeded shops.
		for (int i = 1; i <= 9; i++) {
			JsonObject shop = new JsonParser().parse(server.store.all("shops").get(2).toString()).getAsJsonObject();
			shop.addProperty("shopId", 100 + i);
			shop.addProperty("shopName", "测试店" + i);
			shop.addProperty("latitude", 33 + i * 0.1);
			server.store.db.getAsJsonArray("shops").add(shop);
		}
		View check = checkTab();
		ListView list = check.findViewById(R.id.mListView);
		assertEquals("测试店6", shops(list, 10).get(9));
		View footer = footer(list);
		// a load-more that fails asks for the same page next time
		server.stop();
		footer.performClick();
		waitFor(() -> texts(footer).contains("加载更多"));
		// The stopped server's shop array, including the nine added shops, is copied into the new
		// server so the data survives the restart.
		StubServer stopped = server;
		server = StubServer.start();
		server.store.db.add("shops", stopped.store.db.get("shops"));
		footer.performClick();
		// Rows 10–12 are the second page, which shows the failed page was requested again and not
		// skipped.
		assertEquals(Arrays.asList("测试店7", "测试店8", "测试店9"), shops(list, 13).subList(10, 13));
		// A further load-more finds no page, so the footer returns to 加载更多 and the count stays at
		// 13.
		footer.performClick();
		waitFor(() -> texts(footer).contains("加载更多"));
		assertEquals(13, shops(list, 13).size());
		// After one stored shop is removed, pull-to-refresh restarts from page 1: 12 shops remain,
		// so row 9 now holds 测试店7.
		server.store.db.getAsJsonArray("shops").remove(0);
		pull(list);
		assertEquals("测试店7", shops(list, 10).get(9));
		EditText input = check.findViewById(R.id.edt_input_search);
		input.setText("无此门店");
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// A keyword that matches nothing must empty the list down to zero rows.
		shops(list, 0);
	}

	@Test
	public void searchScreen() {
		SearchActivity search = open(SearchActivity.class);
		ListView list = search.findViewById(R.id.mListView);
		TitleDetailBar tabs = search.findViewById(R.id.tab_widget);
		((EditText) search.findViewById(R.id.edt_input_search)).setText("护理");
		tabs.getChildAt(0).performClick();
		assertEquals(Arrays.asList("素手美甲护理中心", "颐和养生堂", "悦颜美容会所"), shops(list, 3));
		tabs.getChildAt(1).performClick();
		// The wait is on the second row, because both orders share the same first row.
		waitFor(() -> rows(list, R.id.txt_bar_name).get(1).equals("悦颜美容会所"));
		assertEquals(Arrays.asList("素手美甲护理中心", "悦颜美容会所", "颐和养生堂"), shops(list, 3));
		tag(tabs, R.id.item_name_1);
		assertEquals(Arrays.asList("悦颜美容会所"), shops(list, 1));
	}

	@Test
	public void moreLists() {
		MoreHotActivity hot = open(MoreHotActivity.class);
		// The hot list has its own order, while the nearby list matches the check tab's first
		// order for the location set in atShopFour.
		assertEquals(Arrays.asList("兰亭香薰SPA馆", "素手美甲护理中心", "悦颜美容会所", "颐和养生堂"), shops(hot.findViewById(R.id.mListView), 4));
		MoreNewActivity near = open(MoreNewActivity.class);
		assertEquals(Arrays.asList("素手美甲护理中心", "颐和养生堂", "兰亭香薰SPA馆", "悦颜美容会所"), shops(near.findViewById(R.id.mListView), 4));
	}
}
