/*
 * Gson model of a card and its sale and payment state: ids, prices as doubles, code and validity
 * strings, payment payload strings and status ints.
 */
package com.velnofen.layoulife.dao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CardDao implements Serializable {

	@SerializedName("cardId")
	public int cardId;

	@SerializedName("orderCode")
	public String orderCode;

	@SerializedName("cardName")
	public String cardName;

	@SerializedName("createUserId")
	public int createUserId;

	/**
	 * cardValue is itself a CardDao, so the JSON can nest one card object inside another; it stays
	 * null when that key is absent.
	 */
	@SerializedName("cardValue")
	public CardDao cardValue;

	@SerializedName("saleId")
	public int saleId;

	@SerializedName("cardPrice")
	public double cardPrice;

	@SerializedName("salePrice")
	public double salePrice;

	@SerializedName("aliPayinfo")
	public String aliPayinfo;

	@SerializedName("cardIntro")
	public String cardIntro;

	@SerializedName("saleTime")
	public String saleTime;

	/**
	 * This is a plain string, not the BaseDao.WXSign object.
	 */
	@SerializedName("wxSign")
	public String wxSign;

	@SerializedName("createTime")
	public String createTime;

	@SerializedName("payStatus")
	public int payStatus;


	@SerializedName("status")
	public int status;

	@SerializedName("cardCode")
	public String cardCode;

	@SerializedName("userId")
	public int userId;

	@SerializedName("shopId")
	public int shopId;

	@SerializedName("validityBegin")
	public String validityBegin;

	@SerializedName("validityEnd")
	public String validityEnd;

	public boolean isChecked = false;
}
