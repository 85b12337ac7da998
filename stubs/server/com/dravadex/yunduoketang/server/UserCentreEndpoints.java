package com.dravadex.yunduoketang.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The user centre's endpoints in the backend stand-in: the signed-in user's profile and head
 * picture, identity types, messages and their unread count, and the exam sign-ups (list, fields,
 * file uploads, save). The profile is kept on the user's record, where the profile completion
 * stores it too; the rest is its own state, a copy of the seed's "userCentre" rows plus what the
 * app writes. Each call needs a user token, whose user is the one served.
 */
final class UserCentreEndpoints {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /** The profile keys user/modifyUser may change, besides nickName and name. */
    private static final List<String> PROFILE_KEYS = List.of("personSign", "email", "identityType", "identityCard", "address");

    private final BackendStandIn server;
    private final JsonObject data;
    /** Uploaded files by the path they are served under. */
    private final Map<String, byte[]> uploads = new HashMap<>();

    private UserCentreEndpoints(BackendStandIn server) {
        this.server = server;
        JsonElement seed = server.store.seed.get("userCentre");
        this.data = seed == null ? new JsonObject() : seed.getAsJsonObject().deepCopy();
    }

    static void register(BackendStandIn server) {
        UserCentreEndpoints area = new UserCentreEndpoints(server);
        server.endpoints.put("appApi/user/getCurrentUser", area::getCurrentUser);
        server.endpoints.put("appApi/user/queryIdentityType", area::queryIdentityType);
        server.endpoints.put("appApi/user/modifyUser", area::modifyUser);
        server.endpoints.put("appApi/user/modifyUserHeadPic", area::modifyUserHeadPic);
        server.endpoints.put("appApi/user/getStudentMessage", area::getStudentMessage);
        server.endpoints.put("appApi/user/readMessage", area::readMessage);
        server.endpoints.put("appApi/user/getStudentReadSum", area::getStudentReadSum);
        server.endpoints.put("appApi/signup/page", area::signUpPage);
        server.endpoints.put("appApi/signup/data", area::signUpData);
        server.endpoints.put("appApi/signup/save", area::signUpSave);
        server.endpoints.put("appApi/file/upload/signup", area::uploadSignUpFile);
    }

    // ---- profile ----

    /** user/getCurrentUser {token}: the user with the profile fields. */
    private BackendStandIn.Reply getCurrentUser(BackendStandIn.Call call) {
        JsonObject user = user(call);
        JsonObject reply = user.deepCopy();
        reply.remove("password");
        reply.remove("sign");
        JsonObject type = identityType(BackendStandIn.str(user, "identityType"));
        reply.addProperty("identityTypeName", type == null ? "" : BackendStandIn.str(type, "name"));
        return BackendStandIn.ok(reply);
    }

    /** user/queryIdentityType {token}: the identity document types. */
    private BackendStandIn.Reply queryIdentityType(BackendStandIn.Call call) {
        server.session(call);
        return BackendStandIn.ok(BackendStandIn.copyOf(data, "identityTypes"));
    }

    /**
     * user/modifyUser {token, one of nickName, name, personSign, email, identityType,
     * identityCard, address}: changes what is sent; a nickname may not be empty, an email must be
     * one, an identity type must be known.
     */
    private BackendStandIn.Reply modifyUser(BackendStandIn.Call call) {
        JsonObject user = user(call);
        boolean changed = false;
        for (String key : List.of("nickName", "name")) {
            if (call.params.has(key)) {
                if (call.str(key).isEmpty()) {
                    throw new BackendStandIn.Refusal(BackendStandIn.FLAG_FAIL, "nickName".equals(key) ? "昵称不能为空" : "姓名不能为空");
                }
                user.addProperty(key, call.str(key));
                changed = true;
            }
        }
        for (String key : PROFILE_KEYS) {
            if (call.params.has(key)) {
                String value = call.str(key);
                if ("email".equals(key) && !value.isEmpty() && !EMAIL.matcher(value).matches()) {
                    throw new BackendStandIn.Refusal(BackendStandIn.FLAG_FAIL, "邮箱格式不正确");
                }
                if ("identityType".equals(key) && identityType(value) == null) {
                    throw new BackendStandIn.Refusal(BackendStandIn.FLAG_FAIL, "证件类型不存在");
                }
                user.addProperty(key, value);
                changed = true;
            }
        }
        if (!changed) {
            throw new BackendStandIn.Refusal(BackendStandIn.FLAG_FAIL, "没有要修改的信息");
        }
        return BackendStandIn.ok(new JsonPrimitive("success"));
    }

    /** user/modifyUserHeadPic {token, imageStream}: a base64 picture; the reply is its new address. */
    private BackendStandIn.Reply modifyUserHeadPic(BackendStandIn.Call call) {
        JsonObject user = user(call);
        byte[] image;
        try {
            image = Base64.getDecoder().decode(call.str("imageStream"));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length == 0) {
            throw new BackendStandIn.Refusal(BackendStandIn.FLAG_FAIL, "图片格式错误");
        }
        String path = "upload/head/" + user.get("id").getAsLong() + "-" + (uploads.size() + 1) + ".jpg";
        keep(path, image);
        String url = server.getBaseUrl() + path;
        user.addProperty("headPic", url);
        return BackendStandIn.ok(new JsonPrimitive(url));
    }

    // ---- messages and unread counts ----

    /** user/getStudentMessage {token}: the user's messages, newest first (the reply is the whole list). */
    private BackendStandIn.Reply getStudentMessage(BackendStandIn.Call call) {
        long userId = user(call).get("id").getAsLong();
        List<JsonObject> messages = rowsOf("messages", userId);
        messages.sort((a, b) -> BackendStandIn.str(b, "createTime").compareTo(BackendStandIn.str(a, "createTime")));
        JsonArray list = new JsonArray();
        for (JsonObject message : messages) {
            list.add(message.deepCopy());
        }
        return BackendStandIn.ok(list);
    }

    /** user/readMessage {token, messageId}: marks one of the user's messages read. */
    private BackendStandIn.Reply readMessage(BackendStandIn.Call call) {
        long userId = user(call).get("id").getAsLong();
        for (JsonObject message : rowsOf("messages", userId)) {
            if (message.get("id").getAsLong() == call.num("messageId", -1)) {
                message.addProperty("readFlag", 1);
                return BackendStandIn.ok(new JsonPrimitive("success"));
            }
        }
        throw new BackendStandIn.Refusal(BackendStandIn.FLAG_FAIL, "消息不存在");
    }

    /** user/getStudentReadSum {token}: how many of the user's messages are unread. */
    private BackendStandIn.Reply getStudentReadSum(BackendStandIn.Call call) {
        return BackendStandIn.ok(new JsonPrimitive(unread("messages", user(call).get("id").getAsLong())));
    }

    // ---- exam sign-ups ----

    /** signup/page {token, page, pageSize}: one page of the user's sign-ups, {total, data}. */
    private BackendStandIn.Reply signUpPage(BackendStandIn.Call call) {
        long userId = user(call).get("id").getAsLong();
        long page = Math.max(1, call.num("page", 1));
        long pageSize = Math.max(1, call.num("pageSize", 20));
        List<JsonObject> signUps = rowsOf("signUps", userId);
        JsonArray rows = new JsonArray();
        for (long i = (page - 1) * pageSize; i < Math.min(signUps.size(), page * pageSize); i++) {
            JsonObject signUp = signUps.get((int) i);
            JsonObject form = form(signUp);
            JsonObject row = new JsonObject();
            row.add("signUpUserId", signUp.get("signUpUserId"));
            row.add("signUpName", form.get("signUpName"));
            row.add("signUpType", form.get("signUpType"));
            row.addProperty("signUpFlag", num(signUp, "signUpFlag"));
            row.addProperty("infoFlag", num(signUp, "infoFlag"));
            rows.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", signUps.size());
        reply.add("data", rows);
        return BackendStandIn.ok(reply);
    }

    /** signup/data {token, signUpUserId}: the sign-up's item and its fields with what was filled. */
    private BackendStandIn.Reply signUpData(BackendStandIn.Call call) {
        JsonObject signUp = signUp(call, call.num("signUpUserId", -1));
        JsonObject form = form(signUp);
        JsonObject item = new JsonObject();
        item.add("signUpName", form.get("signUpName"));
        item.add("signUpType", form.get("signUpType"));
        item.addProperty("signUpFlag", num(signUp, "signUpFlag"));
        item.addProperty("infoFlag", num(signUp, "infoFlag"));
        JsonObject values = values(signUp, "values");
        JsonObject files = values(signUp, "files");
        JsonArray fields = new JsonArray();
        for (JsonElement element : form.getAsJsonArray("fields")) {
            JsonObject field = element.getAsJsonObject().deepCopy();
            String id = field.get("fieldId").getAsString();
            field.add("fieldValues", values.has(id) ? values.get(id).deepCopy() : new JsonArray());
            field.add("fileValues", files.has(id) ? files.get(id).deepCopy() : new JsonArray());
            fields.add(field);
        }
        JsonObject reply = new JsonObject();
        reply.add("item", item);
        reply.add("fields", fields);
        return BackendStandIn.ok(reply);
    }

    /**
     * signup/save {token, signUpUserId, fields:[{fieldId, fieldValues, fileValues}]}: stores the
     * filled fields and marks the sign-up done. A done sign-up cannot be changed; each required
     * field needs a value or a file, a choice must be one of its options, a file one uploaded here.
     */
    private BackendStandIn.Reply signUpSave(BackendStandIn.Call call) {
        JsonObject signUp = signUp(call, call.num("signUpUserId", -1));
        if (num(signUp, "signUpFlag") == 1) {
            throw new BackendStandIn.Refusal(BackendStandIn.FLAG_FAIL, "代报考信息已提交，不能修改");
        }
        Map<String, JsonObject> sent = new HashMap<>();
        JsonElement sentFields = call.params.get("fields");
        if (sentFields != null && sentFields.isJsonArray()) {
            for (JsonElement element : sentFields.getAsJsonArray()) {
                sent.put(element.getAsJsonObject().get("fieldId").getAsString(), element.getAsJsonObject());
            }
        }
        JsonObject values = new JsonObject();
        JsonObject files = new JsonObject();
        boolean complete = true;
        for (JsonElement element : form(signUp).getAsJsonArray("fields")) {
            JsonObject field = element.getAsJsonObject();
            String id = field.get("fieldId").getAsString();
            JsonObject filled = sent.getOrDefault(id, new JsonObject());
            JsonArray fieldValues = array(filled, "fieldValues");
            JsonArray fileValues = array(filled, "fileValues");
            for (JsonElement value : fieldValues) {
                if (field.has("options") && !field.getAsJsonArray("options").contains(value)) {
                    throw new BackendStandIn.Refusal(BackendStandIn.FLAG_FAIL, field.get("fieldName").getAsString() + "的选项不存在");
                }
            }
            for (JsonElement file : fileValues) {
                String path = BackendStandIn.str(file.getAsJsonObject(), "filePath");
                if (!path.startsWith(server.getBaseUrl()) || !uploads.containsKey(path.substring(server.getBaseUrl().length()))) {
                    throw new BackendStandIn.Refusal(BackendStandIn.FLAG_FAIL, field.get("fieldName").getAsString() + "的文件未上传");
                }
            }
            boolean empty = fieldValues.isEmpty() && fileValues.isEmpty();
            if (empty && num(field, "required") == 1) {
                throw new BackendStandIn.Refusal(BackendStandIn.FLAG_FAIL, "请完善必填信息：" + field.get("fieldName").getAsString());
            }
            complete &= !empty;
            values.add(id, fieldValues);
            files.add(id, fileValues);
        }
        signUp.add("values", values);
        signUp.add("files", files);
        signUp.addProperty("signUpFlag", 1);
        signUp.addProperty("infoFlag", complete ? 1 : 0);
        return BackendStandIn.ok(new JsonPrimitive("success"));
    }

    /**
     * file/upload/signup (multipart, token in the query): keeps the "file" part and answers
     * {filePath, fileName}.
     */
    private BackendStandIn.Reply uploadSignUpFile(BackendStandIn.Call call) {
        long userId = user(call).get("id").getAsLong();
        String[] part = filePart(call, "file");
        if (part == null || part[1].isEmpty()) {
            throw new BackendStandIn.Refusal(BackendStandIn.FLAG_FAIL, "请选择要上传的文件");
        }
        String path = "upload/signup/" + userId + "/" + (uploads.size() + 1) + "-" + part[0];
        keep(path, part[1].getBytes(StandardCharsets.ISO_8859_1));
        JsonObject reply = new JsonObject();
        reply.addProperty("filePath", server.getBaseUrl() + path);
        reply.addProperty("fileName", part[0]);
        return BackendStandIn.ok(reply);
    }

    /**
     * The file name and content (bytes as ISO-8859-1 text) of a multipart part, or null.
     */
    private static String[] filePart(BackendStandIn.Call call, String name) {
        String type = call.contentType == null ? "" : call.contentType;
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/form-data") || at < 0) {
            return null;
        }
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "");
        String body = new String(call.raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            if (!headers.contains("name=\"" + name + "\"")) {
                continue;
            }
            int fileAt = headers.indexOf("filename=\"");
            String fileName = fileAt < 0 ? name
                    : headers.substring(fileAt + 10, headers.indexOf('"', fileAt + 10));
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            return new String[]{new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), content};
        }
        return null;
    }

    // ---- shared ----

    /** Keeps an uploaded file and serves it under its path. */
    private void keep(String path, byte[] content) {
        uploads.put(path, content);
        String type = URLConnection.guessContentTypeFromName(path);
        server.endpoints.put(path, call -> new BackendStandIn.Reply(type == null ? "application/octet-stream" : type, content));
    }

    /** The user of the call's token; a visitor's token answers "请先登录". */
    private JsonObject user(BackendStandIn.Call call) {
        Store.Session session = server.session(call);
        JsonObject user = server.store.users.get(session.userId);
        if (user == null) {
            throw new BackendStandIn.Refusal(BackendStandIn.FLAG_FAIL, "请先登录");
        }
        return user;
    }

    private JsonObject identityType(String id) {
        for (JsonElement type : array(data, "identityTypes")) {
            if (type.getAsJsonObject().get("id").getAsString().equals(id)) {
                return type.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> rowsOf(String key, long userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : array(data, key)) {
            if (row.getAsJsonObject().get("userId").getAsLong() == userId) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    private int unread(String key, long userId) {
        int count = 0;
        for (JsonObject row : rowsOf(key, userId)) {
            count += num(row, "readFlag") == 0 ? 1 : 0;
        }
        return count;
    }

    /** The user's sign-up; another user's or an unknown one answers "代报考信息不存在". */
    private JsonObject signUp(BackendStandIn.Call call, long signUpUserId) {
        long userId = user(call).get("id").getAsLong();
        for (JsonObject signUp : rowsOf("signUps", userId)) {
            if (signUp.get("signUpUserId").getAsLong() == signUpUserId) {
                return signUp;
            }
        }
        throw new BackendStandIn.Refusal(BackendStandIn.FLAG_FAIL, "代报考信息不存在");
    }

    private JsonObject form(JsonObject signUp) {
        for (JsonElement form : array(data, "signUpForms")) {
            if (form.getAsJsonObject().get("id").getAsLong() == signUp.get("formId").getAsLong()) {
                return form.getAsJsonObject();
            }
        }
        throw new BackendStandIn.Refusal(BackendStandIn.FLAG_FAIL, "报考项目不存在");
    }

    private static JsonObject values(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray array(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    private static int num(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }
}
