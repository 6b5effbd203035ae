/*
 * Gson model of per-user summary counts (points, orders, cards, level, coupons) with the user's
 * name, head image and app version strings.
 */
package com.velnofen.layoulife.dao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountDao implements Serializable {

	@SerializedName("headImg")
	public String headImg;

	@SerializedName("ios_version")
	public String ios_version;
	
	/**
	 * The Android key is camelCase while the iOS key is snake_case, so each field carries its own
	 * exact key.
	 */
	@SerializedName("androidVersion")
	public String androidVersion;

	@SerializedName("userPoints")
	public int userPoints;

	@SerializedName("orderCount")
	public int orderCount;

	@SerializedName("userName")
	public String userName;

	@SerializedName("cardCount")
	public int cardCount;

	@SerializedName("userLevel")
	public int userLevel;

	@SerializedName("discountCouponCount")
	public int discountCouponCount;
}
