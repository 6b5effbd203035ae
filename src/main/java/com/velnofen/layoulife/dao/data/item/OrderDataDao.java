/*
 * A Gson model whose only field is the OrderDao list stored under the JSON key "orderList". Gson
 * leaves the field null if the key is missing.
 */
package com.velnofen.layoulife.dao.data.item;

import com.google.gson.annotations.SerializedName;
import com.velnofen.layoulife.dao.OrderDao;

import java.io.Serializable;
import java.util.List;

public class OrderDataDao implements Serializable {

    @SerializedName("orderList")
    public List<OrderDao> orderList;

}
