package com.dravadex.yunduoketang.server;

import static com.dravadex.yunduoketang.server.BackendStandIn.ok;

import com.dravadex.yunduoketang.server.BackendStandIn.Call;
import com.dravadex.yunduoketang.server.BackendStandIn.Refusal;
import com.dravadex.yunduoketang.server.BackendStandIn.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The course area of the backend stand-in: the school's course categories and courses from the
 * seed's "courseArea", filtered, searched and sorted as the app asks; what each user has of a
 * course (joined or bought, collected) is kept from what the app posts. Purchases of paid courses
 * are granted only by a test's own call (grantPurchase).
 */
public class CourseEndpoints {

    /** The type filters the course list takes, each a course's flag of the same name. */
    private static final String[] TYPE_FLAGS = {"faceFlag", "liveFlag", "remoteFlag", "videoFlag", "meetFlag",
            "memberFlag", "mixedFlag"};

    private final BackendStandIn server;
    private final JsonObject area;
    /** "userId:courseId" of the courses each user has. */
    private final Set<String> bought = new HashSet<>();
    /** "userId:courseId" of the courses each user collected. */
    private final Set<String> collected = new HashSet<>();
    /** The one-to-one hours booked: hourId to the booking user's id. */
    private final Map<Long, Long> bookedHours = new LinkedHashMap<>();

    private CourseEndpoints(BackendStandIn server) {
        this.server = server;
        this.area = server.store.seed.getAsJsonObject("courseArea");
    }

    static CourseEndpoints register(BackendStandIn server) {
        CourseEndpoints course = new CourseEndpoints(server);
        server.endpoints.put("appApi/company/queryCourseItem", call -> course.companyRows(call, "items"));
        server.endpoints.put("appApi/coursePackage/queryClassPackageNew", call -> course.companyRows(call, "packages"));
        server.endpoints.put("appApi/course/queryCourseNew", course::queryCourseNew);
        server.endpoints.put("appApi/course/queryCourseDetail", course::queryCourseDetail);
        server.endpoints.put("appApi/course/queryCourseVideoListNew", course::queryCourseVideoListNew);
        server.endpoints.put("appApi/course/liveAndFace/list", course::liveAndFaceList);
        server.endpoints.put("appApi/course/getNowLiveing", course::getNowLiveing);
        server.endpoints.put("appApi/course/queryMeetConfig", call -> course.setting(call, "meetConfig"));
        server.endpoints.put("appApi/company/contact/config", call -> course.setting(call, "contact"));
        server.endpoints.putIfAbsent("appApi/company/marquee", call -> course.setting(call, "marquee"));
        server.endpoints.put("appApi/course/collectionCourse", call -> course.collect(call, true));
        server.endpoints.put("appApi/course/unCollectionCourse", call -> course.collect(call, false));
        server.endpoints.put("appApi/teacher/getMeetClassTeacher", course::getMeetClassTeacher);
        server.endpoints.put("appApi/course/findMeetHourByTacherId", course::findMeetHourByTeacherId);
        server.endpoints.put("appApi/course/saveMeetHour", course::saveMeetHour);
        server.endpoints.put("appApi/course/cancleMeetHour", course::cancleMeetHour);
        server.endpoints.put("appApi/coursePackage/classPackageDetail", course::classPackageDetail);
        return course;
    }

    /**
     * What a test grants, or the pay area records (a free course joined, an order a test marked
     * paid): the user has the course.
     */
    public void grantPurchase(long userId, long courseId) {
        synchronized (server.store) {
            bought.add(userId + ":" + courseId);
        }
    }

    /** What a test sets: the user no longer has the course (e.g. it ran out). */
    public void revokePurchase(long userId, long courseId) {
        synchronized (server.store) {
            bought.remove(userId + ":" + courseId);
        }
    }

    /** Whether the user has the course (joined it free or bought it). */
    public boolean has(long userId, long courseId) {
        synchronized (server.store) {
            return bought.contains(userId + ":" + courseId);
        }
    }

    /** What a test sets: the seeded lesson moves to today plus dayOffset, from start to end (HH:mm). */
    public void moveLesson(String lessonId, int dayOffset, String start, String end) {
        synchronized (server.store) {
            for (JsonElement row : area.getAsJsonArray("lessons")) {
                JsonObject lesson = row.getAsJsonObject();
                if (lessonId.equals(str(lesson, "lessonId"))) {
                    lesson.addProperty("dayOffset", dayOffset);
                    lesson.addProperty("lessonTimeStart", start);
                    lesson.addProperty("lessonTimeEnd", end);
                }
            }
        }
    }

    /**
     * company/queryCourseItem and coursePackage/queryClassPackageNew {token}: the company's
     * categories (flat, each with its parentId) or course packages.
     */
    private Reply companyRows(Call call, String table) {
        Store.Session session = server.session(call);
        JsonArray data = new JsonArray();
        for (JsonObject item : rows(table, session.companyId)) {
            JsonObject copy = item.deepCopy();
            copy.remove("companyId");
            data.add(copy);
        }
        return ok(data);
    }

    /**
     * course/queryCourseNew {token, type flags, itemOneId, itemSecondId, courseName, cusorder}:
     * the company's courses that have every flag asked for (value 1), in the categories and with
     * the name part asked for, ordered by cusorder (1 as seeded, 2 newest, 3 price, 4 most
     * studied first).
     */
    private Reply queryCourseNew(Call call) {
        Store.Session session = server.session(call);
        List<JsonObject> courses = new ArrayList<>();
        for (JsonObject course : rows("courses", session.companyId)) {
            boolean match = true;
            for (String flag : TYPE_FLAGS) {
                if (call.num(flag, 0) == 1 && num(course, flag) != 1) {
                    match = false;
                }
            }
            long itemOneId = call.num("itemOneId", -1);
            long itemSecondId = call.num("itemSecondId", -1);
            match &= itemOneId <= 0 || num(course, "itemOneId") == itemOneId;
            match &= itemSecondId <= 0 || num(course, "itemSecondId") == itemSecondId;
            match &= course.get("name").getAsString().contains(call.str("courseName"));
            if (match) {
                courses.add(course);
            }
        }
        switch ((int) call.num("cusorder", 1)) {
            case 2:
                courses.sort(Comparator.comparingLong((JsonObject c) -> num(c, "id")).reversed());
                break;
            case 3:
                courses.sort(Comparator.comparingDouble((JsonObject c) -> c.get("currentPrice").getAsDouble()));
                break;
            case 4:
                courses.sort(Comparator.comparingLong((JsonObject c) -> num(c, "hot")).reversed());
                break;
            default:
                break;
        }
        JsonArray data = new JsonArray();
        for (JsonObject course : courses) {
            data.add(courseOf(course, session));
        }
        return ok(data);
    }

    /**
     * course/queryCourseDetail {token, courseId (or classTypeId), userId?}: the company's course with what the
     * user has of it and, for a one-to-one course, the hours the user booked.
     */
    private Reply queryCourseDetail(Call call) {
        Store.Session session = server.session(call);
        JsonObject data = courseOf(course(session, call.num("courseId", call.num("classTypeId", -1))), session);
        data.addProperty("meet_lessonPlan", meetLessons(session.userId, num(data, "id")).size());
        return ok(data);
    }

    /**
     * course/queryCourseVideoListNew {token, courseId (or classTypeId)}: the course's chapters with their lectures,
     * in the reply shape {flag, msg, data, tipMsg, needHideChapterName}.
     */
    private Reply queryCourseVideoListNew(Call call) {
        Store.Session session = server.session(call);
        long courseId = num(course(session, call.num("courseId", call.num("classTypeId", -1))), "id");
        JsonArray data = new JsonArray();
        for (JsonElement chapter : area.getAsJsonArray("chapters")) {
            if (num(chapter.getAsJsonObject(), "courseId") == courseId) {
                data.add(chapter.deepCopy());
            }
        }
        return ok(data);
    }

    /**
     * course/liveAndFace/list {token, classTypeId, dateType, playType, timeOrder, firstIndex,
     * pageSize}: one page of the course's lessons of the play type ("live", "face" or "tk_face",
     * "meet" for the user's booked one-to-one lessons, "" for all) on the days of dateType (0
     * today, 1 later, -1 earlier, 2 all), by time in timeOrder, with totalCount.
     */
    private Reply liveAndFaceList(Call call) {
        Store.Session session = server.session(call);
        long courseId = num(course(session, call.num("classTypeId", -1)), "id");
        String playType = call.str("playType").replace("tk_face", "face");
        List<JsonObject> lessons = new ArrayList<>();
        List<JsonObject> all = "meet".equals(playType) ? meetLessons(session.userId, courseId) : lessons(session, courseId, playType);
        long dateType = call.num("dateType", 2);
        String today = LocalDate.now().toString();
        for (JsonObject lesson : all) {
            int day = lesson.get("lessonDate").getAsString().compareTo(today);
            if (dateType == 2 || Integer.signum(day) == dateType) {
                lessons.add(lesson);
            }
        }
        Comparator<JsonObject> byTime = Comparator.comparing(
                (JsonObject l) -> l.get("lessonDate").getAsString() + l.get("lessonTimeStart").getAsString());
        lessons.sort("desc".equals(call.str("timeOrder")) ? byTime.reversed() : byTime);
        int first = (int) Math.min(call.num("firstIndex", 0), lessons.size());
        int last = (int) Math.min(first + call.num("pageSize", lessons.size()), lessons.size());
        JsonArray data = new JsonArray();
        lessons.subList(first, last).forEach(data::add);
        JsonObject reply = new JsonObject();
        reply.addProperty("flag", BackendStandIn.FLAG_OK);
        reply.addProperty("msg", "成功");
        reply.add("data", data);
        reply.addProperty("totalCount", lessons.size());
        return BackendStandIn.json(reply);
    }

    /** course/getNowLiveing {token, classTypeId}: the course's live lessons not over yet. */
    private Reply getNowLiveing(Call call) {
        Store.Session session = server.session(call);
        String now = LocalDate.now() + " " + java.time.LocalTime.now().withNano(0).toString().substring(0, 5);
        JsonArray data = new JsonArray();
        for (JsonObject lesson : lessons(session, num(course(session, call.num("classTypeId", -1)), "id"), "live")) {
            if ((lesson.get("lessonDate").getAsString() + " " + lesson.get("lessonTimeEnd").getAsString()).compareTo(now) >= 0) {
                data.add(lesson);
            }
        }
        return ok(data);
    }

    /**
     * The course's seeded lessons of the play type ("" for all), dated from today; a BaiJiaYun
     * room's user is the session's: its nickname, id and a sign computed from the room and them.
     */
    private List<JsonObject> lessons(Store.Session session, long courseId, String playType) {
        List<JsonObject> lessons = new ArrayList<>();
        JsonObject user = server.store.users.get(session.userId);
        String name = user == null ? "" : str(user, "nickName");
        for (JsonElement row : area.getAsJsonArray("lessons")) {
            JsonObject lesson = row.getAsJsonObject();
            if (num(lesson, "courseId") == courseId && (playType.isEmpty() || playType.equals(str(lesson, "playType")))) {
                JsonObject copy = dated(lesson);
                if (copy.has("bjy")) {
                    JsonObject bjy = copy.getAsJsonObject("bjy");
                    bjy.addProperty("userName", name);
                    bjy.addProperty("userNumber", String.valueOf(session.userId));
                    bjy.addProperty("sign", Integer.toHexString((str(bjy, "roomId") + session.userId + name).hashCode()));
                }
                lessons.add(copy);
            }
        }
        return lessons;
    }

    /** The user's booked one-to-one lessons of the course, which the user may cancel. */
    private List<JsonObject> meetLessons(long userId, long courseId) {
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonObject teacher : teachers(courseId)) {
            for (JsonElement row : teacher.getAsJsonArray("hours")) {
                JsonObject hour = row.getAsJsonObject();
                Long booker = bookedHours.get(num(hour, "hourId"));
                if (booker != null && booker == userId) {
                    JsonObject lesson = dated(hour);
                    lesson.addProperty("lessonId", String.valueOf(num(hour, "hourId")));
                    lesson.addProperty("lessonName", "一对一 " + str(teacher, "teacherName"));
                    lesson.addProperty("teacherName", str(teacher, "teacherName"));
                    lesson.addProperty("playType", "meet");
                    lesson.addProperty("canCancel", 1);
                    lessons.add(lesson);
                }
            }
        }
        return lessons;
    }

    /** A copy of the row with lessonDate set to today plus its dayOffset. */
    private static JsonObject dated(JsonObject row) {
        JsonObject copy = row.deepCopy();
        copy.addProperty("lessonDate", LocalDate.now().plusDays(num(row, "dayOffset")).toString());
        copy.remove("dayOffset");
        copy.remove("courseId");
        return copy;
    }

    /** The seeded object of the area's key (meetConfig, contact, marquee). */
    private Reply setting(Call call, String key) {
        server.session(call);
        return ok(area.getAsJsonObject(key).deepCopy());
    }

    /** course/collectionCourse {token, comId} and course/unCollectionCourse {token, comId: [..]}. */
    private Reply collect(Call call, boolean add) {
        Store.Session session = signedIn(call);
        JsonElement comIds = call.params.get("comId");
        JsonArray ids = comIds != null && comIds.isJsonArray() ? comIds.getAsJsonArray() : new JsonArray();
        if (ids.size() == 0) {
            ids.add(call.num("comId", -1));
        }
        for (JsonElement comId : ids) {
            String key = session.userId + ":" + num(courseOfCommodity(session, comId.getAsLong()), "id");
            if (add) {
                collected.add(key);
            } else {
                collected.remove(key);
            }
        }
        return ok(new JsonObject());
    }

    /** teacher/getMeetClassTeacher {token, courseId}: the course's teachers and their free hours. */
    private Reply getMeetClassTeacher(Call call) {
        Store.Session session = server.session(call);
        JsonArray data = new JsonArray();
        for (JsonObject teacher : teachers(num(course(session, call.num("courseId", -1)), "id"))) {
            JsonObject row = new JsonObject();
            row.add("teacherId", teacher.get("teacherId"));
            row.add("teacherName", teacher.get("teacherName"));
            row.addProperty("freeHours", freeHours(teacher).size());
            data.add(row);
        }
        return ok(data);
    }

    /** course/findMeetHourByTacherId {token, courseId, teacherId}: the teacher's free hours. */
    private Reply findMeetHourByTeacherId(Call call) {
        Store.Session session = server.session(call);
        JsonArray data = new JsonArray();
        freeHours(teacher(session, call)).forEach(hour -> data.add(dated(hour)));
        return ok(data);
    }

    /** course/saveMeetHour {token, courseId, teacherId, hourId}: books a free hour of a course the user has. */
    private Reply saveMeetHour(Call call) {
        Store.Session session = signedIn(call);
        JsonObject teacher = teacher(session, call);
        if (!bought.contains(session.userId + ":" + call.num("courseId", -1))) {
            throw new Refusal(BackendStandIn.FLAG_FAIL, "请先购买课程");
        }
        for (JsonObject hour : freeHours(teacher)) {
            if (num(hour, "hourId") == call.num("hourId", -1)) {
                bookedHours.put(num(hour, "hourId"), session.userId);
                return ok(new JsonObject());
            }
        }
        throw new Refusal(BackendStandIn.FLAG_FAIL, "该时间已被预约");
    }

    /** course/cancleMeetHour {token, lessonId, cancelReason}: frees the user's booked hour. */
    private Reply cancleMeetHour(Call call) {
        Store.Session session = signedIn(call);
        Long booker = bookedHours.get(call.num("lessonId", -1));
        if (booker == null || booker != session.userId) {
            throw new Refusal(BackendStandIn.FLAG_FAIL, "未找到该约课记录");
        }
        if (call.str("cancelReason").isEmpty()) {
            throw new Refusal(BackendStandIn.FLAG_FAIL, "请填写取消原因");
        }
        bookedHours.remove(call.num("lessonId", -1));
        return ok(new JsonObject());
    }

    /** coursePackage/classPackageDetail {token, classPackageId}: the package and its courses. */
    private Reply classPackageDetail(Call call) {
        Store.Session session = server.session(call);
        for (JsonObject pkg : rows("packages", session.companyId)) {
            if (num(pkg, "id") == call.num("classPackageId", -1)) {
                JsonObject data = pkg.deepCopy();
                data.remove("courseIds");
                JsonArray courses = new JsonArray();
                for (JsonElement id : pkg.getAsJsonArray("courseIds")) {
                    courses.add(courseOf(course(session, id.getAsLong()), session));
                }
                data.add("courses", courses);
                return ok(data);
            }
        }
        throw new Refusal(BackendStandIn.FLAG_FAIL, "课程套餐不存在");
    }

    private List<JsonObject> teachers(long courseId) {
        List<JsonObject> teachers = new ArrayList<>();
        for (JsonElement row : area.getAsJsonArray("meetTeachers")) {
            if (num(row.getAsJsonObject(), "courseId") == courseId) {
                teachers.add(row.getAsJsonObject());
            }
        }
        return teachers;
    }

    private JsonObject teacher(Store.Session session, Call call) {
        for (JsonObject teacher : teachers(num(course(session, call.num("courseId", -1)), "id"))) {
            if (num(teacher, "teacherId") == call.num("teacherId", -1)) {
                return teacher;
            }
        }
        throw new Refusal(BackendStandIn.FLAG_FAIL, "老师不存在");
    }

    private List<JsonObject> freeHours(JsonObject teacher) {
        List<JsonObject> hours = new ArrayList<>();
        for (JsonElement row : teacher.getAsJsonArray("hours")) {
            if (!bookedHours.containsKey(num(row.getAsJsonObject(), "hourId"))) {
                hours.add(row.getAsJsonObject());
            }
        }
        return hours;
    }

    JsonObject course(Store.Session session, long courseId) {
        for (JsonObject course : rows("courses", session.companyId)) {
            if (num(course, "id") == courseId) {
                return course;
            }
        }
        throw new Refusal(BackendStandIn.FLAG_FAIL, "课程不存在");
    }

    JsonObject courseOfCommodity(Store.Session session, long comId) {
        for (JsonObject course : rows("courses", session.companyId)) {
            if (num(course, "comId") == comId) {
                return course;
            }
        }
        throw new Refusal(BackendStandIn.FLAG_FAIL, "课程不存在");
    }

    /** The session of a signed-in user; visitors are asked to sign in. */
    private Store.Session signedIn(Call call) {
        Store.Session session = server.session(call);
        if (session.userId <= 0) {
            throw new Refusal(BackendStandIn.FLAG_FAIL, "请先登录");
        }
        return session;
    }

    /** The course as the app reads it, with what the session's user has of it. */
    private JsonObject courseOf(JsonObject course, Store.Session session) {
        JsonObject data = course.deepCopy();
        data.remove("companyId");
        data.addProperty("currentVipPrice", course.get("currentPrice").getAsDouble());
        String key = session.userId + ":" + num(course, "id");
        data.addProperty("buyFlag", session.userId > 0 && bought.contains(key) ? 1 : 0);
        data.addProperty("collectFlag", session.userId > 0 && collected.contains(key) ? 1 : 0);
        return data;
    }

    private List<JsonObject> rows(String key, long companyId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : area.getAsJsonArray(key)) {
            if (num(row.getAsJsonObject(), "companyId") == companyId) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    static String str(JsonObject row, String key) {
        return BackendStandIn.str(row, key);
    }

    static long num(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
    }
}
