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
import com.bralevo.ums.common.types.sso.response.GetTemporaryAuthenticationTokenInfo;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_LoginByCredentialsRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginResponse;
import com.bralevo.ums.gateway.sso.messages.UMSGW_GetTemporaryAuthenticationTokenRequest;
import com.bralevo.ums.gateway.sso.messages.UMSGW_GetTemporaryAuthenticationTokenResponse;
import com.google.gson.Gson;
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
 * <li>UMS login by credentials, player info, temporary token, casino login with token: success
 * for any user name and password; broken games after the login: none</li>
 * <li>UMS login by token (after a PAS login, with the token PAS issued): success for the user name
 * given</li>
 * <li>the held accounts ({@link #accounts}, one test account): a wrong password gets the UMS login
 * error; after a held account's UMS login its balance ({@link #balances}) is pushed</li>
 * <li>player favourites: {@link #favorites}, edited by the change requests (or refused, see
 * {@link #favoriteChangesToRefuse})</li>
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

    public GatewayServer() {
        urls.put("maintenance", "1");
    }

    public GatewayServer start() throws IOException {
        serverSocket = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "gateway-accept");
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
        } catch (IOException ignored) {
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
            return new UMSGW_UMSLoginResponse(data(LoginResponseInfo.class,
                    "{\"username\":" + gson.toJson(user[0]) + ",\"sessionToken\":\"ums-session\",\"currencyCode\":\"EUR\",\"realMode\":true}"));
        }
        if (id == MessagesEnumCore.UMSGW_UMSGetPlayerInfoRequest.getId()) {
            GetPlayerInfoResponse response = new GetPlayerInfoResponse();
            response.setData(data(GetPlayerInfoData.class,
                    "{\"username\":" + gson.toJson(user[0]) + ",\"currency\":\"EUR\",\"countryCode\":\"GB\",\"language\":\"en\"}"));
            return response;
        }
        if (id == UMSGW_GetTemporaryAuthenticationTokenRequest.ID) {
            GetTemporaryAuthenticationTokenInfo info = new GetTemporaryAuthenticationTokenInfo();
            info.setToken("casino-temp-token");
            return new UMSGW_GetTemporaryAuthenticationTokenResponse(info);
        }
        if (id == LoginWithTokenRequest.ID) {
            return data(LoginResponse.class, "{\"ID\":" + LoginResponse.ID + ",\"token\":{\"userName\":" + gson.toJson(user[0]) + ",\"secretKey\":\"secret\",\"currency\":\"EUR\"}}");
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

    /** Each held account's casino balance in EUR, pushed (dynamic balances notification) after its UMS login. */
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

    /** What the gateway pushes after an answer: the held balance after a successful UMS login. */
    private List<ResponseMessage> pushesAfter(ResponseMessage answer, String user) {
        List<ResponseMessage> pushes = new ArrayList<>();
        String balance = balances.get(user);
        if (answer instanceof UMSGW_UMSLoginResponse && balance != null) {
            com.bralevo.ums.common.types.DynamicBalanceInfo total = new com.bralevo.ums.common.types.DynamicBalanceInfo();
            total.setBalanceType("casino_gaming_balance");
            total.setBalance(new com.bralevo.system.common.types.galaxy.OGPMoneyInfo("EUR", balance));
            List<com.bralevo.ums.common.types.DynamicBalanceInfo> list = new ArrayList<>();
            list.add(total);
            pushes.add(new com.bralevo.ums.gateway.authentication.messages.UMSGW_DynamicBalancesNotification(
                    new com.bralevo.ums.common.types.authentication.response.DynamicBalancesInfo(null, list)));
        }
        return pushes;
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

    /** Serves until killed: {@code java ... com.bralevo.unified.host.GatewayServer}. */
    public static void main(String[] args) throws Exception {
        new GatewayServer().start();
        Thread.currentThread().join();
    }
}
