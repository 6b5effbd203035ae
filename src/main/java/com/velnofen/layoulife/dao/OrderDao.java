/*
 * Gson model of an appointment order: shop, customer, beautician and timing fields, a list of
 * OrderItem lines, and payment, refusal and cancel details. getState() combines appointmentState
 * with canPay and payStaut and returns one of several fixed Chinese status labels for display.
 */
package com.velnofen.layoulife.dao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderDao implements Serializable {

	@SerializedName("createTime")
	public String createTime;

	@SerializedName("mobile")
	public String mobile;

	@SerializedName("shopImg")
	public String shopImg;

	@SerializedName("aliPayinfo")
	public String aliPayinfo;

	@SerializedName("shopId")
	public int shopId;

	@SerializedName("appointmentSex")
	public int appointmentSex;

	@SerializedName("orderSum")
	public String orderSum;

	@SerializedName("beauticianName")
	public String beauticianName;

	@SerializedName("userId")
	public int userId;

	@SerializedName("canPay")
	public int canPay;

	@SerializedName("payStaut")
	public int payStaut;

	@SerializedName("refuseReason")
	public String refuseReason;

	@SerializedName("appointmentState")
	public int appointmentState;

	@SerializedName("payAmount")
	public int payAmount;

	@SerializedName("orderItemList")
	public List<OrderItem> orderItemList;

	@SerializedName("appointmentName")
	public String appointmentName;

	@SerializedName("orderCode")
	public String orderCode;

	@SerializedName("cancelReason")
	public String cancelReason;

	@SerializedName("appointBeautician")
	public int appointBeautician;

	@SerializedName("appointmentDate")
	public String appointmentDate;

	@SerializedName("appointmentOrderId")
	public int appointmentOrderId;

	@SerializedName("shopName")
	public String shopName;

	@SerializedName("remark")
	public String remark;

	public String getState() {
		String state;
		if (appointmentState == 0) {
			state = "待处理";
		} else if (appointmentState == 1) {
			// State 1 splits on payment: canPay 1 with payStaut 0 means accepted and awaiting
			// payment, canPay 1 with payStaut 1 means paid and awaiting use, canPay 0 means
			// awaiting use whatever payStaut is, and canPay 1 with any other payStaut falls to the
			// data-error label.
			if (canPay == 1 && payStaut == 0) {
				state = "已接单，待支付";
			} else if (canPay == 1 && payStaut == 1) {
				state = "已支付，待消费";
			} else if (canPay == 0) {
				state = "待消费";
			} else {
				state = "数据错误";
			}
		} else if (appointmentState == 2) {
			state = "已拒单";
		} else if (appointmentState == 3) {
			state = "已退单";
		} else if (appointmentState == 4) {
			state = "已消费";
		} else {
			// Any appointmentState outside 0 to 4 also gives the data-error label.
			state = "数据错误";
		}
		return state;
	}

	/**
	 * A non-static inner class, so each OrderItem is tied to an enclosing OrderDao instance.
	 */
	public class OrderItem implements Serializable {

		@SerializedName("orderItemId")
		public int orderItemId;

		@SerializedName("itemName")
		public String itemName;

		@SerializedName("itemImg")
		public String itemImg;

		@SerializedName("itemPrice")
		public double itemPrice;

		@SerializedName("count")
		public int count;
	}
}
