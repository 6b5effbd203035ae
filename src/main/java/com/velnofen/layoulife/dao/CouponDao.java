/*
 * Gson model of a coupon held by a user: record and user ids, name, description, price and
 * validity window.
 */
package com.velnofen.layoulife.dao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponDao implements Serializable {

	@SerializedName("get_discount_coupon_id")
	public int get_discount_coupon_id;

	@SerializedName("validity_begin")
	public String validity_begin;

	@SerializedName("user_id")
	public int user_id;

	@SerializedName("discount_coupon_desc")
	public String discount_coupon_desc;

	@SerializedName("discount_coupon_name")
	public String discount_coupon_name;

	/**
	 * The price arrives as a string, so callers must parse it before doing arithmetic.
	 */
	@SerializedName("discount_coupon_price")
	public String discount_coupon_price;

	@SerializedName("validity_end")
	public String validity_end;
}
