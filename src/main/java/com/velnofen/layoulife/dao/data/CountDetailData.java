/*
 * A Gson reply wrapper: BaseDao fields plus the JSON "data" object read into a CountDao.
 */
package com.velnofen.layoulife.dao.data;

import com.google.gson.annotations.SerializedName;
import com.velnofen.layoulife.base.BaseDao;
import com.velnofen.layoulife.dao.CountDao;

public class CountDetailData extends BaseDao {

    @SerializedName("data")
    public CountDao data;

}
