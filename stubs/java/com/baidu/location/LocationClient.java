// Stand-in for the Baidu location client: the device's last known fix (LocationManager) and its address (Geocoder).
package com.baidu.location;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

public class LocationClient {

	private final Context mContext;
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();

	public LocationClient(Context context) {
		mContext = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	/**
	 * Unlike the SDK's client, which locates in the background and calls listeners later, this
	 * reports once, synchronously, from the last known fix, or not at all.
	 */
	public void start() {
		Location fix = lastFix();
		if (fix == null) {
			return;
		}
		String addrStr = null, province = null, city = null, district = null;
		try {
			List<Address> list = new Geocoder(mContext).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
			if (list != null && !list.isEmpty()) {
				Address a = list.get(0);
				province = a.getAdminArea();
				city = a.getLocality();
				district = a.getSubLocality();
				addrStr = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0)
						: join(province, city, district, a.getThoroughfare(), a.getSubThoroughfare());
			}
		} catch (IOException e) {
			// no address
		}
		BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude(), addrStr, province, city, district);
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
			listener.onReceiveLocation(location);
		}
	}

	public void stop() {
	}

	private Location lastFix() {
		LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		try {
			Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			return fix != null ? fix : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (SecurityException e) {
			return null;
		}
	}

	private static String join(String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			if (part != null) {
				sb.append(part);
			}
		}
		return sb.length() > 0 ? sb.toString() : null;
	}
}
