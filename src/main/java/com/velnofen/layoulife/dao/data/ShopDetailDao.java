/*
 * A Gson reply wrapper: BaseDao fields plus the JSON "data" object read into a ShopDataDao.
 */
package com.velnofen.layoulife.dao.data;

import com.google.gson.annotations.SerializedName;
import com.velnofen.layoulife.base.BaseDao;
import com.velnofen.layoulife.dao.data.item.ShopDataDao;

public class ShopDetailDao extends BaseDao {

    @SerializedName("data")
    public ShopDataDao data;

}
