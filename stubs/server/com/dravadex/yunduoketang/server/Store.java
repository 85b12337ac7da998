package com.dravadex.yunduoketang.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Data of the stand-in for the school's API server (the real server cannot be had): the seed
 * (stubs/server/seed.json, read from the project root) plus what the app writes while the server
 * runs. Entities are kept as Gson trees whose keys are the JSON field names the app parses.
 */
final class Store {

    /**
     * A token lives this long after it was issued; later calls with it answer flag 100 and the
     * app asks for a new one.
     */
    static final long TOKEN_LIFETIME_MILLIS = 2 * 60 * 60 * 1000L;

    final Map<Long, JsonObject> companies = new LinkedHashMap<>();
    final Map<Long, JsonObject> schools = new LinkedHashMap<>();
    final Map<Long, JsonObject> users = new LinkedHashMap<>();
    /** The whole seed, where each area's endpoints find their own rows. */
    final JsonObject seed;

    /** Issued school-API tokens. */
    final Map<String, Session> tokens = new HashMap<>();
    /** The SMS code last sent to each phone. */
    final Map<String, JsonObject> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** Issued question-bank tokens, each tied to the school-API session it was asked with. */
    final Map<String, Session> tikuTokens = new HashMap<>();

    /**
     * Purchase state per area ("course", "coursePackage", "tiku" ...): user id to the ids bought.
     * Nothing is bought until a test's own call grants it; the areas' endpoints read it here.
     */
    final Map<String, Map<Long, Set<Long>>> purchases = new HashMap<>();

    /**
     * The key pair whose public half company/welcome hands out; the private half decrypts what
     * the app encrypts with it.
     */
    final KeyPair rsaKeys;

    /**
     * One issued token: whose it is (company, user id or 0 for a visitor, device) and whether a
     * later sign-in ended it.
     */
    static final class Session {
        final String token;
        final long companyId;
        final long userId;
        final String uuid;
        final long issuedAt;
        /** 0 while the session is in force, else the flag its calls answer. */
        int kickedFlag;
        String kickedMsg;

        Session(String token, long companyId, long userId, String uuid, long issuedAt) {
            this.token = token;
            this.companyId = companyId;
            this.userId = userId;
            this.uuid = uuid;
            this.issuedAt = issuedAt;
        }

        boolean isExpired(long now) {
            return now - issuedAt > TOKEN_LIFETIME_MILLIS;
        }
    }

    Store(Path seedFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        putAll(companies, seed.getAsJsonArray("companies"));
        putAll(schools, seed.getAsJsonArray("schools"));
        putAll(users, seed.getAsJsonArray("users"));
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            rsaKeys = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The seed file of the project whose root is the working directory.
     */
    static Path defaultSeedFile() {
        return Paths.get(System.getProperty("user.dir"), "stubs", "server", "seed.json");
    }

    private static void putAll(Map<Long, JsonObject> table, JsonArray rows) {
        if (rows == null) {
            return;
        }
        for (JsonElement row : rows) {
            JsonObject entity = row.getAsJsonObject();
            table.put(entity.get("id").getAsLong(), entity);
        }
    }

    JsonObject schoolBySuffix(String suffix) {
        for (JsonObject school : schools.values()) {
            if (suffix.equals(school.get("schoolSuffix").getAsString())) {
                return school;
            }
        }
        return null;
    }

    JsonObject companyByDomain(String domain) {
        for (JsonObject company : companies.values()) {
            if (domain.equalsIgnoreCase(company.get("domain").getAsString())) {
                return company;
            }
        }
        return null;
    }

    List<JsonObject> schoolsOf(long companyId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject school : schools.values()) {
            if (school.get("companyId").getAsLong() == companyId) {
                result.add(school);
            }
        }
        return result;
    }

    /**
     * Issues a token. A user's sign-in on one device ends that user's sessions on other devices,
     * whose calls then answer flag -2.
     */
    Session issueToken(long companyId, long userId, String uuid) {
        if (userId > 0) {
            for (Session other : tokens.values()) {
                if (other.userId == userId && !other.uuid.equals(uuid) && other.kickedFlag == 0) {
                    other.kickedFlag = -2;
                    other.kickedMsg = "您的账号已在其他设备登录，请重新登录";
                }
            }
        }
        Session session = new Session(newToken(), companyId, userId, uuid, System.currentTimeMillis());
        tokens.put(session.token, session);
        return session;
    }

    /**
     * The company's user whose phone or user name is account, or null.
     */
    JsonObject userByAccount(long companyId, String account) {
        for (JsonObject user : users.values()) {
            if (user.get("companyId").getAsLong() == companyId && !account.isEmpty()
                    && (account.equals(str(user, "mobile")) || account.equals(str(user, "userName")))) {
                return user;
            }
        }
        return null;
    }

    JsonObject addUser(long companyId, String mobile, String userName, String password) {
        long id = 1 + users.keySet().stream().mapToLong(Long::longValue).max().orElse(30000);
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("companyId", companyId);
        user.addProperty("mobile", mobile);
        user.addProperty("userName", userName);
        user.addProperty("name", userName.isEmpty() ? mobile : userName);
        user.addProperty("nickName", userName.isEmpty() ? mobile : userName);
        user.addProperty("password", password);
        user.addProperty("sign", newToken());
        users.put(id, user);
        return user;
    }

    /**
     * A new SMS code for the phone, {smsCode, uuid}; it replaces any earlier one.
     */
    JsonObject issueSmsCode(String mobile) {
        JsonObject code = new JsonObject();
        code.addProperty("smsCode", String.format("%06d", random.nextInt(1_000_000)));
        code.addProperty("uuid", newToken());
        smsCodes.put(mobile, code);
        return code;
    }

    /**
     * Whether code and uuid are the phone's current SMS code; a matching code is used up.
     */
    boolean takeSmsCode(String mobile, String code, String uuid) {
        JsonObject sent = smsCodes.get(mobile);
        if (sent == null || !sent.get("smsCode").getAsString().equals(code)
                || !sent.get("uuid").getAsString().equals(uuid)) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    private static String str(JsonObject entity, String key) {
        JsonElement value = entity.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    String issueTikuToken(Session session) {
        String token = newToken();
        tikuTokens.put(token, session);
        return token;
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
