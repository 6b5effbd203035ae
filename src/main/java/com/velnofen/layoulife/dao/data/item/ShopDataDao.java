/*
 * A Gson model of shop replies, holding several ShopDao lists, a single ShopDao and an int count
 * that stays 0 when absent. CheckFragment reads only shopInfo from it.
 */
package com.velnofen.layoulife.dao.data.item;

import com.google.gson.annotations.SerializedName;
import com.velnofen.layoulife.dao.ShopDao;

import java.io.Serializable;
import java.util.List;

public class ShopDataDao implements Serializable {

    @SerializedName("attentionList")
    public List<ShopDao> attentionList;

    @SerializedName("shopDetails")
    public ShopDao shopDetails;

    @SerializedName("shopCount")
    public int shopCount;

    @SerializedName("shopInfo")
    public List<ShopDao> shopInfo;

    @SerializedName("shopList")
    public List<ShopDao> shopList;

}
