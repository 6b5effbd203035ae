/*
 * A Gson model whose only field is the MemberDao list stored under the JSON key
 * "shopBeauticianList". Gson leaves the field null if the key is missing.
 */
package com.velnofen.layoulife.dao.data.item;

import com.google.gson.annotations.SerializedName;
import com.velnofen.layoulife.dao.MemberDao;

import java.io.Serializable;
import java.util.List;

public class MemberDataDao implements Serializable {

    @SerializedName("shopBeauticianList")
    public List<MemberDao> shopBeauticianList;

}
