/*
 * A Gson reply wrapper: BaseDao fields plus the JSON "data" object read into a CommentDataDao.
 */
package com.velnofen.layoulife.dao.data;

import com.google.gson.annotations.SerializedName;
import com.velnofen.layoulife.base.BaseDao;
import com.velnofen.layoulife.dao.data.item.CommentDataDao;

public class CommentDetailDao extends BaseDao {

    @SerializedName("data")
    public CommentDataDao data;

}
