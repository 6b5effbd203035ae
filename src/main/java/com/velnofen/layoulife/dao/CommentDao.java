/*
 * Gson model of one user review: reviewer id and nicknames, head image, relative time, level,
 * content, date, rating string and sex code.
 */
package com.velnofen.layoulife.dao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentDao implements Serializable {

	@SerializedName("evaluationer_id")
	public int evaluationer_id;

	@SerializedName("nickname")
	public String nickname;

	@SerializedName("head_img")
	public String head_img;

	@SerializedName("evaluationer_nickname")
	public String evaluationer_nickname;

	@SerializedName("diff_time")
	public String diff_time;

	@SerializedName("user_level")
	public int user_level;

	@SerializedName("evaluation_content")
	public String evaluation_content;

	@SerializedName("evaluation_date")
	public String evaluation_date;

	@SerializedName("evaluation_level")
	public String evaluation_level;

	@SerializedName("sex")
	public int sex;

	
	/**
	 * Maps sex 0 to 女 and any other value to 男; a missing key leaves sex at 0, which gives 女.
	 */
	public String getSex() {
		return sex == 0 ? "女" : "男";
	}

}
