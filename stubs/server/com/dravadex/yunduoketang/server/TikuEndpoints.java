package com.dravadex.yunduoketang.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The question bank's API in the stand-in: banks and subjects, the user's chosen subjects,
 * exercises and their reports, and exams from the introduction to the result, from the seed's
 * "tiku" rows and what the app (or a test playing the answering page) posts. Replies are
 * {"code":1,"message":...,"data":...}, code 0 with a message on failure; a call without a valid
 * question-bank token (header "token") answers HTTP 403, on which the app renews the token.
 */
public class TikuEndpoints {

    private static final String EXAM = "question/api/v1/front/exam/";
    private static final String SUBJECT = "question/api/v1/front/subject/";

    /**
     * The answering page the app opens at the school's address (UrlList.getTikuApiWapUrl, the
     * route after "#"): its bridge side, with a hand-in and a back button; it answers the app's
     * "return" with the (here empty) records.
     */
    private static final String ANSWERING_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<title>题库练习</title></head><body><p id=\"route\"></p>"
            + "<button onclick=\"send('submit')\">交卷</button><button onclick=\"send('return')\">返回</button>"
            + "<script>document.getElementById('route').textContent=location.hash;"
            + "function send(type){window.WebViewJavascriptBridge.callHandler('androidReceiveMessage',"
            + "{code:1,message:'',data:{type:type}},function(){});}"
            + "document.addEventListener('WebViewJavascriptBridgeReady',function(e){"
            + "e.bridge.registerHandler('androidSendMessage',function(data,reply){var m=JSON.parse(data);"
            + "reply(JSON.stringify({code:1,message:'',data:{type:m.type,records:JSON.stringify({questionList:[]})}}));});});"
            + "</script></body></html>";

    private final BackendStandIn server;
    private final JsonObject tiku;
    /** The subjects each user (or visitor token) chose, in the order chosen; the last is current. */
    private final Map<String, Set<Long>> mySubjects = new HashMap<>();
    private final Map<String, Long> currentSubject = new HashMap<>();
    /** Exercise reports by user key and exercise id. */
    private final Map<String, JsonObject> reports = new HashMap<>();
    private final Map<String, JsonArray> lastAnswers = new HashMap<>();
    /** Exam records: recordId, examId, userKey, userId, status, score, markStatus. */
    private final List<JsonObject> records = new ArrayList<>();

    private TikuEndpoints(BackendStandIn server) {
        this.server = server;
        this.tiku = server.store.seed.getAsJsonObject("tiku");
        JsonObject mine = tiku.getAsJsonObject("mySubjects");
        for (String userId : mine.keySet()) {
            for (JsonElement id : mine.getAsJsonArray(userId)) {
                choose("u" + userId, id.getAsLong());
            }
        }
    }

    /** The question bank of a running stand-in, for a test that sets up a case. */
    public static TikuEndpoints of(BackendStandIn server) {
        return INSTANCES.get(server);
    }

    private static final Map<BackendStandIn, TikuEndpoints> INSTANCES = new java.util.WeakHashMap<>();

    static void register(BackendStandIn server) {
        TikuEndpoints tk = new TikuEndpoints(server);
        INSTANCES.put(server, tk);
        Map<String, BackendStandIn.Endpoint> e = new HashMap<>();
        e.put(SUBJECT + "list", tk::subjectList);
        e.put(SUBJECT + "mine", tk::mine);
        e.put(SUBJECT + "choose", tk::chooseSubject);
        e.put(SUBJECT + "exercise", tk::exercises);
        e.put("question/v1/exercise/submit", tk::submitExercise);
        for (JsonObject exercise : tk.allExercises()) {
            long id = exercise.get("id").getAsLong();
            e.put("question/v1/exercise/report/" + id, call -> tk.report(call, id));
        }
        e.put(EXAM + "queryMyExamList", tk::myExamList);
        for (JsonElement row : tk.tiku.getAsJsonArray("exams")) {
            JsonObject exam = row.getAsJsonObject();
            long id = exam.get("id").getAsLong();
            e.put(EXAM + "queryDetail/" + id, call -> tk.queryDetail(call, id));
            e.put(EXAM + "queryUserExamCount/" + id + "/" + exam.get("paperId").getAsLong(), call -> tk.examCount(call, id));
        }
        e.put("external/api/v1/classType/study/over", tk::studyOver);
        e.put(EXAM + "joinExam", tk::joinExam);
        e.put(EXAM + "submit", tk::submitExam);
        e.put(EXAM + "records", tk::examRecords);
        e.put(EXAM + "queryPayInfo", tk::queryPayInfo);
        e.put(EXAM + "queryRecord", tk::queryRecord);
        server.endpoints.put("appApi/tiku/queryLastExercise", tk::lastExercise);
        server.endpoints.put("appApi/tiku/checkTikuVersion", tk::checkVersion);
        server.endpoints.put("", call -> new BackendStandIn.Reply(200, "text/html;charset=UTF-8", ANSWERING_PAGE));
        for (Map.Entry<String, BackendStandIn.Endpoint> entry : e.entrySet()) {
            server.endpoints.put(entry.getKey(), call -> {
                try {
                    return entry.getValue().answer(call);
                } catch (Forbidden forbidden) {
                    return new BackendStandIn.Reply(403, "text/plain;charset=UTF-8", "token invalid");
                } catch (BackendStandIn.Refusal refusal) {
                    return fail(refusal.getMessage());
                }
            });
        }
    }

    /** The seed row of the exam, live: a test may change it to set up a case. */
    public JsonObject exam(long examId) {
        for (JsonElement row : tiku.getAsJsonArray("exams")) {
            if (row.getAsJsonObject().get("id").getAsLong() == examId) {
                return row.getAsJsonObject();
            }
        }
        throw new BackendStandIn.Refusal(0, "考试不存在");
    }

    /** A test's own grant: the user paid the marking of the record. */
    public void grantMarkPayment(long userId, long recordId) {
        synchronized (server.store) {
            server.store.purchases.computeIfAbsent("tikuMark", k -> new HashMap<>())
                    .computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(recordId);
        }
    }

    // ---- subjects and exercises ----

    /** subject/list {keyword?}: the company's banks; with a keyword, those whose bank or subject names hold it. */
    private BackendStandIn.Reply subjectList(BackendStandIn.Call call) {
        Store.Session session = session(call);
        String keyword = call.str("keyword");
        JsonArray banks = new JsonArray();
        for (JsonObject bank : banks(session)) {
            boolean bankMatches = bank.get("kbName").getAsString().contains(keyword);
            JsonArray subjects = new JsonArray();
            for (JsonElement subject : bank.getAsJsonArray("subjects")) {
                if (bankMatches || subject.getAsJsonObject().get("subjectName").getAsString().contains(keyword)) {
                    subjects.add(subjectRow(subject.getAsJsonObject(), false));
                }
            }
            if (bankMatches || subjects.size() > 0) {
                banks.add(bankRow(bank, subjects));
            }
        }
        return ok(banks);
    }

    /** subject/mine: the banks of the subjects the user chose, the current subject checked. */
    private BackendStandIn.Reply mine(BackendStandIn.Call call) {
        Store.Session session = session(call);
        String user = userKey(session);
        Set<Long> chosen = mySubjects.getOrDefault(user, new LinkedHashSet<>());
        JsonArray banks = new JsonArray();
        for (JsonObject bank : banks(session)) {
            JsonArray subjects = new JsonArray();
            for (JsonElement subject : bank.getAsJsonArray("subjects")) {
                long id = subject.getAsJsonObject().get("id").getAsLong();
                if (chosen.contains(id)) {
                    subjects.add(subjectRow(subject.getAsJsonObject(), currentSubject.get(user) == id));
                }
            }
            if (subjects.size() > 0) {
                banks.add(bankRow(bank, subjects));
            }
        }
        return ok(banks);
    }

    /** subject/choose {subjectId}: adds the subject to the user's and makes it the current one. */
    private BackendStandIn.Reply chooseSubject(BackendStandIn.Call call) {
        Store.Session session = session(call);
        long subjectId = call.num("subjectId", -1);
        if (subject(session, subjectId) == null) {
            return fail("科目不存在");
        }
        choose(userKey(session), subjectId);
        return ok(null);
    }

    /** subject/exercise {subjectId}: the subject's exercises, with the user's answered count of each. */
    private BackendStandIn.Reply exercises(BackendStandIn.Call call) {
        Store.Session session = session(call);
        JsonObject subject = subject(session, call.num("subjectId", -1));
        if (subject == null) {
            return fail("科目不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement row : subject.getAsJsonArray("exercises")) {
            JsonObject exercise = row.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("id", exercise.get("id"));
            item.add("name", exercise.get("name"));
            item.add("exerciseType", exercise.get("exerciseType"));
            item.addProperty("questionCount", exercise.getAsJsonArray("answers").size());
            JsonObject report = reports.get(userKey(session) + ":" + exercise.get("id").getAsLong());
            item.addProperty("finishCount", report == null ? 0 : report.get("finishCount").getAsInt());
            list.add(item);
        }
        return ok(list);
    }

    /**
     * exercise/submit {exerciseId, answers[], costTime}: what the answering page posts when the
     * user hands in; the report counts the answers that match the key. A homework paper's page
     * posts {homeworkId, answers[]} instead, which hands the homework in.
     */
    private BackendStandIn.Reply submitExercise(BackendStandIn.Call call) {
        Store.Session session = session(call);
        if (call.params.has("homeworkId")) {
            server.homework.handIn(call.num("homeworkId", -1), session.userId);
            return ok(new JsonObject());
        }
        long id = call.num("exerciseId", -1);
        JsonObject exercise = null;
        for (JsonObject row : allExercises()) {
            if (row.get("id").getAsLong() == id) {
                exercise = row;
            }
        }
        if (exercise == null) {
            return fail("练习不存在");
        }
        JsonArray key = exercise.getAsJsonArray("answers");
        JsonArray answers = call.params.has("answers") ? call.params.getAsJsonArray("answers") : new JsonArray();
        int right = 0;
        for (int i = 0; i < answers.size() && i < key.size(); i++) {
            if (answers.get(i).getAsString().equals(key.get(i).getAsString())) {
                right++;
            }
        }
        JsonObject report = new JsonObject();
        report.addProperty("exerciseId", id);
        report.add("exerciseName", exercise.get("name"));
        report.addProperty("totalCount", key.size());
        report.addProperty("finishCount", Math.min(answers.size(), key.size()));
        report.addProperty("rightCount", right);
        report.addProperty("accuracy", key.size() == 0 ? 0 : Math.round(right * 100.0 / key.size()));
        report.addProperty("costTime", call.num("costTime", 0));
        reports.put(userKey(session) + ":" + id, report);
        lastAnswers.put(userKey(session) + ":" + id, answers);
        return ok(report);
    }

    /** What a test sets: the question-bank version the company's schools report. */
    public void setVersion(long companyId, int version) {
        synchronized (server.store) {
            server.company(companyId).getAsJsonObject("tikuConfig").addProperty("version", version);
        }
    }

    /**
     * tiku/checkTikuVersion {token} (school API): the version of the school's question bank, from
     * its company's tikuConfig (1: the new bank).
     */
    private BackendStandIn.Reply checkVersion(BackendStandIn.Call call) {
        Store.Session session = server.session(call);
        synchronized (server.store) {
            return BackendStandIn.ok(server.company(session.companyId).getAsJsonObject("tikuConfig").get("version"));
        }
    }

    /**
     * tiku/queryLastExercise {token, exerciseId} (school API): the exercise's topics as the
     * user's batch, with the answers of the user's last hand-in.
     */
    private BackendStandIn.Reply lastExercise(BackendStandIn.Call call) {
        Store.Session session = server.session(call);
        long id = call.num("exerciseId", -1);
        JsonObject exercise = null;
        for (JsonObject row : allExercises()) {
            if (row.get("id").getAsLong() == id) {
                exercise = row;
            }
        }
        if (exercise == null) {
            throw new BackendStandIn.Refusal(BackendStandIn.FLAG_FAIL, "练习不存在");
        }
        JsonArray key = exercise.getAsJsonArray("answers");
        JsonObject info = new JsonObject();
        info.addProperty("exerciseId", id);
        info.add("exerciseName", exercise.get("name"));
        info.addProperty("topicCount", key.size());
        JsonObject batch = new JsonObject();
        batch.addProperty("batchId", id);
        batch.addProperty("exerciseId", id);
        JsonArray topics = new JsonArray();
        JsonArray answerList = new JsonArray();
        JsonArray answers = lastAnswers.getOrDefault(userKey(session) + ":" + id, new JsonArray());
        for (int i = 0; i < key.size(); i++) {
            JsonObject topic = new JsonObject();
            topic.addProperty("topicId", id * 100 + i + 1);
            topic.addProperty("topicContent", exercise.get("name").getAsString() + " 第" + (i + 1) + "题");
            topic.add("topicAnswer", key.get(i));
            topic.addProperty("sort", i);
            topics.add(topic);
            if (i < answers.size()) {
                JsonObject answer = new JsonObject();
                answer.addProperty("topicId", id * 100 + i + 1);
                answer.add("answer", answers.get(i));
                answerList.add(answer);
            }
        }
        JsonObject data = new JsonObject();
        data.add("tikuUserExercise", info);
        data.add("tikuUserBatch", batch);
        data.add("tikuUserBatchTopicList", topics);
        data.add("tikuUserExerciseAnswerList", answerList);
        return BackendStandIn.ok(data);
    }

    /** exercise/report/{id}: the user's last report of the exercise. */
    private BackendStandIn.Reply report(BackendStandIn.Call call, long exerciseId) {
        JsonObject report = reports.get(userKey(session(call)) + ":" + exerciseId);
        return report == null ? fail("暂无练习报告") : ok(report);
    }

    // ---- exams ----

    /**
     * exam/queryMyExamList {subjectId, status, page, pageSize}: the company's exams (of the subject
     * when given) with the user's status of each; status 0 is all.
     */
    private BackendStandIn.Reply myExamList(BackendStandIn.Call call) {
        Store.Session session = session(call);
        long status = call.num("status", 0);
        long subjectId = call.num("subjectId", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : tiku.getAsJsonArray("exams")) {
            JsonObject exam = row.getAsJsonObject();
            if (exam.get("companyId").getAsLong() != session.companyId
                    || subjectId > 0 && exam.get("subjectId").getAsLong() != subjectId) {
                continue;
            }
            int examStatus = examStatus(exam, session.userId);
            if (status == 0 || status == examStatus) {
                JsonObject item = new JsonObject();
                item.add("examId", exam.get("id"));
                item.add("examName", exam.get("examName"));
                item.add("examType", exam.get("examType"));
                item.addProperty("examStatus", examStatus);
                rows.add(item);
            }
        }
        int pageSize = (int) call.num("pageSize", 12);
        int from = (int) Math.max(0, (call.num("page", 1) - 1) * pageSize);
        JsonArray list = new JsonArray();
        for (int i = from; i < rows.size() && i < from + pageSize; i++) {
            list.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", rows.size());
        data.add("list", list);
        return ok(data);
    }

    /** exam/queryDetail/{examId}: the introduction, with the highest and average score of all marked records. */
    private BackendStandIn.Reply queryDetail(BackendStandIn.Call call, long examId) {
        session(call);
        JsonObject exam = exam(examId);
        JsonObject data = new JsonObject();
        for (String key : new String[]{"paperId", "examName", "examDescribe", "useTime", "paperScore", "passScore", "introduceDTOList"}) {
            data.add(key, exam.get(key).deepCopy());
        }
        double max = 0;
        double sum = 0;
        int marked = 0;
        for (JsonObject record : records) {
            if (record.get("examId").getAsLong() == examId && record.get("markStatus").getAsInt() == 3) {
                max = Math.max(max, record.get("score").getAsDouble());
                sum += record.get("score").getAsDouble();
                marked++;
            }
        }
        data.addProperty("maxScore", max);
        data.addProperty("avgScore", marked == 0 ? 0 : sum / marked);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "1");
        reply.addProperty("message", "success");
        reply.add("data", data);
        return BackendStandIn.json(reply);
    }

    /** exam/queryUserExamCount/{examId}/{paperId}: what the app checks before the user joins. */
    private BackendStandIn.Reply examCount(BackendStandIn.Call call, long examId) {
        Store.Session session = session(call);
        JsonObject exam = exam(examId);
        long now = System.currentTimeMillis();
        JsonObject data = new JsonObject();
        data.add("publishStatus", exam.get("publishStatus"));
        data.add("paperDelete", exam.get("paperDelete"));
        data.addProperty("examDateLimit", now < time(exam, "startTime") ? 1 : now > time(exam, "endTime") ? 2 : 0);
        data.addProperty("userExamCount", recordsOf(examId, session.userId).size());
        data.add("totalExamCount", exam.get("totalExamCount"));
        data.addProperty("examStatus", examStatus(exam, session.userId));
        data.addProperty("examQualification", contains(exam.getAsJsonArray("qualifiedUsers"), session.userId) ? 1 : 0);
        data.add("examQualificationInfo", exam.get("examQualificationInfo"));
        data.add("allowUserExam", exam.get("allowUserExam"));
        return ok(data);
    }

    /** classType/study/over {examId, userId}: "" when the user finished the exam's classes, else {"msg"}. */
    private BackendStandIn.Reply studyOver(BackendStandIn.Call call) {
        session(call);
        JsonObject exam = exam(call.num("examId", -1));
        if (contains(exam.getAsJsonArray("studyOverUsers"), call.num("userId", -1))) {
            return ok(new JsonPrimitive(""));
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("msg", "请先完成课程的学习再参加考试");
        return ok(new JsonPrimitive(msg.toString()));
    }

    /** exam/joinExam {examId, examType, paperId}: a new record of the user; data is its id. */
    private BackendStandIn.Reply joinExam(BackendStandIn.Call call) {
        Store.Session session = session(call);
        JsonObject exam = exam(call.num("examId", -1));
        if (exam.get("paperId").getAsLong() != call.num("paperId", -1)) {
            return fail("试卷不存在");
        }
        JsonObject record = new JsonObject();
        record.addProperty("recordId", 9000 + records.size() + 1);
        record.add("examId", exam.get("id"));
        record.addProperty("userId", session.userId);
        record.addProperty("score", 0);
        record.addProperty("markStatus", 1);
        records.add(record);
        return ok(new JsonPrimitive(record.get("recordId").getAsString()));
    }

    /**
     * exam/submit {recordId, answers[]}: what the answering page posts on hand-in. Each answer
     * matching the key scores the paper's share; a pay exam waits for the marking to be paid
     * (markStatus 4), the others are marked at once (3).
     */
    private BackendStandIn.Reply submitExam(BackendStandIn.Call call) {
        Store.Session session = session(call);
        JsonObject record = record(session, call.num("recordId", -1));
        JsonObject exam = exam(record.get("examId").getAsLong());
        JsonArray key = exam.getAsJsonArray("answers");
        JsonArray answers = call.params.has("answers") ? call.params.getAsJsonArray("answers") : new JsonArray();
        int right = 0;
        for (int i = 0; i < answers.size() && i < key.size(); i++) {
            if (answers.get(i).getAsString().equals(key.get(i).getAsString())) {
                right++;
            }
        }
        record.addProperty("score", exam.get("paperScore").getAsDouble() * right / key.size());
        boolean pay = exam.get("examType").getAsInt() == 3;
        record.addProperty("markStatus", pay && !paid(session.userId, record) ? 4 : 3);
        return ok(record.deepCopy());
    }

    /** exam/records {examId}: the user's records of the exam, newest first. */
    private BackendStandIn.Reply examRecords(BackendStandIn.Call call) {
        Store.Session session = session(call);
        JsonArray list = new JsonArray();
        List<JsonObject> mine = recordsOf(call.num("examId", -1), session.userId);
        for (int i = mine.size() - 1; i >= 0; i--) {
            list.add(view(mine.get(i)));
        }
        return ok(list);
    }

    /** exam/queryPayInfo {examId}: the user's latest record of the exam and its mark status; recordId 0 without one. */
    private BackendStandIn.Reply queryPayInfo(BackendStandIn.Call call) {
        Store.Session session = session(call);
        List<JsonObject> mine = recordsOf(call.num("examId", -1), session.userId);
        JsonObject data = new JsonObject();
        data.addProperty("recordId", mine.isEmpty() ? 0 : mine.get(mine.size() - 1).get("recordId").getAsLong());
        data.addProperty("markStatus", mine.isEmpty() ? 0 : view(mine.get(mine.size() - 1)).get("markStatus").getAsInt());
        return ok(data);
    }

    /** exam/queryRecord {recordId}: the record with its exam, score, marking price and whether the marking was paid. */
    private BackendStandIn.Reply queryRecord(BackendStandIn.Call call) {
        Store.Session session = session(call);
        JsonObject record = view(record(session, call.num("recordId", -1)));
        JsonObject exam = exam(record.get("examId").getAsLong());
        record.add("examName", exam.get("examName"));
        record.add("markPrice", exam.get("markPrice"));
        record.addProperty("paid", paid(session.userId, record) ? 1 : 0);
        return ok(record);
    }

    // ---- shared ----

    private Store.Session session(BackendStandIn.Call call) {
        Store.Session session = server.store.tikuTokens.get(call.header("token"));
        if (session == null) {
            throw new Forbidden();
        }
        // A visitor's question-bank token ends when a user signs in on the same device.
        for (Store.Session other : server.store.tokens.values()) {
            if (session.userId == 0 && other.userId > 0 && other.uuid.equals(session.uuid)
                    && other.issuedAt >= session.issuedAt) {
                throw new Forbidden();
            }
        }
        return session;
    }

    /** No valid question-bank token: answered with HTTP 403. */
    static final class Forbidden extends RuntimeException {
    }

    private static String userKey(Store.Session session) {
        return session.userId > 0 ? "u" + session.userId : "t" + session.token;
    }

    private void choose(String user, long subjectId) {
        Set<Long> chosen = mySubjects.computeIfAbsent(user, k -> new LinkedHashSet<>());
        chosen.add(subjectId);
        currentSubject.put(user, subjectId);
    }

    private List<JsonObject> banks(Store.Session session) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement bank : tiku.getAsJsonArray("banks")) {
            if (bank.getAsJsonObject().get("companyId").getAsLong() == session.companyId) {
                list.add(bank.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject subject(Store.Session session, long subjectId) {
        for (JsonObject bank : banks(session)) {
            for (JsonElement subject : bank.getAsJsonArray("subjects")) {
                if (subject.getAsJsonObject().get("id").getAsLong() == subjectId) {
                    return subject.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private List<JsonObject> allExercises() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement bank : tiku.getAsJsonArray("banks")) {
            for (JsonElement subject : bank.getAsJsonObject().getAsJsonArray("subjects")) {
                for (JsonElement exercise : subject.getAsJsonObject().getAsJsonArray("exercises")) {
                    list.add(exercise.getAsJsonObject());
                }
            }
        }
        for (JsonElement test : tiku.getAsJsonArray("courseTests")) {
            list.add(test.getAsJsonObject());
        }
        return list;
    }

    /** Whether the user's last hand-in of a course's test reached its pass accuracy. */
    boolean passed(long userId, long testId) {
        JsonObject report = reports.get("u" + userId + ":" + testId);
        for (JsonElement test : tiku.getAsJsonArray("courseTests")) {
            if (test.getAsJsonObject().get("id").getAsLong() == testId && report != null) {
                return report.get("accuracy").getAsLong() >= test.getAsJsonObject().get("passAccuracy").getAsLong();
            }
        }
        return false;
    }

    private static JsonObject bankRow(JsonObject bank, JsonArray subjects) {
        JsonObject row = new JsonObject();
        row.add("id", bank.get("id"));
        row.add("kbName", bank.get("kbName"));
        row.add("iconUrl", bank.get("iconUrl"));
        row.add("subjects", subjects);
        return row;
    }

    private static JsonObject subjectRow(JsonObject subject, boolean checked) {
        JsonObject row = new JsonObject();
        row.add("id", subject.get("id"));
        row.add("subjectName", subject.get("subjectName"));
        row.addProperty("checked", checked);
        return row;
    }

    private List<JsonObject> recordsOf(long examId, long userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : records) {
            if (record.get("examId").getAsLong() == examId && record.get("userId").getAsLong() == userId) {
                list.add(record);
            }
        }
        return list;
    }

    private JsonObject record(Store.Session session, long recordId) {
        for (JsonObject record : records) {
            if (record.get("recordId").getAsLong() == recordId && record.get("userId").getAsLong() == session.userId) {
                return record;
            }
        }
        throw new BackendStandIn.Refusal(0, "考试记录不存在");
    }

    /** The record as the app sees it: a paid marking is done at once (3). */
    private JsonObject view(JsonObject record) {
        JsonObject copy = record.deepCopy();
        if (copy.get("markStatus").getAsInt() == 4 && paid(record.get("userId").getAsLong(), record)) {
            record.addProperty("markStatus", 3);
            copy.addProperty("markStatus", 3);
        }
        return copy;
    }

    private boolean paid(long userId, JsonObject record) {
        Map<Long, Set<Long>> bought = server.store.purchases.get("tikuMark");
        return bought != null && bought.getOrDefault(userId, new LinkedHashSet<>()).contains(record.get("recordId").getAsLong());
    }

    /** 1 passed (a marked record reached the pass score), 2 not passed, 3 not taken yet. */
    private int examStatus(JsonObject exam, long userId) {
        List<JsonObject> mine = recordsOf(exam.get("id").getAsLong(), userId);
        if (mine.isEmpty()) {
            return 3;
        }
        for (JsonObject record : mine) {
            if (view(record).get("markStatus").getAsInt() == 3
                    && record.get("score").getAsDouble() >= exam.get("passScore").getAsDouble()) {
                return 1;
            }
        }
        return 2;
    }

    private static boolean contains(JsonArray ids, long id) {
        for (JsonElement element : ids) {
            if (element.getAsLong() == id) {
                return true;
            }
        }
        return false;
    }

    private static long time(JsonObject exam, String key) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(exam.get(key).getAsString()).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BackendStandIn.Reply ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        reply.addProperty("message", "success");
        reply.add("data", data == null ? JsonNull.INSTANCE : data);
        return BackendStandIn.json(reply);
    }

    private static BackendStandIn.Reply fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("message", message);
        return BackendStandIn.json(reply);
    }
}
