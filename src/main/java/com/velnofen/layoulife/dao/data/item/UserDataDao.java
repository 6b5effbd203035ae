/*
 * A Gson model holding the UserDao found under "loginUser" and an int userId. The userId stays 0
 * if the JSON lacks that key.
 */
package com.velnofen.layoulife.dao.data.item;

import com.google.gson.annotations.SerializedName;
import com.velnofen.layoulife.dao.UserDao;

import java.io.Serializable;

public class UserDataDao implements Serializable {

    @SerializedName("loginUser")
    public UserDao loginUser;

    @SerializedName("userId")
    public int userId;

}
