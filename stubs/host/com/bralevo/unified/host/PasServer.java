package com.bralevo.unified.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Plain stand-in for the player authentication service (PAS), not a rebuild of it: HTTP on the
 * loopback address, one form POST per method at {@code /<method>} (what the app's PAS client
 * sends), JSON answers with "errorCode" (0 = done) and "playerMessage". The PAS session lives in
 * its cookie {@value #SESSION_COOKIE}.
 * <ul>
 * <li>login: the held accounts ({@link #accounts}); a wrong password is refused (error
 * {@value #ERROR_CREDENTIALS}); a name it doesn't hold is taken as a new account with the password
 * given (signed up elsewhere); a login without a password takes a token ("externalAuthProvider")
 * that it holds for that user ({@link #externalTokens}) or issued to that user, and refuses any
 * other (error {@value #ERROR_CREDENTIALS}); a self-excluded account ({@link #selfExcluded}) gets
 * error 48 with its GamStop message as a show-message action (template {@value #GAMSTOP_TEMPLATE})</li>
 * <li>getSessionToken, getTemporaryAuthenticationToken: a new token of the session's player for
 * the system and service type asked for, kept in {@link #tokens}</li>
 * <li>validateLoginSession (terms accepted): the session goes on; logout: the session ends</li>
 * <li>terms to accept ({@link #terms}): sent with the player's login as its session validation
 * data, dropped when validateLoginSession accepts their version</li>
 * <li>forgotPassword: done when the date of birth and email match the held account's
 * ({@link #birthDates}, {@link #emails}); changePassword: the old password must match; both,
 * when done, answer as a login does (a new session of the account in its cookie)</li>
 * </ul>
 * The licensee environment config's pass_address points the app at 127.0.0.1:{@value #PORT}.
 */
public final class PasServer {

    public static final int PORT = 8070;

    static final String SESSION_COOKIE = "PAS_SESSION";
    static final int ERROR_NO_SESSION = 1;
    static final int ERROR_CREDENTIALS = 2;
    static final int ERROR_DETAILS = 3;
    static final int ERROR_GAMSTOP = 48;
    static final String GAMSTOP_TEMPLATE = "gamstop_self_excluded";

    /** The accounts it holds, user name to password. */
    public final Map<String, String> accounts = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    /** Each held account's date of birth (yyyy-MM-dd) and email, which forgot password checks. */
    public final Map<String, String> birthDates = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    public final Map<String, String> emails = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    /** The held accounts that GamStop reports as self-excluded, with the message PAS gives the player. */
    public final Map<String, String> selfExcluded = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    /**
     * The terms each player has yet to accept, user name to the terms' version reference: sent with
     * the player's login, dropped when validateLoginSession accepts that version.
     */
    public final Map<String, String> terms = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    /** The open sessions: cookie value to user name. */
    public final Map<String, String> sessions = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    /** Every token issued: token to "user systemId serviceType". */
    public final Map<String, String> tokens = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    /**
     * The external tokens it holds, token to user name: sign-ins elsewhere that the operator links
     * to a held account (penguin's: the Facebook account pat.penguin@example.com's access token).
     */
    public final Map<String, String> externalTokens = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    {
        accounts.put("penguin", "icefloe88");
        birthDates.put("penguin", "1990-02-01");
        emails.put("penguin", "penguin@example.com");
        accounts.put("gentoo", "snowdrift5");
        birthDates.put("gentoo", "1990-02-01");
        emails.put("gentoo", "gentoo@example.com");
        accounts.put("rockhopper", "pebbles77");
        selfExcluded.put("rockhopper", "You have self-excluded with GamStop and cannot log in until your exclusion ends.");
        accounts.put("chinstrap", "seaspray3");
        terms.put("chinstrap", "tc-2");
        externalTokens.put("EAAGfb0088penguin", "penguin");
    }

    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;

    public PasServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", this::handle);
        server.start();
        System.out.println("[pas] listening on http://127.0.0.1:" + PORT);
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Every request so far ("login username=penguin&..."), in order. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestURI().getPath().substring(1);
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.add(method + " " + body);
            System.out.println("[pas] <- " + method + " " + body);
            Map<String, String> form = form(body);
            String session = session(exchange.getRequestHeaders().getFirst("Cookie"));
            JsonObject answer = "POST".equals(exchange.getRequestMethod()) ? answer(method, form, session, exchange) : null;
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            System.out.println("[pas] -> " + answer);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(String method, Map<String, String> form, String session, HttpExchange exchange) {
        String user = session == null ? null : sessions.get(session);
        switch (method) {
            case "login":
                return login(form, exchange);
            case "getSessionToken":
            case "getTemporaryAuthenticationToken":
                if (user == null) {
                    return error(ERROR_NO_SESSION, "Your session has ended. Please log in again.");
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, user + " " + form.get("systemId") + " " + form.get("serviceType"));
                JsonObject data = new JsonObject();
                data.addProperty("sessionToken", token);
                data.addProperty("issuerSystemId", form.get("systemId"));
                JsonObject issued = done();
                issued.add("sessionToken", data);
                issued.addProperty("username", user);
                return issued;
            case "validateLoginSession":
                if (user == null) {
                    return error(ERROR_NO_SESSION, "Your session has ended. Please log in again.");
                }
                terms.remove(user, form.get("termVersionReference"));
                return withTerms(done(), user);
            case "logout":
                if (user == null) {
                    return error(ERROR_NO_SESSION, "No session");
                }
                sessions.remove(session);
                return done();
            case "forgotPassword":
                String name = form.get("username");
                if (!accounts.containsKey(name) || !String.valueOf(form.get("dateOfBirth")).equals(birthDates.get(name))
                        || !String.valueOf(form.get("email")).equalsIgnoreCase(emails.get(name))) {
                    return error(ERROR_DETAILS, "The details you entered do not match our records.");
                }
                return loggedIn(name, exchange);
            case "changePassword":
                String account = form.get("username");
                String password = accounts.get(account);
                if (password == null || !password.equals(form.get("oldPassword"))) {
                    return error(ERROR_CREDENTIALS, "Invalid username or password.");
                }
                accounts.put(account, form.get("newPassword"));
                return loggedIn(account, exchange);
            default:
                return null;
        }
    }

    private JsonObject login(Map<String, String> form, HttpExchange exchange) {
        String user = form.get("username");
        String password = form.get("password");
        if (password == null && !holdsToken(user, form.get("externalAuthProvider"))) {
            return error(ERROR_CREDENTIALS, "Invalid username or password.");
        }
        String held = password == null ? null : accounts.putIfAbsent(user, password);
        if (held != null && !held.equals(password)) {
            return error(ERROR_CREDENTIALS, "Invalid username or password.");
        }
        String exclusion = selfExcluded.get(user);
        if (exclusion != null) {
            JsonObject message = new JsonObject();
            message.addProperty("templateId", GAMSTOP_TEMPLATE);
            message.addProperty("message", exclusion);
            JsonArray messages = new JsonArray();
            messages.add(message);
            JsonObject actions = new JsonObject();
            actions.add("PlayerActionShowMessage", messages);
            JsonObject refused = error(ERROR_GAMSTOP, exclusion);
            refused.add("actions", actions);
            return refused;
        }
        return loggedIn(user, exchange);
    }

    /** Whether the token is an external token it holds for the user, or one it issued to the user. */
    private boolean holdsToken(String user, String token) {
        String issued = tokens.get(token);
        return user.equals(externalTokens.get(token)) || issued != null && issued.startsWith(user + " ");
    }

    /** A new session of the user, its cookie set on the answer, and the answer of a login. */
    private JsonObject loggedIn(String user, HttpExchange exchange) {
        String session = UUID.randomUUID().toString();
        sessions.put(session, user);
        exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + session + "; Path=/");
        JsonObject name = new JsonObject();
        name.addProperty("username", user);
        JsonObject loggedIn = done();
        loggedIn.add("username", name);
        return withTerms(loggedIn, user);
    }

    /**
     * The answer with the terms that the user has to accept, if PAS holds any for the user: the
     * session validation data with their version reference and the address of their page.
     */
    private JsonObject withTerms(JsonObject answer, String user) {
        String version = terms.get(user);
        if (version != null) {
            JsonObject tc = new JsonObject();
            tc.addProperty("tcVersionUrl", "http://127.0.0.1:" + ConfigServer.PORT + "/web/terms.html?version=" + version);
            tc.addProperty("termVersionReference", version);
            JsonArray tcs = new JsonArray();
            tcs.add(tc);
            JsonObject validation = new JsonObject();
            validation.add("SessionValidationByTCVersionData", tcs);
            answer.add("sessionValidationData", validation);
        }
        return answer;
    }

    private static JsonObject done() {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", 0);
        return answer;
    }

    private static JsonObject error(int code, String playerMessage) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", code);
        answer.addProperty("playerMessage", playerMessage);
        return answer;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String session(String cookieHeader) {
        if (cookieHeader != null) {
            for (String cookie : cookieHeader.split(";")) {
                String c = cookie.trim();
                if (c.startsWith(SESSION_COOKIE + "=")) {
                    return c.substring(SESSION_COOKIE.length() + 1);
                }
            }
        }
        return null;
    }

    /** Serves until killed: {@code java ... com.bralevo.unified.host.PasServer}. */
    public static void main(String[] args) throws Exception {
        new PasServer().start();
        Thread.currentThread().join();
    }
}
