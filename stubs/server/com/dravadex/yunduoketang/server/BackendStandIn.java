package com.dravadex.yunduoketang.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the school's API server, which cannot be had: an HTTP server on 127.0.0.1 that
 * answers the paths the app calls. Each reply is computed from the request and the Store (the
 * seed plus what the app wrote). School-API replies are {"flag":0,"msg":...,"data":...}, with a
 * non-zero flag and a Chinese msg on failure; unknown paths answer flag 1 "接口不存在". Each area
 * keeps its endpoints in a class of its own beside this one (one small method per endpoint), which
 * registerEndpoints asks to add its paths.
 */
public class BackendStandIn {

    static final int FLAG_OK = 0;
    static final int FLAG_FAIL = 1;
    /** The user's sign is no longer valid: the app drops the user and asks again as a visitor. */
    static final int FLAG_SIGN_INVALID = 18;
    /** Missing, unknown or expired token: the app renews it and repeats the call. */
    static final int FLAG_TOKEN_INVALID = 100;

    /** Computes the reply to one request. */
    interface Endpoint {
        Reply answer(Call call);
    }

    final Store store;
    final Map<String, Endpoint> endpoints = new HashMap<>();
    /** The course area's endpoints and state. */
    public CourseEndpoints course;
    /** The offline-video area's endpoints and state. */
    public DownloadEndpoints download;
    /** The lecture-playing area's endpoints and state. */
    public VideoEndpoints video;
    /** The replay area's endpoints and state. */
    public ReplayEndpoints replay;
    /** The course-detail extras' endpoints and state. */
    public CourseExtrasEndpoints courseExtras;
    /** The homework area's endpoints and state. */
    HomeworkEndpoints homework;
    private HttpServer server;
    private String baseUrl;
    private StatisticsSocket statistics;
    private String statisticsAddress;

    public BackendStandIn() throws IOException {
        store = new Store(Store.defaultSeedFile());
        registerEndpoints();
    }

    private void registerEndpoints() {
        endpoints.put("appApi/company/getCurrtCompany", this::getCurrtCompany);
        endpoints.put("appApi/company/getCurrtCompanyById", this::getCurrtCompanyById);
        endpoints.put("appApi/company/welcome", this::welcome);
        endpoints.put("appApi/company/getUserToken", this::getUserToken);
        endpoints.put("appApi/company/querySysConfigService", call -> companyConfig(call, "sysConfigService"));
        endpoints.put("appApi/tiku/getTikuConfig", call -> companyConfig(call, "tikuConfig"));
        endpoints.put("appApi/invite/student/config", call -> companyConfig(call, "inviteConfig"));
        endpoints.put("appApi/company/loadMenuBar", this::loadMenuBar);
        endpoints.put("appApi/company/getAgreementHeader", this::getAgreementHeader);
        endpoints.put("appApi/sso/onlischool/sign/token", this::tikuToken);
        endpoints.put("appApi/user/registerConfig", this::registerConfig);
        endpoints.put("appApi/user/login", this::login);
        endpoints.put("appApi/user/sendSms", this::sendSms);
        endpoints.put("appApi/user/checkUserNameAndMobile", this::checkUserNameAndMobile);
        endpoints.put("appApi/user/register", this::register);
        endpoints.put("appApi/user/changePwd", this::changePwd);
        endpoints.put("api/getdomain", this::socketDomain);
        endpoints.put("api/v1/domains", this::v1Domains);
        PayEndpoints.register(this);
        course = CourseEndpoints.register(this);
        video = VideoEndpoints.register(this);
        AccountEndpoints.register(this);
        UserCentreEndpoints.register(this);
        courseExtras = CourseExtrasEndpoints.register(this);
        LiveEndpoints.register(this);
        TikuEndpoints.register(this);
        homework = HomeworkEndpoints.register(this);
        replay = ReplayEndpoints.register(this);
        download = DownloadEndpoints.register(this);
    }

    /**
     * Starts listening on a free port of 127.0.0.1 and returns the base URL, e.g.
     * "http://127.0.0.1:PORT/".
     */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        statistics = new StatisticsSocket(store);
        try {
            statisticsAddress = statistics.startAndWait();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * The SMS code last sent to the phone, as the user would read it; null when none is pending.
     */
    public String getSentSmsCode(String mobile) {
        synchronized (store) {
            JsonObject sent = store.smsCodes.get(mobile);
            return sent == null ? null : sent.get("smsCode").getAsString();
        }
    }

    /**
     * The statistics socket's messages received so far, oldest first.
     */
    public List<JsonObject> getStatisticsMessages() {
        return statistics.getReceived();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            try {
                statistics.stop();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = Call.read(exchange);
            Endpoint endpoint = endpoints.get(call.path);
            if (endpoint == null) {
                reply = fail(FLAG_FAIL, "接口不存在");
            } else {
                synchronized (store) {
                    reply = endpoint.answer(call);
                }
            }
        } catch (Refusal refusal) {
            reply = fail(refusal.flag, refusal.getMessage());
        } catch (JsonParseException e) {
            reply = fail(FLAG_FAIL, "请求参数格式错误");
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain;charset=UTF-8", "服务器内部错误");
        }
        byte[] bytes = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- company and start-up endpoints ----

    /** company/getCurrtCompany {schoolSuffix?}: the company of the suffix's school, else of the domain. */
    private Reply getCurrtCompany(Call call) {
        String suffix = call.str("schoolSuffix");
        if (!suffix.isEmpty()) {
            JsonObject school = store.schoolBySuffix(suffix);
            if (school == null) {
                throw new Refusal(FLAG_FAIL, "网校“" + suffix + "”不存在，请检查网校地址");
            }
            JsonObject company = company(school.get("companyId").getAsLong());
            return ok(companyData(company, school.get("id").getAsLong()));
        }
        JsonObject company = store.companyByDomain(call.str("domain"));
        if (company == null) {
            throw new Refusal(FLAG_FAIL, "未找到对应的网校，请重新选择网校");
        }
        return ok(companyData(company, 0));
    }

    /** company/getCurrtCompanyById (GET companyId, schoolId): the same shape as getCurrtCompany. */
    private Reply getCurrtCompanyById(Call call) {
        JsonObject company = company(call.num("companyId", -1));
        long schoolId = call.num("schoolId", 0);
        if (schoolId > 0) {
            schoolOf(company, schoolId);
        } else {
            schoolId = 0;
        }
        return ok(companyData(company, schoolId));
    }

    /** company/welcome {companyId}: update flags, the RSA public key, the start ad and video accounts. */
    private Reply welcome(Call call) {
        JsonObject company = company(call.num("companyId", -1));
        JsonObject data = new JsonObject();
        boolean outdated = compareVersions(call.str("v"), company.get("minAppVersion").getAsString()) < 0;
        data.addProperty("forceUpdate", outdated ? 1 : 0);
        data.addProperty("appOnlineFlag", company.get("appOnlineFlag").getAsInt());
        data.addProperty("rsapublickey",
                Base64.getEncoder().encodeToString(store.rsaKeys.getPublic().getEncoded()));
        JsonObject ad = company.getAsJsonObject("ad");
        data.addProperty("url", ad == null ? "" : ad.get("imgUrl").getAsString());
        data.addProperty("bgColor", ad == null ? "" : ad.get("bgColor").getAsString());
        data.add("videoAccount", copyOf(company, "videoAccount"));
        return ok(data);
    }

    /**
     * company/getUserToken {companyId, userId?, sign?}: a visitor token for the company, or a
     * user token when the user belongs to it and the sign is the user's current one.
     */
    private Reply getUserToken(Call call) {
        JsonObject company = company(call.num("companyId", -1));
        long companyId = company.get("id").getAsLong();
        long userId = call.num("userId", 0);
        if (userId > 0) {
            JsonObject user = store.users.get(userId);
            if (user == null || user.get("companyId").getAsLong() != companyId
                    || !call.str("sign").equals(str(user, "sign"))) {
                throw new Refusal(FLAG_SIGN_INVALID, "登录信息已失效，请重新登录");
            }
        } else {
            userId = 0;
        }
        Store.Session session = store.issueToken(companyId, userId, call.str("uuid"));
        return ok(new JsonPrimitive(session.token));
    }

    /** A company setting kept in the seed under key, for the token's company. */
    private Reply companyConfig(Call call, String key) {
        Store.Session session = session(call);
        return ok(copyOf(company(session.companyId), key));
    }

    /** What a test sets: the course-detail template (1 or 2) of the company's schools. */
    public void setCourseDetailTemplate(long companyId, int template) {
        synchronized (store) {
            company(companyId).getAsJsonObject("templateStyle").addProperty("courseDetailTemplate", template);
        }
    }

    /** What a test sets: the company's template style lists no navigators. */
    public void clearNavigators(long companyId) {
        synchronized (store) {
            company(companyId).getAsJsonObject("templateStyle").add("navigators", new JsonArray());
        }
    }

    /** What a test sets: the server forgets the tokens it has issued, as after its restart. */
    public void forgetTokens() {
        synchronized (store) {
            store.tokens.clear();
        }
    }

    /** company/loadMenuBar {token, schoolId}: the template style with its navigators in sort order. */
    private Reply loadMenuBar(Call call) {
        Store.Session session = session(call);
        JsonObject company = company(session.companyId);
        long schoolId = call.num("schoolId", 0);
        if (schoolId > 0) {
            schoolOf(company, schoolId);
        }
        JsonElement style = copyOf(company, "templateStyle");
        if (style.isJsonObject() && style.getAsJsonObject().has("navigators")) {
            JsonArray navigators = style.getAsJsonObject().getAsJsonArray("navigators");
            List<JsonElement> sorted = navigators.asList();
            sorted.sort(Comparator.comparingInt(item -> item.getAsJsonObject().get("sort").getAsInt()));
        }
        return ok(style);
    }

    /** company/getAgreementHeader {token}: {content}, the text shown before the agreements. */
    private Reply getAgreementHeader(Call call) {
        Store.Session session = session(call);
        JsonObject data = new JsonObject();
        data.addProperty("content", str(company(session.companyId), "agreementHeader"));
        return ok(data);
    }

    /**
     * sso/onlischool/sign/token {token}: a question-bank token for the session, in the question
     * bank's reply form {"code":1,"message":"success","data":...}; code 0 with a message when the
     * school token is not in force.
     */
    private Reply tikuToken(Call call) {
        JsonObject reply = new JsonObject();
        try {
            Store.Session session = session(call);
            reply.addProperty("code", 1);
            reply.addProperty("message", "success");
            reply.addProperty("data", store.issueTikuToken(session));
        } catch (Refusal refusal) {
            reply.addProperty("code", 0);
            reply.addProperty("message", refusal.getMessage());
        }
        return json(reply);
    }

    // ---- users: sign-in, sign-up and password reset ----

    /** user/registerConfig {token}: which sign-up ways the token's company allows. */
    private Reply registerConfig(Call call) {
        return ok(copyOf(company(session(call).companyId), "registerConfig"));
    }

    /**
     * user/login {token, account, password}: the user whose phone or user name is account, with
     * a user token for this device (which ends the user's sessions on other devices).
     */
    private Reply login(Call call) {
        Store.Session session = session(call);
        JsonObject user = store.userByAccount(session.companyId, call.str("account"));
        if (user == null || !call.str("password").equals(str(user, "password"))) {
            throw new Refusal(FLAG_FAIL, "账号或密码错误");
        }
        return ok(signedIn(user, call));
    }

    /**
     * user/sendSms {token, mobile, type}: sends a new code for the phone ("regist" needs a phone
     * not yet used, "findPwd" one that is); the reply carries the code and its uuid.
     */
    private Reply sendSms(Call call) {
        Store.Session session = session(call);
        String mobile = call.str("mobile");
        boolean used = store.userByAccount(session.companyId, mobile) != null;
        if ("regist".equals(call.str("type")) && used) {
            throw new Refusal(FLAG_FAIL, "该手机号已注册");
        }
        if ("findPwd".equals(call.str("type")) && !used) {
            throw new Refusal(FLAG_FAIL, "该手机号未注册");
        }
        return ok(store.issueSmsCode(mobile));
    }

    /** user/checkUserNameAndMobile {token, userName, mobile}: 1 for each one already used. */
    private Reply checkUserNameAndMobile(Call call) {
        Store.Session session = session(call);
        boolean nameUsed = !call.str("userName").isEmpty()
                && store.userByAccount(session.companyId, call.str("userName")) != null;
        boolean mobileUsed = !call.str("mobile").isEmpty()
                && store.userByAccount(session.companyId, call.str("mobile")) != null;
        JsonObject data = new JsonObject();
        data.addProperty("userNameExist", nameUsed ? 1 : 0);
        data.addProperty("mobileExist", mobileUsed ? 1 : 0);
        data.addProperty("msg", nameUsed ? "用户名已被注册" : mobileUsed ? "手机号已被注册" : "");
        return ok(data);
    }

    /**
     * user/register {token, mobile, userName, password, smsCode, smsUuid}: a new user of the
     * token's company, signed in on this device.
     */
    private Reply register(Call call) {
        Store.Session session = session(call);
        String mobile = call.str("mobile");
        checkSmsCode(call, mobile);
        if (store.userByAccount(session.companyId, mobile) != null
                || store.userByAccount(session.companyId, call.str("userName")) != null) {
            throw new Refusal(FLAG_FAIL, "账号已存在");
        }
        JsonObject user = store.addUser(session.companyId, mobile, call.str("userName"), call.str("password"));
        return ok(signedIn(user, call));
    }

    /**
     * user/changePwd {token, mobile, password, smsCode, smsUuid}: a new password for the phone's
     * user, with a new sign; the sign a device holds from an earlier sign-in no longer signs in.
     */
    private Reply changePwd(Call call) {
        Store.Session session = session(call);
        String mobile = call.str("mobile");
        checkSmsCode(call, mobile);
        JsonObject user = store.userByAccount(session.companyId, mobile);
        if (user == null) {
            throw new Refusal(FLAG_FAIL, "该手机号未注册");
        }
        user.addProperty("password", call.str("password"));
        user.addProperty("sign", Store.newToken());
        return ok(new JsonPrimitive("success"));
    }

    private void checkSmsCode(Call call, String mobile) {
        if (!mobile.isEmpty() && !store.takeSmsCode(mobile, call.str("smsCode"), call.str("smsUuid"))) {
            throw new Refusal(FLAG_FAIL, "验证码错误或已失效");
        }
    }

    /** The user as the app keeps it, with a user token for the calling device. */
    JsonObject signedIn(JsonObject user, Call call) {
        JsonObject data = user.deepCopy();
        data.remove("password");
        data.addProperty("token", store.issueToken(user.get("companyId").getAsLong(),
                user.get("id").getAsLong(), call.str("uuid")).token);
        return data;
    }

    /**
     * api/v1/domains: where the statistics socket listens, in the question bank's reply shape
     * {"code":"1","message":...,"data":{"netty":{"domain":...}}}.
     */
    private Reply v1Domains(Call call) {
        JsonObject netty = new JsonObject();
        netty.addProperty("domain", statisticsAddress);
        JsonObject data = new JsonObject();
        data.add("netty", netty);
        JsonObject body = new JsonObject();
        body.addProperty("code", "1");
        body.addProperty("message", "success");
        body.add("data", data);
        return json(body);
    }

    /**
     * api/getdomain?companyId=: plain text, the address of the company's statistics socket (this
     * server's own address); HTTP 404 for an unknown company.
     */
    private Reply socketDomain(Call call) {
        if (!store.companies.containsKey(call.num("companyId", -1))) {
            return new Reply(404, "text/plain;charset=UTF-8", "机构不存在");
        }
        return new Reply(200, "text/plain;charset=UTF-8", baseUrl.substring(0, baseUrl.length() - 1));
    }

    // ---- shared checks and shapes ----

    /**
     * The session of the call's token. Missing, unknown or expired tokens answer flag 100; a
     * session ended by a sign-in elsewhere answers its kicked flag.
     */
    Store.Session session(Call call) {
        String token = call.str("token");
        if (token.isEmpty()) {
            throw new Refusal(FLAG_TOKEN_INVALID, "缺少token，请重新获取");
        }
        Store.Session session = store.tokens.get(token);
        if (session == null || session.isExpired(System.currentTimeMillis())) {
            throw new Refusal(FLAG_TOKEN_INVALID, "token已失效，请重新获取");
        }
        if (session.kickedFlag != 0) {
            throw new Refusal(session.kickedFlag, session.kickedMsg);
        }
        return session;
    }

    JsonObject company(long companyId) {
        JsonObject company = store.companies.get(companyId);
        if (company == null) {
            throw new Refusal(FLAG_FAIL, "机构不存在");
        }
        return company;
    }

    JsonObject schoolOf(JsonObject company, long schoolId) {
        JsonObject school = store.schools.get(schoolId);
        if (school == null || school.get("companyId").getAsLong() != company.get("id").getAsLong()) {
            throw new Refusal(FLAG_FAIL, "该机构下没有此学校");
        }
        return school;
    }

    /** {company:{id,name,domain}, schoolId, defaultSchool, school:[...]}; domain is this server's host. */
    private JsonObject companyData(JsonObject company, long schoolId) {
        long companyId = company.get("id").getAsLong();
        JsonObject summary = new JsonObject();
        summary.add("id", company.get("id"));
        summary.add("name", company.get("name"));
        // The school's site (its answering pages and agreements) is served here as well.
        summary.addProperty("domain", baseUrl.substring("http://".length(), baseUrl.length() - 1));
        JsonArray schools = new JsonArray();
        for (JsonObject school : store.schoolsOf(companyId)) {
            schools.add(school.deepCopy());
        }
        JsonObject defaultSchool = store.schools.get(company.get("defaultSchoolId").getAsLong());
        JsonObject data = new JsonObject();
        data.add("company", summary);
        data.addProperty("schoolId", schoolId);
        data.add("defaultSchool", defaultSchool == null ? JsonNull.INSTANCE : defaultSchool.deepCopy());
        data.add("school", schools);
        return data;
    }

    static JsonElement copyOf(JsonObject entity, String key) {
        JsonElement value = entity.get(key);
        return value == null ? JsonNull.INSTANCE : value.deepCopy();
    }

    static String str(JsonObject entity, String key) {
        JsonElement value = entity.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Compares dotted version numbers part by part; a missing or non-numeric part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int diff = Integer.compare(part(left, i), part(right, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Reply ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("flag", FLAG_OK);
        reply.addProperty("msg", "成功");
        reply.add("data", data);
        return json(reply);
    }

    static Reply fail(int flag, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("flag", flag);
        reply.addProperty("msg", msg);
        return json(reply);
    }

    static Reply json(JsonObject body) {
        return new Reply(200, "application/json;charset=UTF-8", body.toString());
    }

    /** A reply's status, content type and text (or a file's bytes). */
    static final class Reply {
        final int status;
        final String contentType;
        final String body;
        /** A file's content, sent in place of the text when not null. */
        final byte[] bytes;

        Reply(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
            this.bytes = null;
        }

        Reply(String contentType, byte[] bytes) {
            this.status = 200;
            this.contentType = contentType;
            this.body = null;
            this.bytes = bytes;
        }
    }

    /** A failure the server answers with its flag and message. */
    static final class Refusal extends RuntimeException {
        final int flag;

        Refusal(int flag, String msg) {
            super(msg);
            this.flag = flag;
        }
    }

    /**
     * One request: its path without the leading "/", and its parameters from the query string
     * and the body (a JSON object, or form fields).
     */
    static final class Call {
        final String path;
        final JsonObject params = new JsonObject();
        /** The body as sent, and its Content-Type (null when none). */
        byte[] raw;
        String contentType;
        private com.sun.net.httpserver.Headers headers;

        private Call(String path) {
            this.path = path;
        }

        static Call read(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Call call = new Call(path);
            call.headers = exchange.getRequestHeaders();
            call.addForm(exchange.getRequestURI().getRawQuery());
            call.raw = exchange.getRequestBody().readAllBytes();
            String body = new String(call.raw, StandardCharsets.UTF_8).trim();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            call.contentType = type;
            if (body.startsWith("{")) {
                for (Map.Entry<String, JsonElement> field : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    call.params.add(field.getKey(), field.getValue());
                }
            } else if (type != null && type.contains("x-www-form-urlencoded")) {
                call.addForm(body);
            }
            return call;
        }

        private void addForm(String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.addProperty(URLDecoder.decode(name, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        /** The request header's value, "" when absent. */
        String header(String name) {
            String value = headers.getFirst(name);
            return value == null ? "" : value;
        }

        /** The parameter as trimmed text, "" when absent or null. */
        String str(String name) {
            JsonElement value = params.get(name);
            return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
        }

        /** The parameter as a number, or absent when it is missing or not a number. */
        long num(String name, long absent) {
            try {
                String text = str(name);
                return text.isEmpty() ? absent : Long.parseLong(text);
            } catch (NumberFormatException e) {
                return absent;
            }
        }
    }
}
