/*
 * Stores the signed-in user's profile in preferences through PreferencesUtils, one key per field,
 * and offers static getter and setter pairs to read each field back. saveUser writes the profile
 * fields from a UserDao in one pass. The password and the two BAIDU_ keys are written only through
 * their own setters. clearUser resets every key the class defines, ints to 0 and strings to null,
 * so it undoes both saveUser and those separate setters. The class keeps no state of its own, and
 * every call goes straight to the preferences store.
 */
package com.velnofen.layoulife.utils;

import android.content.Context;

import cn.pelvomex.tools.utils.PreferencesUtils;

import com.velnofen.layoulife.dao.UserDao;

public class UserUtils {

	/**
	 * Preference key names. Each getter and setter pair must use the same key, and clearUser must
	 * list every key here for a reset to be complete. Renaming a string leaves values stored under
	 * the old name unreachable.
	 */
	private static String USER_ID = "_layou_life_user_id";
	private static String USER_CODE = "_layou_life_user_code";
	private static String USER_HEAD_IMG = "_layou_life_user_head_img";
	private static String USER_NICKNAME = "_layou_life_user_nickname";
	private static String USER_MOBILE = "_layou_life_user_mobile";
	private static String USER_CITY = "_layou_life_user_city";
	private static String USER_TIME = "_layou_life_user_time";
	private static String USER_TOKEN = "_layou_life_user_token";
	private static String USER_LEVEL = "_layou_life_user_level";
	private static String USER_SEX = "_layou_life_user_sex";
	private static String USER_PASSWORD = "_layou_life_user_password";
	private static String BAIDU_CHANNEL_ID = "_layou_life_baidu_channel_id";
	private static String BAIDU_USER_ID = "_layou_life_baidu_user_id";

	/**
	 * 清空用户记录
	 * 
	 * @param context
	 */
	public static void clearUser(Context context){
		// Ints are written as 0 and strings as null, so getUserId reads back 0 after a clear.
		PreferencesUtils.putInt(context, USER_ID, 0);
		PreferencesUtils.putString(context, USER_CODE, null);
		PreferencesUtils.putString(context, USER_HEAD_IMG, null);
		PreferencesUtils.putString(context, USER_NICKNAME, null);
		PreferencesUtils.putString(context, USER_MOBILE, null);
		PreferencesUtils.putString(context, USER_CITY, null);
		PreferencesUtils.putString(context, USER_TIME, null);
		PreferencesUtils.putString(context, USER_TOKEN, null);
		PreferencesUtils.putInt(context, USER_LEVEL, 0);
		PreferencesUtils.putInt(context, USER_SEX, 0);
		PreferencesUtils.putString(context, USER_PASSWORD, null);
		PreferencesUtils.putString(context, BAIDU_CHANNEL_ID, null);
		PreferencesUtils.putString(context, BAIDU_USER_ID, null);
	}
	
	/**
	 * 保存用户信息
	 * 
	 * @param context
	 * @param item
	 */
	public static void saveUser(Context context,UserDao item){
		// Writes ten fields from the UserDao. USER_PASSWORD and the two BAIDU_ keys are not
		// touched and keep whatever was stored before. A null item throws NullPointerException on
		// the first field access.
		PreferencesUtils.putInt(context, USER_ID, item.userId);
		PreferencesUtils.putString(context, USER_CODE, item.userCode);
		PreferencesUtils.putString(context, USER_HEAD_IMG, item.headImg);
		PreferencesUtils.putString(context, USER_NICKNAME, item.nickname);
		PreferencesUtils.putString(context, USER_MOBILE, item.mobile);
		PreferencesUtils.putString(context, USER_CITY, item.cityLocation);
		PreferencesUtils.putString(context, USER_TIME, item.registrationTime);
		PreferencesUtils.putString(context, USER_TOKEN, item.token);
		PreferencesUtils.putInt(context, USER_LEVEL, item.userLevel);
		PreferencesUtils.putInt(context, USER_SEX, item.sex);
	}

	/**
	 * 获取用户id
	 * 
	 * @param context
	 * @return
	 */
	public static int getUserId(Context context) {
		// Returns the id written by saveUser or setUserId, or 0 after clearUser. For a key never
		// written, the result is whatever default PreferencesUtils.getInt uses.
		return PreferencesUtils.getInt(context, USER_ID);
	}

	/**
	 * 设置用户id
	 * 
	 * @param context
	 * @param userId
	 */
	public static void setUserId(Context context, int userId) {
		PreferencesUtils.putInt(context, USER_ID, userId);
	}

	/**
	 * 获取用户密码
	 * 
	 * @param context
	 * @return
	 */
	public static String getUserPassword(Context context) {
		// Only setUserPassword writes this key, because saveUser does not. The value therefore
		// stays until setUserPassword or clearUser changes it.
		return PreferencesUtils.getString(context, USER_PASSWORD);
	}

	/**
	 * 设置用户密码
	 * 
	 * @param context
	 * @param password
	 */
	public static void setUserPassword(Context context, String password) {
		PreferencesUtils.putString(context, USER_PASSWORD, password);
	}
	
	/**
	 * 获取用户头像
	 * 
	 * @param context
	 * @return
	 */
	public static String getUserHeadImg(Context context) {
		return PreferencesUtils.getString(context, USER_HEAD_IMG);
	}

	/**
	 * 设置用户头像
	 * 
	 * @param context
	 * @param userIcon
	 */
	public static void setUserHeadImg(Context context, String userIcon) {
		PreferencesUtils.putString(context, USER_HEAD_IMG, userIcon);
	}
	
	/**
	 * 获取用户名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getUserName(Context context) {
		return PreferencesUtils.getString(context, USER_NICKNAME);
	}

	/**
	 * 设置用户名称
	 * 
	 * @param context
	 * @param userName
	 */
	public static void setUserName(Context context, String userName) {
		PreferencesUtils.putString(context, USER_NICKNAME, userName);
	}
	
	/**
	 * 获取用户手机号
	 * 
	 * @param context
	 * @return
	 */
	public static String getUserMobile(Context context) {
		return PreferencesUtils.getString(context, USER_MOBILE);
	}

	/**
	 * 设置用户手机号
	 * 
	 * @param context
	 * @param userMobile
	 */
	public static void setUserMobile(Context context, String userMobile) {
		PreferencesUtils.putString(context, USER_MOBILE, userMobile);
	}
	
	/**
	 * 获取用户性别
	 * 
	 * @param context
	 * @return
	 */
	public static int getUserSex(Context context) {
		return PreferencesUtils.getInt(context, USER_SEX);
	}

	/**
	 * 设置用户性别
	 * 
	 * @param context
	 * @param sex
	 */
	public static void setUserSex(Context context, int sex) {
		PreferencesUtils.putInt(context, USER_SEX, sex);
	}
	
	/**
	 * Token
	 * 
	 * @param context
	 * @return
	 */
	public static String getUserToken(Context context) {
		// saveUser also writes this key from item.token, so a later saveUser overwrites a value
		// set through setUserToken.
		return PreferencesUtils.getString(context, USER_TOKEN);
	}

	/**
	 * Token
	 * 
	 * @param context
	 * @param userToken
	 */
	public static void setUserToken(Context context, String userToken) {
		PreferencesUtils.putString(context, USER_TOKEN, userToken);
	}
	
	public static String getBaiduChannelId(Context context) {
		return PreferencesUtils.getString(context, BAIDU_CHANNEL_ID);
	}

	/**
	 * The parameter is named userToken but is stored under BAIDU_CHANNEL_ID. Only this setter and
	 * clearUser write that key.
	 */
	public static void setBaiduChannelId(Context context, String userToken) {
		PreferencesUtils.putString(context, BAIDU_CHANNEL_ID, userToken);
	}
	
	public static String getBaiduUserId(Context context) {
		return PreferencesUtils.getString(context, BAIDU_USER_ID);
	}

	/**
	 * Stored under BAIDU_USER_ID. Only this setter and clearUser write it.
	 */
	public static void setBaiduUserId(Context context, String userToken) {
		PreferencesUtils.putString(context, BAIDU_USER_ID, userToken);
	}
}
