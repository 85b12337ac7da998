package com.dravadex.yunduoketang.server;

import com.dravadex.yunduoketang.server.BackendStandIn.Call;
import com.dravadex.yunduoketang.server.BackendStandIn.Refusal;
import com.dravadex.yunduoketang.server.BackendStandIn.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * The account area of the school API stand-in: the student's profile fields the school asks for
 * (seed "account.perfectFields", values kept on the user), the SMS check of the current phone
 * before it is changed, the password's age and its change. Seed "account.users" adds users of
 * this area; a user's "pwdAgeDays" is how old the password was when the server started.
 */
final class AccountEndpoints {

    /** The key the app decrypts the user/v2/sendSms code with. */
    static final String DES_KEY = "YOUR_DES_KEY";

    private final BackendStandIn server;
    private final JsonObject seed;
    /** When each user's password was last set, ms. */
    private final Map<Long, Long> passwordSetAt = new HashMap<>();

    private AccountEndpoints(BackendStandIn server) {
        this.server = server;
        this.seed = server.store.seed.getAsJsonObject("account");
        long now = System.currentTimeMillis();
        for (JsonElement row : seed.getAsJsonArray("users")) {
            JsonObject user = row.getAsJsonObject().deepCopy();
            server.store.users.put(user.get("id").getAsLong(), user);
        }
        for (JsonObject user : server.store.users.values()) {
            long days = user.has("pwdAgeDays") ? user.get("pwdAgeDays").getAsLong() : 0;
            passwordSetAt.put(user.get("id").getAsLong(), now - days * 24 * 60 * 60 * 1000L);
        }
    }

    static void register(BackendStandIn server) {
        AccountEndpoints account = new AccountEndpoints(server);
        Map<String, BackendStandIn.Endpoint> endpoints = server.endpoints;
        endpoints.put("appApi/user/v2/sendSms", account::sendPhoneCheckSms);
        endpoints.put("appApi/student/perfectStudentInfo", account::perfectStudentInfo);
        endpoints.put("appApi/student/saveStuPerfectInfo", account::savePerfectInfo);
        endpoints.put("appApi/user/checkPwdUpdate", account::checkPwdUpdate);
        endpoints.put("appApi/user/isCanUpMobile", account::isCanUpMobile);
        endpoints.put("appApi/user/bindMobile", account::bindMobile);
        BackendStandIn.Endpoint login = endpoints.get("appApi/user/login");
        endpoints.put("appApi/user/login", call -> account.loggedIn(call, login.answer(call)));
        endpoints.put("api/getdomain", account::socketAddress);
        BackendStandIn.Endpoint resetBySms = endpoints.get("appApi/user/changePwd");
        endpoints.put("appApi/user/changePwd",
                call -> call.str("mobile").isEmpty() ? account.changeOwnPassword(call) : resetBySms.answer(call));
    }

    /**
     * api/getdomain?companyId=: plain text, the address of the socket.io server that tells the
     * company's apps to log out; HTTP 404 for an unknown company.
     */
    private Reply socketAddress(Call call) {
        if (!server.store.companies.containsKey(call.num("companyId", -1))) {
            return new Reply(404, "text/plain;charset=UTF-8", "机构不存在");
        }
        try {
            return new Reply(200, "text/plain;charset=UTF-8", LogoutSocket.get().getAddress());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A successful user/login ends the user's socket.io sessions on other devices. */
    private Reply loggedIn(Call call, Reply reply) {
        JsonObject body = JsonParser.parseString(reply.body).getAsJsonObject();
        LogoutSocket socket = LogoutSocket.ifRunning();
        if (socket != null && body.get("flag").getAsInt() == BackendStandIn.FLAG_OK) {
            socket.signedIn(body.getAsJsonObject("data").get("id").getAsLong(), call.str("uuid"));
        }
        return reply;
    }

    /** The signed-in user of the call's token; a visitor's token answers flag 1. */
    private JsonObject user(Call call) {
        Store.Session session = server.session(call);
        JsonObject user = server.store.users.get(session.userId);
        if (user == null) {
            throw new Refusal(BackendStandIn.FLAG_FAIL, "请先登录");
        }
        return user;
    }

    /**
     * user/v2/sendSms {token, mobile, type "updatePhone"}: a code to the signed-in user's own
     * phone, sent back DES-encrypted with its uuid.
     */
    private Reply sendPhoneCheckSms(Call call) {
        JsonObject user = user(call);
        String mobile = call.str("mobile");
        if (!"updatePhone".equals(call.str("type"))) {
            throw new Refusal(BackendStandIn.FLAG_FAIL, "短信类型错误");
        }
        if (mobile.isEmpty() || !mobile.equals(BackendStandIn.str(user, "mobile"))) {
            throw new Refusal(BackendStandIn.FLAG_FAIL, "手机号与当前账号不一致");
        }
        JsonObject code = server.store.issueSmsCode(mobile).deepCopy();
        code.addProperty("smsCode", encrypt(code.get("smsCode").getAsString()));
        return BackendStandIn.ok(code);
    }

    static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * student/perfectStudentInfo {token, perfectType, ...}: every field with the user's value
     * while a required one is empty, else no fields.
     */
    private Reply perfectStudentInfo(Call call) {
        JsonObject user = user(call);
        JsonArray fields = new JsonArray();
        boolean missing = false;
        for (JsonElement row : seed.getAsJsonArray("perfectFields")) {
            JsonObject field = row.getAsJsonObject().deepCopy();
            String value = BackendStandIn.str(user, field.get("fieldCode").getAsString());
            field.addProperty("value", value);
            missing |= field.get("required").getAsInt() == 1 && value.isEmpty();
            fields.add(field);
        }
        JsonObject data = new JsonObject();
        data.add("fields", missing ? fields : new JsonArray());
        return BackendStandIn.ok(data);
    }

    /**
     * student/saveStuPerfectInfo {token, fields:[{fieldCode, value}], smsUuid?}: stores the
     * values; a new phone needs the uuid of the code sent to the current one, and must be free.
     */
    private Reply savePerfectInfo(Call call) {
        JsonObject user = user(call);
        Map<String, String> values = new HashMap<>();
        for (JsonElement item : call.params.getAsJsonArray("fields")) {
            JsonObject field = item.getAsJsonObject();
            values.put(field.get("fieldCode").getAsString(), field.get("value").getAsString().trim());
        }
        for (JsonElement row : seed.getAsJsonArray("perfectFields")) {
            JsonObject field = row.getAsJsonObject();
            String code = field.get("fieldCode").getAsString();
            String value = values.containsKey(code) ? values.get(code) : BackendStandIn.str(user, code);
            if (field.get("required").getAsInt() == 1 && value.isEmpty()) {
                throw new Refusal(BackendStandIn.FLAG_FAIL, "请填写" + field.get("fieldName").getAsString());
            }
        }
        String oldMobile = BackendStandIn.str(user, "mobile");
        if (!values.getOrDefault("mobile", oldMobile).equals(oldMobile)) {
            checkMobileChange(user, values.get("mobile"), call.str("smsUuid"));
        }
        for (Map.Entry<String, String> value : values.entrySet()) {
            user.addProperty(value.getKey(), value.getValue());
        }
        return BackendStandIn.ok(new JsonPrimitive("success"));
    }

    /**
     * A new phone for the user needs the uuid of the updatePhone code sent to the current one
     * (which it uses up), and must not be another user's.
     */
    private void checkMobileChange(JsonObject user, String mobile, String smsUuid) {
        String oldMobile = BackendStandIn.str(user, "mobile");
        JsonObject sent = server.store.smsCodes.get(oldMobile);
        if (sent == null || !sent.get("uuid").getAsString().equals(smsUuid)) {
            throw new Refusal(BackendStandIn.FLAG_FAIL, "请先验证当前手机号");
        }
        if (mobile.isEmpty() || server.store.userByAccount(user.get("companyId").getAsLong(), mobile) != null) {
            throw new Refusal(BackendStandIn.FLAG_FAIL, "该手机号已被使用");
        }
        server.store.smsCodes.remove(oldMobile);
    }

    /** user/isCanUpMobile {token}: whether the token's company lets students change their phone. */
    private Reply isCanUpMobile(Call call) {
        Store.Session session = server.session(call);
        JsonObject data = new JsonObject();
        data.addProperty("isCanUpMobile", seed.getAsJsonArray("mobileChangeCompanies").contains(new JsonPrimitive(session.companyId)));
        return BackendStandIn.ok(data);
    }

    /** user/bindMobile {token, mobile, smsUuid}: the user's new phone. */
    private Reply bindMobile(Call call) {
        JsonObject user = user(call);
        checkMobileChange(user, call.str("mobile"), call.str("smsUuid"));
        user.addProperty("mobile", call.str("mobile"));
        return BackendStandIn.ok(new JsonPrimitive("success"));
    }

    /**
     * user/checkPwdUpdate {token}: the school's password rules for the signed-in user: a first
     * login still on the school's password, or a password older than the policy's days, with
     * whether the school forces the change.
     */
    private Reply checkPwdUpdate(Call call) {
        JsonObject user = user(call);
        JsonObject policy = seed.getAsJsonObject("passwordPolicy");
        long age = System.currentTimeMillis() - passwordSetAt.get(user.get("id").getAsLong());
        boolean expired = age > policy.get("expireDays").getAsLong() * 24 * 60 * 60 * 1000L;
        JsonObject data = new JsonObject();
        data.addProperty("firstLoginFlag", user.has("firstLogin") && user.get("firstLogin").getAsBoolean() ? 1 : 0);
        data.addProperty("firstLoginUpdateFlag", policy.get("firstLoginUpdateFlag").getAsInt());
        data.addProperty("pwdExpiredFlag", expired ? 1 : 0);
        data.addProperty("pwdExpiredUpdateFlag", policy.get("pwdExpiredUpdateFlag").getAsInt());
        return BackendStandIn.ok(data);
    }

    /** user/changePwd {token, oldPassword, password} without a mobile: the user's own change. */
    private Reply changeOwnPassword(Call call) {
        JsonObject user = user(call);
        if (!call.str("oldPassword").equals(BackendStandIn.str(user, "password"))) {
            throw new Refusal(BackendStandIn.FLAG_FAIL, "原密码错误");
        }
        if (call.str("password").isEmpty() || call.str("password").equals(call.str("oldPassword"))) {
            throw new Refusal(BackendStandIn.FLAG_FAIL, "新密码不能与原密码相同");
        }
        user.addProperty("password", call.str("password"));
        user.addProperty("firstLogin", false);
        passwordSetAt.put(user.get("id").getAsLong(), System.currentTimeMillis());
        return BackendStandIn.ok(new JsonPrimitive("success"));
    }
}
