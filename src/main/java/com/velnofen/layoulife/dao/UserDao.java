/*
 * Gson model of a user account: ids, code, nickname, head image, mobile, city, points, level,
 * state, manager flag, token and sex code.
 */
package com.velnofen.layoulife.dao;

import com.google.gson.annotations.SerializedName;

/**
 * Unlike most of the other models, it does not implement Serializable.
 */
public class UserDao {

	@SerializedName("cityLocation")
	public String cityLocation;

	@SerializedName("userId")
	public int userId;

	@SerializedName("registrationTime")
	public String registrationTime;

	@SerializedName("shopManager")
	public int shopManager;

	@SerializedName("userCode")
	public String userCode;

	@SerializedName("nickname")
	public String nickname;

	@SerializedName("userState")
	public int userState;

	@SerializedName("headImg")
	public String headImg;

	@SerializedName("mobile")
	public String mobile;

	/**
	 * Points arrive as a string here, while CountDao maps userPoints to an int.
	 */
	@SerializedName("userPoints")
	public String userPoints;

	@SerializedName("userLevel")
	public int userLevel;

	@SerializedName("token")
	public String token;

	@SerializedName("sex")
	public int sex;

	public String getSex() {
		// Here sex 0 gives 男 and any other value gives 女, the reverse of CommentDao and MemberDao.
		return sex == 0 ? "男" : "女";
	}
}
