package com.dravadex.yunduoketang.server;

import static com.dravadex.yunduoketang.server.BackendStandIn.FLAG_FAIL;
import static com.dravadex.yunduoketang.server.BackendStandIn.ok;
import static com.dravadex.yunduoketang.server.BackendStandIn.str;

import com.dravadex.yunduoketang.server.BackendStandIn.Call;
import com.dravadex.yunduoketang.server.BackendStandIn.Refusal;
import com.dravadex.yunduoketang.server.BackendStandIn.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Buying in the stand-in: the school's coupons (seed "payArea") that users draw, orders of the
 * seed's courses ("courseArea") priced with the chosen coupons, and free enrolment. Payment is a
 * billing service and is not rebuilt: every payment answers PAY_NON (PAY_CANCLE for an order a
 * newer one replaced) until a test's own call (markPaid) marks the order paid.
 */
public class PayEndpoints {

    private static final Map<BackendStandIn, PayEndpoints> INSTANCES = new WeakHashMap<>();

    private final BackendStandIn server;
    private final JsonObject area;
    /** The drawn coupons, each {cclId, couponId, code, userId, used}. */
    private final List<JsonObject> drawn = new ArrayList<>();
    /** Per user, the coupon codes the pay page has listed. */
    private final Map<Long, Set<String>> listed = new HashMap<>();
    /** Orders by code: {orderId, orderCode, userId, courseId, price, payPrice, couponCodes, state}. */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();

    private PayEndpoints(BackendStandIn server) {
        this.server = server;
        this.area = server.store.seed.getAsJsonObject("payArea");
    }

    static void register(BackendStandIn server) {
        PayEndpoints pay = new PayEndpoints(server);
        INSTANCES.put(server, pay);
        server.endpoints.put("appApi/company/indexNew", pay::indexNew);
        server.endpoints.put("appApi/coupon/drawCoupon", pay::drawCoupon);
        server.endpoints.put("appApi/usersIntegral/getCouponByPage", pay::getCouponByPage);
        server.endpoints.put("appApi/payOrder/createAppOrder", pay::createAppOrder);
        server.endpoints.put("appApi/payOrder/validateSignCoupons", pay::validateSignCoupons);
        server.endpoints.put("appApi/payOrder/validateSignPrice", pay::validateSignPrice);
        server.endpoints.put("appApi/payOrder/makeOrderZero", pay::makeOrderZero);
    }

    /** The buying area of a running stand-in, for a test's own calls. */
    public static PayEndpoints of(BackendStandIn server) {
        return INSTANCES.get(server);
    }

    /** A test's own call: the user's latest order of the course is paid. Returns its code. */
    public String markPaid(long userId, long courseId) {
        synchronized (server.store) {
            JsonObject order = null;
            for (JsonObject each : orders.values()) {
                if (num(each, "userId") == userId && num(each, "courseId") == courseId) {
                    order = each;
                }
            }
            if (order == null) {
                throw new IllegalStateException("no order of course " + courseId);
            }
            order.addProperty("state", "PAY_SUCCESS");
            for (JsonObject coupon : drawn) {
                if (contains(order.getAsJsonArray("couponCodes"), str(coupon, "code"))) {
                    coupon.addProperty("used", true);
                }
            }
            server.course.grantPurchase(userId, courseId);
            return str(order, "orderCode");
        }
    }

    // ---- coupons ----

    /**
     * company/indexNew {token}: the home page's data, here only couponList: the company's
     * coupons, each with the session user's drawn record cclId (0 when not drawn).
     */
    private Reply indexNew(Call call) {
        Store.Session session = server.session(call);
        JsonArray coupons = new JsonArray();
        for (JsonObject coupon : rows(area, "coupons", session.companyId)) {
            JsonObject copy = coupon.deepCopy();
            JsonObject mine = drawnOf(session.userId, num(coupon, "id"));
            copy.addProperty("cclId", mine == null ? 0 : num(mine, "cclId"));
            coupons.add(copy);
        }
        JsonObject data = new JsonObject();
        data.add("couponList", coupons);
        return ok(data);
    }

    /** coupon/drawCoupon {token, couponId}: the signed-in user draws the coupon once; {cclId, code}. */
    private Reply drawCoupon(Call call) {
        Store.Session session = signedIn(call);
        JsonObject coupon = null;
        for (JsonObject row : rows(area, "coupons", session.companyId)) {
            if (num(row, "id") == call.num("couponId", -1)) {
                coupon = row;
            }
        }
        if (coupon == null) {
            throw new Refusal(FLAG_FAIL, "优惠券不存在");
        }
        if (drawnOf(session.userId, num(coupon, "id")) != null) {
            throw new Refusal(FLAG_FAIL, "您已领取过该优惠券");
        }
        JsonObject mine = new JsonObject();
        mine.addProperty("cclId", 9000 + drawn.size() + 1);
        mine.addProperty("couponId", num(coupon, "id"));
        mine.addProperty("code", "CP" + session.userId + "-" + (drawn.size() + 1));
        mine.addProperty("userId", session.userId);
        mine.addProperty("used", false);
        drawn.add(mine);
        JsonObject data = new JsonObject();
        data.add("cclId", mine.get("cclId"));
        data.add("code", mine.get("code"));
        return ok(data);
    }

    /**
     * usersIntegral/getCouponByPage {token, comId, pageNo, pageSize}: the user's unused coupons,
     * each with why it cannot be used for the course (empty when it can) and newFlag 1 the first
     * time it is listed.
     */
    private Reply getCouponByPage(Call call) {
        Store.Session session = signedIn(call);
        JsonObject course = server.course.courseOfCommodity(session, call.num("comId", -1));
        Set<String> seen = listed.computeIfAbsent(session.userId, k -> new HashSet<>());
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject each : drawn) {
            if (num(each, "userId") == session.userId && !each.get("used").getAsBoolean()) {
                mine.add(each);
            }
        }
        long pageSize = Math.max(1, call.num("pageSize", 10));
        long from = (Math.max(1, call.num("pageNo", 1)) - 1) * pageSize;
        JsonArray data = new JsonArray();
        for (int i = (int) from; i < mine.size() && i < from + pageSize; i++) {
            JsonObject coupon = coupon(num(mine.get(i), "couponId"));
            String code = str(mine.get(i), "code");
            JsonObject row = new JsonObject();
            row.addProperty("code", code);
            for (String key : new String[]{"useWay", "insCashNum", "overNum", "overCutNum", "discountNum", "timeLimitTo"}) {
                if (coupon.has(key)) {
                    row.add(key, coupon.get(key));
                }
            }
            row.addProperty("rangeDesc", rangeDesc(coupon));
            row.addProperty("cantUseReason", inRange(coupon, course) ? "" : "该课程不在优惠券使用范围内");
            row.addProperty("newFlag", seen.add(code) ? 1 : 0);
            data.add(row);
        }
        return ok(data);
    }

    private static String rangeDesc(JsonObject coupon) {
        switch ((int) num(coupon, "useRange")) {
            case 1:
                return str(coupon, "rangeItemOneName");
            case 2:
                return str(coupon, "rangeItemCourseName");
            default:
                return "全部课程";
        }
    }

    /** useRange 0 every course, 1 the courses of a category (and subcategory when set), 2 one course. */
    private static boolean inRange(JsonObject coupon, JsonObject course) {
        switch ((int) num(coupon, "useRange")) {
            case 0:
                return true;
            case 1:
                return num(coupon, "rangeItemOneId") == num(course, "itemOneId")
                        && (num(coupon, "rangeItemSecondId") == 0 || num(coupon, "rangeItemSecondId") == num(course, "itemSecondId"));
            case 2:
                return num(coupon, "rangeItemCourseId") == num(course, "id");
            default:
                return false;
        }
    }

    // ---- orders ----

    /**
     * payOrder/createAppOrder {token, comId, classTypeId, commodityType}: a new order of a paid
     * course the user has not got, replacing the user's unpaid orders of it (they answer
     * PAY_CANCLE); {orderId, orderCode, commodityName, price, payPrice, multipleCouponFlag, payTypes}.
     */
    private Reply createAppOrder(Call call) {
        Store.Session session = signedIn(call);
        if (!"COMMODITY_LESSON".equals(call.str("commodityType"))) {
            throw new Refusal(FLAG_FAIL, "暂不支持购买该商品");
        }
        JsonObject course = server.course.courseOfCommodity(session, call.num("comId", -1));
        if (num(course, "id") != call.num("classTypeId", -1)) {
            throw new Refusal(FLAG_FAIL, "课程信息有误");
        }
        if (server.course.has(session.userId, num(course, "id"))) {
            throw new Refusal(FLAG_FAIL, "您已购买过该课程");
        }
        double price = course.get("currentPrice").getAsDouble();
        if (price <= 0) {
            throw new Refusal(FLAG_FAIL, "免费课程无需购买");
        }
        for (JsonObject other : orders.values()) {
            if (num(other, "userId") == session.userId && num(other, "courseId") == num(course, "id")
                    && "PAY_NON".equals(str(other, "state"))) {
                other.addProperty("state", "PAY_CANCLE");
            }
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderId", 80000 + orders.size() + 1);
        order.addProperty("orderCode", "YD" + session.userId + "-" + (orders.size() + 1));
        order.addProperty("userId", session.userId);
        order.addProperty("courseId", num(course, "id"));
        order.addProperty("price", price);
        order.addProperty("payPrice", price);
        order.add("couponCodes", new JsonArray());
        order.addProperty("state", "PAY_NON");
        orders.put(str(order, "orderCode"), order);
        server.endpoints.put("appApi/payOrder/appPayNew/" + str(order, "orderCode"), this::appPayNew);
        JsonObject data = priceOf(order);
        data.add("orderId", order.get("orderId"));
        data.add("orderCode", order.get("orderCode"));
        data.add("commodityName", course.get("name"));
        data.add("multipleCouponFlag", area.get("multipleCouponFlag"));
        data.add("payTypes", area.get("payTypes").deepCopy());
        return ok(data);
    }

    /**
     * payOrder/validateSignCoupons {token, orderCode, couponCodes "a,b"}: the order priced with
     * the user's usable coupons; {price, couponPrice, payPrice}. Only 抵现 and 满减 coupons combine,
     * and only where the school allows several; 满减 needs the price to reach overNum; the pay
     * price stays above 0.
     */
    private Reply validateSignCoupons(Call call) {
        Store.Session session = signedIn(call);
        JsonObject order = order(session, call.str("orderCode"));
        double price = order.get("price").getAsDouble();
        JsonObject course = server.course.course(session, num(order, "courseId"));
        List<JsonObject> coupons = new ArrayList<>();
        JsonArray codes = new JsonArray();
        for (String code : call.str("couponCodes").split(",")) {
            if (code.trim().isEmpty()) {
                continue;
            }
            JsonObject mine = null;
            for (JsonObject each : drawn) {
                if (code.trim().equals(str(each, "code")) && num(each, "userId") == session.userId
                        && !each.get("used").getAsBoolean()) {
                    mine = each;
                }
            }
            if (mine == null || !inRange(coupon(num(mine, "couponId")), course)) {
                throw new Refusal(FLAG_FAIL, "优惠券不可用");
            }
            coupons.add(coupon(num(mine, "couponId")));
            codes.add(code.trim());
        }
        if (coupons.size() > 1 && num(area, "multipleCouponFlag") != 1) {
            throw new Refusal(FLAG_FAIL, "每个订单只能使用一张优惠券");
        }
        double pay = price;
        for (JsonObject coupon : coupons) {
            long useWay = num(coupon, "useWay");
            if (coupons.size() > 1 && (useWay == 2 || useWay == 3)) {
                throw new Refusal(FLAG_FAIL, "该优惠券不能与其他优惠券同时使用");
            }
            if (useWay == 0) {
                pay -= coupon.get("insCashNum").getAsDouble();
            } else if (useWay == 1) {
                if (price < coupon.get("overNum").getAsDouble()) {
                    throw new Refusal(FLAG_FAIL, "订单金额未满" + coupon.get("overNum").getAsDouble() + "元");
                }
                pay -= coupon.get("overCutNum").getAsDouble();
            } else if (useWay == 2) {
                pay = price * coupon.get("discountNum").getAsDouble() / 10;
            } else {
                pay = coupon.get("insCashNum").getAsDouble();
            }
        }
        if (pay <= 0) {
            throw new Refusal(FLAG_FAIL, "优惠后金额须大于0元");
        }
        order.addProperty("payPrice", Math.round(pay * 100) / 100.0);
        order.add("couponCodes", codes);
        return ok(priceOf(order));
    }

    /**
     * payOrder/validateSignPrice {token, orderCode}: {reSign}, true when the course's protocol
     * was signed for its price and the order's pay price differs.
     */
    private Reply validateSignPrice(Call call) {
        Store.Session session = signedIn(call);
        JsonObject order = order(session, call.str("orderCode"));
        JsonObject course = server.course.course(session, num(order, "courseId"));
        JsonObject data = new JsonObject();
        data.addProperty("reSign", num(course, "protocolId") > 0
                && order.get("payPrice").getAsDouble() != order.get("price").getAsDouble());
        return ok(data);
    }

    /**
     * payOrder/appPayNew/{orderCode} {token, payType}: the payment's state, {payStatus}:
     * PAY_SUCCESS only after a test's markPaid, PAY_CANCLE for a replaced order, else PAY_NON.
     */
    private Reply appPayNew(Call call) {
        Store.Session session = signedIn(call);
        JsonObject order = order(session, call.path.substring(call.path.lastIndexOf('/') + 1));
        if (!contains(area.getAsJsonArray("payTypes"), call.str("payType"))) {
            throw new Refusal(FLAG_FAIL, "不支持该支付方式");
        }
        JsonObject data = new JsonObject();
        data.add("orderCode", order.get("orderCode"));
        data.add("payStatus", order.get("state"));
        return ok(data);
    }

    /** payOrder/makeOrderZero {token, comId}: the user joins a free course; {orderId}. */
    private Reply makeOrderZero(Call call) {
        Store.Session session = signedIn(call);
        JsonObject course = server.course.courseOfCommodity(session, call.num("comId", -1));
        if (course.get("currentPrice").getAsDouble() > 0) {
            throw new Refusal(FLAG_FAIL, "该课程需购买后学习");
        }
        server.course.grantPurchase(session.userId, num(course, "id"));
        JsonObject data = new JsonObject();
        data.addProperty("orderId", 80000 + orders.size() + 1);
        return ok(data);
    }

    // ---- lookups ----

    private Store.Session signedIn(Call call) {
        Store.Session session = server.session(call);
        if (session.userId <= 0) {
            throw new Refusal(FLAG_FAIL, "请先登录");
        }
        return session;
    }

    private JsonObject order(Store.Session session, String code) {
        JsonObject order = orders.get(code);
        if (order == null || num(order, "userId") != session.userId) {
            throw new Refusal(FLAG_FAIL, "订单不存在");
        }
        return order;
    }

    private static JsonObject priceOf(JsonObject order) {
        JsonObject data = new JsonObject();
        data.add("price", order.get("price"));
        data.add("payPrice", order.get("payPrice"));
        data.addProperty("couponPrice", Math.round((order.get("price").getAsDouble()
                - order.get("payPrice").getAsDouble()) * 100) / 100.0);
        return data;
    }

    private JsonObject coupon(long id) {
        for (JsonElement row : area.getAsJsonArray("coupons")) {
            if (num(row.getAsJsonObject(), "id") == id) {
                return row.getAsJsonObject();
            }
        }
        throw new Refusal(FLAG_FAIL, "优惠券不存在");
    }

    private JsonObject drawnOf(long userId, long couponId) {
        for (JsonObject each : drawn) {
            if (userId > 0 && num(each, "userId") == userId && num(each, "couponId") == couponId) {
                return each;
            }
        }
        return null;
    }

    private static List<JsonObject> rows(JsonObject area, String key, long companyId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : area.getAsJsonArray(key)) {
            if (num(row.getAsJsonObject(), "companyId") == companyId) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    private static boolean contains(JsonArray array, String text) {
        for (JsonElement each : array) {
            if (each.getAsString().equals(text)) {
                return true;
            }
        }
        return false;
    }

    private static long num(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
    }
}
