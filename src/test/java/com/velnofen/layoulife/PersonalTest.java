/*
 * Drives the personal tab, favourites, orders, cards, coupons, map and share screens under
 * Robolectric against the in-process stub server from ServerCase, editing its seeded store to
 * shape later answers. Each test logs in through login when it needs a user, opens screens, then
 * calls waitFor so the main looper runs until the server's answers reach the views. The helpers
 * screen, text and fragment read back what is shown. next and started each consume one recorded
 * started intent, so clicks and reads must stay in step.
 */
package com.velnofen.layoulife;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnofen.layoulife.fragment.PageFragment;
import com.velnofen.layoulife.fragment.PersonalFragment;
import com.velnofen.layoulife.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalTest extends ServerCase {

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * getShortClassName strips the app package and leaves a leading dot, so ".MyLikeActivity"
	 * becomes "MyLikeActivity"; every dot is removed, so a subpackage would be flattened into the
	 * name.
	 */
	private static String screen(Intent intent) {
		return intent.getComponent().getShortClassName().replace(".", "");
	}

	/** The shop detail of the seeded shop 1, loaded. */
	private static ShopDetailActivity detail() {
		// Shop 1 is the seeded shop the other tests expect; its detail fills txt_name only after
		// the server answers, so the wait below marks the load as finished.
		ShopDetailActivity a = open(ShopDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("ID", 1));
		TextView name = a.findViewById(R.id.txt_name);
		waitFor(() -> name.getText().length() > 0);
		return a;
	}

	@Test
	public void personalTabShowsUserOpensEntriesAndLogsOut() {
		login();
		MainActivity main = open(MainActivity.class);
		((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(3).performClick();
		// Both parts of the check are needed: the fragment is added by a transaction and only gets
		// a view once the looper runs it, so getView alone could throw on a null fragment.
		waitFor(() -> fragment(main, PersonalFragment.class) != null && fragment(main, PersonalFragment.class).getView() != null);
		View v = fragment(main, PersonalFragment.class).getView();
		ImageView head = v.findViewById(R.id.img_avater);
		// The name and the avatar both come from separate answers, so the wait covers the text and
		// the drawable width together, not the first that arrives.
		waitFor(() -> ((TextView) v.findViewById(R.id.txt_name)).getText().toString().equals("小雅")
				&& head.getDrawable().getIntrinsicWidth() == 48);
		// Level, points and count are joined into one string so one assertion reports all three
		// values when any of them is wrong.
		assertEquals("2 320 8", text(v, R.id.txt_level) + " " + text(v, R.id.txt_jifen) + " " + text(v, R.id.txt_num));
		int[] entries = { R.id.like_layout, R.id.order_layout, R.id.card_layout, R.id.you_layout, R.id.feed_layout, R.id.about_layout };
		// Clears screens started during setup so that each next() in the loop returns only the
		// screen opened by that entry.
		shadowOf(main).clearNextStartedActivities();
		StringBuilder opened = new StringBuilder();
		for (int id : entries) {
			v.findViewById(id).performClick();
			// next pops one intent per click, so the expected names below must follow the same
			// order as the entries array.
			opened.append(screen(next(main))).append(' ');
		}
		assertEquals("MyLikeActivity MyOrderActivity MyCardActivity MyYouActivity FeedBackActivity AboutActivity ", opened.toString());
		v.findViewById(R.id.exit_layout).performClick();
		// Idling lets the work posted by logout (the switch back to the home tab) finish before
		// the state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, UserUtils.getUserId(main));
		assertTrue(fragment(main, PersonalFragment.class).isHidden());
		assertFalse(fragment(main, PageFragment.class).isHidden());
		assertTrue(((Checkable) ((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(0)).isChecked());

		// Clones the seeded user as JSON text, swapping userId 1 for 2 and the nickname, so the
		// server holds a second, distinguishable profile.
		server.store.db.getAsJsonArray("users").add(new JsonParser().parse(server.store.user(MOBILE).toString()
				.replace("\"userId\":1", "\"userId\":2").replace("小雅", "小林")));
		UserUtils.setUserId(main, 2);
		UserUtils.setUserToken(main, "seed-token-1");
		((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(3).performClick();
		// v is the view captured before logout, so this wait passes only if the same
		// PersonalFragment view is reused and reloaded for the new user.
		waitFor(() -> text(v, R.id.txt_name).equals("小林"));
	}

	/**
	 * Returns the first fragment of the given type, or null when none is attached; callers inside
	 * waitFor test for null first.
	 */
	private static <T> T fragment(MainActivity main, Class<T> type) {
		for (Object f : main.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		return null;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void favouritesListFollowedShopsAndOpenDetail() {
		login();
		ActivityController<MyLikeActivity> likes = Robolectric.buildActivity(MyLikeActivity.class).setup();
		MyLikeActivity a = likes.get();
		ListView list = a.findViewById(R.id.mListView);
		// Keeps a copy of the first follow record so it can be added again later to build a list
		// longer than one page.
		JsonObject follow = server.store.all("attentions").get(0);
		waitFor(() -> rows(list, R.id.txt_bar_name).size() == 2);
		assertEquals(Arrays.asList("颐和养生堂", "悦颜美容会所"), rows(list, R.id.txt_bar_name));
		// Position 1 is the first data row, because the list's positions include a header that
		// rows() unwraps; the intent therefore names shop 3, not shop 1 shown second.
		list.performItemClick(null, 1, 0);
		Intent intent = next(a);
		assertEquals("ShopDetailActivity", screen(intent));
		assertEquals(3, intent.getIntExtra("ID", 0));

		// Removes the other follow so that, after unfollowing shop 1 below, the list must come
		// back empty.
		server.store.db.getAsJsonArray("attentions").remove(1);
		ShopDetailActivity d = detail();
		click(d, R.id.btnLike);
		waitFor(() -> "取消关注成功".equals(toast()));
		// Pausing and resuming is what makes the favourites screen request its list again.
		likes.pause().resume();
		waitFor(() -> rows(list, R.id.txt_bar_name).isEmpty());

		// coming back after a second page shows page 1 again
		for (int i = 0; i < 11; i++) {
			// Eleven records span two pages of 10: the first load shows 10, the footer fetches the
			// 11th, and a resume must fall back to 10.
			server.store.db.getAsJsonArray("attentions").add(follow);
		}
		likes.pause().resume();
		waitFor(() -> rows(list, R.id.txt_bar_name).size() == 10);
		footer(list).performClick();
		waitFor(() -> rows(list, R.id.txt_bar_name).size() == 11);
		likes.pause().resume();
		waitFor(() -> rows(list, R.id.txt_bar_name).size() == 10);
	}

	@Test
	public void ordersByTabAndRowOpensPayView() {
		login();
		MyOrderActivity a = open(MyOrderActivity.class);
		AdapterView<?> list = a.findViewById(R.id.mListView);
		// All eight seeded orders appear before any tab is chosen; the tabs below each narrow this
		// list.
		waitFor(() -> rows(list, R.id.txt_state).size() == 8);
		assertEquals("兰亭香薰SPA馆", rows(list, R.id.txt_name).get(2));
		// Each pair holds a tab id and the comma-joined state texts its rows must show, in order.
		Object[][] tabs = { { R.id.tab_is_finish, "已消费,已消费,已退单,已拒单" }, { R.id.tab_is_no_comment, "已消费" },
				{ R.id.tab_is_no_consume, "待消费,已支付，待消费" }, { R.id.tab_is_no_pay, "已接单，待支付" } };
		for (Object[] tab : tabs) {
			click(a, (Integer) tab[0]);
			waitFor(() -> String.join(",", rows(list, R.id.txt_state)).equals(tab[1]));
		}
		// After the last tab only one order remains; position 1 skips the header and opens that
		// row.
		list.performItemClick(null, 1, 0);
		// started waits because the row click sends a request and starts the next screen only
		// after the answer comes back.
		CheckIsOkActivity ok = open(CheckIsOkActivity.class, started(a));
		String shown = texts(ok.getWindow().getDecorView());
		assertTrue(shown, shown.contains("订单号\n2\n下单时间\n2024-05-28 20:40:00\n订单状态\n已接单，待支付\n门店\n兰亭香薰SPA馆\n服务项目\n全身香薰SPA\n"));
		// An order that is accepted and awaiting payment shows the pay section; the
		// awaiting-consumption order opened next must hide it.
		assertEquals(View.VISIBLE, ok.findViewById(R.id.pay_layout).getVisibility());

		click(a, R.id.tab_is_no_consume);
		waitFor(() -> rows(list, R.id.txt_state).size() == 2);
		list.performItemClick(null, 1, 0);
		ok = open(CheckIsOkActivity.class, started(a));
		assertEquals(View.GONE, ok.findViewById(R.id.pay_layout).getVisibility());
	}

	@Test
	public void valueCardsByShopThenTheHeldCards() {
		login();
		MyCardActivity a = open(MyCardActivity.class);
		AdapterView<?> list = a.findViewById(R.id.mListView);
		// This adapter has no header, so its count equals the two shop groups, and position 0 is
		// the first group.
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals(Arrays.asList("储值卡：2张", "储值卡：1张"), rows(list, R.id.txt_num));
		list.performItemClick(null, 0, 0);
		MyCardItemActivity items = open(MyCardItemActivity.class, started(a));
		AdapterView<?> cards = items.findViewById(R.id.mListView);
		assertEquals(Arrays.asList("悦颜500元储值卡", "悦颜1000元储值卡"), rows(cards, R.id.txt_name));
		assertEquals(Arrays.asList("RMB:500.0元", "RMB:1000.0元"), rows(cards, R.id.txt_money));
		assertEquals("有效期：2024-01-01 / 2027-12-31", rows(cards, R.id.txt_time).get(0));
	}

	@Test
	public void couponsUnusedThenUsed() {
		login();
		MyYouActivity a = open(MyYouActivity.class);
		AdapterView<?> list = a.findViewById(R.id.mListView);
		waitFor(() -> rows(list, R.id.txt_name).size() == 3);
		assertEquals(Arrays.asList("新人立减券", "SPA专享券", "养生体验券"), rows(list, R.id.txt_name));
		// The used tab replaces the rows with the two used coupons rather than adding to them.
		click(a, R.id.tab_is_used);
		waitFor(() -> rows(list, R.id.txt_name).size() == 2);
		assertEquals(Arrays.asList("春节红包", "生日礼券"), rows(list, R.id.txt_name));
	}

	@Test
	public void mapHandsPositionToMapAppOrToastsWithoutOne() {
		ShopDetailActivity d = detail();
		click(d, R.id.layout_to_address);
		Intent toMap = started(d);
		// With activity checking on, starting an intent that no app handles throws, which lets the
		// screen's no-map branch run: it shows a toast and finishes.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		MapActivity none = open(MapActivity.class, toMap);
		assertEquals("未找到地图应用", toast());
		assertTrue(none.isFinishing());

		ComponentName maps = new ComponentName("org.maps", "org.maps.View");
		// Registers a fake activity with a VIEW/DEFAULT filter for the geo scheme, so the same
		// intent now resolves and is recorded.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(maps);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("geo");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(maps, filter);
		MapActivity map = open(MapActivity.class, toMap);
		Intent geo = next(map);
		assertEquals(Intent.ACTION_VIEW, geo.getAction());
		// The geo URI carries the shop's latitude then longitude, as the map screen received them
		// from the detail screen.
		assertEquals("geo:32.059,118.796", geo.getDataString());
		assertTrue(map.isFinishing());
	}

	@Test
	public void shareSendsNameAndIntroThroughChooser() {
		ShopDetailActivity d = detail();
		click(d, R.id.btnShare);
		Intent chooser = next(d);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, so the shared text is
		// read from the inner intent.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("悦颜美容会所") && text.contains("专注眼部护理与面部SPA，十年老店，环境安静雅致。"));
	}
}
