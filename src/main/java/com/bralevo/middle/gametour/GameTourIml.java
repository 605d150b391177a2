package com.bralevo.middle.gametour;

import android.app.Activity;

import com.bralevo.game.GameLayer;
import com.bralevo.game.download.GameState;
import com.bralevo.middle.lobby.LobbyRepository;
import com.bralevo.middle.userservice.UserService;
import com.bralevo.unified.commons.game.GameTour;
import com.bralevo.unified.commons.game.GameTourModel;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.game.QuickGameSwitch;
import com.bralevo.unified.commons.model.GameEngine;
import com.bralevo.unified.commons.model.LobbyGameInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a tour over the suggested games in list order; the tour is active only while gameTour,
 * currentGame and a non-empty games list are all set.
 */
public class GameTourIml implements GameTour {
  private static final String TAG = "GameTourIml";
  private final GameLayer gameLayer;
  private final LobbyRepository repository;
  private final UserService userService;
  private Activity activity;
  private GameTourModel gameTour;
  private QuickGameSwitch.Callback callback;
  private List<LobbyGameInfo> games = new ArrayList<>();
  private LobbyGameInfo currentGame;

  public GameTourIml(GameLayer gameLayer, LobbyRepository repository, UserService userService) {
    this.gameLayer = gameLayer;
    this.repository = repository;
    this.userService = userService;
  }

  @Override
  public void startGameTour(Activity act, GameTourModel gameTourModel) {
    gameTour = gameTourModel;
    // First pass counts only installed mobile games so the tour always starts on something
    // launchable.
    List<LobbyGameInfo> tourGames = getTourGames(false);
    if (tourGames.isEmpty()) {
      tourGames = getTourGames(true);
      if (!tourGames.isEmpty()) {
        // what should we do if we have no installed games to start the tour with?
        // download last? apply preloading for it?
        LobbyGameInfo lobbyGameInfo = tourGames.get(0);
        switch (gameLayer.getGameState(lobbyGameInfo)) {
          case Non:
          case Paused:
            gameLayer.downloadGame(lobbyGameInfo);
            break;
          default:
            break;
        }
      }
      // With nothing installed the tour is dropped; at most the first candidate is queued for
      // download, only when its state is Non or Paused, and startGameTour must be called again
      // later.
      gameTour = null;
    } else {
      currentGame = tourGames.get(0);
      if (gameLayer.getGameState(currentGame) == GameState.Installed) {
        // games is rebuilt including uninstalled entries so later games can be downloaded ahead;
        // if the first game is not Installed here, nothing starts and games keeps its old
        // contents.
        games = getTourGames(true);
        gameLayer.startGame(act, new LaunchGameParams().gameInfo(currentGame).realMode(false));
      }
    }
  }

  @Override
  public boolean isInGameTour() {
    return gameTour != null && currentGame != null && games != null && !games.isEmpty();
  }

  /**
   * Verify if the game is part of the tour,
   * and that the next one is pre-downloaded to install it
   *
   * @param previousGame id of the started game
   */
  @Override
  public void onGameStart(String previousGame) {
    if (gameTour != null) {
      // Matching is case-insensitive against the id; any id not in the tour list ends the tour.
      currentGame = getGame(previousGame);
      if (currentGame == null) {
        // Stop the tour, because this is not the game in the list.
        // this game was not installed or this is not a game tour
        // TODO Tour switch: handle tour separately then there is no possibility to switch within a tour
        finishTour();
      } else {
        LobbyGameInfo nextGame = pickNextGame();
        // Only the next game is fetched, one step ahead, so the following switch can happen
        // without waiting.
        if (nextGame != null && gameLayer.getGameState(nextGame) != GameState.Installed) {
          // let's download the next game to switch it in the next moment
          gameLayer.downloadGame(nextGame);
        }
      }
    }
  }

  /**
   * Switch to next game if available
   */
  @Override
  public void switchToNextGame() {
    LobbyGameInfo nextGame = pickNextGame();
    // Switching is silently skipped while the next game is still downloading or installing.
    if (nextGame != null && gameLayer.getGameState(nextGame) == GameState.Installed) {
      performSwitch(nextGame);
    }
  }

  /**
   * The game is closed and the tour is stopped
   */
  @Override
  public void onGameExit(boolean gameSwitch) {
    finishTour();
  }

  @Override
  public void onPause() {
    activity = null;
  }

  @Override
  public void onResume(Activity act) {
    activity = act;
  }

  @Override
  public void setCallback(QuickGameSwitch.Callback callback) {
    this.callback = callback;
  }

  @Override
  public boolean nextGameIsAvailable() {
    LobbyGameInfo nextGame = pickNextGame();
    return nextGame != null && gameLayer.getGameState(nextGame) == GameState.Installed;
  }

  private boolean hasNextGame() {
    // When currentGame is absent indexOf gives -1, so this is true for any non-empty list and the
    // first game is picked next. Example: 3 games, current at index 2, 2 < 2 is false, no next
    // game.
    return games.indexOf(currentGame) < (games.size() - 1);
  }

  // TODO Tour switch: do we need some algorithms to pick the next game? maybe something like simple rotation or by priority order?
  private LobbyGameInfo pickNextGame() {
    return hasNextGame() ? games.get(games.indexOf(currentGame) + 1) : null;
  }

  private List<LobbyGameInfo> getTourGames(boolean allowNotDownloaded) {
    List<LobbyGameInfo> tourGames = new ArrayList<>();
    // Needs gameTour set; called after the tour was cleared this would fail on null.
    List<String> desktopGamesTour = gameTour.getSuggestedGames();
    for (String desktopGameId : desktopGamesTour) {
      // get GameInfo and verify if it's installed, check mobile (engine type 2)
      LobbyGameInfo game = repository.getLobbyGame(desktopGameId);
      // Engine type 2 marks the mobile build; other ids are skipped as are ids unknown to the
      // repository.
      if (game != null && game.getEngineType() == GameEngine.NGM_GAME_TYPE) {
        //TODO Tour switch: allowNotDownloaded = autoDownload feature for games - should it be on
        //always just has part of lobby logic?
        // downloaded or installed, can it be installing or downloading?
        if (gameLayer.getGameState(game) == GameState.Installed
            || allowNotDownloaded) {
          tourGames.add(game);
        }
      }
    }
    return tourGames;
  }

  // TODO Tour switch: In the event that the game switch is finished prematurely,
  // the current tour should be stopped
  private void performSwitch(LobbyGameInfo game) {
    // Without a resumed activity the switch is dropped, with no callbacks fired.
    if (activity != null) {
      int engineType = game.getEngineType();
      notifyGameSwitch(engineType);
      gameLayer.switchGame(activity, new LaunchGameParams()
          .gameInfo(game)
          .realMode(userService.getUserState().isLoggedIn)
          .analyticParams(GameLayer.Helper.analyticsParams("Game Tour")));
      notifyGameSwitched(engineType);
    }
  }

  private void notifyGameSwitch(int engineType) {
    if (callback != null) {
      callback.onGameSwitch(engineType);
    }
  }

  private void notifyGameSwitched(int engineType) {
    if (callback != null) {
      callback.onGameSwitched(engineType);
    }
  }

  private LobbyGameInfo getGame(final String id) {
    for (LobbyGameInfo game: games) {
      if (game.getId().equalsIgnoreCase(id)) {
        return game;
      }
    }
    return null;
  }

  private void finishTour() {
    currentGame = null;
    gameTour = null;
    // games is cleared in place, so the same list object is reused rather than set to null.
    games.clear();
  }
}
