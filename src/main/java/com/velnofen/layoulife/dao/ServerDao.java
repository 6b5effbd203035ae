/*
 * Gson model of one shop service item: booking count, ids, image, title, name, price, intro and a
 * list of ImageDao images.
 */
package com.velnofen.layoulife.dao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ServerDao implements Serializable {

	public boolean isChecked = false;
	@SerializedName("yyCount")
	public int yyCount;
	@SerializedName("shopServiceItemId")
	public int shopServiceItemId;
	@SerializedName("shopId")
	public int shopId;
	@SerializedName("serviceImg")
	public String serviceImg;
	@SerializedName("itemTitle")
	public String itemTitle;
	@SerializedName("itemName")
	public String itemName;
	@SerializedName("itemPrice")
	public double itemPrice;
	@SerializedName("itemIntro")
	public String itemIntro;
	@SerializedName("sShopItemImgs")
	public List<ImageDao> sShopItemImgs;
}
