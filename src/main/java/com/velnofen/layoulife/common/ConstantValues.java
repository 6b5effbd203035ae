/*
 * Groups int constants into sets: home tab indexes 0 to 3, follow and unfollow actions, shop
 * versus goods type, three sort kinds and three shop page indexes.
 */
package com.velnofen.layoulife.common;

public class ConstantValues {

	/**
	 * 主页标记
	 */
	public static final int HOME_PAGE_INDEX = 0, HOME_CHECK_INDEX = 1,
			HOME_SHOP_INDEX = 2, HOME_PERSONAL_INDEX = 3;

	public static final int ADD_ATTENTION = 0, CANCEL_ATTENTION = 1;// 关注取消关注

	public static final int TYPE_SHOP = 0, TYPE_GOODS = 1;

	public static final int CHOOSE_TYPE_DISTANCE = 0, CHOOSE_TYPE_TOP = 1,
			CHOOSE_TYPE_TAG = 2;// 排序种类

	public static final int SHOP_DETAIL_INDEX = 0, SHOP_SERVICE_INDEX = 1,
			SHOP_MEMBER_INDEX = 2;// 店铺页面标记
}
