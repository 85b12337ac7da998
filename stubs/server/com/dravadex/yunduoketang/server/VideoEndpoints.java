package com.dravadex.yunduoketang.server;

import static com.dravadex.yunduoketang.server.BackendStandIn.ok;

import com.dravadex.yunduoketang.server.BackendStandIn.Call;
import com.dravadex.yunduoketang.server.BackendStandIn.Refusal;
import com.dravadex.yunduoketang.server.BackendStandIn.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lecture-playing area of the backend stand-in: the checks before a lecture plays (tests to
 * pass first, the lecture's permission), the files of file and audio lectures, and the study
 * progress the app uploads (a play history per play, then the progress), kept per user and
 * lecture so that the course's lecture list shows it next time. Seed "videoArea": more chapters
 * of the seeded courses ("chapters") and a course's trial minutes ("courses").
 */
public class VideoEndpoints {

    private final BackendStandIn server;
    private final JsonObject area;
    /** historyId to the play it stands for: userId, courseId, lectureId. */
    private final Map<Long, long[]> histories = new HashMap<>();
    /** "userId:lectureId" to the lecture's progress as last uploaded. */
    private final Map<String, JsonObject> progress = new HashMap<>();
    /** "userId:lectureId" to the lecture's one overall history. */
    private final Map<String, Long> allHistories = new HashMap<>();
    private long nextHistoryId = 1;

    private VideoEndpoints(BackendStandIn server) {
        this.server = server;
        this.area = server.store.seed.getAsJsonObject("videoArea");
    }

    static VideoEndpoints register(BackendStandIn server) {
        VideoEndpoints video = new VideoEndpoints(server);
        Map<String, BackendStandIn.Endpoint> endpoints = server.endpoints;
        endpoints.put("appApi/course/checkVideoPlayAndCourseTest", video::checkVideoPlayAndCourseTest);
        endpoints.put("appApi/course/checkVideoPermission", video::checkVideoPermission);
        endpoints.put("appApi/course/getCourseVideoPath", video::getCourseVideoPath);
        endpoints.put("appApi/course/playVideo", video::playVideo);
        endpoints.put("appApi/course/submitStudyProgress", video::submitStudyProgress);
        BackendStandIn.Endpoint detail = endpoints.get("appApi/course/queryCourseDetail");
        endpoints.put("appApi/course/queryCourseDetail", call -> video.courseDetail(call, detail));
        BackendStandIn.Endpoint list = endpoints.get("appApi/course/queryCourseVideoListNew");
        endpoints.put("appApi/course/queryCourseVideoListNew", call -> video.lectureList(call, list));
        return video;
    }

    /** A test's look at a user's progress on a lecture: studyStatus, studyLength..., or null. */
    public JsonObject progressOf(long userId, long lectureId) {
        synchronized (server.store) {
            JsonObject row = progress.get(userId + ":" + lectureId);
            return row == null ? null : row.deepCopy();
        }
    }

    /**
     * course/queryCourseDetail: the course area's answer, also asked by classTypeId (the upload
     * service's name of the course id), with the course's trial minutes.
     */
    private Reply courseDetail(Call call, BackendStandIn.Endpoint detail) {
        if (!call.params.has("courseId")) {
            call.params.addProperty("courseId", call.num("classTypeId", -1));
        }
        Reply reply = detail.answer(call);
        JsonObject body = JsonParser.parseString(reply.body).getAsJsonObject();
        if (body.get("flag").getAsInt() == BackendStandIn.FLAG_OK) {
            JsonObject data = body.getAsJsonObject("data");
            for (JsonElement row : area.getAsJsonArray("courses")) {
                if (CourseEndpoints.num(row.getAsJsonObject(), "courseId") == CourseEndpoints.num(data, "id")) {
                    data.add("over_flow_time", row.getAsJsonObject().get("over_flow_time"));
                    data.add("over_flow_info", row.getAsJsonObject().get("over_flow_info"));
                }
            }
        }
        return BackendStandIn.json(body);
    }

    /**
     * course/queryCourseVideoListNew: the course area's chapters and this area's ones, each
     * lecture with the study state and length the user last uploaded for it.
     */
    private Reply lectureList(Call call, BackendStandIn.Endpoint list) {
        Store.Session session = server.session(call);
        JsonObject body = JsonParser.parseString(list.answer(call).body).getAsJsonObject();
        if (body.get("flag").getAsInt() != BackendStandIn.FLAG_OK) {
            return BackendStandIn.json(body);
        }
        JsonArray chapters = body.getAsJsonArray("data");
        for (JsonElement chapter : area.getAsJsonArray("chapters")) {
            if (CourseEndpoints.num(chapter.getAsJsonObject(), "courseId") == call.num("courseId", call.num("classTypeId", -1))) {
                chapters.add(chapter.deepCopy());
            }
        }
        synchronized (server.store) {
            for (JsonElement chapter : chapters) {
                for (JsonElement element : chapter.getAsJsonObject().getAsJsonArray("lectures")) {
                    JsonObject lecture = element.getAsJsonObject();
                    JsonObject row = progress.get(session.userId + ":" + CourseEndpoints.num(lecture, "id"));
                    long length = row == null ? 0 : CourseEndpoints.num(row, "studyLength");
                    if (row != null) {
                        lecture.add("studyStatus", row.get("studyStatus"));
                        lecture.addProperty("studyLength", length);
                        lecture.addProperty("lastStudy", length);
                    }
                    long seconds = seconds(CourseEndpoints.str(lecture, "videoTime"));
                    lecture.addProperty("videoLeanPercent", String.format("%.2f", seconds > 0 ? Math.min(100, length * 100.0 / seconds) : 0));
                }
            }
        }
        return BackendStandIn.json(body);
    }

    /**
     * course/checkVideoPlayAndCourseTest {token, userId, courseType, chapterId, id}: a video
     * (courseType 0) may play unless a test the course's lectures put before it must be passed
     * first (mustPass) and the user's hand-in of it did not pass; a test (courseType 1) may be
     * taken unless it is closed (allowContinue 0), with its question-bank paper.
     */
    private Reply checkVideoPlayAndCourseTest(Call call) {
        Store.Session session = server.session(call);
        long lectureId = call.num("id", -1);
        JsonObject data = new JsonObject();
        if (call.num("courseType", 0) == 1) {
            JsonObject test = lecture(lectureId);
            data.addProperty("allowContinue", !test.has("allowContinue") || test.get("allowContinue").getAsInt() != 0);
            data.add("testId", test.get("testId"));
            data.add("testType", test.get("testType"));
            return ok(data);
        }
        boolean allow = true;
        for (JsonObject lecture : lecturesOfCourse(courseOf(lectureId))) {
            if (CourseEndpoints.num(lecture, "id") == lectureId) {
                break;
            }
            if ("test".equals(CourseEndpoints.str(lecture, "fileType")) && CourseEndpoints.num(lecture, "mustPass") == 1
                    && !TikuEndpoints.of(server).passed(session.userId, CourseEndpoints.num(lecture, "testId"))) {
                allow = false;
            }
        }
        data.addProperty("allowContinue", allow);
        return ok(data);
    }

    /**
     * course/checkVideoPermission {token, classTypeId, moduleId, userId, lectureId}: data.flag 0
     * when the lecture is free or a trial (freeFlag 1, 2) or the user has the course, else 1 with
     * the reason.
     */
    private Reply checkVideoPermission(Call call) {
        Store.Session session = server.session(call);
        long lectureId = call.num("lectureId", -1);
        JsonObject lecture = lecture(lectureId);
        long freeFlag = CourseEndpoints.num(lecture, "freeFlag");
        JsonObject data = new JsonObject();
        if (freeFlag == 1 || freeFlag == 2 || server.course.has(session.userId, courseOf(lectureId))) {
            data.addProperty("flag", 0);
            data.addProperty("reason", "");
        } else {
            data.addProperty("flag", 1);
            data.addProperty("reason", "请先购买课程后再观看");
        }
        return ok(data);
    }

    /**
     * course/getCourseVideoPath {token, fileId, userId?}: the address of the file of a file or
     * audio lecture.
     */
    private Reply getCourseVideoPath(Call call) {
        server.session(call);
        long fileId = call.num("fileId", -1);
        for (JsonObject lecture : allLectures()) {
            if (CourseEndpoints.num(lecture, "fileId") == fileId && lecture.has("filePath")) {
                JsonObject data = new JsonObject();
                data.addProperty("filePath", server.getBaseUrl() + CourseEndpoints.str(lecture, "filePath"));
                return ok(data);
            }
        }
        throw new Refusal(BackendStandIn.FLAG_FAIL, "文件不存在");
    }

    /**
     * course/playVideo {token, commodityId, classTypeId, lectureId, userId}: a new play history of
     * the user's lecture (historyId) under the lecture's one overall history (historyAllId).
     */
    private Reply playVideo(Call call) {
        Store.Session session = signedIn(call);
        long lectureId = call.num("lectureId", -1);
        long courseId = courseOf(lectureId);
        JsonObject data = new JsonObject();
        synchronized (server.store) {
            long historyId = nextHistoryId++;
            histories.put(historyId, new long[]{session.userId, courseId, lectureId});
            data.addProperty("historyId", historyId);
            data.addProperty("historyAllId", allHistories.computeIfAbsent(session.userId + ":" + lectureId, k -> 1000L + allHistories.size()));
        }
        return ok(data);
    }

    /**
     * course/submitStudyProgress {token, historyId, historyAllId, studyLength, actualTime (s),
     * studyStatus, studyValid}: stored for the play's user and lecture; a lecture's status never
     * goes back.
     */
    private Reply submitStudyProgress(Call call) {
        Store.Session session = signedIn(call);
        synchronized (server.store) {
            long[] play = histories.get(call.num("historyId", -1));
            if (play == null || play[0] != session.userId) {
                throw new Refusal(BackendStandIn.FLAG_FAIL, "学习记录不存在");
            }
            String key = play[0] + ":" + play[2];
            JsonObject row = progress.computeIfAbsent(key, k -> new JsonObject());
            long status = Math.max(call.num("studyStatus", 1), CourseEndpoints.num(row, "studyStatus"));
            row.addProperty("studyStatus", status);
            row.addProperty("studyLength", call.num("studyLength", 0));
            row.addProperty("actualTime", CourseEndpoints.num(row, "actualTime") + call.num("actualTime", 0));
            row.addProperty("studyValid", Math.min(call.num("studyValid", 2), row.has("studyValid") ? CourseEndpoints.num(row, "studyValid") : 2));
        }
        return ok(new JsonObject());
    }

    /** "hh:mm:ss" in seconds; 0 when there is none. */
    private static long seconds(String hms) {
        long seconds = 0;
        for (String part : hms.isEmpty() ? new String[0] : hms.split(":")) {
            seconds = seconds * 60 + Long.parseLong(part);
        }
        return seconds;
    }

    private Store.Session signedIn(Call call) {
        Store.Session session = server.session(call);
        if (session.userId <= 0) {
            throw new Refusal(BackendStandIn.FLAG_FAIL, "请先登录");
        }
        return session;
    }

    private List<JsonObject> chapters() {
        List<JsonObject> chapters = new ArrayList<>();
        for (JsonElement chapter : server.store.seed.getAsJsonObject("courseArea").getAsJsonArray("chapters")) {
            chapters.add(chapter.getAsJsonObject());
        }
        for (JsonElement chapter : area.getAsJsonArray("chapters")) {
            chapters.add(chapter.getAsJsonObject());
        }
        return chapters;
    }

    private List<JsonObject> allLectures() {
        List<JsonObject> lectures = new ArrayList<>();
        for (JsonObject chapter : chapters()) {
            for (JsonElement lecture : chapter.getAsJsonArray("lectures")) {
                lectures.add(lecture.getAsJsonObject());
            }
        }
        return lectures;
    }

    /** The course's lectures in the order the app lists them. */
    private List<JsonObject> lecturesOfCourse(long courseId) {
        List<JsonObject> lectures = new ArrayList<>();
        for (JsonObject chapter : chapters()) {
            if (CourseEndpoints.num(chapter, "courseId") == courseId) {
                for (JsonElement lecture : chapter.getAsJsonArray("lectures")) {
                    lectures.add(lecture.getAsJsonObject());
                }
            }
        }
        return lectures;
    }

    private JsonObject lecture(long lectureId) {
        for (JsonObject lecture : allLectures()) {
            if (CourseEndpoints.num(lecture, "id") == lectureId) {
                return lecture;
            }
        }
        throw new Refusal(BackendStandIn.FLAG_FAIL, "课时不存在");
    }

    private long courseOf(long lectureId) {
        for (JsonObject chapter : chapters()) {
            for (JsonElement lecture : chapter.getAsJsonArray("lectures")) {
                if (CourseEndpoints.num(lecture.getAsJsonObject(), "id") == lectureId) {
                    return CourseEndpoints.num(chapter, "courseId");
                }
            }
        }
        throw new Refusal(BackendStandIn.FLAG_FAIL, "课时不存在");
    }
}
