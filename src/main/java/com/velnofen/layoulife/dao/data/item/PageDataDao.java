/*
 * A Gson model of a page's "data" object, holding two AdvertDao lists and two ShopDao lists. Each
 * list is read from the JSON key of the same name, and any key the reply lacks leaves its field
 * null.
 */
package com.velnofen.layoulife.dao.data.item;

import com.google.gson.annotations.SerializedName;
import com.velnofen.layoulife.dao.AdvertDao;
import com.velnofen.layoulife.dao.ShopDao;

import java.io.Serializable;
import java.util.List;

public class PageDataDao implements Serializable {

    @SerializedName("mainAds")
    public List<AdvertDao> mainAds;

    @SerializedName("activeAds")
    public List<AdvertDao> activeAds;

    @SerializedName("tjShopList")
    public List<ShopDao> tjShopList;

    @SerializedName("rmShopList")
    public List<ShopDao> rmShopList;

}
