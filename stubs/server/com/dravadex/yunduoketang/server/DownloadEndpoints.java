package com.dravadex.yunduoketang.server;

import static com.dravadex.yunduoketang.server.BackendStandIn.ok;

import com.dravadex.yunduoketang.server.BackendStandIn.Call;
import com.dravadex.yunduoketang.server.BackendStandIn.Refusal;
import com.dravadex.yunduoketang.server.BackendStandIn.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The offline-video area of the backend stand-in: course/validateCourseValidity answers, per
 * lesson, how many plays the user has left of a downloaded lesson (the seed's "downloadArea"
 * playLimit less the plays recorded through course/playVideo) and whether the course has ended (courseStatus 2 when its
 * endDayOffset, in days from today, is negative).
 */
public class DownloadEndpoints {

    /** courseStatus of a course still running and of one that has ended. */
    static final int COURSE_VALID = 1;
    static final int COURSE_EXPIRED = 2;

    private final BackendStandIn server;
    private final Map<Long, JsonObject> courses = new HashMap<>();
    /** "userId:lessonId" to the play ids recorded for it. */
    private final Map<String, Set<Long>> plays = new HashMap<>();
    /** Ids of the plays course/playVideo opened. */
    private long playSequence;

    private DownloadEndpoints(BackendStandIn server) {
        this.server = server;
        for (JsonElement row : server.store.seed.getAsJsonObject("downloadArea").getAsJsonArray("courses")) {
            JsonObject course = row.getAsJsonObject();
            courses.put(course.get("courseId").getAsLong(), course.deepCopy());
        }
    }

    static DownloadEndpoints register(BackendStandIn server) {
        DownloadEndpoints download = new DownloadEndpoints(server);
        server.endpoints.put("appApi/course/validateCourseValidity", download::validateCourseValidity);
        // Each play the app opens (course/playVideo, its study record) counts against the lesson.
        BackendStandIn.Endpoint playVideo = server.endpoints.get("appApi/course/playVideo");
        if (playVideo != null) {
            server.endpoints.put("appApi/course/playVideo", call -> {
                Reply reply = playVideo.answer(call);
                Store.Session session = server.session(call);
                download.played(session.userId, call.num("lectureId", -1), ++download.playSequence);
                return reply;
            });
        }
        return download;
    }

    /** What a play of a downloaded lesson records (one per play id). */
    public void played(long userId, long lessonId, long playUUID) {
        synchronized (server.store) {
            plays.computeIfAbsent(userId + ":" + lessonId, k -> new HashSet<>()).add(playUUID);
        }
    }

    /** What a test sets: the course ends dayOffset days from today (negative: it has ended). */
    public void moveCourseEnd(long courseId, int dayOffset) {
        synchronized (server.store) {
            courses.get(courseId).addProperty("endDayOffset", dayOffset);
        }
    }

    /**
     * course/validateCourseValidity {token, courseId, userId, lessonIds: [..]}: the course's
     * status and each lesson's plays left (-1 for no limit).
     */
    private Reply validateCourseValidity(Call call) {
        Store.Session session = server.session(call);
        if (session.userId <= 0) {
            throw new Refusal(BackendStandIn.FLAG_FAIL, "请先登录");
        }
        JsonObject course = courses.get(call.num("courseId", -1));
        if (course == null) {
            throw new Refusal(BackendStandIn.FLAG_FAIL, "课程不存在");
        }
        long limit = CourseEndpoints.num(course, "playLimit");
        JsonArray lessons = new JsonArray();
        JsonElement ids = call.params.get("lessonIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                Set<Long> done = plays.get(session.userId + ":" + id.getAsLong());
                JsonObject lesson = new JsonObject();
                lesson.addProperty("lessonId", id.getAsLong());
                lesson.addProperty("residueDegree", limit <= 0 ? -1 : Math.max(0, limit - (done == null ? 0 : done.size())));
                lessons.add(lesson);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("courseStatus", CourseEndpoints.num(course, "endDayOffset") < 0 ? COURSE_EXPIRED : COURSE_VALID);
        data.add("lessons", lessons);
        return ok(data);
    }
}
