/*
 * A Gson model whose only field is the CouponDao list stored under the JSON key
 * "discountCouponList". Gson leaves the field null if the key is missing.
 */
package com.velnofen.layoulife.dao.data.item;

import com.google.gson.annotations.SerializedName;
import com.velnofen.layoulife.dao.CouponDao;

import java.io.Serializable;
import java.util.List;

public class CouponDataDao implements Serializable {

    @SerializedName("discountCouponList")
    public List<CouponDao> discountCouponList;

}
