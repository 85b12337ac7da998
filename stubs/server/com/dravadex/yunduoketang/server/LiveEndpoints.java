package com.dravadex.yunduoketang.server;

import static com.dravadex.yunduoketang.server.BackendStandIn.ok;
import static com.dravadex.yunduoketang.server.BackendStandIn.str;

import com.dravadex.yunduoketang.server.BackendStandIn.Call;
import com.dravadex.yunduoketang.server.BackendStandIn.Refusal;
import com.dravadex.yunduoketang.server.BackendStandIn.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The live area of the stand-in: whether a user may enter a live lesson's room or its replay,
 * with the access each live platform needs, computed from the lesson's row (courseArea.lessons,
 * with its platform in liveServiceProvider), the platform's room data of the lesson
 * (liveArea.rooms) and the signed-in user; and the courses' protocols a lesson's entry checks
 * first.
 */
final class LiveEndpoints {

    private final BackendStandIn server;

    private LiveEndpoints(BackendStandIn server) {
        this.server = server;
    }

    static void register(BackendStandIn server) {
        LiveEndpoints live = new LiveEndpoints(server);
        server.endpoints.put("appApi/course/checkLivePermission", live::checkLivePermission);
        server.endpoints.putIfAbsent("appApi/course/protocol/check/mix", live::protocolCheck);
    }

    /**
     * course/checkLivePermission {token, lessonId, status (1 live, 2 replay), userId}: flag 0 with
     * the platform's access for a signed-in user (展视: zsAuth; 欢拓: assessToken; CC: ccPaream
     * with the viewer's name; 保利威: the replay's vids, the user's real name as publicUserName),
     * else (a visitor, a course the user has not joined or bought) flag 1 with the reason.
     */
    private Reply checkLivePermission(Call call) {
        Store.Session session = server.session(call);
        JsonObject data = new JsonObject();
        JsonObject user = server.store.users.get(session.userId);
        if (user == null) {
            data.addProperty("flag", 1);
            data.addProperty("reason", "请先登录");
            return ok(data);
        }
        String lessonId = call.str("lessonId");
        JsonObject lesson = lesson(lessonId);
        if (!server.course.has(session.userId, CourseEndpoints.num(lesson, "courseId"))) {
            data.addProperty("flag", 1);
            data.addProperty("reason", "请先购买该课程");
            return ok(data);
        }
        JsonElement room = server.store.seed.getAsJsonObject("liveArea").getAsJsonObject("rooms").get(lessonId);
        if (room != null) {
            data = room.getAsJsonObject().deepCopy();
        }
        boolean replay = call.num("status", 1) == 2;
        String vendor = str(lesson, "liveServiceProvider");
        String nickName = str(user, "nickName");
        data.addProperty("flag", 0);
        if ("zs".equals(vendor)) {
            JsonObject zsAuth = new JsonObject();
            zsAuth.addProperty("nickname", nickName);
            zsAuth.addProperty("uid", String.valueOf(session.userId));
            zsAuth.addProperty("k", Integer.toHexString((str(lesson, "liveroomNo") + session.userId).hashCode()));
            data.add("zsAuth", zsAuth);
        } else if ("ht".equals(vendor)) {
            data.addProperty("assessToken", (replay ? "pb-" : "live-") + str(lesson, "liveroomNo") + "-" + session.userId);
        } else if ("cc".equals(vendor) && data.has("ccPaream")) {
            data.getAsJsonObject("ccPaream").addProperty("viewername", encode(nickName));
        } else if ("blvs".equals(vendor)) {
            data.addProperty("publicUserName", encode(str(user, "name")));
            if (!replay) {
                data.remove("vids");
            }
        }
        return ok(data);
    }

    /**
     * course/protocol/check/mix {token, orderId, lessonType?, lessonId?}: the protocols of the
     * company's courses that have one, none signed yet.
     */
    private Reply protocolCheck(Call call) {
        Store.Session session = server.session(call);
        JsonArray data = new JsonArray();
        for (JsonElement row : server.store.seed.getAsJsonObject("courseArea").getAsJsonArray("courses")) {
            JsonObject course = row.getAsJsonObject();
            if (CourseEndpoints.num(course, "companyId") == session.companyId && CourseEndpoints.num(course, "protocolId") > 0) {
                JsonObject protocol = new JsonObject();
                protocol.addProperty("productType", CourseEndpoints.num(course, "productType"));
                protocol.addProperty("productId", CourseEndpoints.num(course, "productId"));
                protocol.add("protocolId", course.get("protocolId"));
                protocol.addProperty("signFlag", 0);
                data.add(protocol);
            }
        }
        return ok(data);
    }

    private JsonObject lesson(String lessonId) {
        for (JsonElement row : server.store.seed.getAsJsonObject("courseArea").getAsJsonArray("lessons")) {
            if (lessonId.equals(str(row.getAsJsonObject(), "lessonId"))) {
                return row.getAsJsonObject();
            }
        }
        throw new Refusal(BackendStandIn.FLAG_FAIL, "课次不存在");
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
