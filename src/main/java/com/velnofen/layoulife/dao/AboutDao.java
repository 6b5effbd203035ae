package com.velnofen.layoulife.dao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AboutDao implements Serializable {

	@SerializedName("android_version")
	public String android_version;

	@SerializedName("app_name")
	public String app_name;

	@SerializedName("ios_version")
	public String ios_version;

	@SerializedName("copyright_name")
	public String copyright_name;

	@SerializedName("company_url")
	public String company_url;

	@SerializedName("company_name")
	public String company_name;

	@SerializedName("company_email")
	public String company_email;

	/**
	 * Values such as user_level arrive as strings here, unlike the int userLevel in other models.
	 */
	@SerializedName("user_level")
	public String user_level;

	@SerializedName("distence")
	public String distence;

	@SerializedName("order_times")
	public String order_times;

	@SerializedName("android_app_apk")
	public String android_app_apk;

	@SerializedName("ios_app_url")
	public String ios_app_url;
}
