// Stand-in for the Baidu location result: a fix and its address.
package com.baidu.location;

/**
 * Unlike the SDK's class, this keeps no location type, radius or time.
 */
public class BDLocation {

	private final double mLatitude;
	private final double mLongitude;
	private final String mAddrStr;
	private final String mProvince;
	private final String mCity;
	private final String mDistrict;

	public BDLocation(double latitude, double longitude, String addrStr,
			String province, String city, String district) {
		mLatitude = latitude;
		mLongitude = longitude;
		mAddrStr = addrStr;
		mProvince = province;
		mCity = city;
		mDistrict = district;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public String getAddrStr() {
		return mAddrStr;
	}

	public String getProvince() {
		return mProvince;
	}

	public String getCity() {
		return mCity;
	}

	public String getDistrict() {
		return mDistrict;
	}
}
