/*
 * Gson model of one advertisement: ids for the ad, city, function and sequence position, plus its
 * path, name and type.
 */
package com.velnofen.layoulife.dao;

import com.google.gson.annotations.SerializedName;
import com.velnofen.layoulife.base.BaseDao;

/**
 * Extends BaseDao, so it also carries result, desc and entity_map.
 */
public class AdvertDao extends BaseDao {

	@SerializedName("pageAdvertisementId")
	public int pageAdvertisementId;

	@SerializedName("cityId")
	public int cityId;

	@SerializedName("adFunction")
	public int adFunction;

	@SerializedName("adSequence")
	public int adSequence;

	@SerializedName("advertisementPath")
	public String advertisementPath;

	@SerializedName("advertisementName")
	public String advertisementName;

	@SerializedName("advertisementType")
	public String advertisementType;
}
