package com.bralevo.unified.gamedetails;

import android.support.annotation.Nullable;

import com.bralevo.game.GameLayer;
import com.bralevo.game.download.GameState;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.unified.commons.game.GameTourModel;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.header.HeaderPresenter;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Follows the shown game's download state, the user's login state and the game's figures while
 * the screen is resumed, and plays, downloads or (un)favors the game on request.
 */
public class GameDetailsPresenter extends HeaderPresenter<GameDetailsContract.View, GameDetailsContract.Navigator>
        implements GameDetailsContract.Presenter {

    private static final String ANALYTICS_SOURCE = "Game Info";

    private final MiddleLayer middleLayer;
    private final GameLayer gameLayer;
    private final LobbyGameInfo gameInfo;
    @Nullable
    private final GameTourModel gameTour;
    /**
     * Made anew on every resume, because in RxJava an unsubscribed CompositeSubscription
     * unsubscribes anything added to it afterwards.
     */
    private CompositeSubscription subscriptions;
    /**
     * Kept apart from the composite so state changes can start and stop it. At most one is active
     * at a time.
     */
    private Subscription progressSubscription;

    public GameDetailsPresenter(GameDetailsContract.View view, GameDetailsContract.Navigator navigator,
                                MiddleLayer middleLayer, LobbyGameInfo gameInfo, @Nullable GameTourModel gameTour) {
        super(view, navigator);
        this.middleLayer = middleLayer;
        this.gameLayer = middleLayer.getGameLayer();
        this.gameInfo = gameInfo;
        this.gameTour = gameTour;
    }

    @Override
    public void onResume() {
        super.onResume();
        subscriptions = new CompositeSubscription();
        // Shows the current state at once, without waiting for the first state event.
        updateGameState();
        // Results are observed on the main thread because they update the view.
        subscriptions.add(gameLayer.getGameStateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> updateGameState(), Throwable::printStackTrace));
        // Logging in or out changes which installed view is shown and whether the lobby still
        // offers the game.
        subscriptions.add(middleLayer.getUserService().getUserStateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userState -> updateGameState(), Throwable::printStackTrace));
        subscriptions.add(gameLayer.getGameDownloadErrorsObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(throwable -> view.showDownloadingError(), Throwable::printStackTrace));
        subscriptions.add(gameLayer.getSimpleGameJackpotObservable(gameInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::showGameJackpot, Throwable::printStackTrace));
        // On error the lines row is left as it is.
        subscriptions.add(gameLayer.getGameLines(gameInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lines -> view.showGameLines(String.valueOf(lines)), throwable -> {
                    // a game without lines shows no lines row
                }));
        subscriptions.add(gameLayer.getFormattedBetsPerLine(gameInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::showGameBetPerLine, throwable -> {
                    // a game without bets per line shows no such row
                }));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The progress subscription is not in the composite, so it is stopped separately.
        unsubscribeProgress();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void headerClicked() {
        view.scrollContentUp();
    }

    @Override
    public void onPlayForRealClicked(LobbyGameInfo gameInfo, @Nullable IGameItemView gameItemView) {
        navigator.runGame(new LaunchGameParams()
                .gameInfo(gameInfo)
                .realMode(true)
                .gameTour(gameTour)
                .analyticParams(analyticsParams()));
    }

    @Override
    public void onPlayForFunClicked(LobbyGameInfo gameInfo, @Nullable IGameItemView gameItemView) {
        // No activity options are passed for demo play.
        navigator.runGameForDemo(gameInfo, null, analyticsParams());
    }

    @Override
    public void downloadGame(LobbyGameInfo gameInfo) {
        gameLayer.downloadGame(gameInfo);
    }

    @Override
    public void onFavoriteClicked(LobbyGameInfo gameInfo, boolean isFavorite) {
        if (isFavorite) {
            gameLayer.addFavorite(gameInfo);
        } else {
            gameLayer.removeFavorite(gameInfo);
        }
    }

    private void updateGameState() {
        // a game that the lobby no longer offers (e.g. after a login state change) can't be played
        view.setGameIsAvailable(middleLayer.getLobbyRepository().getLobbyGame(gameInfo.getId()) != null);
        GameState gameState = gameLayer.getGameState(gameInfo);
        int progress = gameLayer.getGameDownloadingProgress(gameInfo);
        // States not listed here show the idle view.
        switch (gameState) {
            case Downloading:
            case Updating:
                view.showProgress(progress);
                // Safe to call on every state event, since subscribeProgress starts at most one
                // subscription.
                subscribeProgress();
                break;
            case Paused:
                view.switchToPausedView(progress);
                subscribeProgress();
                break;
            case Downloaded:
            case Installing:
            case InstallingUpdate:
                unsubscribeProgress();
                view.switchToInstallingView();
                break;
            case Deleting:
                unsubscribeProgress();
                view.switchToDeletingView();
                break;
            case Installed:
            case CheckingUpdate:
            case WaitingForUpdate:
                unsubscribeProgress();
                // The login state decides which demo support check applies.
                if (middleLayer.getUserService().getUserState().isLoggedIn) {
                    view.switchToInstalledLoggedInView(gameLayer.isDemoModeLoggedInSupported(gameInfo));
                } else {
                    view.switchToInstalledLoggedOutView(gameLayer.isDemoModeSupported(gameInfo));
                }
                break;
            default:
                unsubscribeProgress();
                view.switchToIdleView();
                break;
        }
    }

    private void subscribeProgress() {
        // Subscribes only when none is active, so repeated state events do not stack progress
        // subscriptions.
        if (progressSubscription == null || progressSubscription.isUnsubscribed()) {
            progressSubscription = gameLayer.getGameDownloadProgressObservable(gameInfo)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progressEvent -> view.showProgress(progressEvent.percentageProgress),
                            Throwable::printStackTrace);
        }
    }

    private void unsubscribeProgress() {
        // The field is kept after unsubscribing. subscribeProgress treats an unsubscribed one as
        // absent.
        if (progressSubscription != null && !progressSubscription.isUnsubscribed()) {
            progressSubscription.unsubscribe();
        }
    }

    private Map<String, String> analyticsParams() {
        return GameLayer.Helper.analyticsParams(ANALYTICS_SOURCE);
    }
}
