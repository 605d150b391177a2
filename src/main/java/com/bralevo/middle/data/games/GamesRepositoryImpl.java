/*
 * Builds in-memory indexes of games and categories from a game content config, derives a lobby
 * entry with CDN icon and screenshot URLs for each supported game, and serves most reads through
 * ContentFilter. Favorites, recently played games and per-game bets are delegated to a
 * GamesDatabase owned by this instance. setGameContentConfig must run before any game or category
 * getter, since those read fields it fills. A built-in config can arrive before or after the main
 * one; either way it is merged into the main config and the indexes are rebuilt.
 */
package com.bralevo.middle.data.games;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bralevo.game.GameWrapper;
import com.bralevo.game.GameWrapperFactory;
import com.bralevo.middle.data.Repository;
import com.bralevo.middle.data.content.ContentFilter;
import com.bralevo.middle.frontend.multidomain.MultiDomain;
import com.bralevo.middle.layouts.Layouts;
import com.bralevo.middle.model.Category;
import com.bralevo.middle.model.config.GameContentConfig;
import com.bralevo.middle.model.config.lobby.OpenedCategorySection;
import com.bralevo.middle.model.config.lobby.Section;
import com.bralevo.middle.model.favorites.FavoriteAction;
import com.bralevo.middle.model.favorites.GameRecord;
import com.bralevo.middle.model.layouts.LayoutInfo;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.commons.model.OrderedJSONObject;
import com.bralevo.unified.commons.model.filter.FilteredItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Completable;
import rx.Observable;
import rx.Single;

public class GamesRepositoryImpl implements GamesRepository {

  private final Repository repository;
  private final Layouts layouts;
  private final ContentFilter contentFilter;
  private final MultiDomain multiDomain;
  /**
   * Read only while lobby entries are built, so a change takes effect on the next config set.
   */
  private boolean isUseDefaultCdn = true;

  private Map<String, Category> categories;
  private GameContentConfig gameContentConfig;
  private GameContentConfig builtInGameContentConfig;
  /**
   * Keyed by game id; rebuilt on every config set, and a duplicate id keeps the last entry.
   */
  private Map<String, GameInfo> games;
  /**
   * Hold only games whose wrapper reports them supported, so they can be smaller than games.
   */
  private Map<String, LobbyGameInfo> lobbyGamesMap;
  private List<LobbyGameInfo> lobbyGames;
  private final GamesDatabase gamesDatabase = new GamesDatabase();
  private String assetsCdn;

  public GamesRepositoryImpl(Repository repository, Layouts layouts, ContentFilter contentFilter, MultiDomain multiDomain) {
    this.repository = repository;
    this.layouts = layouts;
    this.contentFilter = contentFilter;
    this.multiDomain = multiDomain;
  }

  @Override
  public void setGameContentConfig(GameContentConfig gameContentConfig) {
    // A null CDN lets the lobby build fall back to the licensee CDN while isUseDefaultCdn is true.
    setGameContentConfig(gameContentConfig, null);
  }

  @Override
  public void setGameContentConfig(GameContentConfig gameContentConfig, String assetsCdn) {
    this.gameContentConfig = gameContentConfig;
    this.assetsCdn = assetsCdn;
    // The merge is applied to the stored config object itself, so the indexes below include
    // built-in games and categories.
    if (builtInGameContentConfig != null) {
      this.gameContentConfig.merge(builtInGameContentConfig);
    }
    Map<String, GameInfo> games = new HashMap<>(gameContentConfig.getGames().size());
    for (GameInfo gameInfo : gameContentConfig.getGames()) {
      games.put(gameInfo.getId(), gameInfo);
    }
    this.games = games;

    categories = new HashMap<>();
    for (Category category : gameContentConfig.getCategories()) {
      categories.put(category.getId(), category);
      // Tags each game with the ids of the categories that list it; ids with no matching game in
      // the config are skipped.
      for (String game : category.getGames()) {
        if (games.containsKey(game)) {
          games.get(game).addCategory(category.getId());
        }
      }
    }

    // Runs last so the lobby build reads the already merged config.
    fillLobbyGamesInfo(assetsCdn);
  }

  @Override
  public void setBuiltInGameContentConfig(GameContentConfig builtInGameContentConfig) {
    this.builtInGameContentConfig = builtInGameContentConfig;
    if (gameContentConfig != null) {
      // Re-applies the current config so the built-ins are merged and every index is rebuilt; with
      // no main config yet, the merge waits for the next setGameContentConfig.
      setGameContentConfig(gameContentConfig, assetsCdn);
      if (builtInGameContentConfig.getCategories() != null && gameContentConfig.getCategories() != null) {
        for (Category category : builtInGameContentConfig.getCategories()) {
          // Each built-in category gets its own lobby section, cloned from the first
          // opened-category section.
          addNewBuiltInCategorySection(category.getId());
        }
      }
    }
  }

  /**
   * Finds the first OpenedCategorySection in the repository content and inserts a copy retargeted
   * to categoryId at that same index, keyed by the category id. For sections [banner, opened,
   * list] idx ends at 1, so the copy lands at position 1. If no such section exists, nothing is
   * added.
   */
  private void addNewBuiltInCategorySection(String categoryId) {
    OpenedCategorySection foundSection = null;
    int idx = 0;
    if (repository == null || repository.getContent() == null || repository.getContent().getSections() == null) {
      return;
    }
    OrderedJSONObject<Section> sections = repository.getContent().getSectionsObject();
    for (Section section : sections.getOrderedContent()) {
      if (section instanceof OpenedCategorySection) {
        foundSection = ((OpenedCategorySection) section).copyWithNewCategoryId(categoryId);
        break;
      }
      idx++;
    }
    if (foundSection != null) {
      sections.putOrdered(foundSection.getCategoryId(), foundSection, idx);
    }
  }

  /**
   * Prefers the licensee games assets CDN; when that is null or empty, the games CDN is used.
   */
  private String getGamesAssetsCdn() {
    return TextUtils.isEmpty(repository.getLicenseeEnvironmentConfig().getGamesAssetsCdn())
        ? repository.getLicenseeEnvironmentConfig().getGamesCdn()
        : repository.getLicenseeEnvironmentConfig().getGamesAssetsCdn();
  }

  private void fillLobbyGamesInfo(String assetsCdn) {
    List<LobbyGameInfo> lobbyGames = new ArrayList<>();
    Map<String, LobbyGameInfo> lobbyGamesMap = new HashMap<>();

    // The licensee CDN goes through multiDomain.processUrl only when no explicit CDN was given and
    // the default is allowed; an explicit CDN is used unchanged.
    String serverUrl = TextUtils.isEmpty(assetsCdn) && isUseDefaultCdn
        ? multiDomain.processUrl(getGamesAssetsCdn()) + "/"
        : assetsCdn + "/";

    LayoutInfo layout = layouts.getCurrentLayout();
    boolean gameIconWithBg = layout.isGameIconWithBg();
    // With background and names this gives "/icons/icons_with_game_names/"; without background or
    // names it gives "/icons/icons_no_bg_no_game_names/".
    String iconsPrefix = String.format("/icons/icons%1$s%2$s/", gameIconWithBg ? "" : "_no_bg",
        layout.isGameIconWithName() ? "_with_game_names" : "_no_game_names");
    // This prefix never contains "_no_bg", so icon5x5Bg always points at the background icon set.
    String icon5x5BgPrefix = "/icons/icons" + (layout.isGameIconWithName() ? "_with_game_names" : "_no_game_names") + "/";
    String screensPrefix = "/screens/screen_";
    for (GameInfo gameInfo : gameContentConfig.getGames()) {
      GameWrapper gameWrapper = GameWrapperFactory.getGameWrapper(gameInfo);
      // Skipped games get no lobby entry, so getLobbyGame returns the filter result for null for
      // them.
      if (!gameWrapper.isGameSupported(gameInfo)) {
        continue;
      }
      String gameId = gameInfo.getId();
      // For game "g1" this yields server + "g1/loading/g1_loading.png".
      String loadingIconUri = serverUrl + gameId + "/loading/" + gameId + "_loading.png";

      String icon5x5 = serverUrl + gameId + iconsPrefix + gameId + "_icon_5x5.png";
      String icon10x10 = serverUrl + gameId + iconsPrefix + gameId + "_icon_10x10.png";

      String icon15x10, icon15x20, icon20x10, icon30x10;

      if (gameIconWithBg) {
        icon15x10 = serverUrl + gameId + iconsPrefix + gameId + "_icon_15x10.png";
        icon15x20 = serverUrl + gameId + iconsPrefix + gameId + "_icon_15x20.png";
        icon20x10 = serverUrl + gameId + iconsPrefix + gameId + "_icon_20x10.png";
        icon30x10 = serverUrl + gameId + iconsPrefix + gameId + "_icon_30x10.png";
      } else {
        // Layouts without background have no wide icon variants, so every wide size reuses the
        // 10x10 URL.
        icon15x10 = icon20x10 = icon30x10 = icon15x20 = icon10x10;
      }

      String icon30x05 = serverUrl + gameId + iconsPrefix + gameId + "_icon_30x5.png";
      String icon5x5Bg = serverUrl + gameId + icon5x5BgPrefix + gameId + "_icon_5x5.png";

      String iconGM = serverUrl + gameId + iconsPrefix + gameId + "_icon_g_m.png";

      String iconMain = serverUrl + gameId + screensPrefix + gameId + "_main.png";
      String iconBonus = serverUrl + gameId + screensPrefix + gameId + "_bonus.png";
      String iconBigWin = serverUrl + gameId + screensPrefix + gameId + "_big_win.png";

      LobbyGameInfo.Icons icons = new LobbyGameInfo.Icons(icon5x5, icon10x10, icon15x10, icon15x20, icon20x10, icon30x05, icon30x10, icon5x5Bg, iconGM, iconMain, iconBonus, iconBigWin);

      // The game type is the name of the first category in config order that lists the game, or
      // empty if none does.
      String gameType = "";
      for (Category category : gameContentConfig.getCategories()) {
        if (category.getGames().contains(gameId)) {
          gameType = category.getName();
          break;
        }
      }
      LobbyGameInfo lobbyGameInfo = new LobbyGameInfo.Builder(gameInfo)
          .setName(com.bralevo.unified.commons.game.GameInfo.get().getGameName(gameId))
          .setGameType(gameType)
          .setDescription(com.bralevo.unified.commons.game.GameInfo.get().getGameDescription(gameId))
          .setIcons(icons)
          .setLoadingIcon(loadingIconUri)
          .setIconWithBg(gameIconWithBg)
          .setPlayIconBottomRight(layout.isPlayIconBottomRight())
          .build();

      lobbyGames.add(lobbyGameInfo);
      lobbyGamesMap.put(lobbyGameInfo.getId(), lobbyGameInfo);
    }
    // Category icon names are derived from the id, for example "slots" and "bg_slots", and are
    // reset on every build.
    for (Category category : gameContentConfig.getCategories()) {
      category.setIcon(category.getId());
      category.setBackgroundIcon("bg_" + category.getId());
    }
    // Both results replace the previous lists as a whole rather than being patched.
    this.lobbyGames = lobbyGames;
    this.lobbyGamesMap = lobbyGamesMap;
  }

  @Override
  public List<Category> getCategories(final int type) {
    // Keeps only categories of the requested type, then applies the content filter to that list.
    return contentFilter.filterItems(gameContentConfig.getCategories(), new ContentFilter.Predicate<Category>() {
      @Override
      public boolean call(Category category) {
        return category.getType() == type;
      }
    });
  }

  @Override
  public Category getCategory(String id) {
    // An unknown id hands null to the filter.
    return (Category) contentFilter.filter((FilteredItem) categories.get(id));
  }

  @Override
  public List<GameInfo> getGames() {
    return contentFilter.filterItems(gameContentConfig.getGames());
  }

  @Override
  public List<GameInfo> getGames(boolean skipContentFilter) {
    // Passing true returns the config's own list, with no filtering.
    return skipContentFilter ? gameContentConfig.getGames() : getGames();
  }

  @Override
  public GameInfo getGame(String gameId) {
    return (GameInfo) contentFilter.filter((FilteredItem) games.get(gameId));
  }

  @Override
  public List<LobbyGameInfo> getLobbyGames() {
    return contentFilter.filterItems(lobbyGames);
  }

  @Override
  public List<LobbyGameInfo> getLobbyGames(Filter filter) {
    return contentFilter.filterItems(lobbyGames, filter);
  }

  @Override
  public List<LobbyGameInfo> getLobbyGames(Category category) {
    // Keeps the category's game order. Ids with no lobby entry, or whose entry the filter rejects,
    // are dropped before the whole list is filtered again.
    final List<LobbyGameInfo> games = new ArrayList<>();
    for (String gameId : category.getGames()) {
      LobbyGameInfo gameInfo = getLobbyGame(gameId);
      if (gameInfo != null) {
        games.add(gameInfo);
      }
    }
    return contentFilter.filterItems(games);
  }

  @Override
  public LobbyGameInfo getLobbyGame(String gameId) {
    return (LobbyGameInfo) contentFilter.filter((FilteredItem) lobbyGamesMap.get(gameId));
  }

  @Override
  public Observable<FavoriteAction> addFavoriteAction(String gameId, boolean isFavorite) {
    // All favorite and play-history calls pass straight to the GamesDatabase field and return its
    // Rx types unchanged.
    return gamesDatabase.addFavoriteAction(gameId, isFavorite);
  }

  @Override
  public Single<Void> removeFavoriteActions(List<String> gameIds) {
    return gamesDatabase.removeFavoriteActions(gameIds);
  }

  @Override
  public Observable<List<GameRecord>> getFavorites() {
    return gamesDatabase.getFavorites();
  }

  @Override
  public Single<Void> mergeWithFavoritesFromServer(List<String> favorites) {
    return gamesDatabase.mergeWithFavoritesFromServer(favorites);
  }

  @Override
  public boolean isFavorite(String gameId) {
    return gamesDatabase.isFavorite(gameId);
  }

  @Override
  public Observable<FavoriteAction> getFavoriteActions() {
    return gamesDatabase.getFavoriteActions();
  }

  @Override
  public Single<List<GameRecord>> getRecentlyPlayed() {
    return gamesDatabase.getRecentlyPlayed();
  }

  @Override
  public Single<Void> saveLastPlayedDate(GameInfo gameInfo, long lastPlayedDate) {
    return gamesDatabase.saveLastPlayedDate(gameInfo, lastPlayedDate);
  }

  @Override
  public Single<long[]> getBetsPerLine(@NonNull String gameId) {
    return gamesDatabase.getBetsPerLine(gameId);
  }

  @Override
  public Completable saveBetsPerLine(@NonNull String gameId, @Nullable long[] betsPerLine) {
    return gamesDatabase.saveBetsPerLine(gameId, betsPerLine);
  }

  @Override
  public void setUseDefaultCdn(boolean useDefaultCdn) {
    // Only affects URLs built by the next setGameContentConfig call; existing lobby entries keep
    // their URLs.
    isUseDefaultCdn = useDefaultCdn;
  }
}
