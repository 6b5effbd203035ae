/*
 * Drives a card purchase and an appointment booking against the stub server. buyFirstCard logs in,
 * tries to buy without a selection, then picks the first card and returns the intent that leads to
 * BuyActivity. payBoth tries WeChat and then Alipay, and in this run both are refused with their
 * messages, so the sale and the order stay unpaid. The booking test fills the check form and reads
 * the stored order back. Counts such as 4 sales, 8 orders and new order id 9 come from the stub
 * server's data.
 */
package com.velnofen.layoulife;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends ServerCase {

	/**
	 * The toast shown when WeChat pay reports that this version is not supported.
	 */
	private static final String NO_WX = "该版本不支持微信支付，请尽快升级版本！";

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static Intent shop(Class<?> type) {
		// Opens shop 1 through the "ID" extra, the key the shop screens read.
		return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("ID", 1);
	}

	/** CardActivity as the shop detail's buy button opens it, the first card bought. */
	private Intent buyFirstCard() {
		login();
		CardActivity a = open(CardActivity.class, shop(CardActivity.class));
		AdapterView<?> list = a.findViewById(R.id.mListView);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals(Arrays.asList("悦颜500元储值卡", "悦颜1000元储值卡"), rows(list, R.id.txt_name));
		// With no card selected, the buy button only shows a toast; selecting row 0 then lets the
		// purchase go ahead.
		click(a, R.id.btn_buy);
		assertEquals("请选择相关储值卡！", toast());
		list.performItemClick(null, 0, 0);
		click(a, R.id.btn_buy);
		return started(a);
	}

	@Test
	public void buyCardThenPayCardAndOrderIsRefusedByStandIns() {
		Intent pay = buyFirstCard();
		// The newest sale is the last of user 1's sales, and it is the fourth.
		List<JsonObject> sales = server.store.of("sales", "userId", 1);
		JsonObject sale = sales.get(sales.size() - 1);
		assertEquals(4, sales.size());
		assertEquals(301, sale.get("cardId").getAsInt());
		assertEquals(BuyActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(sale.get("orderCode").getAsString(), pay.getStringExtra("ORDER_CODE"));
		// The Alipay order string must contain the sale's orderCode.
		assertTrue(pay.getStringExtra("ALIPAY_INFO").contains(sale.get("orderCode").getAsString()));
		BuyActivity buy = open(BuyActivity.class, pay);
		assertTrue(texts(buy.getWindow().getDecorView()).contains("悦颜500元储值卡\nRMB:500.0元\n有效期：2024-01-01 / 2027-12-31"));
		payBoth(buy);
		// The sale still has payStatus 0 after both refusals.
		assertEquals(0, sale.get("payStatus").getAsInt());

		MyOrderActivity orders = open(MyOrderActivity.class);
		AdapterView<?> list = orders.findViewById(R.id.mListView);
		// All 8 orders load first; the unpaid tab then narrows the list to the single 已接单，待支付
		// order.
		waitFor(() -> rows(list, R.id.txt_state).size() == 8);
		click(orders, R.id.tab_is_no_pay);
		waitFor(() -> rows(list, R.id.txt_state).equals(Arrays.asList("已接单，待支付")));
		list.performItemClick(null, 1, 0);
		CheckIsOkActivity ok = open(CheckIsOkActivity.class, started(orders));
		// pay_layout is shown for an unpaid order, so the same two payment attempts can be made
		// from this screen.
		assertEquals(View.VISIBLE, ok.findViewById(R.id.pay_layout).getVisibility());
		payBoth(ok);
		assertEquals(0, server.store.of("orders", "appointmentOrderId", 2).get(0).get("payStaut").getAsInt());
	}

	/** WeChat (checked at first) then Alipay, each refused with its message. */
	private static void payBoth(Activity a) {
		// The first attempt uses WeChat, which is checked at first; checking ckb_zhifubao switches
		// the second attempt to Alipay.
		click(a, R.id.btn_pay);
		waitFor(() -> NO_WX.equals(toast()));
		((CheckBox) a.findViewById(R.id.ckb_zhifubao)).setChecked(true);
		click(a, R.id.btn_pay);
		waitFor(() -> "支付失败".equals(toast()));
	}

	@Test
	public void bookServicesWithOtherNameAndBeautician() {
		login();
		ShopDetailActivity detail = open(ShopDetailActivity.class, shop(ShopDetailActivity.class));
		TextView name = detail.findViewById(R.id.txt_name);
		waitFor(() -> name.getText().length() > 0);
		click(detail, R.id.btn_user_check);
		CheckActivity a = open(CheckActivity.class, started(detail));
		AdapterView<?> list = a.findViewById(R.id.mListView);
		waitFor(() -> list.getAdapter().getCount() == 2);
		click(a, R.id.time_layout);
		// The month passed in counts from 0, so 5 shows as 6, giving "2030-6-15"; the time uses a
		// full-width colon.
		a.onDateSet(null, 2030, 5, 15);
		a.onTimeSet(null, 14, 30);
		assertEquals("2030-6-15 14：30", ((TextView) a.findViewById(R.id.txt_time)).getText().toString());
		// With no services or contact details, submitting only shows a toast; idling the looper
		// and counting 8 orders shows nothing was sent.
		click(a, R.id.btn_user_check);
		assertEquals("请填写完整信息！", toast());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(8, server.store.all("orders").size());

		// These row views are never attached to the list, but the row checkbox listener still sets
		// isChecked on the list's items, as in OrderAdapter.
		for (int i = 0; i < 2; i++) {
			((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.check_choose)).setChecked(true);
		}
		// Searching from member_layout's parent keeps the lookups away from the list rows, which
		// also contain check_choose views.
		View form = (View) a.findViewById(R.id.member_layout).getParent();
		((CheckBox) form.findViewById(R.id.check_server)).setChecked(true);
		((EditText) a.findViewById(R.id.edt_input_name)).setText("王丽");
		((EditText) a.findViewById(R.id.edt_input_phone)).setText("13800000009");
		((CheckBox) form.findViewById(R.id.check_choose)).setChecked(true);
		((EditText) a.findViewById(R.id.edt_input_member)).setText("周静");
		((EditText) a.findViewById(R.id.edt_input_remark)).setText("靠窗");
		click(a, R.id.btn_user_check);
		waitFor(a::isFinishing);
		assertEquals("预约成功", toast());
		JsonObject o = server.store.of("orders", "appointmentOrderId", 9).get(0);
		assertEquals(1, o.get("userId").getAsInt());
		assertEquals(1, o.get("shopId").getAsInt());
		// The order sum 466.0 is the combined price of the two selected services in the stub data.
		assertEquals("王丽 13800000009 周静 靠窗 2030-6-15 14：30 466.0", o.get("appointmentName").getAsString() + " "
				+ o.get("mobile").getAsString() + " " + o.get("beauticianName").getAsString() + " " + o.get("remark").getAsString()
				+ " " + o.get("appointmentDate").getAsString() + " " + o.get("orderSum").getAsString());
		List<String> items = new ArrayList<String>();
		for (JsonElement e : o.getAsJsonArray("orderItemList")) {
			items.add(e.getAsJsonObject().get("itemName").getAsString());
		}
		// The order's items follow the order of the list rows.
		assertEquals(Arrays.asList("眼部深层护理", "面部补水SPA"), items);
	}
}
