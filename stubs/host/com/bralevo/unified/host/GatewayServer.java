package com.bralevo.unified.host;

import com.bralevo.casino.common.types.game.response.BrokenGamesListInfo;
import com.bralevo.casino.common.types.game.response.GetUrlsResponseUrlWrapper;
import com.bralevo.casino.common.types.game.response.UMSGetUrlsInfo;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListRequest;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListResponse;
import com.bralevo.casino.gateway.game.messages.GetURLsRequest;
import com.bralevo.casino.gateway.game.messages.GetURLsResponse;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.gateway.api.messages.ClientPingMessage;
import com.bralevo.gateway.api.messages.ServerPongMessage;
import com.bralevo.gateway.protocols.json.GsonMessageSerializer;
import com.bralevo.middle.ums.message.GetIpInfo;
import com.bralevo.middle.ums.message.GetIpInfoRequest;
import com.bralevo.middle.ums.message.GetIpInfoResponse;
import com.bralevo.middle.ums.message.GetPlayerInfoResponse;
import com.bralevo.middle.ums.message.data.GetPlayerInfoData;
import com.bralevo.system.gateway.security.authentication.messages.LoginResponse;
import com.bralevo.system.gateway.security.authentication.messages.LoginWithTokenRequest;
import com.bralevo.ums.common.types.authentication.response.LoginResponseInfo;
import com.bralevo.ums.common.types.authentication.response.LogoutResponseInfo;
import com.bralevo.ums.common.types.sso.response.GetTemporaryAuthenticationTokenInfo;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_LoginByCredentialsRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_LogoutResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLogoutRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginResponse;
import com.bralevo.ums.gateway.sso.messages.UMSGW_GetTemporaryAuthenticationTokenRequest;
import com.bralevo.ums.gateway.sso.messages.UMSGW_GetTemporaryAuthenticationTokenResponse;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Plain stand-in for the operator's game gateway (not a rebuild of it): accepts the app's TCP
 * connections on the loopback address and speaks the gateway's line-delimited JSON (one message
 * per line, "ID" names the message). It answers only what the start path and a password login
 * send, with the project's own response classes serialized by GsonMessageSerializer:
 * <ul>
 * <li>GetURLs: the ids it knows (see {@link #urls}; "maintenance" = "1", i.e. none); other ids are
 * left out, which the app reads as "no such URL" (no update, no version, no pages)</li>
 * <li>client ping: server pong</li>
 * <li>IP info (the country-code lookup): {@link #country}, "GB" unless a test sets it</li>
 * <li>UMS login by credentials, player info, casino login with token: success for any user name
 * and password; broken games after the login: none</li>
 * <li>temporary token: a new token of the connection's player for the system and service type
 * asked for, kept in {@link #tokens}</li>
 * <li>UMS login by token (after a PAS login, with the token PAS issued): success for the user name
 * given</li>
 * <li>UMS logout: success</li>
 * <li>restore username: done for a held account's email and date of birth ({@link #emails},
 * {@link #birthDates}), else its error; the UMS login answer gives the player's previous login
 * time (the last session start it keeps)</li>
 * <li>the held accounts ({@link #accounts}, one test account): a wrong password gets the UMS login
 * error; after a held account's UMS login its balance ({@link #balances}) is pushed, and the
 * dynamic balances request is answered with it</li>
 * <li>player favourites: {@link #favorites}, edited by the change requests (or refused, see
 * {@link #favoriteChangesToRefuse})</li>
 * <li>the held players' details in the player info ({@link #players}); the live server time from
 * this machine's clock</li>
 * <li>the casino's slot (the example game module): limits, game login, mathless init and spins
 * played from {@link #reels} and {@link #payTable}, the bet taken from and the win added to the
 * player's held balance, which is pushed after the spin</li>
 * <li>the game advisor for a game: the other games of the lobby categories that hold it
 * ({@link #categories})</li>
 * <li>the game's session limits: its duration is the player's session time limit
 * ({@link #sessionTimeLimits}); a spin after that much time since the login (by its clock) is
 * followed by the session time prompt, error notification 710, whose extension lengthens the limit</li>
 * <li>in market "it" ({@link #market}) the Italian regulator: after the game's login the regulator's
 * login of a new game session with its codes, the game mode, the bonuses in
 * the game's context (none) and the table money transaction, which moves the amount from the player's
 * balance into the game's table, followed by the table balance; the slot's rounds then play from the table
 * (its balance pushed after each), and the game's logout or next login returns it to the player's balance</li>
 * <li>the player's nickname update, stored in {@link #nicknames}; after the UMS login of a player
 * held there without a nickname, the nickname notification that asks for one</li>
 * </ul>
 * Anything else is logged as unanswered. The licensee environment config (cdn/configs/layouts/
 * default/LicenseeEnvironmentConfig.json) points the app at 127.0.0.1:{@value #PORT}.
 */
public final class GatewayServer {

    public static final int PORT = 8090;

    /** URL id (without the app's "_multi" suffix) to URL; mutable before or while running. */
    public final Map<String, String> urls = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    /** Country code that the IP info lookup answers ("GB"); mutable before or while running. */
    public volatile String country = "GB";

    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private final Gson gson = new Gson();
    private ServerSocket serverSocket;
    private Thread acceptor;

    public GatewayServer() {
        urls.put("maintenance", "1");
    }

    public GatewayServer start() throws IOException {
        serverSocket = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
        acceptor = new Thread(this::acceptLoop, "gateway-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        System.out.println("[gw] listening on 127.0.0.1:" + PORT);
        return this;
    }

    public void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
            // the port is free only once the accept blocked in the acceptor has returned
            if (acceptor != null) {
                acceptor.join();
            }
        } catch (IOException ignored) {
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Every message line received so far (raw JSON). */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                clients.add(socket);
                System.out.println("[gw] connection from " + socket.getRemoteSocketAddress());
                Thread session = new Thread(() -> serve(socket), "gateway-" + socket.getPort());
                session.setDaemon(true);
                session.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            OutputStream out = s.getOutputStream();
            pushTargets.add(out);
            String[] user = {"player"};
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                received.add(line);
                System.out.println("[gw] <- " + line);
                ResponseMessage answer;
                try {
                    answer = answer(JsonParser.parseString(line).getAsJsonObject(), user);
                } catch (RuntimeException e) {
                    System.out.println("[gw] cannot read: " + e);
                    continue;
                }
                if (answer == null) {
                    System.out.println("[gw] unanswered");
                    continue;
                }
                String reply = GsonMessageSerializer.getInstance().serialize(answer);
                System.out.println("[gw] -> " + reply);
                synchronized (out) {
                    out.write((reply + "\r\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
                for (ResponseMessage push : pushesAfter(answer, user[0])) {
                    String pushed = GsonMessageSerializer.getInstance().serialize(push);
                    System.out.println("[gw] -> " + pushed);
                    synchronized (out) {
                        out.write((pushed + "\r\n").getBytes(StandardCharsets.UTF_8));
                        out.flush();
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("[gw] connection closed: " + e);
        }
        System.out.println("[gw] disconnected " + socket.getRemoteSocketAddress());
    }

    /** {@code user} is this connection's player: set by the UMS login, echoed by the later answers. */
    private ResponseMessage answer(JsonObject request, String[] user) {
        int id = request.get("ID").getAsInt();
        if (id == ClientPingMessage.ID) {
            return new ServerPongMessage();
        }
        if (id == GetURLsRequest.ID) {
            return getUrls(request);
        }
        if (id == GetIpInfoRequest.ID) {
            return new GetIpInfoResponse(data(GetIpInfo.class, "{\"country\":" + gson.toJson(country) + "}"));
        }
        ResponseMessage loginRefusal = answerLogin(id, request);
        if (loginRefusal != null) {
            return loginRefusal;
        }
        if (id == UMSGW_LoginByCredentialsRequest.ID
                || id == com.bralevo.ums.gateway.authentication.messages.UMSGW_LoginByTokenRequest.ID) {
            user[0] = string(request, "userName", user[0]);
            Long previousLogin = sessionStarts.put(user[0], now());
            return new UMSGW_UMSLoginResponse(data(LoginResponseInfo.class,
                    "{\"username\":" + gson.toJson(user[0]) + ",\"sessionToken\":\"ums-session\",\"currencyCode\":\"EUR\",\"realMode\":true"
                            + (previousLogin == null ? "" : ",\"previousLoginTime\":\"" + loginTime(previousLogin) + "\"") + "}"));
        }
        if (id == com.bralevo.ums.gateway.authentication.messages.UMSGW_DynamicBalancesRequest.ID && balances.containsKey(user[0])) {
            return dynamicBalances(balances.get(user[0]));
        }
        if (id == UMSGW_UMSLogoutRequest.ID) {
            return new UMSGW_LogoutResponse(new LogoutResponseInfo());
        }
        if (id == MessagesEnumCore.UMSGW_UMSGetPlayerInfoRequest.getId()) {
            GetPlayerInfoResponse response = new GetPlayerInfoResponse();
            response.setData(data(GetPlayerInfoData.class,
                    "{\"username\":" + gson.toJson(user[0]) + ",\"currency\":\"EUR\",\"countryCode\":\"GB\",\"language\":\"en\""
                            + players.getOrDefault(user[0], "") + "}"));
            return response;
        }
        if (id == UMSGW_GetTemporaryAuthenticationTokenRequest.ID) {
            GetTemporaryAuthenticationTokenInfo info = new GetTemporaryAuthenticationTokenInfo();
            info.setToken(UUID.randomUUID().toString());
            tokens.put(info.getToken(), user[0] + " " + string(request, "systemId", "") + " " + string(request, "serviceType", ""));
            return new UMSGW_GetTemporaryAuthenticationTokenResponse(info);
        }
        if (id == LoginWithTokenRequest.ID) {
            return data(LoginResponse.class, "{\"ID\":" + LoginResponse.ID + ",\"token\":{\"userName\":" + gson.toJson(string(request, "userName", user[0])) + ",\"secretKey\":\"secret\",\"currency\":\"EUR\"}}");
        }
        if (id == BrokenGamesListRequest.ID) {
            BrokenGamesListInfo info = new BrokenGamesListInfo();
            info.setBrokenGames(new ArrayList<String>());
            return new BrokenGamesListResponse(info);
        }
        ResponseMessage favoritesAnswer = answerFavorites(id, request);
        if (favoritesAnswer != null) {
            return favoritesAnswer;
        }
        if (id == com.bralevo.casino.gateway.game.messages.ExtendedGameAdvisorRequest.ID) {
            return gameAdvisor(string(request, "gameType", ""));
        }
        ResponseMessage limitsAnswer = answerSessionLimits(id, request, user[0]);
        if (limitsAnswer != null) {
            return limitsAnswer;
        }
        ResponseMessage gameAnswer = answerGame(id, request, user[0]);
        if (gameAnswer != null) {
            return gameAnswer;
        }
        ResponseMessage lobbyAnswer = answerLobbyMessages(id, request);
        if (lobbyAnswer != null) {
            return lobbyAnswer;
        }
        if (id == com.bralevo.ums.gateway.authentication.messages.UMSGW_ForgotUsernameRequest.ID) {
            return forgotUsername(string(request, "verificationBirthDate", ""), string(request, "email", ""));
        }
        ResponseMessage italyAnswer = answerItaly(id, request, user[0]);
        if (italyAnswer != null) {
            return italyAnswer;
        }
        ResponseMessage nicknameAnswer = answerNickname(id, request, user[0]);
        if (nicknameAnswer != null) {
            return nicknameAnswer;
        }
        return null;
    }

    private GetURLsResponse getUrls(JsonObject request) {
        List<GetUrlsResponseUrlWrapper> list = new ArrayList<>();
        JsonElement types = request.get("urlTypeList");
        if (types != null && types.isJsonArray()) {
            for (JsonElement type : types.getAsJsonArray()) {
                String asked = type.getAsString();
                String url = urls.get(asked.endsWith("_multi") ? asked.substring(0, asked.length() - 6) : asked);
                if (url != null) {
                    list.add(new GetUrlsResponseUrlWrapper(asked, url, 1));
                }
            }
        }
        UMSGetUrlsInfo info = new UMSGetUrlsInfo();
        info.setUrlList(list);
        return new GetURLsResponse(info);
    }

    private <T> T data(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }

    /** Every temporary token issued: token to "user systemId serviceType". */
    public final Map<String, String> tokens = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    private static String string(JsonObject o, String name, String fallback) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    /** The player's favourite game ids: what GetPlayerFavorites answers and ChangePlayerFavorites edits. */
    public final List<String> favorites = Collections.synchronizedList(new ArrayList<String>());

    /** How many of the next ChangePlayerFavorites requests to refuse (error response, {@link #favorites} kept); 0 by default. */
    public final java.util.concurrent.atomic.AtomicInteger favoriteChangesToRefuse = new java.util.concurrent.atomic.AtomicInteger();

    /** The player favourites service (UMS GetPlayerFavorites / ChangePlayerFavorites "add" and "remove"); null for other ids. */
    private ResponseMessage answerFavorites(int id, JsonObject request) {
        if (id == com.bralevo.unified.network.types.favorites.GetPlayerFavoritesRequest.ID) {
            com.bralevo.ums.common.types.registration.response.GetPlayerFavoritesInfo info =
                    new com.bralevo.ums.common.types.registration.response.GetPlayerFavoritesInfo();
            synchronized (favorites) {
                info.setFavoriteGames(new ArrayList<>(favorites));
            }
            return new com.bralevo.unified.network.types.favorites.GetPlayerFavoritesResponse(info);
        }
        if (id == com.bralevo.unified.network.types.favorites.ChangePlayerFavoritesRequest.ID) {
            if (favoriteChangesToRefuse.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
                com.bralevo.unified.network.types.favorites.ChangePlayerFavoritesError error =
                        new com.bralevo.unified.network.types.favorites.ChangePlayerFavoritesError();
                error.setErrorMessage("favourites change refused");
                return new com.bralevo.unified.network.types.favorites.ChangePlayerFavoritesErrorResponse(error);
            }
            boolean add = "add".equals(string(request, "requestType", ""));
            JsonElement games = request.get("gameTypes");
            if (games != null && games.isJsonArray()) {
                synchronized (favorites) {
                    for (JsonElement game : games.getAsJsonArray()) {
                        favorites.remove(game.getAsString());
                        if (add) {
                            favorites.add(game.getAsString());
                        }
                    }
                }
            }
            com.bralevo.ums.common.types.registration.response.ChangePlayerFavoritesInfo info =
                    new com.bralevo.ums.common.types.registration.response.ChangePlayerFavoritesInfo();
            info.setStatus("OK");
            return new com.bralevo.unified.network.types.favorites.ChangePlayerFavoritesResponse(info);
        }
        return null;
    }

    /** The accounts this gateway holds, user name to password; names it doesn't hold log in with any password. */
    public final Map<String, String> accounts = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    /** Each held account's casino balance in EUR, pushed (dynamic balances notification) after its UMS login and given on request. */
    public final Map<String, String> balances = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    {
        accounts.put("penguin", "icefloe88");
        balances.put("penguin", "250.00");
    }

    /** The UMS login error for a held account given another password; null for everything else. */
    private ResponseMessage answerLogin(int id, JsonObject request) {
        if (id != UMSGW_LoginByCredentialsRequest.ID) {
            return null;
        }
        String password = accounts.get(string(request, "userName", ""));
        if (password == null || password.equals(string(request, "password", null))) {
            return null;
        }
        com.bralevo.ums.common.types.authentication.response.UMSLoginError error =
                new com.bralevo.ums.common.types.authentication.response.UMSLoginError();
        error.setErrorCode(1);
        error.setErrorMessage("Invalid username or password");
        return new com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginErrorResponse(error);
    }

    /** Each held account's date of birth (yyyy-MM-dd) and email, which restore username checks. */
    public final Map<String, String> birthDates = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    public final Map<String, String> emails = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    {
        birthDates.put("penguin", "1990-02-01");
        emails.put("penguin", "penguin@example.com");
    }

    /** Restore username: done when a held account has that date of birth and email (the name goes to the email), else the error. */
    private ResponseMessage forgotUsername(String dateOfBirth, String email) {
        synchronized (emails) {
            for (Map.Entry<String, String> account : emails.entrySet()) {
                if (account.getValue().equalsIgnoreCase(email) && dateOfBirth.equals(birthDates.get(account.getKey()))) {
                    return new com.bralevo.ums.gateway.authentication.messages.UMSGW_ForgotUsernameResponse(
                            new com.bralevo.ums.common.types.authentication.response.ForgotUsernameInfo());
                }
            }
        }
        com.bralevo.ums.common.types.authentication.response.ForgotUsernameError error =
                new com.bralevo.ums.common.types.authentication.response.ForgotUsernameError();
        error.setErrorCode(1);
        error.setErrorMessage("No account has that email and date of birth");
        return new com.bralevo.ums.gateway.authentication.messages.UMSGW_ForgotUsernameErrorResponse(error);
    }

    /** A login time by the gateway's clock as the UMS login answer gives it (the licensee config's default format, UTC). */
    private static String loginTime(long time) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", java.util.Locale.UK);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(new java.util.Date(time));
    }

    /** What the gateway pushes after an answer: the held balance after a successful UMS login. */
    private List<ResponseMessage> pushesAfter(ResponseMessage answer, String user) {
        List<ResponseMessage> pushes = new ArrayList<>();
        String balance = balances.get(user);
        if (answer instanceof UMSGW_UMSLoginResponse && balance != null) {
            pushes.add(dynamicBalances(balance));
        }
        if (answer instanceof com.bralevo.casino.gateway.game.messages.common.mathless.MathlessSpinResponse && balance != null) {
            if (!tableSessions.containsKey(user)) {
                pushes.add(gameBalance(balance));
            }
            ResponseMessage prompt = sessionTimePrompt(user);
            if (prompt != null) {
                pushes.add(prompt);
            }
        }
        pushes.addAll(bonusConfirmationsAfter(answer));
        pushes.addAll(regulatorPushesAfter(answer, user));
        if (answer instanceof UMSGW_UMSLoginResponse && "".equals(nicknames.get(user))) {
            pushes.add(new com.bralevo.system.gateway.security.authentication.messages.NicknameNotification(
                    data(com.bralevo.system.common.types.api.security.authentication.NicknameInfo.class, "{\"nickname\":\"\"}")));
        }
        return pushes;
    }

    /** The dynamic balances notification with the held balance (EUR) as the casino gaming balance. */
    private ResponseMessage dynamicBalances(String balance) {
        com.bralevo.ums.common.types.DynamicBalanceInfo total = new com.bralevo.ums.common.types.DynamicBalanceInfo();
        total.setBalanceType("casino_gaming_balance");
        total.setBalance(new com.bralevo.system.common.types.galaxy.OGPMoneyInfo("EUR", balance));
        List<com.bralevo.ums.common.types.DynamicBalanceInfo> list = new ArrayList<>();
        list.add(total);
        return new com.bralevo.ums.gateway.authentication.messages.UMSGW_DynamicBalancesNotification(
                new com.bralevo.ums.common.types.authentication.response.DynamicBalancesInfo(null, list));
    }

    /**
     * The registration page: the operator's url id "mobile_registration" (URLs_Config.json maps the
     * app's "registration" to it), a page of the stand-in CDN whose url tags the app fills in.
     */
    {
        urls.put("mobile_registration", "http://127.0.0.1:" + ConfigServer.PORT
                + "/web/registration.html?lang={language}&clienttype={clienttype}&regSuccessURL={regSuccessURL}");
    }

    /**
     * The web login page (url id "login", which the login screen opens with web_login_enabled): a
     * page of the stand-in CDN.
     */
    {
        urls.put("login", "http://127.0.0.1:" + ConfigServer.PORT + "/web/login.html");
    }

    /**
     * The promotions images folder (url id "promotions_images"): the stand-in CDN folder that holds
     * the images the promotions configs name relatively.
     */
    {
        urls.put("promotions_images", "http://127.0.0.1:" + ConfigServer.PORT + "/lobby/promotions");
    }

    /**
     * The chat (url ids "chat_base", "chat_config", "chat_widget"): the page base and the chat's
     * config and widget script, in the stand-in CDN's web/chat folder.
     */
    {
        urls.put("chat_base", "http://127.0.0.1:" + ConfigServer.PORT + "/web/chat/");
        urls.put("chat_config", "http://127.0.0.1:" + ConfigServer.PORT + "/web/chat/chat_config.json");
        urls.put("chat_widget", "http://127.0.0.1:" + ConfigServer.PORT + "/web/chat/chat_widget.js");
    }

    /**
     * The HTML5 games' page (url id "html5", asked by the games of engine 3): one game page of the
     * stand-in CDN, the game, mode, language, player and token given by the app's url tags.
     */
    {
        urls.put("html5", "http://127.0.0.1:" + ConfigServer.PORT + "/web/html5game.html?game={gamecode}"
                + "&real={realmode}&lang={language}&username={username}&temptoken={temptoken}&htcmd={htcmd}");
    }

    /**
     * The cashier's deposit page and the player's account page (url ids "deposit", "myaccount"):
     * pages of the stand-in CDN, opened with the app's url tags filled in.
     */
    {
        urls.put("deposit", "http://127.0.0.1:" + ConfigServer.PORT
                + "/web/cashier.html?lang={language}&username={username}&temptoken={temptoken}");
        urls.put("myaccount", "http://127.0.0.1:" + ConfigServer.PORT
                + "/web/account.html?lang={language}&username={username}&temptoken={temptoken}");
    }

    /** The operator's forgot password page (url id "forgot", opened when web_forgot_password_enabled): a page of the stand-in CDN. */
    {
        urls.put("forgot", "http://127.0.0.1:" + ConfigServer.PORT + "/web/forgot.html?lang={language}");
    }

    /**
     * The held players' details that the player info adds to its answer (JSON members after the
     * user name): names, sex and the id token of the player's virtual card, whose QR code the
     * stand-in CDN holds (lobby/virtual_card/&lt;token&gt;.png, URLs_Config.json "qr_code_service").
     */
    public final Map<String, String> players = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    {
        players.put("penguin", ",\"firstName\":\"Pat\",\"lastName\":\"Penguin\",\"sex\":\"M\",\"activeIdToken\":\"pc-0088\"");
    }

    /** The client connections accepted so far (closed ones included), for {@link #dropConnections()}. */
    private final List<Socket> clients = Collections.synchronizedList(new ArrayList<Socket>());

    /**
     * The gateway goes down: stops accepting (new connections are refused) and closes every client
     * connection, as a server restart or a network cut does. {@link #start()} accepts again.
     */
    public void dropConnections() {
        stop();
        synchronized (clients) {
            for (Socket socket : clients) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
            clients.clear();
        }
        System.out.println("[gw] dropped all connections, refusing new ones");
    }

    /** The connected clients' streams, newest last; {@link #push} writes to them. */
    private final List<OutputStream> pushTargets = Collections.synchronizedList(new ArrayList<OutputStream>());

    /**
     * Pushes a server message (a notification) to every connected client, as the gateway does
     * unasked; returns how many clients it reached.
     */
    public int push(ResponseMessage message) throws Exception {
        String pushed = GsonMessageSerializer.getInstance().serialize(message);
        int reached = 0;
        synchronized (pushTargets) {
            for (OutputStream out : pushTargets) {
                try {
                    synchronized (out) {
                        out.write((pushed + "\r\n").getBytes(StandardCharsets.UTF_8));
                        out.flush();
                    }
                    reached++;
                } catch (IOException e) {
                    // that client is gone
                }
            }
        }
        System.out.println("[gw] -> (" + reached + " clients) " + pushed);
        return reached;
    }

    /** A toaster message (player toaster dialog notification) carrying the operator's dialog info JSON. */
    public int pushToaster(String dialogInfoJson) throws Exception {
        com.bralevo.casino.common.types.game.common.notification.PlayerToasterDialogInfo info =
                new com.bralevo.casino.common.types.game.common.notification.PlayerToasterDialogInfo();
        info.setDialogInfoJson(dialogInfoJson);
        return push(new com.bralevo.casino.gateway.game.messages.common.PlayerToasterDialogNotification(info));
    }

    /** A popup message (player dialog notification) carrying the operator's dialog info JSON. */
    public int pushPopup(String dialogInfoJson) throws Exception {
        com.bralevo.casino.common.types.game.common.notification.PlayerDialogInfo info =
                new com.bralevo.casino.common.types.game.common.notification.PlayerDialogInfo();
        info.setDialigInfoJson(dialogInfoJson);
        return push(new com.bralevo.casino.gateway.game.messages.common.PlayerDialogNotification(info));
    }

    /**
     * The casino's slot (the example game module lucky_sevens, a mathless game: the gateway plays
     * its rounds). Reel strips of symbol ids; a reel stopped at s shows s-1, s and s+1 (wrapping).
     */
    public final List<int[]> reels = new ArrayList<>(java.util.Arrays.asList(
            new int[]{0, 1, 2, 0, 1, 0, 2, 1},
            new int[]{1, 2, 0, 1, 0, 2, 0, 1},
            new int[]{2, 0, 1, 2, 1, 0, 1, 0}));

    /** Symbol id to how many times the bet three of it on the middle row win (0, 1, 2: cherry, bell, seven). */
    public final Map<Integer, Long> payTable = Collections.synchronizedMap(new LinkedHashMap<Integer, Long>());

    /** The slot's coin sizes in cents, as its limits give them. */
    public final List<Long> coinSizes = new ArrayList<>(java.util.Arrays.asList(10L, 20L, 50L));

    /** Where each reel stops, a new random stop per spin. */
    public final java.util.Random random = new java.util.Random();

    {
        payTable.put(0, 5L);
        payTable.put(1, 10L);
        payTable.put(2, 50L);
    }

    /**
     * The slot's game requests: limits (the game's own group and its coin sizes; in fun mode the demo chain of limits, game
     * window, chosen limits and engine), broken games are answered above, game
     * login (the player's credit), init (the reels at their first stops, the first coin as the bet)
     * and a spin with its bet: the reels stop at random, a line of three on the middle row wins
     * {@link #payTable} times the bet, and the bet is taken from and the win added to the player's
     * balance ({@link #balances}), which is pushed after the answer. Null for other ids.
     */
    private ResponseMessage answerGame(int id, JsonObject request, String user) {
        if (id == com.bralevo.casino.gateway.game.messages.common.limits.SmartGameLimitsRequest.ID) {
            com.bralevo.casino.common.types.game.response.GameLimitsInfo info =
                    new com.bralevo.casino.common.types.game.response.GameLimitsInfo();
            info.setGameGroup(request.get("gameShortName").getAsString());
            info.setCoinSizes(new ArrayList<>(coinSizes));
            info.setMinBet(coinSizes.get(0));
            info.setMaxBet(coinSizes.get(coinSizes.size() - 1));
            info.setMinPosBet(coinSizes.get(0));
            info.setMaxPosBet(coinSizes.get(coinSizes.size() - 1));
            return new com.bralevo.casino.gateway.game.messages.GameLimitsResponse(info);
        }
        if (id == com.bralevo.casino.gateway.game.messages.slotgames.SlotGameLoginRequest.ID) {
            returnTable(user);
            com.bralevo.casino.common.types.game.response.GameLoginInfo info =
                    new com.bralevo.casino.common.types.game.response.GameLoginInfo();
            info.setCredit(cents(balances.get(user)));
            return new com.bralevo.casino.gateway.game.messages.GameLoginResponse(info);
        }
        if (id == com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessGetGameLimitsRequest.ID) {
            List<String> coins = new ArrayList<>();
            for (Long coin : coinSizes) {
                coins.add(java.math.BigDecimal.valueOf(coin, 2).toPlainString());
            }
            return new com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessGetGameLimitsResponse(
                    data(com.bralevo.casino.common.types.game.common.mathless.response.common.MathlessGetGameLimitsInfo.class,
                            "{\"limits\":{\"gameCode\":" + gson.toJson(string(request, "gameCode", "")) + ",\"gameLimits\":[{\"limitsId\":\"demo\",\"coinSizes\":" + gson.toJson(coins) + "}]}}"));
        }
        if (id == com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessOpenGameWindowRequest.ID) {
            return new com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessOpenGameWindowResponse(
                    new com.bralevo.casino.common.types.game.common.mathless.response.common.MathlessOpenGameWindowInfo());
        }
        if (id == com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessSetGameLimitsRequest.ID) {
            return new com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessAcknowledgeResponse(
                    new com.bralevo.casino.common.types.game.common.mathless.response.common.MathlessAcknowledgeInfo());
        }
        if (id == com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessInitGameEngineRequest.ID) {
            return new com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessInitGameEngineResponse(
                    new com.bralevo.casino.common.types.game.common.mathless.response.common.MathlessInitGameEngineInfo());
        }
        if (id == com.bralevo.casino.gateway.game.messages.common.mathless.MathlessInitGameRequest.ID) {
            com.bralevo.casino.common.types.game.common.mathless.response.components.ConfigureComponent configure =
                    new com.bralevo.casino.common.types.game.common.mathless.response.components.ConfigureComponent();
            configure.setCoin(coinSizes.get(0).intValue());
            configure.setTotalBet(coinSizes.get(0));
            com.bralevo.casino.common.types.game.common.mathless.response.MathlessInitGameInfo info =
                    new com.bralevo.casino.common.types.game.common.mathless.response.MathlessInitGameInfo();
            info.setConfigure(configure);
            info.setDisplay(display(new int[reels.size()]));
            return new com.bralevo.casino.gateway.game.messages.common.mathless.MathlessInitGameResponse(info);
        }
        if (id == com.bralevo.casino.gateway.game.messages.common.mathless.MathlessConfigedSpinRequest.ID) {
            long bet = request.get("totalBet").getAsLong();
            int[] stops = new int[reels.size()];
            for (int i = 0; i < stops.length; i++) {
                stops[i] = random.nextInt(reels.get(i).length);
            }
            List<com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessWinItem> wins = new ArrayList<>();
            long win = 0;
            int symbol = reels.get(0)[stops[0]];
            boolean line = true;
            for (int i = 1; i < stops.length; i++) {
                line &= reels.get(i)[stops[i]] == symbol;
            }
            if (line && payTable.containsKey(symbol)) {
                win = payTable.get(symbol) * bet;
                wins.add(data(com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessWinItem.class,
                        "{\"type\":\"line\",\"symbolId\":" + symbol + ",\"amount\":" + win + ",\"slots\":[1,1,1]}"));
            }
            TableSession table = tableSessions.get(user);
            if (table != null) {
                table.balance += win - bet;
            } else {
                addToBalance(user, win - bet);
            }
            com.bralevo.casino.common.types.game.common.mathless.response.components.MathlessWonComponent won =
                    new com.bralevo.casino.common.types.game.common.mathless.response.components.MathlessWonComponent();
            won.setWins(wins);
            won.setTotalWinAmount(win);
            com.bralevo.casino.common.types.game.common.mathless.response.MathlessSpinInfo info =
                    new com.bralevo.casino.common.types.game.common.mathless.response.MathlessSpinInfo();
            info.setDisplay(display(stops));
            info.setWon(won);
            return new com.bralevo.casino.gateway.game.messages.common.mathless.MathlessSpinResponse(info);
        }
        return null;
    }

    /** The gateway's clock against the host's in ms (0: the same; -3 h: three hours behind); mutable while running. */
    public volatile long clockOffset;

    /** The waiting alerts the gateway holds for the player: given, and then dropped, on the next waiting messages request. */
    public final List<com.bralevo.casino.common.types.game.response.WaitingAlertData> waitingAlerts =
            Collections.synchronizedList(new ArrayList<com.bralevo.casino.common.types.game.response.WaitingAlertData>());

    /** The waiting dialogs (e.g. bonus confirmations) it holds: given on each waiting messages request until answered. */
    public final List<com.bralevo.casino.common.types.game.response.WaitingDialogData> waitingDialogs =
            Collections.synchronizedList(new ArrayList<com.bralevo.casino.common.types.game.response.WaitingDialogData>());

    /**
     * The live server time (its own clock, {@link #clockOffset} applied, as "yyyy-MM-dd HH:mm:ss"),
     * the waiting messages it holds, the lobby's window session (started; its dialogs come as pushes),
     * and a waiting dialog's answer (which drops the dialog); null for other ids.
     */
    private ResponseMessage answerLobbyMessages(int id, JsonObject request) {
        if (id == com.bralevo.system.common.types.messages.MessagesEnum.LiveServerTimeRequest.getId()) {
            String time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.UK)
                    .format(new java.util.Date(now()));
            return data(com.bralevo.middle.ums.message.LiveServerTimeResponseMessage.class,
                    "{\"serverTimeInfo\":{\"time\":\"" + time + "\",\"timeZone\":0}}");
        }
        if (id == com.bralevo.casino.gateway.game.messages.WaitingMessagesRequest.ID) {
            com.bralevo.casino.common.types.game.response.WaitingMessagesInfo info =
                    new com.bralevo.casino.common.types.game.response.WaitingMessagesInfo();
            synchronized (waitingAlerts) {
                info.setWaitingAlerts(new ArrayList<>(waitingAlerts));
                waitingAlerts.clear();
            }
            synchronized (waitingDialogs) {
                info.setWaitingDialogs(new ArrayList<>(waitingDialogs));
            }
            return new com.bralevo.casino.gateway.game.messages.WaitingMessagesResponse(info);
        }
        if (id == com.bralevo.ums.gateway.authentication.messages.UMSGW_StartWindowSessionRequest.ID) {
            return new com.bralevo.ums.gateway.authentication.messages.UMSGW_StartWindowSessionResponse(
                    new com.bralevo.ums.common.types.authentication.response.StartWindowSessionInfo());
        }
        if (id == com.bralevo.casino.gateway.authentication.messages.AcceptDialogRequest.ID) {
            String dialogId = string(request, "dialogID", "");
            waitingDialogs.removeIf(d -> dialogId.equals(d.getDialogId()));
        }
        if (id == com.bralevo.ums.gateway.authentication.messages.UMSGW_BonusConfirmationSubmitDialogRequest.ID) {
            bonusConfirmations.remove(string(request, "bonusIdenifier", ""));
        }
        return null;
    }

    /**
     * Each player's session time limit in minutes: set by the game's session limits request, or by a
     * test, and lengthened by the player's extensions; counted from the player's UMS login by the
     * gateway's clock ({@link #clockOffset}).
     */
    public final Map<String, Integer> sessionTimeLimits = Collections.synchronizedMap(new LinkedHashMap<String, Integer>());

    /** The extensions in minutes that the session time prompt offers. */
    public final List<Integer> sessionExtensions = new ArrayList<>(java.util.Arrays.asList(15, 30, 60));

    /** Each player's session start (the UMS login) by the gateway's clock. */
    private final Map<String, Long> sessionStarts = Collections.synchronizedMap(new LinkedHashMap<String, Long>());

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /**
     * The game's session limits (its duration becomes the player's session time limit) and the
     * player's extension of the session time (added to the limit); null for other ids.
     */
    private ResponseMessage answerSessionLimits(int id, JsonObject request, String user) {
        if (id == com.bralevo.casino.gateway.game.messages.SetSessionLimitsRequest.ID) {
            sessionTimeLimits.put(user, request.get("durationLimit").getAsInt());
            return new com.bralevo.casino.gateway.game.messages.SetSessionLimitsResponse(
                    new com.bralevo.casino.common.types.game.response.SetSessionLimitsInfo());
        }
        if (id == com.bralevo.casino.gateway.game.messages.RespGamingSessionTimerExtendRequest.ID) {
            sessionTimeLimits.computeIfPresent(user, (name, limit) -> limit + request.get("extendForMinutes").getAsInt());
        }
        return null;
    }

    /**
     * After a spin, once the player's session has lasted its time limit: the error notification
     * 710 that prompts for the session time ("rg_sessiontime_prompt") with {@link #sessionExtensions};
     * null before that or without a limit.
     */
    private ResponseMessage sessionTimePrompt(String user) {
        Integer limit = sessionTimeLimits.get(user);
        Long start = sessionStarts.get(user);
        long played = start == null ? 0 : now() - start;
        if (limit == null || start == null || played < limit * 60_000L) {
            return null;
        }
        String periods = sessionExtensions.stream().map(String::valueOf).collect(java.util.stream.Collectors.joining(","));
        com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo info =
                new com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo();
        info.setErrorCode(710L);
        info.setErrorParams(new ArrayList<>(java.util.Arrays.asList("messageId", "rg_sessiontime_prompt",
                "message", "You have played for " + played / 60_000L + " minutes, your session time limit.",
                "displayType", "{info}", "behaviour", "closeClient", "extension_periods", periods)));
        return new com.bralevo.casino.gateway.game.messages.ErrorNotification(info);
    }

    /** The lobby's categories as the gateway holds them (category id to its game ids), for the game advisor. */
    public final Map<String, List<String>> categories = Collections.synchronizedMap(new LinkedHashMap<String, List<String>>());

    {
        categories.put("slots", java.util.Arrays.asList("penguin_gold", "dragon_reels", "lucky_sevens", "golden_sevens"));
        categories.put("table", java.util.Arrays.asList("blackjack", "roulette"));
    }

    /** The game advisor for a game: its "similarGames" tab, the other games of the categories that hold it. */
    private ResponseMessage gameAdvisor(String gameId) {
        JsonArray games = new JsonArray();
        List<String> similar = new ArrayList<>();
        synchronized (categories) {
            for (List<String> category : categories.values()) {
                for (String other : category) {
                    if (category.contains(gameId) && !other.equals(gameId) && !similar.contains(other)) {
                        similar.add(other);
                        JsonObject game = new JsonObject();
                        game.addProperty("id", other);
                        games.add(game);
                    }
                }
            }
        }
        JsonObject tab = new JsonObject();
        tab.addProperty("id", "similarGames");
        tab.add("games", games);
        JsonArray tabs = new JsonArray();
        tabs.add(tab);
        JsonObject advisor = new JsonObject();
        advisor.add("tabs", tabs);
        com.bralevo.casino.common.types.game.response.ExtendedGameAdvisorInfo info =
                new com.bralevo.casino.common.types.game.response.ExtendedGameAdvisorInfo();
        info.setAdvisorTabs(advisor.toString());
        return new com.bralevo.casino.gateway.game.messages.ExtendedGameAdvisorResponse(info);
    }

    /** Each reel's three symbols around its stop, one display row per reel. */
    private List<com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessDisplayRow> display(int[] stops) {
        List<com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessDisplayRow> rows = new ArrayList<>();
        for (int i = 0; i < stops.length; i++) {
            int[] strip = reels.get(i);
            com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessDisplayRow row =
                    new com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessDisplayRow();
            row.setRow(java.util.Arrays.asList(strip[(stops[i] + strip.length - 1) % strip.length], strip[stops[i]],
                    strip[(stops[i] + 1) % strip.length]));
            rows.add(row);
        }
        return rows;
    }

    /** A held balance ("250.00", EUR) in cents. */
    private static long cents(String balance) {
        return new java.math.BigDecimal(balance).movePointRight(2).longValueExact();
    }

    /** The player's game balance after a round (casino dynamic balance change, real money). */
    private ResponseMessage gameBalance(String balance) {
        return new com.bralevo.system.gateway.security.authentication.messages.GameDynamicBalanceChangeNotification(
                data(com.bralevo.system.common.types.api.security.authentication.GameDynamicBalanceChangeInfo.class,
                        "{\"balanceInCents\":" + cents(balance) + ",\"typeBalance\":0,\"currency\":\"EUR\"}"));
    }

    /** Bonus confirmations the gateway holds, dialog id to message: pushed when the lobby's window session starts, until answered. */
    public final Map<String, String> bonusConfirmations = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    /** The held bonus confirmations, after the answer that starts a window session. */
    private List<ResponseMessage> bonusConfirmationsAfter(ResponseMessage answer) {
        List<ResponseMessage> pushes = new ArrayList<>();
        if (answer instanceof com.bralevo.ums.gateway.authentication.messages.UMSGW_StartWindowSessionResponse) {
            synchronized (bonusConfirmations) {
                for (Map.Entry<String, String> bonus : bonusConfirmations.entrySet()) {
                    pushes.add(bonusConfirmation(bonus.getKey(), bonus.getValue()));
                }
            }
        }
        return pushes;
    }

    /** A bonus confirmation pushed to every connected client (a dialog notification that asks for the player's answer). */
    public int pushBonusConfirmation(String dialogId, String message) throws Exception {
        return push(bonusConfirmation(dialogId, message));
    }

    /** The dialog notification: its parameters are the message, an empty one, 0 (asks for confirmation) and 0 (no games). */
    private static ResponseMessage bonusConfirmation(String dialogId, String message) {
        com.bralevo.system.common.types.api.security.authentication.AcceptDialogNotificationInfo info =
                new com.bralevo.system.common.types.api.security.authentication.AcceptDialogNotificationInfo();
        info.setDialogID(dialogId);
        info.setParameters(java.util.Arrays.asList(message, "", "0", "0"));
        return new com.bralevo.casino.gateway.authentication.messages.AcceptDialogNotification(info);
    }

    /**
     * The licensee's market as the operator's gateway knows it (its Licensee_Regulation.json
     * "type"): in "it" the gateway plays the Italian regulator's part. Mutable before or while running.
     */
    public volatile String market = "default";

    /** A player's game session at the Italian regulator: its codes and the money brought into the game (its table). */
    private static final class TableSession {
        final long code;
        final String aamsCode;
        String ropCode;
        String ropDate;
        /** The table balance and the total brought, in cents. */
        long balance;
        long transferred;

        TableSession(long code, String aamsCode, String ropCode, String ropDate) {
            this.code = code;
            this.aamsCode = aamsCode;
            this.ropCode = ropCode;
            this.ropDate = ropDate;
        }
    }

    /** Each player's current game session at the regulator (market "it"), opened by the game's login. */
    private final Map<String, TableSession> tableSessions = Collections.synchronizedMap(new LinkedHashMap<String, TableSession>());

    private final java.util.concurrent.atomic.AtomicLong tableSessionCodes = new java.util.concurrent.atomic.AtomicLong(1000);

    /** A new regulator's code (16 characters, as the AAMS session and participation codes are). */
    private static String regulatorCode() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase(java.util.Locale.ROOT);
    }

    private String regulatorDate() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.UK).format(new java.util.Date(now()));
    }

    /**
     * After the game's login in market "it": the regulator's login of a new game session (its AAMS
     * code and first participation code, nothing brought yet); after a table money transaction:
     * the game's table balance (in cents).
     */
    private List<ResponseMessage> regulatorPushesAfter(ResponseMessage answer, String user) {
        List<ResponseMessage> pushes = new ArrayList<>();
        if (answer instanceof com.bralevo.casino.gateway.game.messages.GameLoginResponse && "it".equalsIgnoreCase(market)) {
            TableSession session = new TableSession(tableSessionCodes.incrementAndGet(), regulatorCode(), regulatorCode(), regulatorDate());
            tableSessions.put(user, session);
            com.bralevo.casino.common.types.game.response.RegulatorLoginInfo info =
                    new com.bralevo.casino.common.types.game.response.RegulatorLoginInfo();
            info.setTableSessionCode(session.code);
            info.setAamsCode(session.aamsCode);
            info.setRopCode(session.ropCode);
            info.setRopDate(session.ropDate);
            info.setTotalTransferAmountInCents(0d);
            info.setTotalTransferFSBs(0);
            pushes.add(new com.bralevo.casino.gateway.game.messages.RegulatorLoginResponse(info));
        }
        TableSession session = tableSessions.get(user);
        if ((answer instanceof com.bralevo.casino.gateway.game.messages.TableMoneyTransactionResponse
                || answer instanceof com.bralevo.casino.gateway.game.messages.common.mathless.MathlessSpinResponse) && session != null) {
            com.bralevo.casino.common.types.game.response.TableBalanceInfo info =
                    new com.bralevo.casino.common.types.game.response.TableBalanceInfo();
            info.setTableSessionCode(String.valueOf(session.code));
            info.setAamsCode(session.aamsCode);
            info.setRopCode(session.ropCode);
            info.setRopTimestamp(session.ropDate);
            info.setBalance((double) session.balance);
            info.setFreeSpinsCount(0);
            pushes.add(new com.bralevo.casino.gateway.game.messages.TableBalanceResponse(info));
        }
        return pushes;
    }

    /**
     * The Italian market's game requests: the game mode, which the gateway decides (with no
     * bonuses held, real money: 0), the bonuses in the game's context (none: the player's balance
     * as its money) and the table money transaction, which moves the amount from the player's
     * balance ({@link #balances}) into the game session's table under a new participation code, or
     * is refused at 0 or less or above the balance; the game's logout returns the table. Null for other ids.
     */
    private ResponseMessage answerItaly(int id, JsonObject request, String user) {
        if (id == com.bralevo.casino.gateway.game.messages.ItalyGameModeRequest.ID) {
            com.bralevo.casino.common.types.game.response.ItalyGameModeInfo info =
                    new com.bralevo.casino.common.types.game.response.ItalyGameModeInfo();
            info.setGameCode(0);
            return new com.bralevo.casino.gateway.game.messages.ItalyGameModeResponse(info);
        }
        if (id == com.bralevo.casino.common.types.game.MessagesEnumCasino.CasinoGetBonusesByContextRequest.getId()) {
            com.bralevo.casino.common.types.game.response.GetBonusesByContextInfo info =
                    new com.bralevo.casino.common.types.game.response.GetBonusesByContextInfo();
            info.setMonetaryBalance(cents(balances.getOrDefault(user, "0.00")) / 100d);
            info.setFunBalance(0d);
            info.setFsbBalance(0);
            return new com.bralevo.casino.gateway.game.messages.GetBonusesByContextResponse(info);
        }
        TableSession session = tableSessions.get(user);
        if (id == com.bralevo.casino.gateway.game.messages.TableMoneyTransactionRequest.ID && session != null) {
            long amount = request.get("amountInCents").getAsLong();
            synchronized (balances) {
                long held = cents(balances.getOrDefault(user, "0.00"));
                if (amount <= 0 || amount > held) {
                    com.bralevo.casino.common.types.game.response.TableMoneyTransactionError error =
                            new com.bralevo.casino.common.types.game.response.TableMoneyTransactionError();
                    error.setMessage(amount <= 0 ? "The amount is not above 0" : "The amount is above the player's balance");
                    return new com.bralevo.casino.gateway.game.messages.TableMoneyTransactionErrorResponse(error);
                }
                balances.put(user, java.math.BigDecimal.valueOf(held - amount, 2).toPlainString());
            }
            session.balance += amount;
            session.transferred += amount;
            session.ropCode = regulatorCode();
            session.ropDate = regulatorDate();
            com.bralevo.casino.common.types.game.response.TableMoneyTransactionInfo info =
                    new com.bralevo.casino.common.types.game.response.TableMoneyTransactionInfo();
            info.setAamsCode(session.aamsCode);
            info.setLastRopCode(session.ropCode);
            info.setLastRopDate(session.ropDate);
            info.setTotalTransferAmountInCents((double) session.transferred);
            info.setTotalTransferFSBs(0);
            return new com.bralevo.casino.gateway.game.messages.TableMoneyTransactionResponse(info);
        }
        if (id == com.bralevo.casino.gateway.game.messages.GameLogoutRequest.ID) {
            returnTable(user);
        }
        return null;
    }

    /** Ends the player's game session at the regulator, if any: the table's balance goes back to the player's balance. */
    private void returnTable(String user) {
        TableSession session = tableSessions.remove(user);
        if (session != null) {
            addToBalance(user, session.balance);
        }
    }

    /** Adds {@code delta} cents (less than 0 takes them) to the player's held balance. */
    private void addToBalance(String user, long delta) {
        synchronized (balances) {
            balances.put(user, java.math.BigDecimal.valueOf(cents(balances.get(user)) + delta, 2).toPlainString());
        }
    }

    /**
     * The players' nicknames ("" for a player it holds without one, who is asked for one by the
     * nickname notification after the UMS login); the player "adelie" has none.
     */
    public final Map<String, String> nicknames = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    {
        nicknames.put("adelie", "");
    }

    /**
     * The player's nickname update (UpdateNickname): stored for the player, or refused when it is
     * empty or another player holds it; null for other ids.
     */
    private ResponseMessage answerNickname(int id, JsonObject request, String user) {
        if (id != com.bralevo.casino.gateway.game.messages.common.UpdateNicknameRequest.ID) {
            return null;
        }
        String nickname = string(request, "nickname", "");
        synchronized (nicknames) {
            boolean taken = nicknames.entrySet().stream()
                    .anyMatch(held -> !held.getKey().equals(user) && nickname.equalsIgnoreCase(held.getValue()));
            if (nickname.isEmpty() || taken) {
                return new com.bralevo.casino.gateway.game.messages.common.UpdateNicknameErrorResponse(
                        new com.bralevo.casino.common.types.game.common.error.UpdateNicknameError(1));
            }
            nicknames.put(user, nickname);
        }
        return new com.bralevo.casino.gateway.game.messages.common.UpdateNicknameResponse(
                new com.bralevo.casino.common.types.game.common.response.UpdateNicknameInfo());
    }

    /** Serves until killed: {@code java ... com.bralevo.unified.host.GatewayServer}. */
    public static void main(String[] args) throws Exception {
        new GatewayServer().start();
        Thread.currentThread().join();
    }
}
