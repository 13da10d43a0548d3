// Part of the stand-in gateway server (stubs/, not the SDK): the small in-memory state its answers
// compute from the requests they get (accounts, tokens, orders) and the log of what it served.
package com.dc.angry.standin.gateway;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Shared by every answer; all methods are thread-safe.
 */
public final class StandInState {

    /** A user account: its uid and whatever the answers keep about it. */
    public static final class Account {
        public final String uid;
        public final Map<String, Object> profile = new ConcurrentHashMap<>();

        Account(String uid) {
            this.uid = uid;
        }
    }

    private final AtomicLong nextUid = new AtomicLong(100001);
    private final AtomicLong nextOrder = new AtomicLong(1);
    private final Map<String, Account> accountsByKey = new ConcurrentHashMap<>();
    private final Map<String, Account> accountsByUid = new ConcurrentHashMap<>();
    private final Map<String, String> userTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private final List<Map<String, String>> served = new ArrayList<>();
    private final AtomicInteger documentVersion = new AtomicInteger(1);

    /** The account that key (e.g. "third:3:abc") names, made on first use with a new uid. */
    public Account account(String key) {
        return accountsByKey.computeIfAbsent(key, k -> {
            Account account = new Account(String.valueOf(nextUid.getAndIncrement()));
            accountsByUid.put(account.uid, account);
            return account;
        });
    }

    public Account accountByUid(String uid) {
        return uid == null ? null : accountsByUid.get(uid);
    }

    public String issueUserToken(String uid) {
        String token = "ut-" + UUID.randomUUID();
        userTokens.put(token, uid);
        return token;
    }

    public String issueRefreshToken(String uid) {
        String token = "rt-" + UUID.randomUUID();
        refreshTokens.put(token, uid);
        return token;
    }

    /** The uid a user token was issued to, or null. */
    public String uidOfUserToken(String token) {
        return token == null ? null : userTokens.get(token);
    }

    /** The uid a refresh token was issued to, or null. */
    public String uidOfRefreshToken(String token) {
        return token == null ? null : refreshTokens.get(token);
    }

    public void revokeRefreshToken(String token) {
        if (token != null) refreshTokens.remove(token);
    }

    public String newOrderId() {
        return String.format("SO%08d", nextOrder.getAndIncrement());
    }

    /** Orders by id; answers put and update them. */
    public Map<String, JSONObject> orders() {
        return orders;
    }

    /** The version of the documents dc-update serves. */
    public int documentVersion() {
        return documentVersion.get();
    }

    /** Publishes new documents: the next version. */
    public int raiseDocumentVersion() {
        return documentVersion.incrementAndGet();
    }

    void record(Answer.Request request, String gwCode) {
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("transport", request.transport);
        entry.put("servicePath", request.servicePath);
        entry.put("httpPath", request.httpPath);
        entry.put("body", request.body);
        entry.put("gwCode", gwCode);
        synchronized (served) {
            served.add(entry);
        }
    }

    /** What was served so far, oldest first: transport, servicePath, httpPath, body, gwCode. */
    public List<Map<String, String>> served() {
        synchronized (served) {
            return new ArrayList<>(served);
        }
    }
}
