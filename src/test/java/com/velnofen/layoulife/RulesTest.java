/*
 * Plain JUnit checks of app rules that need no server or screen. They cover the order-state text
 * derived from three OrderDao fields, BaseDao's success flag and Gson mapping, LocationDao built
 * from a Baidu fix with its fallbacks, mobile-number validation and PayResult parsing.
 */
package com.velnofen.layoulife;

import cn.pelvomex.tools.utils.ValidateUtils;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.velnofen.layoulife.alipay.sdk.pay.PayResult;
import com.velnofen.layoulife.base.BaseDao;
import com.velnofen.layoulife.dao.LocationDao;
import com.velnofen.layoulife.dao.OrderDao;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import static org.junit.Assert.*;

public class RulesTest {

	/**
	 * Sets the three fields on a fresh OrderDao and returns the text getState derives from them.
	 */
	private static String state(int appointmentState, int canPay, int payStaut) {
		OrderDao o = new OrderDao();
		o.appointmentState = appointmentState;
		o.canPay = canPay;
		o.payStaut = payStaut;
		return o.getState();
	}

	@Test
	public void orderStates() {
		assertEquals("待处理", state(0, 1, 0));
		// With appointmentState 1, canPay 1 splits on payStaut (0 awaiting payment, 1 paid),
		// canPay 0 means awaiting consumption, and canPay 2 falls to the data-error text.
		assertEquals("已接单，待支付", state(1, 1, 0));
		assertEquals("已支付，待消费", state(1, 1, 1));
		assertEquals("待消费", state(1, 0, 0));
		assertEquals("数据错误", state(1, 2, 0));
		assertEquals("已拒单", state(2, 0, 0));
		assertEquals("已退单", state(3, 0, 0));
		assertEquals("已消费", state(4, 0, 0));
		assertEquals("数据错误", state(5, 0, 0));
	}

	@Test
	public void answerIsOkOnlyForResultOne() throws Exception {
		Gson gson = new Gson();
		BaseDao ok = gson.fromJson("{\"result\":1,\"desc\":\"ok\",\"entity_map\":{\"package\":\"Sign=WXPay\"}}", BaseDao.class);
		assertTrue(ok.IsOK());
		// The JSON key entity_map fills dataMap, and its key package (a Java keyword) lands in the
		// field pack.
		assertEquals("Sign=WXPay", ok.dataMap.pack);
		// Writing the parsed object to an ObjectOutputStream throws NotSerializableException if
		// BaseDao or its nested map object cannot be serialized.
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(ok);
		assertFalse(gson.fromJson("{\"result\":0}", BaseDao.class).IsOK());
		assertFalse(gson.fromJson("{\"result\":2}", BaseDao.class).IsOK());
		// A missing result field counts as not OK, just like 0 or 2.
		assertFalse(gson.fromJson("{\"desc\":\"x\"}", BaseDao.class).IsOK());
	}

	@Test
	public void locationFromFix() {
		LocationDao loc = LocationDao.Init(new BDLocation(31.3, 120.62, "江苏省苏州市姑苏区人民路1号", "江苏省", "苏州市", "姑苏区"));
		assertEquals("江苏省苏州市姑苏区人民路1号", loc.address);
		// simpleaddress is the full address with its province and city prefixes removed.
		assertEquals("姑苏区人民路1号", loc.simpleaddress);
		assertEquals("苏州市", loc.city);
		assertEquals("苏州市", loc.locCity);
		assertEquals("姑苏区", loc.area);
		assertEquals(31.3, loc.latitude, 0);
		assertEquals(120.62, loc.longitude, 0);
		assertTrue(loc.isValid());
		// A null address, a null fix and a default LocationDao all fall back to the same values:
		// default city, empty locCity, zero coordinates and an invalid flag.
		for (LocationDao none : new LocationDao[] { LocationDao.Init(new BDLocation(31.3, 120.62, null, "江苏省", "苏州市", "姑苏区")),
				LocationDao.Init(null), new LocationDao() }) {
			assertEquals("南京市", none.city);
			assertEquals("", none.locCity);
			assertEquals(0, none.longitude, 0);
			assertFalse(none.isValid());
		}
	}

	@Test
	public void mobileNumbers() {
		assertTrue(ValidateUtils.isMobileNO("13912345678"));
		assertTrue(ValidateUtils.isMobileNO("19912345678"));
		// Rejected inputs cover empty, a second digit of 2, ten and twelve digits, a letter, and a
		// country-code prefix.
		for (String bad : new String[] { "", "12912345678", "1391234567", "139123456789", "1391234567a", "+8613912345678" }) {
			assertFalse(bad, ValidateUtils.isMobileNO(bad));
		}
	}

	@Test
	public void payResults() {
		// PayResult reads key={value} pairs in any order; when result is empty, getResult returns
		// "".
		PayResult paid = new PayResult("resultStatus={9000};result={{\"response\":{\"code\":\"10000\"}}};memo={}");
		assertEquals("9000", paid.getResultStatus());
		assertEquals("{\"response\":{\"code\":\"10000\"}}", paid.getResult());
		PayResult left = new PayResult("resultStatus={6001};memo={用户中途取消};result={}");
		assertEquals("6001", left.getResultStatus());
		assertEquals("", left.getResult());
	}
}
