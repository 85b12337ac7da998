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
import java.util.HashSet;
import java.util.List;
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

    private CourseEndpoints(BackendStandIn server) {
        this.server = server;
        this.area = server.store.seed.getAsJsonObject("courseArea");
    }

    static CourseEndpoints register(BackendStandIn server) {
        CourseEndpoints course = new CourseEndpoints(server);
        server.endpoints.put("appApi/company/queryCourseItem", course::queryCourseItem);
        server.endpoints.put("appApi/course/queryCourseNew", course::queryCourseNew);
        return course;
    }

    /** What a test grants: the user has bought the course. */
    public void grantPurchase(long userId, long courseId) {
        synchronized (server.store) {
            bought.add(userId + ":" + courseId);
        }
    }

    /** company/queryCourseItem {token}: the company's categories, flat, each with its parentId. */
    private Reply queryCourseItem(Call call) {
        Store.Session session = server.session(call);
        JsonArray data = new JsonArray();
        for (JsonObject item : rows("items", session.companyId)) {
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

    static long num(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
    }
}
