/*
 * Gson model of one image entry linked to a shop and a shop service item, with its path and a
 * remark.
 */
package com.velnofen.layoulife.dao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageDao implements Serializable {
	@SerializedName("itemImgId")
	public int itemImgId;

	@SerializedName("shopId")
	public int shopId;

	@SerializedName("shopServiceItemId")
	public int shopServiceItemId;

	@SerializedName("imgRemark")
	public String imgRemark;

	@SerializedName("imgPath")
	public String imgPath;
	
}
