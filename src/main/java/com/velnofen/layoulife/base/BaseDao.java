/*
 * Gson-mapped response envelope with a numeric result code, a description string and an optional
 * entity_map object of signing fields; IsOK() treats only result 1 as success.
 */
package com.velnofen.layoulife.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseDao implements Serializable {

	@SerializedName("result")
	public int result;

	@SerializedName("desc")
	public String desc;

	@SerializedName("entity_map")
	public WXSign dataMap;


	public static class WXSign implements Serializable {
		@SerializedName("appid")
		public String appid;

		@SerializedName("partnerid")
		public String partnerid;

		@SerializedName("prepayid")
		public String prepayid;

		@SerializedName("timestamp")
		public String timestamp;

		@SerializedName("noncestr")
		public String noncestr;

		/**
		 * The JSON key "package" is a Java keyword, so the field is named pack.
		 */
		@SerializedName("package")
		public String pack;

		@SerializedName("sign")
		public String sign;

		@SerializedName("appkey")
		public String appkey;
	}
	
	/**
	 * Any result other than 1 counts as failure, including the default 0 when the key is absent.
	 */
	public boolean IsOK(){
		return result == 1;
	}
}
