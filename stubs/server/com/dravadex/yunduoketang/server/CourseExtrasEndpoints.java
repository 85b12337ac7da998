package com.dravadex.yunduoketang.server;

import static com.dravadex.yunduoketang.server.BackendStandIn.ok;
import static com.dravadex.yunduoketang.server.CourseEndpoints.num;
import static com.dravadex.yunduoketang.server.CourseEndpoints.str;

import com.dravadex.yunduoketang.server.BackendStandIn.Call;
import com.dravadex.yunduoketang.server.BackendStandIn.Refusal;
import com.dravadex.yunduoketang.server.BackendStandIn.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The course-detail extras of the stand-in (seed "courseExtras"): the protocols a course's buyers
 * sign (each bought course gets an order, named in its detail), the profile a protocol asks for,
 * the signatures the app posts, face lessons' files, and a course's comments and questions, kept
 * from what the app posts.
 */
public final class CourseExtrasEndpoints {

    private final BackendStandIn server;
    private final JsonObject seed;
    /** The orders: orderId to {userId, courseId}. */
    private final Map<Long, long[]> orders = new HashMap<>();
    /** "userId:courseId" to the order's id. */
    private final Map<String, Long> orderOf = new HashMap<>();
    /** "orderId:protocolId" of the signed protocols. */
    private final Set<String> signed = new HashSet<>();

    /** The comments, newest first: seeded, then what the app posted. */
    private final List<JsonObject> comments = new ArrayList<>();
    /** The questions, newest first. */
    private final List<JsonObject> questions = new ArrayList<>();

    private CourseExtrasEndpoints(BackendStandIn server) {
        this.server = server;
        this.seed = server.store.seed.getAsJsonObject("courseExtras");
        seed.getAsJsonArray("comments").forEach(row -> comments.add(row.getAsJsonObject().deepCopy()));
        seed.getAsJsonArray("questions").forEach(row -> questions.add(row.getAsJsonObject().deepCopy()));
    }

    static CourseExtrasEndpoints register(BackendStandIn server) {
        CourseExtrasEndpoints extras = new CourseExtrasEndpoints(server);
        Map<String, BackendStandIn.Endpoint> endpoints = server.endpoints;
        BackendStandIn.Endpoint detail = endpoints.get("appApi/course/queryCourseDetail");
        endpoints.put("appApi/course/queryCourseDetail", call -> extras.withOrder(call, detail.answer(call)));
        endpoints.put("appApi/course/protocol/check/mix", extras::checkMix);
        endpoints.put("appApi/user/validatePerfectUserInfoByProtocol", extras::validatePerfect);
        endpoints.put("appApi/course/protocol/content/unsign", call -> extras.content(call, false));
        endpoints.put("appApi/course/protocol/content/signed", call -> extras.content(call, true));
        endpoints.put("appApi/course/insertProtocol", extras::sign);
        endpoints.put("appApi/course/getLessonDataById", extras::lessonData);
        endpoints.put("appApi/course/getCourseComments", extras::comments);
        endpoints.put("appApi/course/addOrUpadteCourseComment", extras::addComment);
        endpoints.put("appApi/qa/loadQuestionList", extras::questions);
        endpoints.put("appApi/qa/addQuestion", extras::addQuestion);
        for (JsonElement row : extras.seed.getAsJsonArray("materials")) {
            JsonObject material = row.getAsJsonObject();
            byte[] content = str(material, "content").getBytes(StandardCharsets.UTF_8);
            endpoints.put(materialPath(material), call -> new Reply("application/octet-stream", content));
        }
        return extras;
    }

    /** What a test sets: every lecture of the course is free (freeFlag 1). */
    public void makeLecturesFree(long courseId) {
        synchronized (server.store) {
            for (JsonElement chapter : server.store.seed.getAsJsonObject("courseArea").getAsJsonArray("chapters")) {
                if (num(chapter.getAsJsonObject(), "courseId") == courseId) {
                    chapter.getAsJsonObject().getAsJsonArray("lectures").forEach(l -> l.getAsJsonObject().addProperty("freeFlag", 1));
                }
            }
        }
    }

    private static String materialPath(JsonObject material) {
        return "material/" + str(material, "lessonId") + "/" + num(material, "id");
    }

    /**
     * course/getLessonDataById {token, lessonId, classTypeId}: the files of the course's lesson,
     * each under the address it is served at.
     */
    private Reply lessonData(Call call) {
        server.session(call);
        String lessonId = call.str("lessonId");
        boolean found = false;
        for (JsonElement row : server.store.seed.getAsJsonObject("courseArea").getAsJsonArray("lessons")) {
            JsonObject lesson = row.getAsJsonObject();
            found |= lessonId.equals(str(lesson, "lessonId")) && num(lesson, "courseId") == call.num("classTypeId", -1);
        }
        if (!found) {
            throw new Refusal(BackendStandIn.FLAG_FAIL, "课时不存在");
        }
        JsonArray data = new JsonArray();
        for (JsonElement row : seed.getAsJsonArray("materials")) {
            JsonObject material = row.getAsJsonObject();
            if (lessonId.equals(str(material, "lessonId"))) {
                JsonObject file = new JsonObject();
                file.addProperty("id", num(material, "id"));
                file.addProperty("fileName", str(material, "fileName"));
                file.addProperty("filePath", server.getBaseUrl() + materialPath(material));
                file.addProperty("fileSize", str(material, "content").getBytes(StandardCharsets.UTF_8).length);
                data.add(file);
            }
        }
        return ok(data);
    }

    /** The course's protocol (product type 1), or null. */
    private JsonObject protocolOfCourse(long courseId) {
        for (JsonElement row : seed.getAsJsonArray("protocols")) {
            if (num(row.getAsJsonObject(), "productId") == courseId) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject protocol(long protocolId) {
        for (JsonElement row : seed.getAsJsonArray("protocols")) {
            if (num(row.getAsJsonObject(), "id") == protocolId) {
                return row.getAsJsonObject();
            }
        }
        throw new Refusal(BackendStandIn.FLAG_FAIL, "协议不存在");
    }

    /**
     * course/queryCourseDetail: a course the user has comes with its order (made on first sight)
     * and, where the course has one, its protocol and product.
     */
    private Reply withOrder(Call call, Reply reply) {
        JsonObject body = JsonParser.parseString(reply.body).getAsJsonObject();
        if (body.get("flag").getAsInt() != BackendStandIn.FLAG_OK) {
            return reply;
        }
        JsonObject data = body.getAsJsonObject("data");
        long courseId = num(data, "id");
        long userId = server.session(call).userId;
        if (num(data, "buyFlag") == 1) {
            Long orderId = orderOf.computeIfAbsent(userId + ":" + courseId, key -> 90001L + orders.size());
            orders.put(orderId, new long[]{userId, courseId});
            data.addProperty("orderId", orderId);
        }
        JsonObject protocol = protocolOfCourse(courseId);
        if (protocol != null) {
            data.addProperty("protocolId", num(protocol, "id"));
            data.addProperty("productType", num(protocol, "productType"));
            data.addProperty("productId", courseId);
        }
        return BackendStandIn.json(body);
    }

    /** The signed-in user's order of the call's orderId. */
    private long[] order(Call call) {
        long[] order = orders.get(call.num("orderId", -1));
        if (order == null || order[0] != server.session(call).userId) {
            throw new Refusal(BackendStandIn.FLAG_FAIL, "订单不存在");
        }
        return order;
    }

    /**
     * course/protocol/check/mix {token, orderId, lessonType?, lessonId?}: the order's products
     * that have a protocol, each with whether the order signed it; none without an order (a free
     * lecture of a course not bought).
     */
    private Reply checkMix(Call call) {
        JsonArray data = new JsonArray();
        if (call.num("orderId", 0) == 0) {
            server.session(call);
            return ok(data);
        }
        long[] order = order(call);
        JsonObject protocol = protocolOfCourse(order[1]);
        if (protocol != null) {
            JsonObject row = new JsonObject();
            row.addProperty("productType", num(protocol, "productType"));
            row.addProperty("productId", order[1]);
            row.addProperty("protocolId", num(protocol, "id"));
            row.addProperty("protocolTitle", str(protocol, "title"));
            row.addProperty("signFlag", signed.contains(call.num("orderId", -1) + ":" + num(protocol, "id")) ? 1 : 0);
            data.add(row);
        }
        return ok(data);
    }

    /**
     * user/validatePerfectUserInfoByProtocol {token, userId, protocolId}: whether the protocol
     * asks for the student's profile first, and the message for it.
     */
    private Reply validatePerfect(Call call) {
        server.session(call);
        JsonObject protocol = protocol(call.num("protocolId", -1));
        JsonObject data = new JsonObject();
        data.addProperty("isPerfect", protocol.get("perfect").getAsBoolean());
        data.addProperty("perfectInfo", str(protocol, "perfectInfo"));
        return ok(data);
    }

    /**
     * course/protocol/content/unsign|signed {token, orderId, protocolId}: the protocol's text for
     * the order; the signed text only once the order signed it.
     */
    private Reply content(Call call, boolean signedText) {
        order(call);
        long orderId = call.num("orderId", -1);
        JsonObject protocol = protocol(call.num("protocolId", -1));
        if (signedText && !signed.contains(orderId + ":" + num(protocol, "id"))) {
            throw new Refusal(BackendStandIn.FLAG_FAIL, "协议尚未签署");
        }
        JsonObject data = new JsonObject();
        data.addProperty("protocolType", num(protocol, "productType"));
        data.addProperty("protocolTitle", str(protocol, "title"));
        data.addProperty("protocolContent", str(protocol, "content"));
        return ok(data);
    }

    /** course/insertProtocol {token, orderId, protocolId}: the order signs the protocol. */
    private Reply sign(Call call) {
        long[] order = order(call);
        JsonObject protocol = protocol(call.num("protocolId", -1));
        if (num(protocol, "productId") != order[1]) {
            throw new Refusal(BackendStandIn.FLAG_FAIL, "协议与订单不符");
        }
        signed.add(call.num("orderId", -1) + ":" + num(protocol, "id"));
        return ok(new JsonPrimitive("success"));
    }

    /** The rows of the course (courseId), in a list reply with totalCount. */
    private static Reply listOf(List<JsonObject> rows, long courseId) {
        JsonArray data = new JsonArray();
        for (JsonObject row : rows) {
            if (num(row, "courseId") == courseId) {
                data.add(row.deepCopy());
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("flag", BackendStandIn.FLAG_OK);
        reply.addProperty("msg", "成功");
        reply.add("data", data);
        reply.addProperty("totalCount", data.size());
        return BackendStandIn.json(reply);
    }

    /** The signed-in user of the call, with the text it posts (content), which must not be empty. */
    private JsonObject author(Call call) {
        JsonObject user = server.store.users.get(server.session(call).userId);
        if (user == null) {
            throw new Refusal(BackendStandIn.FLAG_FAIL, "请先登录");
        }
        if (call.str("content").isEmpty()) {
            throw new Refusal(BackendStandIn.FLAG_FAIL, "请输入内容");
        }
        return user;
    }

    /** course/getCourseComments {token, courseId}: the course's comments, newest first. */
    private Reply comments(Call call) {
        server.session(call);
        return listOf(comments, call.num("courseId", -1));
    }

    /**
     * course/addOrUpadteCourseComment {token, courseId, teacherId, content}: the user's comment on a
     * course they have; a second one replaces the first.
     */
    private Reply addComment(Call call) {
        JsonObject user = author(call);
        long userId = num(user, "id");
        long courseId = call.num("courseId", -1);
        if (!orderOf.containsKey(userId + ":" + courseId)) {
            throw new Refusal(BackendStandIn.FLAG_FAIL, "购买课程后才能评论");
        }
        comments.removeIf(row -> num(row, "courseId") == courseId && num(row, "userId") == userId);
        JsonObject comment = new JsonObject();
        comment.addProperty("courseId", courseId);
        comment.addProperty("userId", userId);
        comment.addProperty("teacherId", call.num("teacherId", 0));
        comment.addProperty("nickName", str(user, "nickName"));
        comment.addProperty("content", call.str("content"));
        comments.add(0, comment);
        return ok(new JsonPrimitive("success"));
    }

    /** qa/loadQuestionList {token, type 2, courseId}: the course's questions, newest first. */
    private Reply questions(Call call) {
        server.session(call);
        return listOf(questions, call.num("courseId", -1));
    }

    /** qa/addQuestion {token, courseId, itemOneId, itemSecondId, content}: a new question. */
    private Reply addQuestion(Call call) {
        JsonObject user = author(call);
        JsonObject question = new JsonObject();
        question.addProperty("id", 1 + questions.size());
        question.addProperty("courseId", call.num("courseId", -1));
        question.addProperty("itemOneId", call.num("itemOneId", 0));
        question.addProperty("itemSecondId", call.num("itemSecondId", 0));
        question.addProperty("userName", str(user, "nickName"));
        question.addProperty("content", call.str("content"));
        question.addProperty("answerCount", 0);
        questions.add(0, question);
        return ok(new JsonPrimitive("success"));
    }
}
