/*
 * A Gson model whose only field is the CommentDao list stored under the JSON key "shopPjList".
 * Gson leaves the field null if the key is missing.
 */
package com.velnofen.layoulife.dao.data.item;

import com.google.gson.annotations.SerializedName;
import com.velnofen.layoulife.dao.CommentDao;

import java.io.Serializable;
import java.util.List;

public class CommentDataDao implements Serializable {

    @SerializedName("shopPjList")
    public List<CommentDao> shopPjList;

}
