/*
 * Location snapshot that Init() builds from a BDLocation fix, holding the full and shortened
 * address, coordinates, capture time and region names; isValid() decides whether it is usable.
 */
package com.velnofen.layoulife.dao;

import cn.pelvomex.tools.utils.StringUtils;

import com.baidu.location.BDLocation;

import java.io.Serializable;
import java.util.Date;

public class LocationDao implements Serializable {
	
	public String address = "";
	public String simpleaddress = "";
	public double longitude = 0;
	public double latitude = 0;
	public long currentTimeMillis = 0;
	public String province = "";
	/**
	 * Starts as a fixed default and is overwritten only when Init receives a fix with an address.
	 */
	public String city = "南京市";
	public String locCity = "";
	public String area = "";

	/**
	 * 是否有效
	 */
	public boolean isValid() {
		// Needs a non-blank address and both coordinates above 1, so the all-default object from a
		// failed Init is invalid.
		return !StringUtils.isBlank(address) && latitude > 1 && longitude > 1;
	}

	public static LocationDao Init(BDLocation location) {
		LocationDao locationInfo;
		String addr = location != null ? location.getAddrStr() : null;
		if (location != null && addr != null) {
			locationInfo = new LocationDao();
			Date date = new Date();
			locationInfo.currentTimeMillis = date.getTime();
			locationInfo.address = addr;
			// Example: with province P and city C, an address "PCabc" gives simpleaddress "abc"; a
			// null province becomes the text "null" through the "" + prefix, so replace does not
			// throw.
			addr = addr.replace("" + location.getProvince(), "");
			addr = addr.replace("" + location.getCity(), "");
			locationInfo.simpleaddress = addr;
			locationInfo.latitude = location.getLatitude();
			locationInfo.longitude = location.getLongitude();
			locationInfo.city = location.getCity();
			locationInfo.locCity = location.getCity();
			locationInfo.area = location.getDistrict();
			locationInfo.province = location.getProvince();
		} else {
			// A null fix, or one without an address string, yields defaults rather than null.
			locationInfo = new LocationDao();
		}
		return locationInfo;
	}
}
