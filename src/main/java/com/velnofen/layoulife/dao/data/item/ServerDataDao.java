/*
 * A Gson model holding a ServerDao list under "shopServiceList" and a single ServerDao under
 * "shopServiceItem". Either field stays null when its key is missing.
 */
package com.velnofen.layoulife.dao.data.item;

import com.google.gson.annotations.SerializedName;
import com.velnofen.layoulife.dao.ServerDao;

import java.io.Serializable;
import java.util.List;

public class ServerDataDao implements Serializable {

    @SerializedName("shopServiceList")
    public List<ServerDao> shopServiceList;

    @SerializedName("shopServiceItem")
    public ServerDao shopServiceItem;

}
