/*
 * Gson model of a shop: location, hours, state, counts, contact, images, value cards and reviews,
 * with follow-related fields such as attentionTime, userAttentionId, attentionFlag and
 * attentionType. Because it extends BaseDao, a response parsed into it also exposes result, desc
 * and entity_map.
 */
package com.velnofen.layoulife.dao;

import com.google.gson.annotations.SerializedName;
import com.velnofen.layoulife.base.BaseDao;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable is already inherited from BaseDao, so declaring it again changes nothing.
 */
public class ShopDao extends BaseDao implements Serializable {

	@SerializedName("attentionTime")
	public String attentionTime;

	@SerializedName("userLevel")
	public int userLevel;

	@SerializedName("province")
	public String province;

	@SerializedName("yyCount")
	public int yyCount;

	/**
	 * Null unless the JSON nests a shopInfo object; that nested ShopDao then takes its own BaseDao
	 * fields from the nested object.
	 */
	@SerializedName("shopInfo")
	public ShopDao shopInfo;

	@SerializedName("userAttentionId")
	public int userAttentionId;

	@SerializedName("plCount")
	public int plCount;

	@SerializedName("shopId")
	public int shopId;

	@SerializedName("shopSeq")
	public int shopSeq;

	@SerializedName("attentionFlag")
	public int attentionFlag;

	@SerializedName("shopHoursBegin")
	public String shopHoursBegin;

	@SerializedName("shopTitle")
	public String shopTitle;

	@SerializedName("city")
	public String city;

	@SerializedName("address")
	public String address;

	/**
	 * Distance arrives as a string, while longitude and latitude are doubles.
	 */
	@SerializedName("distance")
	public String distance;

	@SerializedName("shopState")
	public int shopState;

	@SerializedName("valueCardList")
	public List<CardDao> valueCardList;

	@SerializedName("imgListCount")
	public int imgListCount;

	@SerializedName("shopIntro")
	public String shopIntro;

	@SerializedName("shopName")
	public String shopName;

	@SerializedName("pjList")
	public List<CommentDao> pjList;

	@SerializedName("longitude")
	public double longitude;

	@SerializedName("latitude")
	public double latitude;

	@SerializedName("phone")
	public String phone;

	@SerializedName("area")
	public String area;

	@SerializedName("imgList")
	public List<ImageDao> imgList;

	@SerializedName("shopTitleArea")
	public String shopTitleArea;

	@SerializedName("shopHoursEnd")
	public String shopHoursEnd;

	@SerializedName("attentionType")
	public int attentionType;

	@SerializedName("shopImg")
	public String shopImg;

}
