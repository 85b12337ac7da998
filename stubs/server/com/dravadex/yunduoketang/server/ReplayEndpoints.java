package com.dravadex.yunduoketang.server;

import static com.dravadex.yunduoketang.server.BackendStandIn.ok;

import com.dravadex.yunduoketang.server.BackendStandIn.Call;
import com.dravadex.yunduoketang.server.BackendStandIn.Endpoint;
import com.dravadex.yunduoketang.server.BackendStandIn.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The replay area of the backend stand-in: a course's replays by module (one per live vendor in
 * the seed's "replayArea"), each carrying its vendor's download keys and, for BaiJiaYun, the
 * school's private domain; and whether a user may watch a replay, from what the user has of the
 * course.
 */
public class ReplayEndpoints {

    private final BackendStandIn server;
    private final JsonObject area;

    private ReplayEndpoints(BackendStandIn server) {
        this.server = server;
        this.area = server.store.seed.getAsJsonObject("replayArea");
    }

    /**
     * Adds the replay paths; checkLivePermission for a replay of these records (status 2) is
     * answered here, other calls of that path go to the endpoint registered before.
     */
    static ReplayEndpoints register(BackendStandIn server) {
        ReplayEndpoints replay = new ReplayEndpoints(server);
        server.endpoints.put("appApi/course/getLivePlayBackRecords", replay::getLivePlayBackRecords);
        Endpoint live = server.endpoints.get("appApi/course/checkLivePermission");
        server.endpoints.put("appApi/course/checkLivePermission", call ->
                live == null || call.num("status", 0) == 2 && replay.findLesson(call.num("classTypeId", -1), call.num("lessonId", -1)) != null
                        ? replay.checkLivePermission(call) : live.answer(call));
        return replay;
    }

    /** What a test sets: the school of the company has no BaiJiaYun private domain. */
    public void clearPrivateDomain(long companyId) {
        synchronized (server.store) {
            area.getAsJsonObject("bjyPrivateDomain").remove(String.valueOf(companyId));
        }
    }

    /** course/getLivePlayBackRecords {token, classTypeId}: the course's modules with their replays. */
    private Reply getLivePlayBackRecords(Call call) {
        Store.Session session = server.session(call);
        long courseId = call.num("classTypeId", -1);
        JsonElement domain = area.getAsJsonObject("bjyPrivateDomain").get(String.valueOf(session.companyId));
        JsonArray modules = new JsonArray();
        for (JsonElement row : area.getAsJsonArray("records")) {
            JsonObject record = row.getAsJsonObject();
            if (record.get("courseId").getAsLong() != courseId) {
                continue;
            }
            JsonObject module = record.deepCopy();
            module.remove("courseId");
            for (JsonElement lesson : module.getAsJsonArray("lessons")) {
                lesson.getAsJsonObject().addProperty("moduleId", module.get("moduleId").getAsLong());
                if ("bjy".equals(lesson.getAsJsonObject().get("liveType").getAsString()) && domain != null) {
                    lesson.getAsJsonObject().add("privateDomain", domain.deepCopy());
                }
            }
            modules.add(module);
        }
        return ok(modules);
    }

    /**
     * course/checkLivePermission {token, classTypeId, lessonId, status 2}: data.flag 0 when the user
     * has the course, else 1 with the reason.
     */
    private Reply checkLivePermission(Call call) {
        Store.Session session = server.session(call);
        long courseId = call.num("classTypeId", -1);
        JsonObject data = new JsonObject();
        if (findLesson(courseId, call.num("lessonId", -1)) == null) {
            data.addProperty("flag", 1);
            data.addProperty("reason", "回放不存在");
        } else if (session.userId <= 0 || !server.course.has(session.userId, courseId)) {
            data.addProperty("flag", 1);
            data.addProperty("reason", "您还未购买该课程，不能观看回放");
        } else {
            data.addProperty("flag", 0);
        }
        return ok(data);
    }

    private JsonObject findLesson(long courseId, long lessonId) {
        for (JsonElement row : area.getAsJsonArray("records")) {
            JsonObject record = row.getAsJsonObject();
            if (record.get("courseId").getAsLong() != courseId) {
                continue;
            }
            for (JsonElement lesson : record.getAsJsonArray("lessons")) {
                if (lesson.getAsJsonObject().get("lessonId").getAsLong() == lessonId) {
                    return lesson.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
