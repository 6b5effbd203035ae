/*
 * Gson model with two strings, sendMobileCode and secret_mobile, read from JSON keys of the same
 * names.
 */
package com.velnofen.layoulife.dao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CodeDao implements Serializable {

	@SerializedName("sendMobileCode")
	public String sendMobileCode;

	@SerializedName("secret_mobile")
	public String secret_mobile;
}
