// Stand-in for the shop's web service: its data (loaded from seed.json) and the calls that work on it.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {

	private static final Gson GSON = new Gson();
	private static final Path FILES = Paths.get("stubs/server/files");

	/** All tables of seed.json (cities, shops, services, beauticians, comments, cards, users, coupons,
	 * attentions, sales, orders, feedbacks) and codes (mobile to the last SMS code). */
	public final JsonObject db;
	/** Head images uploaded at register, by file name. */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Random mRandom = new Random();

	public Store() {
		try {
			db = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// ---------------------------------------------------------------- access for the tests

	/** The SMS code last sent to that mobile, or null. */
	public String lastCode(String mobile) {
		return s(db.getAsJsonObject("codes"), mobile);
	}

	public JsonObject user(String mobile) {
		for (JsonObject u : all("users")) {
			if (mobile.equals(s(u, "mobile"))) {
				return u;
			}
		}
		return null;
	}

	public List<JsonObject> all(String table) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : db.getAsJsonArray(table)) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	/** The records of a table whose int key has that value, e.g. of("orders", "userId", 1). */
	public List<JsonObject> of(String table, String key, int value) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject o : all(table)) {
			if (o.get(key).getAsInt() == value) {
				list.add(o);
			}
		}
		return list;
	}

	byte[] file(String name) throws IOException {
		Path path = FILES.resolve(name);
		return files.containsKey(name) ? files.get(name) : Files.exists(path) ? Files.readAllBytes(path) : null;
	}

	// ---------------------------------------------------------------- the calls

	JsonObject call(String name, Map<String, String> p) {
		JsonObject u = auth(p);
		switch (name) {
		case "mainPage":
			return mainPage(p);
		case "securityCode":
		case "forgetPwdSecurityCode":
			return securityCode(p.get("mobile"), name.equals("securityCode"));
		case "register":
			return register(p);
		case "restPassword":
			return restPassword(p);
		case "login":
			return login(p);
		case "shopSearch":
			return shopSearch(p);
		case "shopDetails":
			return shopDetails(p, u);
		case "shopServiceList":
			return ok("查询成功", "shopServiceList", of("services", "shopId", num(p, "shopId")));
		case "getServiceInfo":
			return ok("查询成功", "shopServiceItem", one("services", "shopServiceItemId", num(p, "shopServiceItemId")));
		case "shopBeauticianList":
			return ok("查询成功", "shopBeauticianList", of("beauticians", "shopId", num(p, "shopId")));
		case "shopPjList":
			return ok("查询成功", "shopPjList", page(comments(num(p, "shopId")), num(p, "page")));
		case "shopValueCard":
			return ok("查询成功", "shopValueCardList", of("cards", "shopId", num(p, "shopId")));
		case "systemAbout":
			JsonObject city = city(p.get("city"));
			if (city == null) {
				return fail("该城市暂未开通");
			}
			JsonObject about = ok("查询成功");
			about.add("data", city.get("about"));
			return about;
		case "microMsgPay":
			return microMsgPay(p);
		}
		if (u == null) {
			return fail("登录已失效，请重新登录");
		}
		int uid = u.get("userId").getAsInt();
		switch (name) {
		case "userCenter":
			return userCenter(u);
		case "bindBaiduYun":
			u.addProperty("baidu_channel_id", p.get("baidu_channel_id"));
			u.addProperty("baidu_user_id", p.get("baidu_user_id"));
			return ok("绑定成功");
		case "userFeedback":
			JsonObject f = new JsonObject();
			f.addProperty("userId", uid);
			f.addProperty("sendObject", p.get("sendObject"));
			f.addProperty("sendContent", p.get("sendContent"));
			f.addProperty("time", now());
			db.getAsJsonArray("feedbacks").add(f);
			return ok("反馈成功");
		case "updateAttention":
			return updateAttention(p, uid);
		case "userAttention":
			return userAttention(p, uid);
		case "buyValueCard":
			return buyValueCard(p, uid);
		case "userValueCardShopList":
			return userValueCardShopList(p, uid);
		case "userDiscountCoupon":
			List<JsonObject> coupons = new ArrayList<JsonObject>();
			for (JsonObject c : of("coupons", "user_id", uid)) {
				if (c.get("used").getAsInt() == num(p, "type")) {
					coupons.add(c);
				}
			}
			return ok("查询成功", "discountCouponList", page(coupons, num(p, "page")));
		case "appointmentOrder":
			return appointmentOrder(p, u);
		case "userAppointmentOrder":
			return userAppointmentOrder(p, uid);
		}
		return fail("未知接口");
	}

	private JsonObject mainPage(Map<String, String> p) {
		JsonObject city = city(p.get("city"));
		if (city == null) {
			return fail("该城市暂未开通");
		}
		List<JsonObject> tj = shops(p.get("city"));
		tj.sort((a, b) -> a.get("shopSeq").getAsInt() - b.get("shopSeq").getAsInt());
		List<JsonObject> rm = shops(p.get("city"));
		rm.sort((a, b) -> b.get("yyCount").getAsInt() - a.get("yyCount").getAsInt());
		return ok("查询成功", "mainAds", city.get("mainAds"), "activeAds", city.get("activeAds"),
				"tjShopList", views(tj, p), "rmShopList", views(rm, p));
	}

	private JsonObject securityCode(String mobile, boolean forRegister) {
		if (forRegister && user(mobile) != null) {
			return fail("该手机号已注册");
		}
		if (!forRegister && user(mobile) == null) {
			return fail("该手机号未注册");
		}
		String code = String.format("%06d", mRandom.nextInt(1000000));
		db.getAsJsonObject("codes").addProperty(mobile, code);
		// the code goes to the phone alone (here the console): register and restPassword check it here
		System.out.println("SMS to " + mobile + ": " + code);
		return ok("验证码已发送", "secret_mobile", mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
	}

	private JsonObject register(Map<String, String> p) {
		String mobile = p.get("mobile");
		if (user(mobile) != null) {
			return fail("该手机号已注册");
		}
		if (!p.get("securityCode").equals(lastCode(mobile))) {
			return fail("验证码错误");
		}
		int id = next("users", "userId");
		JsonObject u = new JsonObject();
		u.addProperty("userId", id);
		u.addProperty("nickname", p.get("username"));
		u.addProperty("mobile", mobile);
		u.addProperty("password", p.get("password"));
		if (p.get("headImg") != null) {
			// the Base64 image becomes /layouFiles/head_ID.png
			String b64 = p.get("headImg");
			files.put("head_" + id + ".png", Base64.getMimeDecoder().decode(b64.substring(b64.indexOf(',') + 1)));
			u.addProperty("headImg", "/head_" + id + ".png");
		}
		u.addProperty("userCode", String.format("LY%04d", id));
		u.addProperty("cityLocation", p.get("city"));
		u.addProperty("registrationTime", now());
		u.addProperty("shopManager", 0);
		u.addProperty("userState", 1);
		u.addProperty("userPoints", "0");
		u.addProperty("userLevel", 1);
		u.addProperty("sex", 0);
		db.getAsJsonArray("users").add(u);
		return loggedIn(u, "注册成功");
	}

	private JsonObject restPassword(Map<String, String> p) {
		JsonObject u = user(p.get("mobile"));
		if (u == null) {
			return fail("该手机号未注册");
		}
		if (!p.get("securityCode").equals(lastCode(p.get("mobile")))) {
			return fail("验证码错误");
		}
		u.addProperty("password", p.get("password"));
		return ok("密码修改成功");
	}

	private JsonObject login(Map<String, String> p) {
		for (JsonObject u : all("users")) {
			if ((p.get("username").equals(s(u, "mobile")) || p.get("username").equals(s(u, "nickname")))
					&& s(u, "password").equals(p.get("password"))) {
				return loggedIn(u, "登录成功");
			}
		}
		return fail("用户名或密码错误");
	}

	/** A new token for the user, answered as loginUser (without the password) and userId. */
	private JsonObject loggedIn(JsonObject u, String desc) {
		u.addProperty("token", Long.toHexString(mRandom.nextLong()));
		JsonObject me = copy(u);
		me.remove("password");
		return ok(desc, "loginUser", me, "userId", u.get("userId"));
	}

	private JsonObject userCenter(JsonObject u) {
		int uid = u.get("userId").getAsInt();
		int cards = 0, coupons = 0;
		for (JsonObject sale : of("sales", "userId", uid)) {
			cards += sale.get("payStatus").getAsInt();
		}
		for (JsonObject c : of("coupons", "user_id", uid)) {
			coupons += 1 - c.get("used").getAsInt();
		}
		return ok("查询成功", "userName", s(u, "nickname"), "headImg", "/layouFiles" + s(u, "headImg"),
				"userLevel", u.get("userLevel"), "userPoints", u.get("userPoints").getAsInt(),
				"orderCount", of("orders", "userId", uid).size(), "cardCount", cards, "discountCouponCount", coupons);
	}

	private JsonObject shopSearch(Map<String, String> p) {
		String info = p.getOrDefault("searchInfo", ""), tag = p.getOrDefault("tag", "");
		int type = num(p, "searchType");
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject s : shops(p.get("city"))) {
			if ((s(s, "shopName").contains(info) || s(s, "shopIntro").contains(info))
					&& (type != 2 || tag.isEmpty() || s.getAsJsonArray("tags").contains(new JsonPrimitive(tag)))) {
				list.add(s);
			}
		}
		if (type == 1) {
			list.sort((a, b) -> b.get("yyCount").getAsInt() - a.get("yyCount").getAsInt());
		} else {
			list.sort((a, b) -> Double.compare(km(a, p), km(b, p)));
		}
		return ok("查询成功", "shopInfo", views(page(list, num(p, "page")), p), "shopCount", list.size());
	}

	private JsonObject shopDetails(Map<String, String> p, JsonObject u) {
		JsonObject s = one("shops", "shopId", num(p, "shopId"));
		if (s == null) {
			return fail("门店不存在");
		}
		JsonObject v = view(s, p);
		v.add("pjList", GSON.toJsonTree(first(comments(num(p, "shopId")), 3)));
		v.addProperty("attentionFlag", u != null && attention(u.get("userId").getAsInt(), 0, num(p, "shopId")) != null ? 1 : 0);
		return ok("查询成功", "shopDetails", v);
	}

	private JsonObject updateAttention(Map<String, String> p, int uid) {
		int type = num(p, "type"), shopId = num(p, "infoId");
		JsonObject a = attention(uid, type, shopId);
		if (num(p, "actionType") == 1) {
			if (a != null) {
				db.getAsJsonArray("attentions").remove(a);
			}
			return ok("取消关注成功");
		}
		if (a == null) {
			a = new JsonObject();
			a.addProperty("userAttentionId", next("attentions", "userAttentionId"));
			a.addProperty("userId", uid);
			a.addProperty("attentionType", type);
			a.addProperty("shopId", shopId);
			a.addProperty("attentionTime", now());
			db.getAsJsonArray("attentions").add(a);
		}
		return ok("关注成功");
	}

	private JsonObject userAttention(Map<String, String> p, int uid) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject a : of("attentions", "userId", uid)) {
			if (a.get("attentionType").getAsInt() == num(p, "type")) {
				list.add(0, a);
			}
		}
		JsonArray out = new JsonArray();
		for (JsonObject a : page(list, num(p, "page"))) {
			JsonObject v = copy(a);
			v.add("shopInfo", view(one("shops", "shopId", a.get("shopId").getAsInt()), p));
			out.add(v);
		}
		return ok("查询成功", "attentionList", out);
	}

	private JsonObject buyValueCard(Map<String, String> p, int uid) {
		JsonObject card = one("cards", "cardId", num(p, "cardId"));
		int id = next("sales", "saleId");
		JsonObject sale = new JsonObject();
		sale.addProperty("saleId", id);
		sale.addProperty("userId", uid);
		sale.addProperty("shopId", card.get("shopId").getAsInt());
		sale.addProperty("cardId", card.get("cardId").getAsInt());
		sale.addProperty("orderCode", "CZ" + System.currentTimeMillis() + id);
		sale.addProperty("cardCode", "K" + card.get("cardId") + "-" + String.format("%04d", id));
		sale.addProperty("salePrice", Double.parseDouble(p.get("buyPrice")));
		sale.addProperty("payStatus", 0);
		sale.addProperty("status", 0);
		sale.addProperty("saleTime", now());
		sale.addProperty("aliPayinfo", aliPay(s(sale, "orderCode"), s(card, "cardName"), p.get("buyPrice")));
		db.getAsJsonArray("sales").add(sale);
		JsonObject v = copy(sale);
		v.add("cardValue", card);
		return ok("下单成功", "cardValueSale", v);
	}

	private JsonObject userValueCardShopList(Map<String, String> p, int uid) {
		Map<Integer, JsonObject> shops = new LinkedHashMap<Integer, JsonObject>();
		for (JsonObject sale : of("sales", "userId", uid)) {
			if (sale.get("payStatus").getAsInt() == 1) {
				int shopId = sale.get("shopId").getAsInt();
				if (!shops.containsKey(shopId)) {
					JsonObject v = view(one("shops", "shopId", shopId), p);
					v.add("valueCardList", new JsonArray());
					shops.put(shopId, v);
				}
				JsonObject held = copy(sale);
				held.add("cardValue", one("cards", "cardId", sale.get("cardId").getAsInt()));
				shops.get(shopId).getAsJsonArray("valueCardList").add(held);
			}
		}
		return ok("查询成功", "shopList", shops.values());
	}

	private JsonObject appointmentOrder(Map<String, String> p, JsonObject u) {
		JsonArray items = new JsonParser().parse(p.get("serviceItem")).getAsJsonArray();
		if (items.size() == 0) {
			return fail("请选择服务项目");
		}
		int id = next("orders", "appointmentOrderId");
		JsonArray lines = new JsonArray();
		JsonObject service = null;
		for (JsonElement e : items) {
			service = one("services", "shopServiceItemId", e.getAsJsonObject().get("shopServiceItemId").getAsInt());
			service.addProperty("yyCount", service.get("yyCount").getAsInt() + 1);
			JsonObject line = new JsonObject();
			line.addProperty("orderItemId", id * 100 + lines.size());
			line.addProperty("itemName", s(service, "itemName"));
			line.addProperty("itemImg", s(service, "serviceImg"));
			line.addProperty("itemPrice", service.get("itemPrice").getAsDouble());
			line.addProperty("count", e.getAsJsonObject().get("itemCount").getAsInt());
			lines.add(line);
		}
		JsonObject shop = one("shops", "shopId", service.get("shopId").getAsInt());
		shop.addProperty("yyCount", shop.get("yyCount").getAsInt() + 1);
		JsonObject o = new JsonObject();
		o.addProperty("appointmentOrderId", id);
		o.addProperty("orderCode", "YY" + System.currentTimeMillis() + id);
		o.addProperty("userId", u.get("userId").getAsInt());
		o.addProperty("shopId", shop.get("shopId").getAsInt());
		o.addProperty("appointmentName", p.get("appName"));
		o.addProperty("appointmentSex", num(p, "appSex"));
		o.addProperty("mobile", p.get("appMobile"));
		o.addProperty("appointBeautician", num(p, "selectBeautician"));
		o.addProperty("beauticianName", emptyToNull(p.get("beauticianName")));
		o.addProperty("appointmentDate", p.get("appDate") + " " + p.get("appTime"));
		o.addProperty("createTime", now());
		o.addProperty("remark", emptyToNull(p.get("remark")));
		o.addProperty("orderSum", String.valueOf(Double.parseDouble(p.get("orderSum"))));
		o.addProperty("payAmount", (int) Double.parseDouble(p.get("orderSum")));
		o.addProperty("appointmentState", 0);
		o.addProperty("canPay", 0);
		o.addProperty("payStaut", 0);
		o.addProperty("commented", 0);
		o.add("orderItemList", lines);
		db.getAsJsonArray("orders").add(o);
		return ok("预约成功");
	}

	private JsonObject userAppointmentOrder(Map<String, String> p, int uid) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject o : of("orders", "userId", uid)) {
			if (inTab(o, num(p, "type"))) {
				list.add(o);
			}
		}
		list.sort((a, b) -> b.get("appointmentOrderId").getAsInt() - a.get("appointmentOrderId").getAsInt());
		JsonArray out = new JsonArray();
		for (JsonObject o : page(list, num(p, "page"))) {
			JsonObject v = copy(o);
			JsonObject shop = one("shops", "shopId", o.get("shopId").getAsInt());
			v.addProperty("shopName", s(shop, "shopName"));
			v.addProperty("shopImg", s(shop, "shopImg"));
			v.addProperty("aliPayinfo", aliPay(s(o, "orderCode"), s(shop, "shopName"), s(o, "orderSum")));
			out.add(v);
		}
		return ok("查询成功", "orderList", out);
	}

	/** The tabs of MyOrderActivity: 0 all, 1 to pay, 2 to consume, 3 to comment, 4 finished. */
	private static boolean inTab(JsonObject o, int type) {
		int state = o.get("appointmentState").getAsInt(), canPay = o.get("canPay").getAsInt(), paid = o.get("payStaut").getAsInt();
		switch (type) {
		case 1:
			return state == 1 && canPay == 1 && paid == 0;
		case 2:
			return state == 1 && (canPay == 0 || paid == 1);
		case 3:
			return state == 4 && o.get("commented").getAsInt() == 0;
		case 4:
			return state >= 2;
		default:
			return true;
		}
	}

	private JsonObject microMsgPay(Map<String, String> p) {
		String code = p.get("orderCode");
		boolean unpaid = false;
		for (JsonObject o : all(num(p, "type") == 0 ? "orders" : "sales")) {
			if (code.equals(s(o, "orderCode"))) {
				unpaid = num(p, "type") == 0 ? inTab(o, 1) : o.get("payStatus").getAsInt() == 0;
			}
		}
		if (!unpaid) {
			return fail("订单不存在或无需支付");
		}
		JsonObject m = new JsonObject();
		m.addProperty("appid", "wx0000000000000000");
		m.addProperty("partnerid", "1900000000");
		m.addProperty("prepayid", "wx" + System.currentTimeMillis());
		m.addProperty("noncestr", Long.toHexString(mRandom.nextLong()));
		m.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		m.addProperty("package", "WXPay");
		// signed here with the merchant key, which stays on the server
		String text = "appid=" + s(m, "appid") + "&appkey=stubkey&noncestr=" + s(m, "noncestr") + "&package=Sign=" + s(m, "package")
				+ "&partnerid=" + s(m, "partnerid") + "&prepayid=" + s(m, "prepayid") + "&timestamp=" + s(m, "timestamp");
		try {
			m.addProperty("sign", String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)))));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		JsonObject answer = ok("下单成功");
		answer.add("entity_map", m);
		return answer;
	}

	// ---------------------------------------------------------------- helpers

	/** The user whose userId and token were posted, or null. */
	private JsonObject auth(Map<String, String> p) {
		JsonObject u = one("users", "userId", num(p, "userId"));
		return u != null && p.get("token") != null && p.get("token").equals(s(u, "token")) ? u : null;
	}

	private JsonObject attention(int uid, int type, int shopId) {
		for (JsonObject a : of("attentions", "userId", uid)) {
			if (a.get("attentionType").getAsInt() == type && a.get("shopId").getAsInt() == shopId) {
				return a;
			}
		}
		return null;
	}

	private JsonObject city(String name) {
		for (JsonObject c : all("cities")) {
			if (s(c, "city").equals(name)) {
				return c;
			}
		}
		return null;
	}

	private List<JsonObject> shops(String city) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject s : all("shops")) {
			if (s(s, "city").equals(city)) {
				list.add(s);
			}
		}
		return list;
	}

	/** A shop as the lists show it: with plCount, imgListCount and the distance from the posted point (none without a fix, 0). */
	private JsonObject view(JsonObject shop, Map<String, String> p) {
		JsonObject v = copy(shop);
		v.addProperty("plCount", of("comments", "shopId", shop.get("shopId").getAsInt()).size());
		v.addProperty("imgListCount", shop.getAsJsonArray("imgList").size());
		if (Double.parseDouble(p.getOrDefault("userLongitude", "0")) != 0) {
			double km = km(shop, p);
			v.addProperty("distance", km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km));
		}
		return v;
	}

	private JsonArray views(List<JsonObject> shops, Map<String, String> p) {
		JsonArray out = new JsonArray();
		for (JsonObject s : shops) {
			out.add(view(s, p));
		}
		return out;
	}

	/** Haversine distance in km between the shop and the posted point. */
	private static double km(JsonObject shop, Map<String, String> p) {
		double lat1 = Math.toRadians(Double.parseDouble(p.getOrDefault("userLatitude", "0")));
		double lat2 = Math.toRadians(shop.get("latitude").getAsDouble());
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians(shop.get("longitude").getAsDouble() - Double.parseDouble(p.getOrDefault("userLongitude", "0")));
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371 * 2 * Math.asin(Math.sqrt(h));
	}

	/** A shop's comments, newest first, each with diff_time such as 3天. */
	private List<JsonObject> comments(int shopId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject c : of("comments", "shopId", shopId)) {
			JsonObject v = copy(c);
			long min;
			try {
				min = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s(c, "evaluation_date")).getTime()) / 60000;
			} catch (ParseException e) {
				throw new IllegalStateException(e);
			}
			v.addProperty("diff_time", min < 60 ? min + "分钟" : min < 1440 ? min / 60 + "小时" : min / 1440 + "天");
			list.add(v);
		}
		list.sort((a, b) -> s(b, "evaluation_date").compareTo(s(a, "evaluation_date")));
		return list;
	}

	private static List<JsonObject> page(List<JsonObject> list, int page) {
		int from = Math.min((Math.max(page, 1) - 1) * 10, list.size());
		return list.subList(from, Math.min(from + 10, list.size()));
	}

	private static List<JsonObject> first(List<JsonObject> list, int n) {
		return list.subList(0, Math.min(n, list.size()));
	}

	private JsonObject one(String table, String key, int value) {
		List<JsonObject> list = of(table, key, value);
		return list.isEmpty() ? null : list.get(0);
	}

	private int next(String table, String key) {
		int max = 0;
		for (JsonObject o : all(table)) {
			max = Math.max(max, o.get(key).getAsInt());
		}
		return max + 1;
	}

	private static String aliPay(String orderCode, String subject, String fee) {
		return "out_trade_no=\"" + orderCode + "\"&subject=\"" + subject + "\"&total_fee=\"" + fee
				+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&sign_type=\"RSA\"";
	}

	private static int num(Map<String, String> p, String key) {
		return p.containsKey(key) ? Integer.parseInt(p.get(key)) : 0;
	}

	private static String s(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static String emptyToNull(String s) {
		return s == null || s.isEmpty() ? null : s;
	}

	private static JsonObject copy(JsonObject o) {
		return new JsonParser().parse(o.toString()).getAsJsonObject();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** result 1 with desc and, when pairs are given, data holding those keys and values. */
	static JsonObject ok(String desc, Object... kv) {
		JsonObject a = answer(1, desc);
		if (kv.length > 0) {
			JsonObject data = new JsonObject();
			for (int i = 0; i < kv.length; i += 2) {
				data.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
			}
			a.add("data", data);
		}
		return a;
	}

	static JsonObject fail(String desc) {
		return answer(0, desc);
	}

	private static JsonObject answer(int result, String desc) {
		JsonObject a = new JsonObject();
		a.addProperty("result", result);
		a.addProperty("desc", desc);
		return a;
	}
}
