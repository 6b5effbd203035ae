package com.velnofen.layoulife;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnofen.layoulife.common.BaseApplication;
import com.velnofen.layoulife.dao.LocationDao;
import com.velnofen.layoulife.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stub server started in-process on the app's address, fresh for each test; the app's
 * static state as a new process has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerCase {

	public static final String MOBILE = "13912345678", PASSWORD = "layou123";

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		for (String name : new String[] { "mPage", "mCheck", "mPersonal", "mShop", "mIndex", "firstTime" }) {
			Field field = MainActivity.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, field.getType() == int.class ? (Object) 0 : field.getType() == long.class ? (Object) 0L : null);
		}
		BaseApplication.mLocInfo = new LocationDao();
		server = StubServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds, while the requests' answers come in. */
	protected static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 5000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				fail("condition not met in time");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The seeded user, logged in as LoginActivity leaves it. */
	protected JsonObject login() {
		JsonObject user = server.store.user(MOBILE);
		UserUtils.setUserId(RuntimeEnvironment.getApplication(), user.get("userId").getAsInt());
		UserUtils.setUserToken(RuntimeEnvironment.getApplication(), user.get("token").getAsString());
		UserUtils.setUserMobile(RuntimeEnvironment.getApplication(), MOBILE);
		return user;
	}

	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** The next screen that the activity started. */
	protected static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The next screen that the activity started, once its request's answer came. */
	protected static Intent started(Activity activity) {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return next(activity);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** All texts shown under the view, one a line. */
	protected static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	/** The text of that view in each data row of the list, as its adapter shows them. */
	protected static List<String> rows(AdapterView<?> list, int id) {
		Adapter a = list.getAdapter();
		if (a instanceof HeaderViewListAdapter) {
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		}
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < a.getCount(); i++) {
			out.add(((TextView) a.getView(i, null, list).findViewById(id)).getText().toString());
		}
		return out;
	}

	/** Pulls a PullRefreshListView down from its top and lets go. */
	protected static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 800 }, { MotionEvent.ACTION_UP, 800 } }) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
		}
	}

	/** The 加载更多 footer of a PullRefreshListView. */
	protected static View footer(ListView list) {
		return list.getAdapter().getView(list.getCount() - 1, null, list);
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}
}
