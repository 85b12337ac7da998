package com.dravadex.yunduoketang.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * The homework endpoints in the backend stand-in: the signed-in user's homework tasks, a task's
 * detail with the user's submissions and the teachers' reviews, a submission's files, a review's
 * material, download addresses, the play data of the homework's audio and video, and how many of
 * the user's homework notices are unread (a notice is read once its homework is opened). Rows come
 * from the seed's "homework" key: notices, tasks (with the users they are set for), submissions
 * (per user) and videos; the pictures and downloads it names are served under the paths it returns.
 */
final class HomeworkEndpoints {

    /** A one-pixel PNG, the content of every homework picture served. */
    private static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final BackendStandIn server;
    private final JsonObject data;

    private HomeworkEndpoints(BackendStandIn server) {
        this.server = server;
        JsonElement seed = server.store.seed.get("homework");
        this.data = seed == null ? new JsonObject() : seed.getAsJsonObject().deepCopy();
    }

    static HomeworkEndpoints register(BackendStandIn server) {
        HomeworkEndpoints area = new HomeworkEndpoints(server);
        server.endpoints.put("appApi/wapHomewrok/getMyHomewordList", area::list);
        server.endpoints.put("appApi/wapHomewrok/queryMyHomeworkDetail", area::detail);
        server.endpoints.put("appApi/wapHomewrok/getStuHomeworkDetail", area::submissionFiles);
        server.endpoints.put("appApi/wapHomewrok/preview", area::preview);
        server.endpoints.put("appApi/wapHomewrok/homeworkDownload", area::download);
        server.endpoints.put("appApi/wapHomewrok/bjyDomain", area::bjyDomain);
        server.endpoints.put("appApi/live/getpview", area::playData);
        server.endpoints.put("appApi/wapHomewrok/selSumNum", area::unread);
        for (JsonElement submission : area.data.getAsJsonArray("submissions")) {
            for (JsonElement pic : array(submission.getAsJsonObject(), "pics")) {
                server.endpoints.put(pic.getAsString(), call -> new BackendStandIn.Reply("image/png", PICTURE));
            }
            JsonObject review = submission.getAsJsonObject().getAsJsonObject("review");
            if (review != null) {
                server.endpoints.put(picturePath(review), call -> new BackendStandIn.Reply("image/png", PICTURE));
            }
        }
        return area;
    }

    /** The answering page posted the user's answers to the homework's paper: it is handed in. */
    void handIn(long homeworkId, long userId) {
        JsonObject task = task(homeworkId, userId);
        if (!task.has("paper")) {
            throw new BackendStandIn.Refusal(BackendStandIn.FLAG_FAIL, "该作业没有试卷");
        }
        task.getAsJsonArray("handedIn").add(userId);
    }

    /** wapHomewrok/getMyHomewordList {token}: the tasks set for the user, done once submitted. */
    private BackendStandIn.Reply list(BackendStandIn.Call call) {
        long userId = userId(call);
        JsonArray rows = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("tasks")) {
            JsonObject task = element.getAsJsonObject();
            if (isSetFor(task, userId)) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"id", "homeworkName", "courseName", "lessonName", "homeworkType", "source", "classTypeId", "endTime"}) {
                    row.add(key, BackendStandIn.copyOf(task, key));
                }
                row.addProperty("status", status(task, userId));
                rows.add(row);
            }
        }
        return BackendStandIn.ok(rows);
    }

    /** wapHomewrok/selSumNum {token}: how many of the user's homework notices are unread. */
    private BackendStandIn.Reply unread(BackendStandIn.Call call) {
        long userId = userId(call);
        int count = 0;
        for (JsonElement notice : array(data, "notices")) {
            count += notice.getAsJsonObject().get("userId").getAsLong() == userId
                    && notice.getAsJsonObject().get("readFlag").getAsInt() == 0 ? 1 : 0;
        }
        return BackendStandIn.ok(new JsonPrimitive(count));
    }

    /**
     * wapHomewrok/queryMyHomeworkDetail {token, homeworkId}: the task, its paper and the
     * addresses to answer or view it, the user's status, and the user's submissions with reviews;
     * the user's notice of the task is read from now on.
     */
    private BackendStandIn.Reply detail(BackendStandIn.Call call) {
        long userId = userId(call);
        JsonObject task = task(call.num("homeworkId", -1), userId);
        for (JsonElement notice : array(data, "notices")) {
            JsonObject row = notice.getAsJsonObject();
            if (row.get("userId").getAsLong() == userId && row.get("homeworkId").getAsLong() == task.get("id").getAsLong()) {
                row.addProperty("readFlag", 1);
            }
        }
        JsonObject reply = new JsonObject();
        JsonObject homework = new JsonObject();
        for (String key : new String[]{"id", "homeworkName", "courseName", "lessonName", "desciption", "courseId"}) {
            homework.add(key, BackendStandIn.copyOf(task, key));
        }
        reply.add("homework", homework);
        int status = status(task, userId);
        JsonObject complete = new JsonObject();
        complete.addProperty("status", status);
        reply.add("studentComplete", complete);
        reply.add("finishClass", BackendStandIn.copyOf(task, "finishClass"));
        JsonObject paper = task.getAsJsonObject("paper");
        if (paper != null) {
            JsonObject paperName = new JsonObject();
            paperName.add("paperName", paper.get("paperName"));
            reply.add("paper", paperName);
            if (status == 0) {
                reply.add("goAnswerPath", paper.get("answerPath"));
            }
            reply.add("goAnlysis", paper.get("analysePath"));
        }
        JsonArray history = new JsonArray();
        for (JsonObject submission : submissions(task, userId)) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "sequence", "stuContent", "completeTime"}) {
                row.add(key, submission.get(key));
            }
            JsonObject review = submission.getAsJsonObject("review");
            if (review != null) {
                row.addProperty("htrId", review.get("id").getAsString());
                row.add("score", review.get("score"));
                row.add("tContent", review.get("content"));
                row.add("teaName", review.get("teaName"));
                row.add("readTime", review.get("readTime"));
                JsonArray tags = new JsonArray();
                for (JsonElement tag : review.getAsJsonArray("tags")) {
                    JsonObject tagRow = new JsonObject();
                    tagRow.add("tagName", tag);
                    tags.add(tagRow);
                }
                row.add("readTags", tags);
            }
            history.add(row);
        }
        reply.add("historyData", history);
        return BackendStandIn.ok(reply);
    }

    /** wapHomewrok/getStuHomeworkDetail {token, hscId}: the pictures, voices and video of one of the user's submissions. */
    private BackendStandIn.Reply submissionFiles(BackendStandIn.Call call) {
        JsonObject submission = submission(call.num("hscId", -1), userId(call));
        JsonObject reply = new JsonObject();
        JsonArray pics = new JsonArray();
        for (JsonElement pic : array(submission, "pics")) {
            JsonObject row = new JsonObject();
            row.add("picUrl", pic);
            pics.add(row);
        }
        reply.add("res_pics", pics);
        JsonArray voices = new JsonArray();
        for (JsonElement id : array(submission, "voices")) {
            JsonObject video = video(id.getAsLong());
            JsonObject row = new JsonObject();
            row.add("id", video.get("id"));
            row.add("videoName", video.get("videoName"));
            row.add("storageType", video.get("storageType"));
            voices.add(row);
        }
        reply.add("voices", voices);
        return BackendStandIn.ok(reply);
    }

    /** wapHomewrok/preview {token, id, types=t}: the material of one of the teachers' reviews of the user. */
    private BackendStandIn.Reply preview(BackendStandIn.Call call) {
        JsonObject review = review(call.str("id"), userId(call));
        JsonObject reply = new JsonObject();
        reply.addProperty("flag", 0);
        reply.add("resourceType", review.get("resourceType"));
        reply.add("fileName", review.get("fileName"));
        JsonArray pics = new JsonArray();
        if ("pic".equals(BackendStandIn.str(review, "resourceType"))) {
            pics.add(server.getBaseUrl() + picturePath(review));
        }
        reply.add("piclist", pics);
        reply.addProperty("videoid", BackendStandIn.str(review, "videoId"));
        return BackendStandIn.ok(reply);
    }

    /**
     * wapHomewrok/homeworkDownload {token, id, types}: the address of a submission's ("stu") or
     * a review's ("t") file, served as text naming it.
     */
    private BackendStandIn.Reply download(BackendStandIn.Call call) {
        long userId = userId(call);
        String name;
        if ("t".equals(call.str("types"))) {
            name = BackendStandIn.str(review(call.str("id"), userId), "fileName");
        } else if ("stu".equals(call.str("types"))) {
            name = BackendStandIn.str(submission(call.num("id", -1), userId), "stuContent");
        } else {
            throw new BackendStandIn.Refusal(BackendStandIn.FLAG_FAIL, "类型错误");
        }
        String path = "download/homework/" + call.str("types") + "/" + call.str("id");
        byte[] content = name.getBytes(StandardCharsets.UTF_8);
        server.endpoints.put(path, download -> new BackendStandIn.Reply("text/plain;charset=UTF-8", content));
        JsonObject reply = new JsonObject();
        reply.addProperty("path", server.getBaseUrl() + path);
        return BackendStandIn.ok(reply);
    }

    /** wapHomewrok/bjyDomain {token}: the school's private BJY domain. */
    private BackendStandIn.Reply bjyDomain(BackendStandIn.Call call) {
        userId(call);
        JsonObject reply = new JsonObject();
        reply.add("bjyPrivateDomain", BackendStandIn.copyOf(data, "bjyPrivateDomain"));
        return BackendStandIn.ok(reply);
    }

    /**
     * live/getpview {token, videoId}: how to play a homework audio or video: its storage type, the
     * id on that platform (BJY and CC in ccid and video.videoCcId, Polyv in playId and
     * video.webVideoId) and, for BJY, a play token for the user.
     */
    private BackendStandIn.Reply playData(BackendStandIn.Call call) {
        long userId = userId(call);
        JsonObject video = video(call.num("videoId", -1));
        String type = BackendStandIn.str(video, "storageType");
        String platformId = BackendStandIn.str(video, "platformId");
        JsonObject reply = new JsonObject();
        reply.addProperty("types", type);
        JsonObject detail = new JsonObject();
        detail.add("videoName", video.get("videoName"));
        if ("VIDEO_STORAGE_TYPE_BLVS".equals(type)) {
            reply.addProperty("playId", platformId);
            detail.addProperty("webVideoId", platformId);
        } else {
            reply.addProperty("ccid", platformId);
            detail.addProperty("videoCcId", platformId);
        }
        if ("VIDEO_STORAGE_TYPE_BJY".equals(type)) {
            reply.addProperty("bjyToken", "bjy-" + platformId + "-" + userId);
        }
        reply.add("video", detail);
        return BackendStandIn.ok(reply);
    }

    private long userId(BackendStandIn.Call call) {
        long userId = server.session(call).userId;
        if (userId <= 0) {
            throw new BackendStandIn.Refusal(BackendStandIn.FLAG_FAIL, "请先登录");
        }
        return userId;
    }

    private static boolean isSetFor(JsonObject task, long userId) {
        for (JsonElement id : task.getAsJsonArray("userIds")) {
            if (id.getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }

    /** 1 once the user has submitted, or (a paper) handed it in; else 0. */
    private int status(JsonObject task, long userId) {
        JsonArray handedIn = task.getAsJsonArray("handedIn");
        boolean paperDone = handedIn != null && handedIn.contains(new JsonPrimitive(userId));
        return paperDone || !submissions(task, userId).isEmpty() ? 1 : 0;
    }

    private JsonObject task(long id, long userId) {
        for (JsonElement element : data.getAsJsonArray("tasks")) {
            JsonObject task = element.getAsJsonObject();
            if (task.get("id").getAsLong() == id && isSetFor(task, userId)) {
                return task;
            }
        }
        throw new BackendStandIn.Refusal(BackendStandIn.FLAG_FAIL, "作业不存在");
    }

    private List<JsonObject> submissions(JsonObject task, long userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("submissions")) {
            JsonObject submission = element.getAsJsonObject();
            if (submission.get("homeworkId").getAsLong() == task.get("id").getAsLong()
                    && submission.get("userId").getAsLong() == userId) {
                rows.add(submission);
            }
        }
        return rows;
    }

    private JsonObject submission(long id, long userId) {
        for (JsonElement element : data.getAsJsonArray("submissions")) {
            JsonObject submission = element.getAsJsonObject();
            if (submission.get("id").getAsLong() == id && submission.get("userId").getAsLong() == userId) {
                return submission;
            }
        }
        throw new BackendStandIn.Refusal(BackendStandIn.FLAG_FAIL, "提交记录不存在");
    }

    private JsonObject review(String id, long userId) {
        for (JsonElement element : data.getAsJsonArray("submissions")) {
            JsonObject review = element.getAsJsonObject().getAsJsonObject("review");
            if (review != null && review.get("id").getAsString().equals(id)
                    && element.getAsJsonObject().get("userId").getAsLong() == userId) {
                return review;
            }
        }
        throw new BackendStandIn.Refusal(BackendStandIn.FLAG_FAIL, "点评不存在");
    }

    private JsonObject video(long id) {
        for (JsonElement element : data.getAsJsonArray("videos")) {
            if (element.getAsJsonObject().get("id").getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new BackendStandIn.Refusal(BackendStandIn.FLAG_FAIL, "视频不存在");
    }

    private static JsonArray array(JsonObject row, String key) {
        JsonArray array = row.getAsJsonArray(key);
        return array == null ? new JsonArray() : array;
    }

    /** Where a review's picture is served. */
    private static String picturePath(JsonObject review) {
        return "temp/homework/review-" + review.get("id").getAsString() + ".png";
    }
}
