/*
 * Starts the app under Robolectric against a local StubServer and captures its home screen. A
 * shadowed Geocoder and a GPS last-known fix supply the location. SplashActivity is launched with
 * a launcher intent, and the main looper clock is advanced so the splash starts its next activity.
 * That intent is then used to build MainActivity, and the looper is pumped until the screen
 * settles. The visible texts are printed, the window is drawn into a PNG file, and the server is
 * stopped in finally even if a step throws.
 */
package com.velnofen.layoulife;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the stub server on this machine and the app under Robolectric, opened from its
 * launcher activity as a phone's launcher does. Prints the texts of the home screen and writes
 * target/start.png. Run with: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppStart.NanjingGeocoder.class)
public class AppStart {

	/** The device's geocoder: the address of the fix below. */
	@Implements(Geocoder.class)
	public static class NanjingGeocoder {
		/**
		 * Returns the same single 南京市玄武区 address for any coordinates; the max count is ignored.
		 */
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			Address address = new Address(Locale.CHINA);
			address.setAdminArea("江苏省");
			address.setLocality("南京市");
			address.setSubLocality("玄武区");
			address.setAddressLine(0, "江苏省南京市玄武区中山路1号");
			return Collections.singletonList(address);
		}
	}

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start();
		try {
			// Set as the GPS provider's last known location, so code that reads LocationManager
			// gets this fix at once, without waiting for updates.
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(32.0415);
			fix.setLongitude(118.7781);
			LocationManager manager = (LocationManager) org.robolectric.RuntimeEnvironment.getApplication()
					.getSystemService(android.content.Context.LOCATION_SERVICE);
			shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
			Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
			// Runs main-looper tasks posted up to 1.6 s ahead, so the splash's delayed launch
			// happens and getNextStartedActivity can return its intent.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
			Intent next = shadowOf(splash).getNextStartedActivity();
			System.out.println("splash -> " + next.getComponent().getClassName());
			// Built from the splash's own intent, so any extras it set reach MainActivity.
			MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
			// About 300 rounds of idling plus 10 ms sleeps, roughly 3 s in all: each idle runs
			// posted work, and the sleeps give background requests to the stub server time to post
			// their results back.
			for (int i = 0; i < 300; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			View root = main.getWindow().getDecorView();
			print(root);
			// The decor view is measured and laid out at 720×1280 before drawing, because an
			// activity under Robolectric is not laid out at that size for the bitmap.
			root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 720, 1280);
			Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			new java.io.File("target").mkdirs();
			try (FileOutputStream out = new FileOutputStream("target/start.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screen written to target/start.png");
		} finally {
			server.stop();
		}
	}

	/**
	 * Walks the tree depth-first in child order and prints each TextView with non-empty text;
	 * buttons and edit fields count too, since they are TextViews. Any view that is not VISIBLE is
	 * skipped together with all of its children.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
