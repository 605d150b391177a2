/*
 * Loads the app's remote JSON configuration, parses it with a customised Gson and stores the
 * results in Repository, GamesRepository and the GameInfo and I18N singletons. loadConfigs first
 * resolves the configs CDN from a bootstrap file and saves it in SharedPreferences. It then loads
 * the layouts list, the current layout's licensee environment config and the basic styles, and
 * only after that the remaining configs, because buildConfigFileUrl and the "$" style-link
 * substitution read what those earlier steps stored. Later loaders are combined with zips and
 * blocked on with toBlocking(). Each loader either passes its error on, failing the whole chain,
 * or falls back to null or an empty object.
 */
package com.bralevo.middle.configmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.bralevo.middle.R;
import com.bralevo.middle.data.Repository;
import com.bralevo.middle.data.games.GamesRepository;
import com.bralevo.middle.frontend.multidomain.MultiDomain;
import com.bralevo.middle.language.LanguageManager;
import com.bralevo.middle.layouts.Layouts;
import com.bralevo.middle.model.config.CallbackUrlsConfig;
import com.bralevo.middle.model.config.CommandParamsMapping;
import com.bralevo.middle.model.config.CpPagesMapping;
import com.bralevo.middle.model.config.CurrencyConfig;
import com.bralevo.middle.model.config.CustomHtmlCmdConfig;
import com.bralevo.middle.model.config.DefaultUrlsConfig;
import com.bralevo.middle.model.config.FeatureConfig;
import com.bralevo.middle.model.config.GameContentConfig;
import com.bralevo.middle.model.config.GameInfoParamsConfig;
import com.bralevo.middle.model.config.GameLockScreen;
import com.bralevo.middle.model.config.GameTourConfig;
import com.bralevo.middle.model.config.GameUiConfig;
import com.bralevo.middle.model.config.GameVersionsConfig;
import com.bralevo.middle.model.config.GamesAutoremovalConfig;
import com.bralevo.middle.model.config.InGameLobbyConfig;
import com.bralevo.middle.model.config.LanguagesConfig;
import com.bralevo.middle.model.config.LicenseeEnvironmentConfig;
import com.bralevo.middle.model.config.LicenseeScriptConfig;
import com.bralevo.middle.model.config.LicenseeSdkConfig;
import com.bralevo.middle.model.config.LocalNotificationsConfig;
import com.bralevo.middle.model.config.MoreAppsConfig;
import com.bralevo.middle.model.config.RegulationConfig;
import com.bralevo.middle.model.config.UrlsConfig;
import com.bralevo.middle.model.config.lobby.AvailableNativeGames;
import com.bralevo.middle.model.config.lobby.HeaderSections;
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles;
import com.bralevo.middle.model.config.lobby.LobbyContent;
import com.bralevo.middle.model.config.lobby.LobbyStyles;
import com.bralevo.middle.model.config.lobby.Section;
import com.bralevo.middle.model.config.lobby.SectionsSortedMap;
import com.bralevo.middle.model.config.lobby.footer.LobbyFooterConfig;
import com.bralevo.middle.model.config.lobby.style.JackpotsMapping;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.middle.model.config.promotions.PromotionViewType;
import com.bralevo.middle.model.config.promotions.PromotionsBannerConfig;
import com.bralevo.middle.model.config.promotions.PromotionsPageContentConfig;
import com.bralevo.middle.model.layouts.LayoutInfo;
import com.bralevo.middle.model.layouts.LayoutsConfig;
import com.bralevo.middle.model.menu.MenuConfig;
import com.bralevo.middle.model.menu.MenuItemOs;
import com.bralevo.middle.model.menu.MenuItemWrapperStyle;
import com.bralevo.middle.model.menu.MenuStyle;
import com.bralevo.middle.model.sdk.EventParam;
import com.bralevo.middle.model.sdk.ParamMap;
import com.bralevo.middle.model.sdk.ParamValue;
import com.bralevo.middle.model.sdk.TagInfo;
import com.bralevo.unified.commons.game.GameInfo;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.menu.Action;
import com.bralevo.unified.commons.model.OrderedJSONObject;
import com.bralevo.unified.commons.model.RegulationType;
import com.bralevo.unified.commons.model.filter.Visibility;
import com.bralevo.unified.commons.utils.RxUtils;
import com.bralevo.unified.utils.Logger;
import com.bralevo.utils.ListUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Completable;
import rx.Single;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Apart from the shared Gson, parsed configs are not kept here. loadConfigs clears only the raw
 * JSON mapping at its start; every other result is handed to repository or singleton setters as
 * each step completes.
 */
public class ConfigManager {

    // files names
    private static final String MENU_CONFIG = "Menu_Config.json";
    /**
     * Several loaders pass these plain names through String.format with a layout id. They contain
     * no format specifier, so the id is ignored and the name is used unchanged. Only the
     * layouts/%1$s/ paths below take the id.
     */
    private static final String LOBBY_STYLES_FILE_NAME = "Lobby_Layout.json";
    private static final String LOBBY_COMMON_STYLES_FILE_NAME = "Lobby_Common.json";
    private static final String BASIC_STYLES_FILE_NAME = "Basic_Styles.json";
    private static final String LOBBY_CONTENT_FILE_NAME = "Lobby_Layout_Content.json";
    /**
     * With layout id "main" this formats to layouts/main/LicenseeEnvironmentConfig.json, which
     * loadLicenseeEnvConfig appends to the stored configs CDN.
     */
    private static final String LICENSEE_ENVIRONMENT_CONFIG = "layouts/%1$s/LicenseeEnvironmentConfig.json";
    private static final String CUSTOM_HTML_CMD_FILE_NAME = "layouts/%1$s/Custom_Html_Cmd_Config.json";
    private static final String LOBBY_FOOTER_FILE_NAME = "Lobby_Footer.json";
    private static final String IN_GAME_LOBBY_FILE_NAME = "In_Game_Lobby_Config.json";
    private static final String GAME_UI_FILE_NAME = "Game_UI_Config.json";
    private static final String FEATURE_FILE_NAME = "Feature.json";
    private static final String SDK_FILE_NAME = "Licensee_SDK.json";
    private static final String SCRIPTS_FILE_NAME = "Licensee_Scripts.json";
    private static final String GAME_VERSIONS_FILE_NAME = "Game_Versions_Config.json";
    private static final String CALLBACK_URLS_CONFIG = "Callback_URLs_Config.json";
    private static final String URLS_CONFIG = "URLs_Config.json";
    private static final String DEFAULT_URLS_CONFIG = "Default_URLs.json";
    private static final String LANGUAGES_CONFIG = "LanguagesConfig.json";
    private static final String GAME_CONTENT_FILE_NAME = "Game_Content.json";
    private static final String REGULATION_FILE_NAME = "layouts/%1$s/Licensee_Regulation.json";
    /**
     * "{1}" is filled in by constructUrlWithLocale, not by String.format; with "de" this becomes
     * translations/de.json. The shared and licensee names are identical and differ only by the
     * base path they are appended to.
     */
    private static final String TRANSLATION_FILE_NAME = "translations/{1}.json";
    private static final String LICENSEE_TRANSLATION_FILE_NAME = "translations/{1}.json";
    private static final String GAME_TITLE_LOCALIZATION_CONFIG_PATH = "translations/gameTitles/{1}.json";
    private static final String GAME_DESCRIPTION_CONFIG = "translations/gameDescriptions/{1}.json";
    private static final String GAME_TITLE_CONFIG = "translations/gameTitlesConfig.json";
    /**
     * Formatted with a language code, then placed into the {1} of GAME_DESCRIPTION_CONFIG; "en"
     * yields translations/gameDescriptions/gameDescriptions_en.json.
     */
    private static final String GAME_DESCRIPTION_PREFIX = "gameDescriptions_%s";
    private static final String CURRENCY_CONFIG = "Currency_Config.json";
    /**
     * SharedPreferences key under which the CDN resolved by loadConfigs is saved and read back by
     * Utils.getConfigCDN.
     */
    public static final String KEY_CONFIGS_CDN = "CONFIGS_CDN";
    /**
     * Keys read from the bootstrap JSON. The Android key wins when it is present and non-empty;
     * otherwise initial_url is used.
     */
    private static final String INITIAL_URL_KEY = "initial_url";
    private static final String INITIAL_URL_ANDROID_KEY = "initial_url_android";
    private static final String PROMOTIONS_BANNER_CONFIG_FILE_NAME = "Promotions_Banner_Content.json";
    private static final String PROMOTIONS_PAGE_CONFIG_FILE_NAME = "Promotions_Page.json";
    private static final String PROMOTIONS_PAGE_CONTENT_CONFIG_FILE_NAME = "Promotions_Page_Content.json";
    private static final String COMMAND_PARAMS_MAPPING = "Command_Params_Mapping.json";
    private static final String GAME_AUTOREMOVAL_FILE_NAME = "Games_Autoremoval_Config.json";
    private static final String GAME_TOUR_CONFIG = "Game_Tour_Config.json";

    private static final String FEATURE_MORE_APPS_NAME = "More_From_Config.json";
    public static final String LAYOUTS_FILE = "layouts.json";
    private static final String GAME_INFO_PARAMS_FILE_NAME = "gameInfoParams.json";
    private static final String GAME_INFO_PARAMS_SHARED_FILE_NAME = "gameInfoParams.json";
    private static final String BUILT_IN_GAME_CONTENT = "built_in_game_list.json";
    private static final String CP_PAGES_MAPPING = "Client_Platform_Interface_HTML5_PageTypes.json";
    private static final String ADAPTER_JS = "adapter.js";
    private static final String AVAILABLE_NATIVE_GAMES = "Available_Native_Games.json";
    private static final String JACKPOTS_MAPPING = "Jackpots_Mapping.json";
    private static final String LOCAL_NOTIFICATIONS = "Local_Notifications.json";

    /**
     * Private SharedPreferences file that holds only the resolved configs CDN.
     */
    private static final String CONFIG_MANAGER_PREFERENCES_NAME = "config_manager";
    private static final String TAG = ConfigManager.class.getSimpleName();
    /**
     * Set from R.string.configs_CDN at the start of each loadConfigs call. Utils.getConfigCDN
     * returns it when nothing has been saved yet, so it is null before the first loadConfigs.
     */
    private static String defaultConfigsCDN;

    private final Repository repository;
    private final GamesRepository gamesRepository;
    private final Layouts layouts;
    private final LanguageManager languageManager;
    private final MultiDomain multiDomain;

    /**
     * Built once in the constructor with every adapter from registerTypeAdapters; all loaders and
     * several of those adapters parse through it.
     */
    private volatile Gson gson;

    /**
     * Must run before any Utils call that reads the configs CDN, because it initialises the static
     * SharedPreferences used there. A later instance replaces that static reference.
     */
    public ConfigManager(Repository repository,
                         GamesRepository gamesRepository,
                         Layouts layouts,
                         LanguageManager languageManager,
                         MultiDomain multiDomain,
                         Context context) {
        this.repository = repository;
        this.gamesRepository = gamesRepository;
        this.layouts = layouts;
        this.languageManager = languageManager;
        this.multiDomain = multiDomain;

        // The adapters registered here call the gson field, which is assigned only on the next
        // lines. This works because they read the field when a document is parsed, after
        // construction has finished.
        GsonBuilder builder = new GsonBuilder();
        registerTypeAdapters(builder);
        this.gson = builder.create();

        Utils.initSharedPreferences(context);
    }

    /**
     * Returns a lazy Completable; nothing is fetched until it is subscribed. The order is:
     * bootstrap CDN, layouts, licensee environment config, basic styles, shared game-info params,
     * then every other config. Later steps read repository state written by earlier ones.
     * subscribeOn(io) applies only to the inner chain after the layouts are loaded; the bootstrap
     * fetch and layouts fetch run on the subscribing thread.
     */
    public Completable loadConfigs(final Context context, final FilesLoader filesLoader) {
        // Each loadConfig call records its JSON text here keyed by class, so clearing first keeps
        // entries from an earlier run from surviving a reload.
        repository.getRawConfigJsonMapping().clear();
        // Stored before the bootstrap fetch so that Utils.getConfigCDN has a fallback even if
        // nothing has been saved yet.
        defaultConfigsCDN = context.getString(R.string.configs_CDN);
        // The bootstrap Single is awaited inside fromAction, so the resolved CDN is saved before
        // the deferred layouts load reads it. onErrorReturn maps a failed download to the bundled
        // URL, so this step does not fail on network errors.
        return Completable
                .fromAction(() -> filesLoader.loadFileSingle(multiDomain.processUrl(context.getString(R.string.configs_CDN)))
                                                    .map((s) -> {
                                                        // Any JSON problem lands in the catch below and
                                                        // falls back to the bundled URL. That covers a
                                                        // non-object body, both keys missing, or an empty
                                                        // result.
                                                        String configsCDN;
                                                        try {
                                                            JSONObject jRoot = new JSONObject(s);
                                                            // For {"initial_url":"a","initial_url_android":""}
                                                            // the Android value is empty, so "a" is used.
                                                            if (jRoot.has(INITIAL_URL_ANDROID_KEY) && !TextUtils.isEmpty(jRoot.getString(INITIAL_URL_ANDROID_KEY))) {
                                                                configsCDN = multiDomain.processUrl(jRoot.getString(INITIAL_URL_ANDROID_KEY));
                                                            } else {
                                                                configsCDN = multiDomain.processUrl(jRoot.getString(INITIAL_URL_KEY));
                                                            }
                                                            // An empty result is turned into a JSONException so
                                                            // that it reuses the bundled-URL fallback in the
                                                            // catch.
                                                            if (configsCDN.isEmpty()) {
                                                                throw new JSONException("initial_url is empty");
                                                            }
                                                        } catch (JSONException e) {
                                                            Logger.e(TAG, e.getMessage());
                                                            configsCDN = multiDomain.processUrl(context.getString(R.string.configs_CDN));
                                                        }
                                                        return configsCDN;
                                                    })
                                                    .onErrorReturn((t) -> multiDomain.processUrl(context.getString(R.string.configs_CDN)))
                                                    .flatMapCompletable((s) -> Completable.fromAction(() -> Utils.setConfigCDN(s)))
                                                    .await())

                // LAYOUTS
                .andThen(Single.defer(() -> loadLayouts(filesLoader, Utils.getConfigCDN())))
                .flatMapCompletable((layoutsConfig) ->
                                                Completable.fromAction(() -> {
                                                    // The licensee environment config is fetched and
                                                    // blocked on here, before the basic styles.
                                                    // buildConfigFileUrl and many loaders read its
                                                    // configs CDN from the repository. A failure thrown
                                                    // by toBlocking().value() fails loadConfigs.
                                                    repository.setLayoutsConfig(layoutsConfig);
                                                    loadLicenseeEnvConfig(filesLoader, Utils.getConfigCDN()).toBlocking().value();
                                                })
                                                .andThen(Completable.defer(() -> loadBasicStyles(filesLoader, layouts.getCurrentLayout().getId()).toCompletable()))
                                                .andThen(Completable.defer(() -> Completable.concat(loadSharedConfigs(filesLoader),
                                                                                                    Completable.fromAction(() -> zipAllExternalConfigs(context, filesLoader)))))
                                                .subscribeOn(Schedulers.io()));
    }

    /**
     * Blocks the calling thread until every remaining config has loaded. It runs in three stages:
     * global configs, then the current layout's configs, then translations, game info and content.
     * Each stage depends on state stored by the previous one.
     */
    private void zipAllExternalConfigs(Context context, final FilesLoader filesLoader) {
        Logger.d(TAG, "ZIP LOADING LAYOUT CONFIGS: " + Thread.currentThread().getName());
        // The feature, SDK, game versions and currency loaders have no fallback, so any one of
        // them failing makes value() throw. The others fall back to null or an empty object.
        Single.zip(loadFeatureConfig(filesLoader, buildConfigFileUrl(FEATURE_FILE_NAME)),
                   loadSdkConfig(filesLoader, buildConfigFileUrl(SDK_FILE_NAME)),
                   loadScriptsConfig(filesLoader, buildConfigFileUrl(SCRIPTS_FILE_NAME)),
                   loadGameVersionsConfig(filesLoader, buildConfigFileUrl(GAME_VERSIONS_FILE_NAME)),
                   loadCurrencyConfig(filesLoader, buildConfigFileUrl(CURRENCY_CONFIG)),
                   loadWebConfigs(filesLoader),
                   loadDefaultUrlsConfig(filesLoader),
                   loadLanguagesConfig(filesLoader),

                   (featureConfig, licenseeSdkConfig, licenseeScriptConfig, gameVersionsConfig, currencyConfig, aVoid, defaultUrlsConfig, languagesConfig) -> {
                       // The web configs result is ignored here because loadWebConfigs stores its
                       // URLs and params mapping in its own combiner.
                       Logger.d(TAG, "zipAllExternalConfigs");
                       repository.setFeatureConfig(featureConfig);
                       repository.setSdkConfig(licenseeSdkConfig);
                       repository.setGameVersionsConfig(gameVersionsConfig);
                       repository.setCurrencyConfig(currencyConfig);
                       repository.setDefaultConfig(defaultUrlsConfig);
                       repository.setScriptsConfig(licenseeScriptConfig);
                       repository.setLanguagesConfig(languagesConfig);
                       return null;
                   })

               .flatMap((aVoid) -> {
                   // Layout configs are loaded only after the feature and other global configs are
                   // stored. Their loaders build URLs from the licensee environment config and
                   // resolve "$" links against the basic styles map.
                   Logger.d(TAG, "START LOADING LAYOUT CONFIGS: " + Thread.currentThread().getName());
                   return loadLayoutsConfigs(filesLoader);
               })
               .flatMap(new Func1<Object, Single<?>>() {
                   @Override
                   public Single<?> call(Object o) {
                       Logger.d(TAG, "END LOADING LAYOUT CONFIGS: " + Thread.currentThread().getName());
                       // Must run before loadTranslations and loadGamesInfo subscribe, because
                       // both ask languageManager for the default and current languages.
                       languageManager.setRepository(repository);
                       List<Single<Void>> tasks = new ArrayList<>();
                       tasks.add(loadTranslations(context, filesLoader));
                       tasks.add(loadGamesInfo(context, filesLoader));
                       tasks.add(loadGameContent(filesLoader));
                       tasks.add(loadBuiltInGameContent(context));
                       tasks.add(loadCallbackUrlConfigTask(filesLoader, buildConfigFileUrl(CALLBACK_URLS_CONFIG)));

                       // Single.zip fails as soon as any task fails. Translations fail when
                       // neither shared translation file loads, and game content has no fallback;
                       // the callback URL task never fails.
                       return Single.zip(tasks,
                                         (args) -> {
                                             Logger.d(TAG, "END LOADING REST CONFIGS: " + Thread.currentThread().getName());
                                             return null;
                                         });
                   }
               })
               .toBlocking()
               .value();
    }

    /**
     * Failures become a null config, and that null is still passed to the repository setter. The
     * URL is built from CALLBACK_URLS_CONFIG, not from the configsCdn argument.
     */
    private Single<Void> loadCallbackUrlConfigTask(FilesLoader filesLoader, String configsCdn) {
        return loadCallbackUrlsConfig(filesLoader, buildConfigFileUrl(CALLBACK_URLS_CONFIG))
                .onErrorReturn((throwable) -> null)
                .map((callbackUrlsConfig) -> {
                    repository.setCallbackUrlsConfig(callbackUrlsConfig);
                    return null;
                });
    }

    /**
     * Expects a JSON array of layouts and keeps it both as a list and as a map keyed by layout id.
     * An empty body makes Gson return null, so the loop throws and the Single fails.
     */
    private Single<LayoutsConfig> loadLayouts(FilesLoader filesLoader, String configsCdn) {
        return filesLoader.loadFileSingle(configsCdn + "/" + LAYOUTS_FILE)
                          .map((json) -> {
                              LayoutsConfig layoutsConfig = new LayoutsConfig();

                              Type type = new TypeToken<ArrayList<LayoutInfo>>() {}.getType();
                              List<LayoutInfo> layouts = gson.fromJson(json, type);
                              layoutsConfig.setLayouts(layouts);

                              // If two layouts share an id, the later one replaces the earlier one
                              // in the map, while the list keeps both.
                              for (LayoutInfo layout : layouts) {
                                  layoutsConfig.getLayoutsMap().put(layout.getId(), layout);
                              }
                              return layoutsConfig;
                          });
    }

    /**
     * The file is a bare JSON array of callback URL entries, so it is parsed as a list and wrapped
     * in a config object rather than going through loadConfig.
     */
    private Single<CallbackUrlsConfig> loadCallbackUrlsConfig(FilesLoader filesLoader, String url) {
        return filesLoader.loadFileSingle(url)
                          .map((json) -> {
                              CallbackUrlsConfig callbackUrlsConfig = new CallbackUrlsConfig();

                              Type type = new TypeToken<ArrayList<CallbackUrlsConfig.CallbackUrl>>() {}
                                      .getType();
                              List<CallbackUrlsConfig.CallbackUrl> callbackUrls = gson.fromJson(json,
                                                                                                type);
                              callbackUrlsConfig.setCallbackUrls(callbackUrls);
                              return callbackUrlsConfig;
                          });
    }

    /**
     * The CDN argument is used as given, without multiDomain.processUrl, and the layout id is
     * formatted into the path. There is no fallback, so a failure propagates to loadConfigs.
     */
    private Single<Void> loadLicenseeEnvConfig(FilesLoader filesLoader, String configsCdn) {
        String layoutId = layouts.getCurrentLayout().getId();
        String url = configsCdn + "/" + String.format(LICENSEE_ENVIRONMENT_CONFIG, layoutId);
        return loadConfig(filesLoader, url, LicenseeEnvironmentConfig.class)
                .map((licenseeEnvironmentConfig) -> {
                    repository.setLicenseeEnvironmentConfig(licenseeEnvironmentConfig);
                    return null;
                });
    }

    /**
     * All loaders are built eagerly here, so those that read
     * repository.getLicenseeEnvironmentConfig() do so at assembly time. Blocked games are deferred
     * until after the zip combiner has stored the regulation config that loadBlockedGames reads.
     */
    private Single loadLayoutsConfigs(final FilesLoader filesLoader) {
        String id = layouts.getCurrentLayout().getId();
        // The order of these sources must match the parameter order of call below. loadPromotions
        // stores its own results and supplies only the Void placeholder.
        return RxUtils.zip(loadLobbyContent(filesLoader, id),
                           loadLobbyStyles(filesLoader, id),
                           loadLobbyCommonStyles(filesLoader, id),
                           loadLobbyFooter(filesLoader, id),
                           loadRegulationConfig(filesLoader, id),
                           loadMenuConfig(filesLoader, id),
                           loadPromotions(filesLoader, id),
                           loadCustomHtmlCmdConfig(filesLoader, id),
                           loadInGameLobbyConfig(filesLoader, id),
                           loadGameUiConfig(filesLoader, id),
                           loadMoreAppsConfig(filesLoader, id),
                           loadAdapterJs(filesLoader, id),
                           loadAvailableNativeGames(filesLoader, id),
                           loadJackpotsMapping(filesLoader, id),
                           loadCpPagesMapping(filesLoader, id),
                           loadLocalNotificationsConfig(filesLoader, id),
                           loadGameAutoremovalConfig(filesLoader),
                           loadGameTourConfig(filesLoader, id),
                           this::call)
                .toCompletable()
                .andThen(Single.defer(() -> loadBlockedGames(filesLoader)));
    }

    /**
     * Parses Basic_Styles.json, resolves "$" references inside it and flattens five sections into
     * the repository's basic styles map. preProcessJson later reads that map. Any failure,
     * including a missing section, ends the step with null and leaves the map unset.
     */
    private Single<Void> loadBasicStyles(final FilesLoader filesLoader, String id) {
        String url = buildConfigFileUrl(String.format(BASIC_STYLES_FILE_NAME, id));
        return filesLoader.loadFileSingle(url)
                          .flatMap(new Func1<String, Single<? extends Void>>() {
                              @Override
                              public Single<? extends Void> call(String basicStylesJson) {
                                  // The root must be a JSON object; preProcessBasicStyleJson then
                                  // needs style:attributes, style:styles and style:fonts to be
                                  // objects.
                                  JsonObject object = new JsonParser().parse(basicStylesJson).getAsJsonObject();
                                  preProcessBasicStyleJson(object);

                                  Type mapType = new TypeToken<Map<String, JsonObject>>() {}.getType();
                                  Type primitiveType = new TypeToken<Map<String, JsonPrimitive>>() {}.getType();

                                  // Sections are merged in this order, so on a duplicate key a
                                  // later section wins. A key present in both style:attributes and
                                  // style:forms resolves to the style:forms value.
                                  final Map<String, JsonElement> m = new HashMap<>();
                                  m.putAll(gson.<Map<String, JsonElement>>fromJson(object.get("style:attributes"), primitiveType));
                                  m.putAll(gson.<Map<String, JsonElement>>fromJson(object.get("style:attributes_references"), primitiveType));
                                  m.putAll(gson.<Map<String, JsonElement>>fromJson(object.get("style:fonts"), mapType));
                                  m.putAll(gson.<Map<String, JsonElement>>fromJson(object.get("style:styles"), mapType));
                                  m.putAll(gson.<Map<String, JsonElement>>fromJson(object.get("style:forms"), mapType));
                                  repository.setBasicStylesMap(m);

                                  return Single.just(null);
                              }
                          }).onErrorReturn((throwable) -> null);
    }

    /**
     * Loads the game-info params from the shared configs CDN and stores them. There is no
     * fallback, so a failure stops loadConfigs before the external configs are loaded.
     */
    private Completable loadSharedConfigs(FilesLoader filesLoader) {
        return loadGameInfoParamsConfig(filesLoader).flatMapCompletable(gameInfoParamsConfig -> Completable.fromAction(() -> repository.setGameInfoParamsConfig(gameInfoParamsConfig)));
    }

    /**
     * Runs only after call has stored the regulation config. When the lock screen is disabled or
     * absent, it completes with null and loads nothing.
     */
    private Single<Void> loadBlockedGames(FilesLoader filesLoader) {
        GameLockScreen gameLockScreen = repository.getRegulationConfig().getGameLockScreen();
        Single single;

        if (gameLockScreen != null && gameLockScreen.isEnabled()) {
            // The path from the regulation config is passed to loadConfig unchanged, without
            // buildConfigFileUrl or multiDomain processing. A load failure is not caught here.
            final String blockedGamesUrl = gameLockScreen.getPathToConfig();
            single = loadConfig(filesLoader, blockedGamesUrl, GameLockScreen.BlockedGames.class)
                    .flatMap(new Func1<GameLockScreen.BlockedGames, Single<Void>>() {
                        @Override
                        public Single<Void> call(GameLockScreen.BlockedGames blockedGames) {
                            gameLockScreen.setBlockedGames(blockedGames);
                            return Single.just(null);
                        }
                    });
        } else {
            single = Single.just(null);
        }
        return single;
    }

    /**
     * Stores the banner and page-content configs together. onErrorResumeNext turns any failure
     * into null, so if either file fails, neither setter runs, even for the one that loaded.
     */
    private Single<Void> loadPromotions(FilesLoader filesLoader, String layoutId) {
        String promotionsConfigUrl = buildConfigFileUrl(String.format(PROMOTIONS_BANNER_CONFIG_FILE_NAME, layoutId));
        String promotionsPageContentConfigUrl = buildConfigFileUrl(String.format(PROMOTIONS_PAGE_CONTENT_CONFIG_FILE_NAME, layoutId));
        return Single.zip(loadConfig(filesLoader, promotionsConfigUrl, PromotionsBannerConfig.class),
                          loadConfig(filesLoader, promotionsPageContentConfigUrl, PromotionsPageContentConfig.class),
                          new Func2<PromotionsBannerConfig, PromotionsPageContentConfig, Void>() {
                              @Override
                              public Void call(PromotionsBannerConfig promotionsBannerConfig,
                                               PromotionsPageContentConfig promotionsPageContentConfig) {
                                  repository.setPromotionsBannerConfig(promotionsBannerConfig);
                                  repository.setPromotionsPageContentConfig(promotionsPageContentConfig);
                                  return null;
                              }
                          })
                .onErrorResumeNext(Single.just(null));
    }

    /**
     * Currency, feature, SDK and game versions configs have no fallback. A failure in any of them
     * fails the zip in zipAllExternalConfigs and therefore loadConfigs.
     */
    private Single<CurrencyConfig> loadCurrencyConfig(FilesLoader filesLoader, String url) {
        return loadConfig(filesLoader, url, CurrencyConfig.class);
    }

    private Single<FeatureConfig> loadFeatureConfig(FilesLoader filesLoader, String url) {
        return loadConfig(filesLoader, url, FeatureConfig.class);
    }

    private Single<LicenseeSdkConfig> loadSdkConfig(FilesLoader filesLoader, String url) {
        return loadConfig(filesLoader, url, LicenseeSdkConfig.class);
    }

    /**
     * A missing or unparsable scripts file is replaced by an empty LicenseeScriptConfig, so the
     * repository always receives an object.
     */
    private Single<LicenseeScriptConfig> loadScriptsConfig(FilesLoader filesLoader, String url) {
        return loadConfig(filesLoader, url, LicenseeScriptConfig.class)
                .onErrorReturn(new Func1<Throwable, LicenseeScriptConfig>() {
                    @Override
                    public LicenseeScriptConfig call(Throwable throwable) {
                        return new LicenseeScriptConfig();
                    }
                });
    }

    private Single<GameVersionsConfig> loadGameVersionsConfig(FilesLoader filesLoader, String url) {
        return loadConfig(filesLoader, url, GameVersionsConfig.class);
    }

    private Single<GameContentConfig> loadGamesContentConfig(FilesLoader filesLoader, String layoutId) {
        String url = buildConfigFileUrl(String.format(GAME_CONTENT_FILE_NAME, layoutId));
        return loadConfig(filesLoader, url, GameContentConfig.class);
    }

    /**
     * Stores the remote game content in GamesRepository. There is no fallback, so a failure fails
     * the final task zip.
     */
    private Single<Void> loadGameContent(FilesLoader filesLoader) {
        return loadGamesContentConfig(filesLoader, layouts.getCurrentLayout().getId())
                .map(new Func1<GameContentConfig, Void>() {
                    @Override
                    public Void call(GameContentConfig gameContentConfig) {
                        gamesRepository.setGameContentConfig(gameContentConfig);
                        return null;
                    }
                });
    }

    /**
     * Reads the bundled asset on subscription. Any failure is turned into null and leaves the
     * built-in content unset.
     */
    private Single<Void> loadBuiltInGameContent(final Context context) {
        return Single.fromCallable(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open(BUILT_IN_GAME_CONTENT)));
                            final GameContentConfig gameContentConfig = gson.fromJson(bufferedReader, GameContentConfig.class);
                            gamesRepository.setBuiltInGameContentConfig(gameContentConfig);
                            return null;
                        }
                    })
                    .onErrorResumeNext(Single.just(null));
    }


    /**
     * Deferred so that the licensee environment config and languages are read when the task
     * subscribes, after the earlier stages stored them. The eight URLs cover descriptions and
     * titles, for the shared and licensee CDNs, in the default and current language. Every fetch
     * here is synchronous, and individual failures are logged rather than propagated.
     */
    private Single<Void> loadGamesInfo(Context context, FilesLoader filesLoader) {

        return Single.defer(new Func0<Single<Void>>() {
            @Override
            public Single<Void> call() {
                String commonSharedConfigsPath = repository.getLicenseeEnvironmentConfig().getSharedConfigsCdn();
                String configsCdn = repository.getLicenseeEnvironmentConfig().getConfigsCdn();

                String defaultLang = languageManager.getDefaultLanguage().getIsoCode();
                String currentLang = languageManager.getLocalizedLanguage(context).getIsoCode();

                // With default "en", the shared description URL is processUrl(sharedConfigsCdn) +
                // "/translations/gameDescriptions/gameDescriptions_en.json".
                String defaultGameDescriptionUrl = constructUrlWithLocale(commonSharedConfigsPath,
                                                                          GAME_DESCRIPTION_CONFIG,
                                                                          (String.format(GAME_DESCRIPTION_PREFIX,
                                                                                         defaultLang)));

                String localeGameDescriptionUrl = constructUrlWithLocale(commonSharedConfigsPath,
                                                                         GAME_DESCRIPTION_CONFIG,
                                                                         (String.format(GAME_DESCRIPTION_PREFIX,
                                                                                        currentLang)));

                String defaultLicenseeGameDescriptionUrl = constructUrlWithLocale(configsCdn,
                                                                                  GAME_DESCRIPTION_CONFIG,
                                                                                  (String.format(GAME_DESCRIPTION_PREFIX,
                                                                                                 defaultLang)));

                String localeLicenseeGameDescriptionUrl = constructUrlWithLocale(configsCdn,
                                                                                 GAME_DESCRIPTION_CONFIG,
                                                                                 (String.format(GAME_DESCRIPTION_PREFIX,
                                                                                                currentLang)));
                String defaultGameTitlesUrl = constructUrlWithLocale(commonSharedConfigsPath,
                                                                     GAME_TITLE_LOCALIZATION_CONFIG_PATH,
                                                                     defaultLang);
                String localeGameTitlesUrl = constructUrlWithLocale(commonSharedConfigsPath,
                                                                    GAME_TITLE_LOCALIZATION_CONFIG_PATH,
                                                                    currentLang);

                String defaultLicenseeGameTitlesUrl = constructUrlWithLocale(configsCdn,
                                                                             GAME_TITLE_LOCALIZATION_CONFIG_PATH,
                                                                             defaultLang);
                String localeLicenseeGameTitlesUrl = constructUrlWithLocale(configsCdn,
                                                                            GAME_TITLE_LOCALIZATION_CONFIG_PATH,
                                                                            currentLang);

                // Default titles from the shared CDN are set first, so they are in place before
                // any localized title files are applied.
                String gameTitleConfig = multiDomain.processUrl(commonSharedConfigsPath) + "/" + GAME_TITLE_CONFIG;
                try {
                    String gameTitle = filesLoader.loadFile(gameTitleConfig);
                    GameInfo.get().setDefaultGameTitles(gameTitle);
                } catch (Exception e) {
                    Logger.e(TAG, e.getMessage());
                }

                // repository.getFeatureConfig() was stored in zipAllExternalConfigs, so it is
                // available here. The shared pair is applied before the licensee pair.
                if (repository.getFeatureConfig().isTranslateGameTitles()) {
                    loadLocalizedGameTitles(filesLoader, defaultGameTitlesUrl, localeGameTitlesUrl, currentLang);
                    loadLocalizedGameTitles(filesLoader, defaultLicenseeGameTitlesUrl, localeLicenseeGameTitlesUrl, currentLang);
                }

                loadLocalizedGameDescriptions(filesLoader, defaultGameDescriptionUrl, localeGameDescriptionUrl, currentLang);
                loadLocalizedGameDescriptions(filesLoader, defaultLicenseeGameDescriptionUrl, localeLicenseeGameDescriptionUrl, currentLang);

                return Single.just(null);
            }
        });
    }

    /**
     * Fetches the current-language titles and, unless the URLs match, the default-language titles,
     * then passes both to GameInfo. Returns false without calling GameInfo when neither file
     * loads.
     */
    private boolean loadLocalizedGameTitles(FilesLoader filesLoader, String defUrl,
                                            String localeUrl, String currentLang) {

        String gameTitlesFile = null;
        String defaultGameTitlesFile = null;
        try {
            // A successfully loaded current-language file is also installed as the default titles
            // before the paired call below.
            gameTitlesFile = filesLoader.loadFile(localeUrl);
            GameInfo.get().setDefaultGameTitles(gameTitlesFile);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }

        try {
            // When the current language equals the default (compared ignoring case), the
            // already-fetched content is reused instead of fetching the same file twice.
            if (defUrl.equalsIgnoreCase(localeUrl)) {
                defaultGameTitlesFile = gameTitlesFile;
            } else {
                defaultGameTitlesFile = filesLoader.loadFile(defUrl);
            }

            if (gameTitlesFile == null && defaultGameTitlesFile == null) {
                return false;
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        GameInfo.get().setGameTitlesWithLocale(currentLang, gameTitlesFile, defaultGameTitlesFile);

        return true;
    }

    /**
     * Same fetch-and-reuse pattern as loadLocalizedGameTitles, but the current-language file is
     * not installed as a default. Returns false when neither file loads.
     */
    private boolean loadLocalizedGameDescriptions(FilesLoader filesLoader,
                                                  String defUrl,
                                                  String localeUrl,
                                                  String currentLang) {

        String gameDescriptionFile = null;
        String defaultGameDescriptionFile = null;

        try {
            gameDescriptionFile = filesLoader.loadFile(localeUrl);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }

        try {
            if (defUrl.equalsIgnoreCase(localeUrl)) {
                defaultGameDescriptionFile = gameDescriptionFile;
            } else {
                defaultGameDescriptionFile = filesLoader.loadFile(defUrl);
            }

            if (gameDescriptionFile == null && defaultGameDescriptionFile == null) {
                return false;
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }

        GameInfo.get().setGameDescriptions(currentLang, gameDescriptionFile, defaultGameDescriptionFile);
        return true;
    }

    /**
     * Loads the layout's own params file, treating its failure as null, and the shared params from
     * loadGameInfoParamsConfig(FilesLoader). The licensee entries are then passed into the shared
     * list, and the shared config object is returned. A failure of the shared file fails the
     * result.
     */
    private Single<GameInfoParamsConfig> loadGameInfoParamsConfig(FilesLoader filesLoader, String layoutId) {
        final String url = buildConfigFileUrl(String.format(GAME_INFO_PARAMS_FILE_NAME, layoutId));
        return loadConfig(filesLoader, url, GameInfoParamsConfig.class)
                .onErrorResumeNext(Single.just(null))
                .zipWith(loadGameInfoParamsConfig(filesLoader), (licenseeConfig, defaultConfig) -> {
                    // A missing licensee file or one without an entry list leaves the shared
                    // config untouched.
                    if (licenseeConfig != null && licenseeConfig.entryList != null) {
                        // Entries are paired by gameCode ignoring case. A shared entry with a null
                        // gameCode never matches.
                        ListUtils.updateList(defaultConfig.entryList, licenseeConfig.entryList,
                                (dst, src) -> dst.gameCode != null && dst.gameCode.equalsIgnoreCase(src.gameCode));
                    }
                    return defaultConfig;
                });
    }

    /**
     * Uses the shared configs CDN from the licensee environment config, so that config must be
     * stored first. There is no fallback.
     */
    private Single<GameInfoParamsConfig> loadGameInfoParamsConfig(FilesLoader filesLoader) {
        final String url = multiDomain.processUrl(repository.getLicenseeEnvironmentConfig().getSharedConfigsCdn()) + "/" + GAME_INFO_PARAMS_SHARED_FILE_NAME;
        return loadConfig(filesLoader, url, GameInfoParamsConfig.class);
    }


    /**
     * No fallback. The stored regulation config is also what loadBlockedGames reads after the
     * layout zip.
     */
    private Single<RegulationConfig> loadRegulationConfig(FilesLoader filesLoader, String layoutId) {
        String url = buildConfigFileUrl(String.format(REGULATION_FILE_NAME, layoutId));
        return loadConfig(filesLoader, url, RegulationConfig.class);
    }

    /**
     * On failure a CustomHtmlCmdConfig built with null is stored instead of null.
     */
    private Single<CustomHtmlCmdConfig> loadCustomHtmlCmdConfig(FilesLoader filesLoader, String layoutId) {
        String url = buildConfigFileUrl(String.format(CUSTOM_HTML_CMD_FILE_NAME, layoutId));
        return loadConfig(filesLoader, url, CustomHtmlCmdConfig.class)
                .onErrorReturn(new Func1<Throwable, CustomHtmlCmdConfig>() {
                    @Override
                    public CustomHtmlCmdConfig call(Throwable throwable) {
                        return new CustomHtmlCmdConfig(null);
                    }
                });
    }

    /**
     * On failure an empty InGameLobbyConfig is stored instead of null.
     */
    private Single<InGameLobbyConfig> loadInGameLobbyConfig(FilesLoader filesLoader, String layoutId) {
        String url = buildConfigFileUrl(String.format(IN_GAME_LOBBY_FILE_NAME, layoutId));
        return loadConfig(filesLoader, url, InGameLobbyConfig.class)
                .onErrorReturn(new Func1<Throwable, InGameLobbyConfig>() {
                    @Override
                    public InGameLobbyConfig call(Throwable throwable) {
                        return new InGameLobbyConfig();
                    }
                });
    }

    /**
     * Game UI, lobby content, lobby styles, common styles and menu configs pass true, so their "$"
     * links are resolved against the basic styles map before parsing. None of these five has a
     * fallback.
     */
    private Single<GameUiConfig> loadGameUiConfig(FilesLoader filesLoader, String layoutId) {
        String url = buildConfigFileUrl(String.format(GAME_UI_FILE_NAME, layoutId));
        return loadConfig(filesLoader, url, GameUiConfig.class, true);
    }

    /**
     * Takes no layout id and has no fallback.
     */
    private Single<GamesAutoremovalConfig> loadGameAutoremovalConfig(FilesLoader filesLoader) {
        String url = buildConfigFileUrl(GAME_AUTOREMOVAL_FILE_NAME);
        return loadConfig(filesLoader, url, GamesAutoremovalConfig.class);
    }

    /**
     * initialize runs on success, before the zip combiner reads getConfigStyle from this object.
     */
    private Single<LobbyCommonStyles> loadLobbyCommonStyles(FilesLoader filesLoader, String layoutId) {
        String url = buildConfigFileUrl(String.format(LOBBY_COMMON_STYLES_FILE_NAME, layoutId));
        return loadConfig(filesLoader, url, LobbyCommonStyles.class, true)
                .doOnSuccess(new Action1<LobbyCommonStyles>() {
                    @Override
                    public void call(LobbyCommonStyles lobbyCommonConfig) {
                        lobbyCommonConfig.initialize();
                    }
                });
    }

    private Single<LobbyContent> loadLobbyContent(FilesLoader filesLoader, String layoutId) {
        String url = buildConfigFileUrl(String.format(LOBBY_CONTENT_FILE_NAME, layoutId));
        return loadConfig(filesLoader, url, LobbyContent.class, true);
    }

    private Single<LobbyStyles> loadLobbyStyles(FilesLoader filesLoader, String layoutId) {
        String url = buildConfigFileUrl(String.format(LOBBY_STYLES_FILE_NAME, layoutId));
        return loadConfig(filesLoader, url, LobbyStyles.class, true);
    }

    /**
     * A failure yields null, which call then stores as the footer config.
     */
    private Single<LobbyFooterConfig> loadLobbyFooter(FilesLoader filesLoader, String layoutId) {
        String url = buildConfigFileUrl(String.format(LOBBY_FOOTER_FILE_NAME, layoutId));
        return loadConfig(filesLoader, url, LobbyFooterConfig.class)
                .onErrorResumeNext(Single.just(null));
    }

    private Single<MenuConfig> loadMenuConfig(FilesLoader filesLoader, String layoutId) {
        String url = buildConfigFileUrl(String.format(MENU_CONFIG, layoutId));
        return loadConfig(filesLoader, url, MenuConfig.class, true);
    }

    /**
     * Stores the URLs config and command params mapping together. Both loaders fall back to null,
     * so this Single does not fail.
     */
    private Single<Void> loadWebConfigs(final FilesLoader filesLoader) {
        return Single.zip(loadUrlsConfig(filesLoader),
                          loadParamsMapping(filesLoader),
                          new Func2<UrlsConfig, CommandParamsMapping, Void>() {
                              @Override
                              public Void call(UrlsConfig urlsConfig,
                                               CommandParamsMapping paramsMapping) {
                                  repository.setUrlsConfig(urlsConfig);
                                  repository.setCommandParamsMapping(paramsMapping);
                                  return null;
                              }
                          });
    }

    private Single<UrlsConfig> loadUrlsConfig(FilesLoader filesLoader) {
        String url = buildConfigFileUrl(URLS_CONFIG);
        return loadConfig(filesLoader, url, UrlsConfig.class)
                .onErrorResumeNext(Single.just(null));
    }

    private Single<CommandParamsMapping> loadParamsMapping(FilesLoader filesLoader) {
        String configUrl = buildConfigFileUrl(COMMAND_PARAMS_MAPPING);
        return loadConfig(filesLoader, configUrl, CommandParamsMapping.class)
                .onErrorResumeNext(Single.just(null));
    }

    /**
     * Default URLs and languages configs fall back to null, which the zipAllExternalConfigs
     * combiner stores as is.
     */
    private Single<DefaultUrlsConfig> loadDefaultUrlsConfig(FilesLoader filesLoader) {
        String url = buildConfigFileUrl(DEFAULT_URLS_CONFIG);
        return loadConfig(filesLoader, url, DefaultUrlsConfig.class)
                .onErrorResumeNext(Single.just(null));
    }

    private Single<LanguagesConfig> loadLanguagesConfig(FilesLoader filesLoader) {
        String url = buildConfigFileUrl(LANGUAGES_CONFIG);
        return loadConfig(filesLoader, url, LanguagesConfig.class)
                .onErrorResumeNext(Single.just(null));
    }

    /**
     * Unlike buildConfigFileUrl, the base here is the stored configs CDN without
     * multiDomain.processUrl. The same holds for the CP pages, adapter.js, native games, jackpots
     * and notifications loaders. The result falls back to null.
     */
    private Single<GameTourConfig> loadGameTourConfig(FilesLoader filesLoader, String layoutId) {
        String url = repository.getLicenseeEnvironmentConfig().getConfigsCdn()
                + "/" + String.format(GAME_TOUR_CONFIG, layoutId);
        return loadConfig(filesLoader, url, GameTourConfig.class)
                .onErrorResumeNext(Single.just(null));
    }

    /**
     * Errors are logged at debug level and then replaced by null.
     */
    private Single<CpPagesMapping> loadCpPagesMapping(FilesLoader filesLoader, String layoutId) {
        String url = repository.getLicenseeEnvironmentConfig().getConfigsCdn()
                + "/" + String.format(CP_PAGES_MAPPING, layoutId);
        return loadConfig(filesLoader, url, CpPagesMapping.class)
                .doOnError(e ->
                                   Logger.d(TAG, e.getMessage()))
                .onErrorResumeNext(Single.just(null));
    }

    /**
     * Falls back to an empty MoreAppsConfig rather than null.
     */
    private Single<MoreAppsConfig> loadMoreAppsConfig(FilesLoader filesLoader, String layoutId) {
        String url = buildConfigFileUrl(String.format(FEATURE_MORE_APPS_NAME, layoutId));
        return loadConfig(filesLoader, url, MoreAppsConfig.class)
                .onErrorResumeNext(Single.just(new MoreAppsConfig()));
    }

    /**
     * Loads adapter.js as raw text, without parsing and without recording it in the raw JSON
     * mapping. A failure is logged and yields null.
     */
    private Single<String> loadAdapterJs(FilesLoader filesLoader, String layoutId) {
        String url = repository.getLicenseeEnvironmentConfig().getConfigsCdn()
                + "/" + String.format(ADAPTER_JS, layoutId);
        Logger.d(TAG, "Loading: adapter.js from: " + url);
        return filesLoader.loadFileSingle(url)
                          .doOnError(new Action1<Throwable>() {
                              @Override
                              public void call(Throwable throwable) {
                                  Logger.d(TAG, "Failed to load: " + url);
                              }
                          })
                          .onErrorResumeNext(throwable -> Single.just(null));
    }

    /**
     * Native games, jackpots mapping and local notifications each fall back to null on failure.
     */
    private Single<AvailableNativeGames> loadAvailableNativeGames(FilesLoader filesLoader, String layoutId) {
        String url = repository.getLicenseeEnvironmentConfig().getConfigsCdn()
                + "/" + String.format(AVAILABLE_NATIVE_GAMES, layoutId);
        return loadConfig(filesLoader, url, AvailableNativeGames.class)
                .onErrorResumeNext(Single.just(null));
    }

    private Single<JackpotsMapping> loadJackpotsMapping(FilesLoader filesLoader, String layoutId) {
        String url = repository.getLicenseeEnvironmentConfig().getConfigsCdn()
                + "/" + String.format(JACKPOTS_MAPPING, layoutId);
        Logger.d(TAG, "Loading: JackpotsMapping from: " + url);
        return loadConfig(filesLoader, url, JackpotsMapping.class)
                .onErrorResumeNext(Single.just(null));
    }

    private Single<LocalNotificationsConfig> loadLocalNotificationsConfig(FilesLoader filesLoader,
                                                                          String layoutId) {
        String url = repository.getLicenseeEnvironmentConfig().getConfigsCdn()
                + "/" + String.format(LOCAL_NOTIFICATIONS, layoutId);
        return loadConfig(filesLoader, url, LocalNotificationsConfig.class)
                .onErrorResumeNext(Single.just(null));
    }

    private <C> Single<C> loadConfig(FilesLoader filesLoader, String url, Class<C> aClass) {
        return loadConfig(filesLoader, url, aClass, false);
    }

    /**
     * Fetches the file, optionally resolves "$" links, records the JSON text in the repository
     * keyed by class, and parses it with the shared Gson. A second load of the same class replaces
     * the recorded text. Errors are logged and then passed on.
     */
    private <C> Single<C> loadConfig(FilesLoader filesLoader, String url, Class<C> aClass,
                                     boolean processStyleLinks) {
        return filesLoader.loadFileSingle(url)
                          .map((s) -> {
                              Logger.d(TAG, "LOADED: " + Thread.currentThread().getName() + " from: " + url);

                              // Resolving style links requires a JSON object root. Any other root
                              // makes the cast throw, which fails the Single.
                              if (processStyleLinks) {
                                  JsonParser jsonParser = new JsonParser();
                                  JsonObject jo = (JsonObject)jsonParser.parse(s);
                                  preProcessJson(jo);
                                  s = jo.toString();
                              }
                              Logger.d(TAG, "PREPROCESSED: " + aClass.getSimpleName() + " from: " + url);
                              // The recorded text is the preprocessed version, with "$" links
                              // already replaced.
                              repository.getRawConfigJsonMapping().put(aClass, s);
                              C c = gson.fromJson(s, aClass);
                              Logger.d(TAG, "PARSED: " + aClass.getSimpleName() + " from: " + url);

                              return c;
                          })
                          .doOnError((throwable) -> Logger.d(TAG, "Failed to load: " + url));
    }

    /**
     * Deferred so that languages and CDN paths are read at subscription. The shared translations
     * are required: if neither the current nor the default shared file loads, the task errors and
     * the final zip fails. Licensee translations are optional and may be passed on as nulls.
     */
    private Single<Void> loadTranslations(Context context, FilesLoader filesLoader) {
        return Single.defer(new Func0<Single<Void>>() {
            @Override
            public Single call() {
                String defaultLang = languageManager.getDefaultLanguage().getIsoCode();
                String currentLang = languageManager.getLocalizedLanguage(context).getIsoCode();

                String commonSharedConfigsPath = repository.getLicenseeEnvironmentConfig()
                                                           .getSharedConfigsCdn();
                String licenseeTranslationsPath = repository.getLicenseeEnvironmentConfig()
                                                            .getConfigsCdn();

                String defaultUrl = constructUrlWithLocale(commonSharedConfigsPath,
                                                           TRANSLATION_FILE_NAME,
                                                           defaultLang);

                String localeUrl = constructUrlWithLocale(commonSharedConfigsPath,
                                                          TRANSLATION_FILE_NAME,
                                                          currentLang);

                String defaultLicenseeUrl = constructUrlWithLocale(licenseeTranslationsPath,
                                                                   LICENSEE_TRANSLATION_FILE_NAME,
                                                                   defaultLang);

                String localeLicenseeUrl = constructUrlWithLocale(licenseeTranslationsPath,
                                                                  LICENSEE_TRANSLATION_FILE_NAME,
                                                                  currentLang);

                Single single;
                Map<String, String> commonTranslationsMap = loadTranslationsWithLocale(filesLoader,
                                                                                       localeUrl,
                                                                                       defaultUrl);
                String localeFile = commonTranslationsMap.get(localeUrl);
                String defaultFile = commonTranslationsMap.get(defaultUrl);

                // At least one shared file is enough; the other may be null.
                if (localeFile != null || defaultFile != null) {

                    Map<String, String> licenseeTranslationsMap = loadTranslationsWithLocale(filesLoader,
                                                                                             localeLicenseeUrl,
                                                                                             defaultLicenseeUrl);
                    String localeLicenseeFile = licenseeTranslationsMap.get(localeLicenseeUrl);
                    String defaultLicenseeFile = licenseeTranslationsMap.get(defaultLicenseeUrl);


                    // Shared files go to I18N first, followed by the licensee pair, which may
                    // contain nulls.
                    I18N.get().setFiles(currentLang, localeFile, defaultFile);
                    I18N.get().setLicenseeFiles(localeLicenseeFile, defaultLicenseeFile);
                    single = Single.just(null);
                } else {
                    single = Single.error(new RuntimeException("No localization file."));
                }


                return single;
            }

        });
    }

    /**
     * Returns a map keyed by the two URLs. Its values are null where a fetch failed, because every
     * exception is swallowed.
     */
    private Map<String, String> loadTranslationsWithLocale(FilesLoader filesLoader, String localeUrl, String defaultUrl) {
        Map<String, String> translationsMap = new HashMap<>();

        String localeFile = null;
        String defaultFile = null;

        try {
            localeFile = filesLoader.loadFile(localeUrl);
        } catch (Exception e) {
            //Do nothing
        }

        try {
            // When the two URLs match ignoring case, the locale content is reused without a second
            // fetch. With identical strings both puts below hit the same key.
            if (defaultUrl.equalsIgnoreCase(localeUrl)) {
                defaultFile = localeFile;
            } else {
                defaultFile = filesLoader.loadFile(defaultUrl);
            }
        } catch (Exception e) {
            //Do nothing
        }

        translationsMap.put(localeUrl, localeFile);
        translationsMap.put(defaultUrl, defaultFile);

        return translationsMap;
    }

    /**
     * Base URL comes from the licensee environment config, so it must be stored before this is
     * called. For "Feature.json" the result is processUrl(configsCdn) + "/Feature.json".
     */
    private String buildConfigFileUrl(String fileName) {
        return multiDomain.processUrl(repository.getLicenseeEnvironmentConfig().getConfigsCdn()) + "/" + fileName;
    }

    /**
     * Only the "{1}" placeholder is replaced; the base is passed through multiDomain.processUrl.
     */
    private String constructUrlWithLocale(String path, String fileName, String locale) {
        return multiDomain.processUrl(path) + "/" + fileName.replace("{1}", locale);
    }

    /**
     * Adds Gson hooks for ordered objects, polymorphic sections, style parents, ordered section
     * maps, menu ids, lenient enums and nested event params. Several hooks call back into the gson
     * field, so their nested values use these same rules.
     */
    private void registerTypeAdapters(GsonBuilder builder) {
        // Applies to OrderedJSONObject and its subclasses. The optional "order:sort" array is
        // stripped out and kept as the key order; the rest is parsed by the next adapter in line.
        TypeAdapterFactory orderedJSONFactory = new SimpleDelegateTypeFactory<OrderedJSONObject>() {
            @Override
            public OrderedJSONObject deserialize(JsonElement json,
                                                 Type typeOfT,
                                                 JsonDeserializationContext context) throws
                                                                                     JsonParseException {
                try {
                    JSONObject jsonObject = new JSONObject(json.toString());
                    String orderKey = "order:sort";
                    List<String> order = null;
                    if (jsonObject.has(orderKey)) {
                        JSONArray orderJSON = jsonObject.getJSONArray(orderKey);
                        order = new ArrayList<>(orderJSON.length());
                        for (int i = 0; i < orderJSON.length(); i++) {
                            order.add(orderJSON.getString(i));
                        }
                        // The key is removed before the delegate parses the object, so it does not
                        // end up as a regular entry.
                        jsonObject.remove(orderKey);
                    }
                    // When "order:sort" is absent, order stays null and is still passed to
                    // setOrder.
                    OrderedJSONObject object = context.deserialize(new JsonParser().parse(jsonObject
                                                                                                  .toString()),
                                                                   typeOfT);
                    object.setOrder(order);
                    return object;
                } catch (JSONException e) {
                    // org.json errors, such as a non-string in the order array, are rethrown as
                    // IllegalArgumentException.
                    throw new IllegalArgumentException(e.getMessage());
                }
            }
        };
        // Two passes: the JSON is first read as a plain Section to get its type and style id.
        // LobbyContent.resolveSectionClass then picks the concrete class, and the same JSON is
        // parsed again as that class.
        TypeAdapterFactory sectionFactory = new SimpleDelegateTypeFactory<Section>() {
            @Override
            public Section deserialize(JsonElement jsonElement,
                                       Type type,
                                       JsonDeserializationContext context) throws JsonParseException {
                Section baseSection = context.deserialize(jsonElement, Section.class);
                String sectionType = baseSection.getType();
                String sectionId = baseSection.getStyleId();
                Class<? extends Section> aClass = LobbyContent.resolveSectionClass(sectionType,
                                                                                   sectionId);
                // The context skips this factory, so parsing as a Section subclass does not
                // recurse back into it, even though the factory matches subclasses.
                return context.deserialize(jsonElement, TypeToken.get(aClass).getType());
            }
        };


        builder.registerTypeAdapterFactory(orderedJSONFactory);
        builder.registerTypeAdapterFactory(sectionFactory);
        // style links resolver
        builder.registerTypeAdapterFactory(new TypeAdapterFactory() {
            @Override
            public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
                // Matches only the exact Style class, not subclasses. After normal parsing, the
                // style's parent reference is copied into its properties when they exist.
                if (type.getRawType() == Style.class) {
                    final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
                    return new TypeAdapter<T>() {
                        @Override
                        public void write(JsonWriter out, T value) throws IOException {
                            delegate.write(out, value);
                        }

                        @Override
                        public T read(JsonReader in) throws IOException {
                            T obj = delegate.read(in);
                            final Style style = (Style)obj;
                            if (style.getProperties() != null) {
                                style.getProperties().setParentStyle(style.getParentStyle());
                            }
                            return obj;
                        }
                    };
                }
                return null;
            }
        });

        // Reads the optional "order:sort" list and parses every other key as a Section. Because
        // this uses the gson field, each section goes through the polymorphic section factory.
        builder.registerTypeAdapter(SectionsSortedMap.class,
                                    new JsonDeserializer<SectionsSortedMap>() {
                                        @Override
                                        public SectionsSortedMap deserialize(JsonElement json,
                                                                             Type typeOfT,
                                                                             JsonDeserializationContext context) throws
                                                                                                                 JsonParseException {
                                            SectionsSortedMap homeSections = new SectionsSortedMap();
                                            JsonObject asJsonObject = json.getAsJsonObject();
                                            String sortKey = "order:sort";
                                            // A missing sort key leaves order null. Removing it
                                            // mutates the passed JSON tree before the sections are
                                            // parsed.
                                            homeSections.order = gson.fromJson(asJsonObject.get(sortKey),
                                                                               new TypeToken<List<String>>() {}.getType());
                                            asJsonObject.remove(sortKey);
                                            homeSections.sections = gson.fromJson(asJsonObject,
                                                                                  new TypeToken<Map<String, Section>>() {}.getType());
                                            return homeSections;
                                        }
                                    }

        );
        // Like the sorted map, but each remaining value is an object whose entries are merged into
        // one section map. {"order:sort":["a"],"x":{"a":{}},"y":{"b":{}}} yields sections a and b.
        builder.registerTypeAdapter(HeaderSections.class,
                                    new JsonDeserializer<HeaderSections>() {
                                        @Override
                                        public HeaderSections deserialize(JsonElement json,
                                                                          Type typeOfT,
                                                                          JsonDeserializationContext context) throws
                                                                                                              JsonParseException {
                                            HeaderSections homeSections = new HeaderSections();
                                            JsonObject asJsonObject = json.getAsJsonObject();
                                            String sortKey = "order:sort";
                                            homeSections.order = gson.fromJson(asJsonObject.get(sortKey),
                                                                               new TypeToken<List<String>>() {}.getType());
                                            asJsonObject.remove(sortKey);

                                            // On a duplicate inner key across groups, the group
                                            // seen later replaces the earlier one. A non-object
                                            // value throws from getAsJsonObject.
                                            JsonObject sectionMap = new JsonObject();
                                            for (Map.Entry<String, JsonElement> entry : asJsonObject.entrySet()) {
                                                JsonObject orientationMap = entry.getValue().getAsJsonObject();
                                                for (Map.Entry<String, JsonElement> orientation : orientationMap.entrySet()) {
                                                    sectionMap.add(orientation.getKey(),
                                                                   orientation.getValue());
                                                }
                                            }

                                            homeSections.sections = gson.fromJson(sectionMap,
                                                                                  new TypeToken<Map<String, Section>>() {}.getType());
                                            return homeSections;
                                        }
                                    }
        );

        // After normal parsing, each content entry's map key is copied into that item's id, so
        // items know their key without repeating it in the JSON.
        builder.registerTypeAdapterFactory(new SimpleDelegateTypeFactory<MenuStyle>() {
            @Override
            public MenuStyle deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

                MenuStyle menuStyle = context.deserialize(json, MenuStyle.class);
                if (menuStyle.getContent() != null) {
                    for (Map.Entry<String, MenuItemWrapperStyle> m : menuStyle.getContent().entrySet()) {
                        m.getValue().setId(m.getKey());
                    }
                }

                return menuStyle;
            }
        });

        // Matching ignores case: "abc" is looked up as "ABC". A string with no matching constant
        // becomes DEFAULT instead of failing the parse.
        builder.registerTypeAdapter(RegulationType.class, new JsonDeserializer<RegulationType>() {
            @Override
            public RegulationType deserialize(JsonElement jsonElement,
                                              Type type,
                                              JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
                RegulationType regulationType;
                try {
                    regulationType = RegulationType.valueOf(jsonElement.getAsString().toUpperCase(java.util.Locale.ROOT));
                } catch (IllegalArgumentException e) {
                    regulationType = RegulationType.DEFAULT;
                }
                return regulationType;
            }
        });

        // Action, PromotionViewType, Visibility, TagInfo.Type and MenuItemOs match constant names
        // exactly, including case. An unknown name becomes null instead of failing the whole
        // config.
        builder.registerTypeAdapter(Action.class, new JsonDeserializer<Action>() {
            @Override
            public Action deserialize(JsonElement jsonElement,
                                      Type type,
                                      JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
                Action action = null;
                try {
                    action = Action.valueOf(jsonElement.getAsString());
                } catch (IllegalArgumentException e) {
                }
                return action;
            }
        });

        builder.registerTypeAdapter(PromotionViewType.class, new JsonDeserializer<PromotionViewType>() {
            @Override
            public PromotionViewType deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
                PromotionViewType viewType = null;
                try {
                    viewType = PromotionViewType.valueOf(jsonElement.getAsString());
                } catch (IllegalArgumentException e) {
                }
                return viewType;
            }
        });

        builder.registerTypeAdapter(Visibility.class, new JsonDeserializer<Visibility>() {
            @Override
            public Visibility deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
                Visibility visibility = null;

                try {
                    visibility = Visibility.valueOf(jsonElement.getAsString());
                } catch (IllegalArgumentException e) {
                }

                return visibility;
            }
        });

        builder.registerTypeAdapter(TagInfo.Type.class, new JsonDeserializer<TagInfo.Type>() {
            @Override
            public TagInfo.Type deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
                TagInfo.Type tagType = null;

                try {
                    tagType = TagInfo.Type.valueOf(jsonElement.getAsString());
                } catch (IllegalArgumentException e) {
                }

                return tagType;
            }
        });

        builder.registerTypeAdapter(MenuItemOs.class, new JsonDeserializer<MenuItemOs>() {
            @Override
            public MenuItemOs deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
                MenuItemOs menuItemOs = null;

                try {
                    menuItemOs = MenuItemOs.valueOf(jsonElement.getAsString());
                } catch (IllegalArgumentException e) {
                }

                return menuItemOs;
            }
        });

        // The mapping is a flat JSON object of string to string, wrapped in CpPagesMapping.
        builder.registerTypeAdapter(CpPagesMapping.class, new JsonDeserializer<CpPagesMapping>() {
            @Override
            public CpPagesMapping deserialize(JsonElement jsonElement,
                                              Type type,
                                              JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {

                Type mapType = new TypeToken<Map<String, String>>() {}.getType();

                Map<String, String> styleConfigMap = gson.fromJson(jsonElement, mapType);
                return new CpPagesMapping(styleConfigMap);
            }
        });

        // Expects a JSON array of strings.
        builder.registerTypeAdapter(AvailableNativeGames.class, new JsonDeserializer<AvailableNativeGames>() {
            @Override
            public AvailableNativeGames deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {

                Type mapType = new TypeToken<Map<String, Style>>() {}.getType();

                String[] styleConfigMap = gson.fromJson(jsonElement, String[].class);
                return new AvailableNativeGames(styleConfigMap);
            }
        });

        // Expects an array of string arrays, for example [["a","b"],["c","d"]].
        builder.registerTypeAdapter(JackpotsMapping.class, new JsonDeserializer<JackpotsMapping>() {
            @Override
            public JackpotsMapping deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {

                Type mapType = new TypeToken<Map<String, Style>>() {}.getType();

                String[][] styleConfigMap = gson.fromJson(jsonElement, String[][].class);
                return new JackpotsMapping(styleConfigMap);
            }
        });

        // Objects become ParamMap, with each value parsed again through this same adapter.
        // Anything else becomes ParamValue from its string form. {"a":"1","b":{"c":"2"}} gives
        // ParamMap{a:ParamValue("1"), b:ParamMap{c:ParamValue("2")}}.
        builder.registerTypeAdapter(EventParam.class, (JsonDeserializer<EventParam>)(jsonElement, type, jsonDeserializationContext) -> {
            EventParam param;
            if (jsonElement instanceof JsonObject) {
                Type mapType = new TypeToken<Map<String, EventParam>>() {}.getType();
                param = new ParamMap(gson.fromJson(jsonElement, mapType));
            } else {
                param = new ParamValue(jsonElement.getAsString());
            }
            return param;
        });
    }

    /**
     * Walks nested objects depth-first and replaces a primitive containing "$" with the basic
     * styles entry named by the text after its first character. "$mainColor" looks up "mainColor".
     * Array contents are not visited, and unresolved references are only logged.
     */
    private void preProcessJson(JsonObject jsonObject) {
        for (Map.Entry<String, JsonElement> e : jsonObject.entrySet()) {
            JsonElement element = e.getValue();
            if (element instanceof JsonObject) {
                preProcessJson((JsonObject)element);
            } else if (element.isJsonPrimitive()) {
                String string = element.getAsString();
                if (string.contains("$")) {
                    String substring = string.substring(1);
                    JsonElement value = repository.getBasicStylesMap().get(substring);
                    if (value != null) {
                        e.setValue(value);
                    } else {
                        Log.e(TAG, "REFERENCED STYLE IS ABSENT - " + substring);
                    }
                }
            }
        }
    }

    /**
     * Resolves "$" references inside the basic styles document itself. Keys are looked up in
     * style:attributes, then style:styles, then style:fonts. Replacement writes the referenced
     * element in place, so the same instance can then appear in several places in the tree.
     */
    private void preProcessBasicStyleJson(JsonObject jsonObject) {
        JsonObject attributes = jsonObject.get("style:attributes").getAsJsonObject();
        JsonObject styles = jsonObject.get("style:styles").getAsJsonObject();
        JsonObject fonts = jsonObject.get("style:fonts").getAsJsonObject();

        // Breadth-first walk over a queue of entries: object values enqueue their own entries, and
        // primitives are checked for references. Arrays and JSON nulls are skipped.
        LinkedList<Map.Entry<String, JsonElement>> fifo = new LinkedList<>(jsonObject.entrySet());
        while (!fifo.isEmpty()) {
            Map.Entry<String, JsonElement> e = fifo.removeFirst();
            JsonElement element = e.getValue();
            if (element instanceof JsonObject) {
                fifo.addAll(((JsonObject)element).entrySet());
            } else if (element.isJsonPrimitive()) {
                String string = element.getAsString();

                if (string.contains("$")) {
                    String key = string.substring(1);
                    JsonElement element1 = attributes.get(key);
                    JsonElement element2 = styles.get(key);
                    JsonElement value;

                    // If a key exists in more than one section, attributes win over styles and
                    // styles win over fonts.
                    if (element1 != null) value = element1;
                    else if (element2 != null) value = element2;
                    else value = fonts.get(key);

                    if (value != null) {
                        e.setValue(value);
                    } else {
                        Log.e(TAG, "REFERENCED STYLE IS ABSENT - " + key);
                    }
                }
            }
        }
    }

    /**
     * Combiner for loadLayoutsConfigs. Its parameter order must match the source order there. It
     * stores each layout config and then applies the shared style from the common styles to the
     * lobby styles.
     */
    private Void call(LobbyContent lobbyContent,
                      LobbyStyles lobbyStyles,
                      LobbyCommonStyles lobbyCommonStyles,
                      LobbyFooterConfig lobbyFooterConfig,
                      RegulationConfig regulationConfig,
                      MenuConfig homeMenuConfig,
                      Void aVoid,
                      CustomHtmlCmdConfig customHtmlCmdConfig,
                      InGameLobbyConfig inGameLobbyConfig,
                      GameUiConfig gameUiConfig,
                      MoreAppsConfig moreAppsConfig,
                      String adapterJs,
                      AvailableNativeGames availableNativeGames,
                      JackpotsMapping jackpotsMapping,
                      CpPagesMapping cpPagesMapping,
                      LocalNotificationsConfig localNotificationsConfig,
                      GamesAutoremovalConfig autoremovalConfig,
                      GameTourConfig gameTourConfig) {
        repository.setLobbyContent(lobbyContent);
        repository.setLobbyStyles(lobbyStyles);
        repository.setCommonStyles(lobbyCommonStyles);
        repository.setFooterConfig(lobbyFooterConfig);
        repository.setRegulationConfig(regulationConfig);
        repository.setMenuConfig(homeMenuConfig);
        repository.setCustomHtmlCmdConfig(customHtmlCmdConfig);
        repository.setInGameLobbyConfig(inGameLobbyConfig);
        repository.setGameUiConfig(gameUiConfig);
        repository.setMoreAppsConfig(moreAppsConfig);
        repository.setAdapterJs(adapterJs);
        repository.setCpPagesMapping(cpPagesMapping);
        repository.setLocalNotificationsConfig(localNotificationsConfig);
        repository.setAutoremovalConfig(autoremovalConfig);
        repository.setGameTourConfig(gameTourConfig);

        // Needs non-null lobby styles and common styles. Both loaders have no fallback, so on
        // success they are parsed objects, and the common styles have already been initialised.
        lobbyStyles.applySharedConfig(lobbyCommonStyles.getConfigStyle("shared:shared_"));
        return null;
    }

    /**
     * Static helpers around the resolved configs CDN. They rely on the static preferences set by
     * the ConfigManager constructor.
     */
    public static class Utils {

        private static SharedPreferences sharedPreferences;

        private static void initSharedPreferences(Context context) {
            sharedPreferences = context.getSharedPreferences(CONFIG_MANAGER_PREFERENCES_NAME, Context.MODE_PRIVATE);
        }

        /**
         * Returns the text after the last "./". "../../a/b.json" gives "a/b.json". Callers pass
         * only paths containing "./"; without one, the index -1 + 2 = 1 would drop the first
         * character.
         */
        protected static String normalizePath(String path) {
            String pattern = "./";
            return path.substring(path.lastIndexOf(pattern) + pattern.length());
        }

        public static String processUrl(String url) {
            return processUrl(url, getConfigCDN());
        }

        public static String processUrl(String url, String configsCDN) {
            if (url.startsWith("/")) {
                url = url.substring(1);
            }
            Pattern pattern = Pattern.compile("\\.\\.\\/");
            Matcher matcher = pattern.matcher(url);
            int groupsCount = 0;
            while (matcher.find()) {
                groupsCount++;
            }

            // If there are more "../" than CDN segments, the loop adds nothing and only the
            // normalised path is returned.
            if (groupsCount > 0) {
                String[] configCDNParts = configsCDN.split("/");
                StringBuilder configSCNBuilder = new StringBuilder();
                for (int i = 0; i < (configCDNParts.length - groupsCount); i++) {
                    configSCNBuilder.append(configCDNParts[i]).append("/");
                }
                url = configSCNBuilder.append(normalizePath(url)).toString();
            }

            return url.startsWith("./") || url.startsWith("/./") ? configsCDN + "/" + normalizePath(url) : url;
        }

        /**
         * Returns the CDN saved by loadConfigs, or the bundled default when none is saved.
         */
        public static String getConfigCDN() {
            return sharedPreferences.getString(KEY_CONFIGS_CDN, defaultConfigsCDN);
        }

        /**
         * commit writes synchronously before returning. The saved value is therefore in place
         * before the deferred layouts load calls getConfigCDN.
         */
        private static void setConfigCDN(String configsCDN) {
            sharedPreferences.edit().putString(KEY_CONFIGS_CDN, configsCDN).commit();
        }
    }


    /**
     * Lets a subclass supply a JsonDeserializer-style method while Gson's normal adapter still
     * does the actual parsing. It must be created as an anonymous subclass with a concrete type
     * argument, because the constructor reads T from the generic superclass.
     */
    private abstract class SimpleDelegateTypeFactory<T> implements TypeAdapterFactory {
        private final JsonDeserializer<T> deserializer = this::deserialize;
        private final Class classType;

        public SimpleDelegateTypeFactory() {
            Type type = this.getClass().getGenericSuperclass();
            ParameterizedType superType = (ParameterizedType)type;

            classType = (Class)superType.getActualTypeArguments()[0];
        }

        @Override
        public <V> TypeAdapter<V> create(Gson gson, final TypeToken<V> type) {
            // Matches the target class and any subclass of it. That is why the section factory
            // also sees concrete Section types on its second pass.
            if (type.getRawType() == classType || classType.isAssignableFrom(type.getRawType())) {
                final TypeAdapter<V> adapter = gson.getDelegateAdapter(this, type);
                return new TypeAdapter<V>() {
                    @Override
                    public void write(JsonWriter out, V value) throws IOException {
                        adapter.write(out, value);
                    }

                    // Reads the whole value into a tree and hands it to deserialize with a
                    // context. That context serialises each requested element to text and parses
                    // it with the adapter that comes after this factory.
                    @Override
                    public V read(JsonReader in) {
                        JsonParser parser = new JsonParser();
                        JsonElement jsonElement = parser.parse(in);
                        return (V) deserializer.deserialize(jsonElement, type.getType(), new JsonDeserializationContext() {
                            @Override
                            public <T> T deserialize(JsonElement json,
                                                     Type typeOfT) throws JsonParseException {
                                T o;
                                try {
                                    // Skipping this factory prevents infinite recursion. An
                                    // IOException is printed and yields null rather than failing
                                    // the parse.
                                    o = (T) gson.getDelegateAdapter(SimpleDelegateTypeFactory.this, TypeToken.get(typeOfT)).read(new JsonReader(new StringReader(json.toString())));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    o = null;
                                }
                                return o;
                            }
                        });
                    }
                };
            }
            return null;
        }

        public abstract T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException;
    }
}
