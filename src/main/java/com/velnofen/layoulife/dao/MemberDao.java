/*
 * Gson model of one shop beautician record with photo, age, name, sex code, intro and a list of
 * further ImageDao images.
 */
package com.velnofen.layoulife.dao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MemberDao implements Serializable {

	@SerializedName("beauticianImg")
	public String beauticianImg;

	@SerializedName("beauticianAge")
	public int beauticianAge;

	@SerializedName("beauticianName")
	public String beauticianName;

	@SerializedName("shopId")
	public int shopId;

	@SerializedName("beauticianSex")
	public int beauticianSex;

	@SerializedName("shopBeauticianId")
	public int shopBeauticianId;

	@SerializedName("beauticianIntro")
	public String beauticianIntro;
	
	@SerializedName("beauticianImgList")
	public List<ImageDao> beauticianImgList;
	
	/**
	 * beauticianSex 0 gives 女 and any other value gives 男, the same mapping as CommentDao.getSex.
	 */
	public String getSex() {
		return beauticianSex == 0 ? "女" : "男";
	}
}
