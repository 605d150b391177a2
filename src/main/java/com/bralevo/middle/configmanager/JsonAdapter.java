/*
 * Turns the remote lobby and game configuration into typed settings stored in the repositories.
 * processJson first resolves the asset library URLs and downloads the remote JSON. It then fills
 * the placeholders in the repository's adapter script with that JSON and the locally held raw
 * configs, and runs the script in an off-screen WebView. The script returns one compound JSON
 * through the jsInterface bridge, and each known top-level key of it is parsed with the custom
 * Gson built in the constructor. The results are pushed into Repository, GamesRepository and
 * GameInfo.
 */
package com.bralevo.middle.configmanager;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.bralevo.game.GameLayer;
import com.bralevo.game.download.GameDownloadInfoProvider;
import com.bralevo.middle.R;
import com.bralevo.middle.data.Repository;
import com.bralevo.middle.data.games.GamesRepository;
import com.bralevo.middle.geturls.GetUrls;
import com.bralevo.middle.model.config.CpPagesMapping;
import com.bralevo.middle.model.config.DefaultUrlsConfig;
import com.bralevo.middle.model.config.ErrorConfig;
import com.bralevo.middle.model.config.GameContentConfig;
import com.bralevo.middle.model.config.GameInfoParamsConfig;
import com.bralevo.middle.model.config.GameUiConfig;
import com.bralevo.middle.model.config.MoreAppsConfig;
import com.bralevo.middle.model.config.lobby.AvailableNativeGames;
import com.bralevo.middle.model.config.lobby.HeaderSections;
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles;
import com.bralevo.middle.model.config.lobby.LobbyContent;
import com.bralevo.middle.model.config.lobby.LobbyStyles;
import com.bralevo.middle.model.config.lobby.Section;
import com.bralevo.middle.model.config.lobby.SectionsSortedMap;
import com.bralevo.middle.model.config.lobby.style.JackpotsMapping;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.middle.model.config.promotions.PromotionViewType;
import com.bralevo.middle.model.config.promotions.PromotionsBannerConfig;
import com.bralevo.middle.model.config.promotions.PromotionsPageContentConfig;
import com.bralevo.middle.model.menu.MenuConfig;
import com.bralevo.middle.model.menu.MenuItemOs;
import com.bralevo.middle.model.menu.MenuItemWrapperStyle;
import com.bralevo.middle.model.menu.MenuStyle;
import com.bralevo.middle.model.sdk.EventParam;
import com.bralevo.middle.model.sdk.ParamMap;
import com.bralevo.middle.model.sdk.ParamValue;
import com.bralevo.middle.model.sdk.TagInfo;
import com.bralevo.unified.commons.UrlType;
import com.bralevo.unified.commons.game.GameInfo;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.menu.Action;
import com.bralevo.unified.commons.model.OrderedJSONObject;
import com.bralevo.unified.commons.model.RegulationType;
import com.bralevo.unified.commons.model.filter.Visibility;
import com.bralevo.unified.utils.Logger;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Completable;
import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class JsonAdapter {

    /**
     * Placeholder texts searched for in the adapter script; each is replaced verbatim by
     * String.replace, so the script must contain them exactly as written here.
     */
    private static final String TAG = JsonAdapter.class.getSimpleName();
    private static final String IMAGE_LIBRARY = "var assetsBaseURL;";
    private static final String GOOGLE_PLAY_BUILD = "var isGooglePlayBuild = false;";
    private static final String LOBBY_LAYOUT_EXAMPLE_KEY = "Lobby_Layout_json";
    private static final String GAME_CONTENT_EXAMPLE_JSON = "Game_Content_json";
    private static final String IMAGES_PATH_PREFIX_KEY = "const relativePathsPrefix;";
    private static final String BET365_JSON_KEY = "bet365json_json";
    private static final String DEFAULT_URLS_JSON_KEY = "Default_URLs_json";
    private static final String LOBBY_COMMON_KEY = "Lobby_Common_json";
    private static final String MENU_CONFIG_KEY = "Menu_Config_json";
    private static final String GAME_UI_CONFIG_KEY = "Game_UI_Config_json";
    private static final String LOBBY_LAYOUT_CONTENT_JSON_KEY = "Lobby_Layout_Content_json";
    private static final String START_JAVASCRIPT_TAG = "<script type=\"text/javascript\">";
    private static final String END_JAVASCRIPT_TAG = "</script>";
    private static final String JS_INTERFACE = "jsInterface";
    /**
     * Collaborators fixed at construction; context is also used to create the WebView and to read
     * the boolean build resource.
     */
    private final GetUrls getUrls;
    private final GamesRepository gamesRepository;
    private final FilesLoader onlineFilesLoader;
    private final Context context;

    private Repository repository;
    /**
     * Built once in the constructor with every adapter from registerTypeAdapters; several
     * deserializers below call this field, so they see the full set of adapters, including their
     * own.
     */
    private Gson gson;
    private GameMapper gameMapper;
    private GameDownloadInfoProvider mGameDownloadInfoProvider;
    /**
     * Library URLs resolved by processJson and kept between calls; they stay "" until a call gets
     * a non-null URL map, and gamesAssetsLibrary is passed along with the game content config.
     */
    String gamesAssetsLibrary = "";
    String lobbyAssetsLibrary = "";

    private GameLayer gameLayer;

    /**
     * The Gson instance must be built here before processJson runs, because the anonymous
     * deserializers read the gson field when they are invoked.
     */
    public JsonAdapter(Context context, GetUrls getUrls, FilesLoader onlineFilesLoader,
                       Repository repository, GamesRepository gamesRepository, GameDownloadInfoProvider gameDownloadInfoProvider, GameLayer gameLayer) {
        this.getUrls = getUrls;
        this.onlineFilesLoader = onlineFilesLoader;
        this.repository = repository;
        this.gamesRepository = gamesRepository;
        this.context = context;
        GsonBuilder builder = new GsonBuilder();
        registerTypeAdapters(builder);
        gson = builder.create();
        gameMapper = new GameMapper();
        this.mGameDownloadInfoProvider = gameDownloadInfoProvider;
        this.gameLayer = gameLayer;
    }

    /**
     * Resolves the remote JSON's URL, moves to the io scheduler, and then downloads the file with
     * the given loader; the result is the raw file text.
     */
    private Single<String> loadJson(FilesLoader filesLoader) {
        return getUrls.getUrl(UrlType.IMS_URL_JSON)
                .observeOn(Schedulers.io())
                .flatMap(new Func1<String, Single<String>>() {
                    @Override
                    public Single<String> call(String url) {
                        Logger.d(TAG, "bet365 json url - " + url);
                        return filesLoader.loadFileSingle(url);
                    }
                });
    }

    /**
     * Returns a Completable that finishes once the adapter script has run and every recognised
     * section of its output has been stored; errors come from a missing script, a null or empty
     * script result, the 20 second timeout, or a Gson parse failure.
     */
    public Completable processJson(FilesLoader filesLoader) {
        // With external config disabled nothing is fetched or changed and the Completable
        // completes at once.
        if (!repository.getFeatureConfig().isExternalConfigEnabled()) {
            return Completable.complete();
        }
        // if external config enabled
        List<String> types = Arrays.asList(new String[]{UrlType.GAMES_ASSETS_LIBRARY.id(), UrlType.LOBBY_ASSETS_LIBRARY.id(), UrlType.IMAGE_LIBRARY.id()});
        return getUrls
                .getUrls(types)
                .onErrorResumeNext(throwable -> Single.just(null))
                .flatMap(urls -> {
                    if (urls != null) {

                        // The URL map is keyed by the urlsConfig alias when one exists, otherwise
                        // by the type id itself; for example, if urlsConfig maps the games library
                        // id to "x", the value is read from urls.get("x").
                        gamesAssetsLibrary = urls.get(repository.getUrlsConfig().containsKey(UrlType.GAMES_ASSETS_LIBRARY.id())
                                ? repository.getUrlsConfig().get(UrlType.GAMES_ASSETS_LIBRARY.id())
                                : UrlType.GAMES_ASSETS_LIBRARY.id());


                        lobbyAssetsLibrary = urls.get(repository.getUrlsConfig().containsKey(UrlType.LOBBY_ASSETS_LIBRARY.id())
                                ? repository.getUrlsConfig().get(UrlType.LOBBY_ASSETS_LIBRARY.id())
                                : UrlType.LOBBY_ASSETS_LIBRARY.id());

                        // An empty or missing games library falls back to the licensee
                        // environment's games CDN.
                        if (gamesAssetsLibrary == null || gamesAssetsLibrary.isEmpty()) {
                            gamesAssetsLibrary = repository.getLicenseeEnvironmentConfig().getGamesAssetsCdn();
                        }

                        // The lobby library has a three-step fallback: the lobby library URL, then
                        // the image library URL (looked up with the same alias rule), then the
                        // licensee lobby CDN.
                        if (lobbyAssetsLibrary == null || lobbyAssetsLibrary.isEmpty()) {
                            lobbyAssetsLibrary = urls.get(repository.getUrlsConfig().containsKey(UrlType.IMAGE_LIBRARY.id())
                                    ? repository.getUrlsConfig().get(UrlType.IMAGE_LIBRARY.id())
                                    : UrlType.IMAGE_LIBRARY.id());
                        }

                        if (lobbyAssetsLibrary == null || lobbyAssetsLibrary.isEmpty()) {
                            lobbyAssetsLibrary = repository.getLicenseeEnvironmentConfig().getLobbyAssetsCdn();
                        }

                        // When the external image library feature is on, the resolved games
                        // library also replaces the licensee's games CDN for the rest of the app.
                        if (repository.getFeatureConfig().isExternalImageLibraryEnabled()) {
                            repository.getLicenseeEnvironmentConfig().setGamesAssetsCdn(gamesAssetsLibrary);
                        }
                    }
                    // Runs whether or not the URL map was null, so the remote JSON is always
                    // requested once this step is reached.
                    return loadJson(filesLoader);
                })
                .subscribeOn(Schedulers.computation())
                .map(bet365json -> {
                    // Without an adapter script replacedJs stays null, which the next step turns
                    // into the "adapterJs is empty" error.
                    String adapterJS = repository.getAdapterJs();
                    String replacedJs = null;
                    if (!TextUtils.isEmpty(adapterJS)) {
                        // Raw JSON strings held by the repository, keyed by config class, that are
                        // inlined into the script in place of their placeholders.
                        String Game_Content_json = repository.getRawConfigJsonMapping().get(GameContentConfig.class);
                        String Lobby_Layout = repository.getRawConfigJsonMapping().get(LobbyStyles.class);
                        String Lobby_Common = repository.getRawConfigJsonMapping().get(LobbyCommonStyles.class);
                        String Menu_Config = repository.getRawConfigJsonMapping().get(MenuConfig.class);
                        String GameUiConfig = repository.getRawConfigJsonMapping().get(GameUiConfig.class);
                        String DefaultUrls = repository.getRawConfigJsonMapping().get(DefaultUrlsConfig.class);
                        String Lobby_Layout_Content = repository.getRawConfigJsonMapping().get(LobbyContent.class);
                        // Builds the replacement for the build-flag statement by swapping its
                        // "false" for the boolean resource, so a true resource yields "var
                        // isGooglePlayBuild = true;".
                        String googlePlayBuildString = GOOGLE_PLAY_BUILD.replace("false", String.valueOf(context.getResources().getBoolean(R.bool.is_google_play_build)));
                        String assetsPath = "var assetsBaseURL = \"" + lobbyAssetsLibrary + "\";";

                        // Each replace scans the whole string built so far, so placeholder text
                        // inside a JSON inserted earlier in the chain would also be replaced by a
                        // later step.
                        replacedJs = adapterJS.replace(LOBBY_LAYOUT_EXAMPLE_KEY, Lobby_Layout)
                                .replace(LOBBY_COMMON_KEY, Lobby_Common)
                                .replace(MENU_CONFIG_KEY, Menu_Config)
                                .replace(GAME_UI_CONFIG_KEY, GameUiConfig)
                                .replace(GAME_CONTENT_EXAMPLE_JSON, Game_Content_json)
                                .replace(BET365_JSON_KEY, bet365json)
                                .replace(GOOGLE_PLAY_BUILD, googlePlayBuildString)
                                .replace(IMAGE_LIBRARY, assetsPath)
                                .replace(LOBBY_LAYOUT_CONTENT_JSON_KEY, Lobby_Layout_Content)
                                .replace(DEFAULT_URLS_JSON_KEY, DefaultUrls);
                    }
                    return replacedJs;
                })
                .flatMap(adapterJs -> Single.create(new Single.OnSubscribe<String>() {
                    @Override
                    public void call(SingleSubscriber<? super String> singleSubscriber) {

                        // The WebView part runs on the main thread because of the subscribeOn
                        // below, as Android requires for creating and driving a WebView.
                        if (TextUtils.isEmpty(adapterJs)) {
                            singleSubscriber.onError(new Throwable("adapterJs is empty"));
                        } else {
                            // The WebView is created per call and is never attached to a layout;
                            // it exists only to run the script.
                            WebView webView = new WebView(context);

                            webView.getSettings().setJavaScriptEnabled(true);
                            webView.getSettings().setDefaultTextEncodingName("utf-8");
                            WebAppInterface webAppInterface = new WebAppInterface(context);
                            // The bridge holds the subscriber so the script's call to
                            // messageHandlers completes this Single with the compound JSON.
                            webAppInterface.setSubscriber(singleSubscriber);

                            // The interface is registered before the content load so the script on
                            // the loaded page can call jsInterface.
                            webView.loadUrl("about:blank");
                            webView.addJavascriptInterface(webAppInterface, JS_INTERFACE);
                            // A bare script is wrapped in script tags to form an HTML page; input
                            // that already has a closing script tag is loaded as-is.
                            if (!adapterJs.contains(END_JAVASCRIPT_TAG)) {
                                webView.loadDataWithBaseURL(null, START_JAVASCRIPT_TAG + adapterJs + END_JAVASCRIPT_TAG, "text/html; charset=utf-8", "utf-8", null);
                            } else {
                                webView.loadDataWithBaseURL(null, adapterJs, "text/html; charset=utf-8", "utf-8", null);
                            }
                        }
                    }
                }).timeout(20L, TimeUnit.SECONDS, Single.error(new JsonAdapterException(I18N.get("LOBBY_JSON_VALIDATION_ERROR")))).subscribeOn(AndroidSchedulers.mainThread()))
                .observeOn(Schedulers.computation()).flatMap(compoundJson -> {
                    // Runs on the computation scheduler after the JavaScript bridge delivers its
                    // value.
                    Logger.d("JsonAdapter", compoundJson);
                    // The literal text "null" is rejected as well, since the script can hand back
                    // the string "null" as its result.
                    if (TextUtils.isEmpty(compoundJson) || "null".equals(compoundJson)) {
                        return Single.error(new Throwable("Error parsing adapterJs"));

                    } else {
                        try {
                            JSONObject obj = new JSONObject(compoundJson);

                            // Download info is reset and the default CDN turned off before any
                            // section is applied, even if the JSON holds no known key.
                            mGameDownloadInfoProvider.reset();
                            gamesRepository.setUseDefaultCdn(false);
                            // Each section is applied only when its key is present, so a partial
                            // JSON updates just those settings and leaves the rest as they were.
                            if (obj.has("gameTitlesConfig")) {
                                String gameTitles = obj.get("gameTitlesConfig").toString();
                                GameInfo.get().setDefaultGameTitles(gameTitles);
                            }
                            if (obj.has("Game_Content")) {
                                GameContentConfig gameContent = gson.fromJson(obj.get("Game_Content").toString(), GameContentConfig.class);
                                // The games library is passed with the mapped game content, and
                                // recently played is refreshed afterwards so its cached list is
                                // built from the new content.
                                gamesRepository.setGameContentConfig(gameMapper.transform(gameContent), gamesAssetsLibrary);
                                gameLayer.getRecentlyPlayed().refreshCachedGamesList();
                            }
                            if (obj.has("Promotions_Banner_Content")) {
                                PromotionsBannerConfig promotionsBannerConfig = gson.fromJson(obj.get("Promotions_Banner_Content").toString(), PromotionsBannerConfig.class);
                                repository.setPromotionsBannerConfig(promotionsBannerConfig);
                            }
                            if (obj.has("Promotions_Page_Content")) {
                                PromotionsPageContentConfig promotionsPageContentConfig = gson.fromJson(obj.get("Promotions_Page_Content").toString(), PromotionsPageContentConfig.class);
                                repository.setPromotionsPageContentConfig(promotionsPageContentConfig);
                            }
                            if (obj.has("Lobby_Layout_Content")) {
                                LobbyContent lobbyContentConfig = gson.fromJson(obj.get("Lobby_Layout_Content").toString(), LobbyContent.class);
                                repository.setLobbyContent(lobbyContentConfig);
                            }
                            if (obj.has("More_From_Config")) {
                                MoreAppsConfig moreAppsConfig = gson.fromJson(obj.get("More_From_Config").toString(), MoreAppsConfig.class);
                                repository.setMoreAppsConfig(moreAppsConfig);
                            }
                            if (obj.has("Lobby_Layout")) {
                                LobbyStyles layoutConfig = gson.fromJson(obj.get("Lobby_Layout").toString(), LobbyStyles.class);
                                repository.setLobbyStyles(layoutConfig);
                            }
                            if (obj.has("Lobby_Common")) {
                                LobbyCommonStyles layoutConfig = gson.fromJson(obj.get("Lobby_Common").toString(), LobbyCommonStyles.class);
                                // initialize is called before the styles are stored so the
                                // repository receives a ready object.
                                layoutConfig.initialize();
                                repository.setCommonStyles(layoutConfig);
                            }
                            if (obj.has("gameInfoParams")) {
                                GameInfoParamsConfig gameInfoParamsConfig = gson.fromJson(obj.get("gameInfoParams").toString(), GameInfoParamsConfig.class);
                                // Mapped through GameMapper, like Game_Content, instead of being
                                // stored as parsed.
                                repository.setGameInfoParamsConfig(gameMapper.transform(gameInfoParamsConfig));
                            }
                            if (obj.has("Menu_Config")) {
                                MenuConfig menuConfig = gson.fromJson(obj.get("Menu_Config").toString(), MenuConfig.class);
                                repository.setMenuConfig(menuConfig);
                            }
                            if (obj.has("Game_UI_Config")) {
                                GameUiConfig gameUiConfig = gson.fromJson(obj.get("Game_UI_Config").toString(), GameUiConfig.class);
                                repository.setGameUiConfig(gameUiConfig);
                            }
                            if (obj.has("Error")) {
                                ErrorConfig errorConfig = gson.fromJson(obj.get("Error").toString(), ErrorConfig.class);
                                repository.setErrorConfig(errorConfig);
                            }
                            if (obj.has("Default_URLs")) {
                                DefaultUrlsConfig defaultUrls = gson.fromJson(obj.get("Default_URLs").toString(), DefaultUrlsConfig.class);
                                repository.setDefaultConfig(defaultUrls);
                            }

                        } catch (JSONException e) {
                            // A JSONException ends the parsing with the sections applied so far
                            // kept, and the Completable still completes normally; Gson parse
                            // errors are not caught here and fail the Completable.
                            e.printStackTrace();
                        }
                        return Single.just(null);
                    }
                }).toCompletable();
    }

    /**
     * Bridge object exposed to the script under the name jsInterface; one instance serves one
     * processJson run.
     */
    private class WebAppInterface {
        Context mContext;
        SingleSubscriber<? super String> mSubscriber;

        WebAppInterface(Context c) {
            mContext = c;
        }

        public void setSubscriber(SingleSubscriber<? super String> subscriber) {
            this.mSubscriber = subscriber;
        }

        /**
         * Called from JavaScript on a WebView background thread; every occurrence of the literal
         * text u003C is turned into "<" before the value is handed on.
         */
        @JavascriptInterface
        public void messageHandlers(String value) {
            mSubscriber.onSuccess(value.replaceAll("u003C", "<"));
        }
    }

    /**
     * Registers every custom adapter on the builder; the anonymous deserializers that read the
     * gson field depend on it being set after this builder is created.
     */
    private void registerTypeAdapters(GsonBuilder builder) {
        // Handles OrderedJSONObject and its subclasses by pulling the "order:sort" array out of
        // the object before the rest is deserialized; for {"order:sort":["b","a"],"a":1,"b":2} the
        // order becomes [b, a] and the object is built from {"a":1,"b":2}.
        TypeAdapterFactory orderFactory = new SimpleDelegateTypeFactory<OrderedJSONObject>() {
            @Override
            public OrderedJSONObject deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                    throws JsonParseException {

                try {
                    JSONObject jsonObject = new JSONObject(json.toString());
                    // Stays null when the key is absent, and that null is passed to setOrder.
                    List<String> order = null;
                    String key = "order:sort";

                    if (jsonObject.has(key)) {
                        JSONArray orderJSON = jsonObject.getJSONArray(key);

                        order = new ArrayList<>(orderJSON.length());
                        for (int i = 0; i < orderJSON.length(); i++) {
                            order.add(orderJSON.getString(i));
                        }
                        // The key is removed so it is not treated as an ordinary property of the
                        // object.
                        jsonObject.remove(key);
                    }
                    // The context comes from SimpleDelegateTypeFactory and reads through the
                    // delegate adapter, so this factory is not entered again for the same type.
                    OrderedJSONObject object = context.deserialize(new JsonParser().parse(jsonObject.toString()), typeOfT);
                    object.setOrder(order);
                    return object;
                } catch (JSONException e) {
                    // Malformed JSON reported by org.json is rethrown as an unchecked exception.
                    throw new IllegalArgumentException(e.getMessage());
                }
            }

        };

        // Polymorphic Section parsing in two passes: read once as plain Section to get its type
        // and style id, then again as the concrete class those two values select.
        TypeAdapterFactory sectionFactory = new SimpleDelegateTypeFactory<Section>() {
            @Override
            public Section deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
                Section base = context.deserialize(jsonElement, Section.class);
                String sectionType = base.getType();
                String sectionId = base.getStyleId();
                // LobbyContent decides the subclass from the type and style id; the second pass
                // reads the same element as that class.
                Class<? extends Section> aClass = LobbyContent.resolveSectionClass(sectionType, sectionId);
                // The resolved class is assignable to Section, so the delegate lookup skips this
                // factory and the second pass does not recurse.
                return context.deserialize(jsonElement, TypeToken.get(aClass).getType());
            }
        };

        builder.registerTypeAdapterFactory(orderFactory);
        builder.registerTypeAdapterFactory(sectionFactory);
        // Style adapter that reads with the default delegate and then links the style's properties
        // to its parent style.
        builder.registerTypeAdapterFactory(new TypeAdapterFactory() {
            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                // Returning null tells Gson this factory does not handle the type, so other types
                // fall through to other adapters.
                if (type.getRawType() != Style.class)
                    return null;

                final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);

                return new TypeAdapter<T>() {
                    @Override
                    public void write(JsonWriter out, T value) throws IOException {
                        delegate.write(out, value);
                    }

                    @Override
                    public T read(JsonReader in) throws IOException {
                        T obj = delegate.read(in);
                        Style style = (Style) obj;
                        // The link is set only when both the style and its properties are
                        // non-null.
                        if (style != null && style.getProperties() != null) {
                            ((Style) obj).getProperties().setParentStyle(((Style) obj).getParentStyle());
                        }
                        return obj;
                    }
                };
            }
        });
        // Sections map with an explicit order: the "order:sort" array becomes order and every
        // other entry becomes a Section through the full gson, so sectionFactory still picks
        // subclasses.
        builder.registerTypeAdapter(SectionsSortedMap.class, new JsonDeserializer<SectionsSortedMap>() {
            @Override
            public SectionsSortedMap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                SectionsSortedMap homeSections = new SectionsSortedMap();
                JsonObject asJsonObject = json.getAsJsonObject();
                String key = "order:sort";
                // When the key is absent the element is null and Gson returns null, leaving order
                // null.
                homeSections.order = gson.fromJson(asJsonObject.get(key), new TypeToken<List<String>>() {
                }.getType());
                // The key is removed from the parsed tree itself so it is not read as a section.
                asJsonObject.remove(key);
                homeSections.sections = gson.fromJson(asJsonObject, new TypeToken<Map<String, Section>>() {
                }.getType());
                return homeSections;
            }
        });

        // Like SectionsSortedMap, but the sections sit one level deeper, grouped under outer keys.
        builder.registerTypeAdapter(HeaderSections.class, new JsonDeserializer<HeaderSections>() {
            @Override
            public HeaderSections deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                HeaderSections homeSections = new HeaderSections();
                JsonObject asJsonObject = json.getAsJsonObject();
                String key = "order:sort";
                homeSections.order = gson.fromJson(asJsonObject.get(key), new TypeToken<List<String>>() {
                }.getType());
                asJsonObject.remove(key);

                // Flattens the groups into one map; {"left":{"a":{}},"right":{"b":{}}} becomes
                // {"a":{},"b":{}}, and a key repeated in a later group overwrites the earlier one.
                JsonObject sectionMap = new JsonObject();
                for (Map.Entry<String, JsonElement> e : asJsonObject.entrySet()) {
                    // Each group value must be a JSON object, otherwise getAsJsonObject throws.
                    for (Map.Entry<String, JsonElement> e2 : e.getValue().getAsJsonObject().entrySet()) {
                        sectionMap.add(e2.getKey(), e2.getValue());
                    }
                }

                homeSections.sections = gson.fromJson(sectionMap, new TypeToken<Map<String, Section>>() {
                }.getType());
                return homeSections;
            }
        });
        // Gives each menu item wrapper the id it is keyed under in the content map, so the items
        // know their own keys after parsing.
        builder.registerTypeAdapterFactory(new SimpleDelegateTypeFactory<MenuStyle>() {
            @Override
            public MenuStyle deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                    throws JsonParseException {
                // Read through the delegate context, so this factory is not re-entered for
                // MenuStyle.
                MenuStyle menuStyle = context.deserialize(json, MenuStyle.class);
                if (menuStyle.getContent() != null)
                    for (Map.Entry<String, MenuItemWrapperStyle> m : menuStyle.getContent().entrySet()) {
                        m.getValue().setId(m.getKey());
                    }
                return menuStyle;
            }
        });

        // Case-insensitive enum parsing: "abc" is upper-cased to "ABC" with the root locale, and
        // any name that matches no constant becomes DEFAULT.
        builder.registerTypeAdapter(RegulationType.class, new JsonDeserializer<RegulationType>() {
            @Override
            public RegulationType deserialize(final JsonElement jsonElement, final Type type, final JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
                try {
                    return RegulationType.valueOf(jsonElement.getAsString().toUpperCase(java.util.Locale.ROOT));
                } catch (IllegalArgumentException e) {
                    return RegulationType.DEFAULT;
                }
            }
        });

        // This enum and the four that follow are matched by exact, case-sensitive name; an unknown
        // name becomes null instead of failing the whole parse.
        builder.registerTypeAdapter(Action.class, new JsonDeserializer<Action>() {
            @Override
            public Action deserialize(final JsonElement jsonElement, final Type type, final JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
                Action action = null;

                try {
                    action = Action.valueOf(jsonElement.getAsString());
                } catch (IllegalArgumentException ignored) {
                }

                return action;
            }
        });

        // Unknown view type names become null.
        builder.registerTypeAdapter(PromotionViewType.class, new JsonDeserializer<PromotionViewType>() {
            @Override
            public PromotionViewType deserialize(final JsonElement jsonElement, final Type type, final JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
                PromotionViewType viewType = null;

                try {
                    viewType = PromotionViewType.valueOf(jsonElement.getAsString());
                } catch (IllegalArgumentException ignored) {
                }

                return viewType;
            }
        });

        // Unknown visibility names become null.
        builder.registerTypeAdapter(Visibility.class, new JsonDeserializer<Visibility>() {
            @Override
            public Visibility deserialize(final JsonElement jsonElement, final Type type, final JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
                Visibility visibility = null;

                try {
                    visibility = Visibility.valueOf(jsonElement.getAsString());
                } catch (IllegalArgumentException ignored) {
                }

                return visibility;
            }
        });

        // Unknown tag type names become null.
        builder.registerTypeAdapter(TagInfo.Type.class, new JsonDeserializer<TagInfo.Type>() {
            @Override
            public TagInfo.Type deserialize(final JsonElement jsonElement, final Type type, final JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
                TagInfo.Type tagType = null;

                try {
                    tagType = TagInfo.Type.valueOf(jsonElement.getAsString());
                } catch (IllegalArgumentException ignored) {
                }

                return tagType;
            }
        });
        // Unknown OS names become null.
        builder.registerTypeAdapter(MenuItemOs.class, new JsonDeserializer<MenuItemOs>() {
            @Override
            public MenuItemOs deserialize(final JsonElement jsonElement, final Type type, final JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
                MenuItemOs menuItemOs = null;

                try {
                    menuItemOs = MenuItemOs.valueOf(jsonElement.getAsString());
                } catch (IllegalArgumentException ignored) {
                }

                return menuItemOs;
            }
        });

        // Reads a flat JSON object of string keys and string values into the mapping.
        builder.registerTypeAdapter(CpPagesMapping.class, new JsonDeserializer<CpPagesMapping>() {
            @Override
            public CpPagesMapping deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {

                Type styleConfigType = new TypeToken<Map<String, String>>() {
                }.getType();
                Map<String, String> map = gson.fromJson(jsonElement, styleConfigType);

                return new CpPagesMapping(map);
            }
        });

        // Expects a JSON array of strings, for example ["a","b"], which is passed as an array to
        // AvailableNativeGames.
        builder.registerTypeAdapter(AvailableNativeGames.class, new JsonDeserializer<AvailableNativeGames>() {
            @Override
            public AvailableNativeGames deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {

                Type styleConfigType = new TypeToken<Map<String, Style>>() {
                }.getType();

                String[] map = gson.fromJson(jsonElement, String[].class);

                return new AvailableNativeGames(map);
            }
        });

        // Expects an array of string arrays, such as [["a","b"],["c"]], which is passed to
        // JackpotsMapping.
        builder.registerTypeAdapter(JackpotsMapping.class, new JsonDeserializer<JackpotsMapping>() {
            @Override
            public JackpotsMapping deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {

                Type styleConfigType = new TypeToken<Map<String, Style>>() {
                }.getType();

                String[][] map = gson.fromJson(jsonElement, String[][].class);

                return new JackpotsMapping(map);
            }
        });

        // Recursive parameter parsing: a JSON object becomes a ParamMap whose values go back
        // through this deserializer, and anything else becomes a ParamValue holding its string
        // form.
        builder.registerTypeAdapter(EventParam.class, (JsonDeserializer<EventParam>) (jsonElement, type, jsonDeserializationContext) -> {
            EventParam param;
            if (jsonElement instanceof JsonObject) {
                Type paramType = new TypeToken<Map<String, EventParam>>() {
                }.getType();
                // For {"a":"1","b":{"c":"2"}} this yields a map with a ParamValue "1" under a and
                // a nested ParamMap under b.
                param = new ParamMap(gson.fromJson(jsonElement, paramType));
            } else {
                param = new ParamValue(jsonElement.getAsString());
            }
            return param;
        });
    }

    /**
     * Base for factories that need a JsonDeserializer-style hook but must also apply to subclasses
     * of the target type, which registerTypeAdapter would not match.
     */
    private abstract class SimpleDelegateTypeFactory<T> implements TypeAdapterFactory {
        /**
         * Bound to the subclass's deserialize so read can call it like a registered deserializer.
         */
        private final JsonDeserializer<T> deserializer = this::deserialize;
        /**
         * The target class is read from the anonymous subclass's generic superclass, so each
         * subclass must give a concrete class as its type argument, as the ones above do.
         */
        @SuppressWarnings("unchecked")
        private final Class classType = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

        public SimpleDelegateTypeFactory() {
        }

        public abstract T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException;

        @SuppressWarnings("unchecked")
        @Override
        public <V> TypeAdapter<V> create(final Gson gson, final TypeToken<V> type) {
            // Matches the target type and any subtype; for any other type it returns null so Gson
            // tries other factories.
            if (type.getRawType() == classType || classType.isAssignableFrom(type.getRawType())) {
                // The delegate is the adapter Gson would use without this factory, and it is used
                // for writing unchanged.
                final TypeAdapter<V> adapter = gson.getDelegateAdapter(this, type);

                return new TypeAdapter<V>() {
                    @Override
                    public void write(JsonWriter out, V value) throws IOException {
                        adapter.write(out, value);
                    }

                    @Override
                    public V read(JsonReader in) throws IOException {
                        // The stream is parsed into a tree first so the hook receives a
                        // JsonElement.
                        JsonParser parser = new JsonParser();
                        JsonElement jsonElement = parser.parse(in);

                        // The context handed to the hook resolves every type through a delegate
                        // that skips this factory; that is what lets a hook deserialize its own
                        // type without looping.
                        return (V) deserializer.deserialize(jsonElement, type.getType(), new JsonDeserializationContext() {
                            @Override
                            public <T> T deserialize(JsonElement json, Type typeOfT) throws JsonParseException {
                                @SuppressWarnings("unchecked") TypeToken<T> p = (TypeToken<T>) TypeToken.get(typeOfT);
                                TypeAdapter<T> adapter = gson.getDelegateAdapter(SimpleDelegateTypeFactory.this, p);
                                T value = null;
                                try {
                                    // The element is written back to text and read with the
                                    // delegate adapter, because a TypeAdapter reads from a
                                    // JsonReader and not from a tree.
                                    value = adapter.read(new JsonReader(new StringReader(json.toString())));
                                } catch (IOException e) {
                                    // An IOException while reading is printed and the value
                                    // returned stays null.
                                    e.printStackTrace();
                                }
                                return value;
                            }
                        });
                    }
                };
            }
            return null;
        }
    }

    /**
     * Checked exception used as the error when the adapter script gives no result within the 20
     * second timeout; its message is the localized validation error text.
     */
    public static class JsonAdapterException extends Exception {
        public JsonAdapterException(String message) {
            super(message);
        }
    }
}
