/*
 * A Gson model of a card reply's "data" object, holding two CardDao lists, one single CardDao, and
 * the shop id and name as strings. It is Serializable, so it can go into a Bundle.
 */
package com.velnofen.layoulife.dao.data.item;

import com.google.gson.annotations.SerializedName;
import com.velnofen.layoulife.dao.CardDao;

import java.io.Serializable;
import java.util.List;

public class CardDataDao implements Serializable {

    @SerializedName("shopList")
    public List<CardDao> shopList;

    @SerializedName("cardValueSale")
    public CardDao cardValueSale;

    @SerializedName("shopValueCardList")
    public List<CardDao> shopValueCardList;

    @SerializedName("shopId")
    public String shopId;

    @SerializedName("shopName")
    public String shopName;

}
