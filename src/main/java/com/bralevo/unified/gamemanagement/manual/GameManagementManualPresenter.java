/*
 * Drives the manual game-management screen. It shows the downloaded games, the storage sizes, the
 * game limit and the Wi-Fi setting, and it removes the games the user approves. Sizes come from
 * the asynchronous downloaded-size stream and are cached in allDownloadedGamesSize, which
 * getUsedByOtherAppsSpace and every setSizes call read. A removal is kept as a pending Completable
 * plus its Subscription. onPause unsubscribes, onResume resubscribes while the Completable is
 * still pending, and the success or error action clears both.
 */
package com.bralevo.unified.gamemanagement.manual;

import com.bralevo.game.GameLayer;
import com.bralevo.game.GameManagement;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.unified.common.BasePresenterWithGameItem;
import com.bralevo.unified.commons.model.LobbyGameInfo;

import java.util.List;

import rx.Completable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

public class GameManagementManualPresenter
        extends BasePresenterWithGameItem<GameManagementManualContract.View, GameManagementManualContract.Navigator>
        implements GameManagementManualContract.Presenter {
    private final GameLayer gameLayer;
    private final GameManagement gameManagement;

    /**
     * Last downloaded-games total reported by gameManagement; it stays 0 until the first size
     * result arrives.
     */
    private long allDownloadedGamesSize = 0;

    /**
     * Non-null only while a removal is pending, so onResume can resubscribe to it after a pause.
     */
    private Completable removeObservable;
    private Subscription subscription;

    /**
     * Runs when removal completes. It clears the pending state first so the onResume call at the
     * end does not subscribe again.
     */
    private Action0 onSuccessRemove = new Action0() {
        @Override
        public void call() {
            removeObservable = null;
            subscription = null;
            gameManagement.getDownloadedGamesSize().subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    allDownloadedGamesSize = aLong;
                    // Arguments are total, used by other apps, downloaded, downloaded minus
                    // selected, selected, and free. The selection is reset to 0 here, so the last
                    // two are the full total and 0.
                    view.setSizes(gameManagement.getTotalSpace(),
                            getUsedByOtherAppsSpace(),
                            allDownloadedGamesSize,
                            allDownloadedGamesSize,
                            0,
                            gameManagement.getFreeSpace());
                    view.hideProgress();
                    // Reloads the list of games, which now lacks the removed ones.
                    onResume();
                }
            });
        }
    };

    /**
     * Runs when removal fails: clears the pending state so onResume does not retry, and hides
     * progress.
     */
    private Action1<Throwable> onErrorRemove = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            removeObservable = null;
            subscription = null;
            view.hideProgress();
        }
    };

    public GameManagementManualPresenter(GameManagementManualContract.View view, GameManagementManualContract.Navigator navigator, MiddleLayer middleLayer) {
        super(view, navigator, middleLayer, "Game Management");
        gameLayer = middleLayer.getGameLayer();
        gameManagement = middleLayer.getGameManagement();
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        gameManagement.getDownloadedGamesSize().subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                allDownloadedGamesSize = aLong;
                view.setSizes(gameManagement.getTotalSpace(),
                        getUsedByOtherAppsSpace(),
                        allDownloadedGamesSize,
                        allDownloadedGamesSize,
                        0,
                        gameManagement.getFreeSpace());
                // Unlike the removal path, this animates the bars rather than hiding progress.
                view.animateProgress();
            }
        });
    }

    /**
     * Subtracts the cached downloaded total from the device's used space. For example, 10 GB used
     * with 3 GB of games gives 7 GB. Before the first size result it returns the whole used space.
     */
    public long getUsedByOtherAppsSpace(){
        return gameManagement.getUsedSpace() - allDownloadedGamesSize;
    }

    @Override
    public void onResume() {
        super.onResume();

        List<LobbyGameInfo> games = gameManagement.getDownloadedGames();
        // With no games, the limit and Wi-Fi controls are not updated.
        if(games.isEmpty()) {
            view.showNoGames();
        } else {
            view.showGames(gameManagement.getDownloadedGames());
            view.setLimit(gameManagement.getMinLimit(), gameManagement.getMaxLimit(), gameManagement.getGameLimit());
            view.setWifiOnly(gameManagement.onWifiOnly());
        }

        // Resubscribes only when a removal is pending and has no live subscription, as after
        // onPause unsubscribed it. A still-running removal is not subscribed twice.
        if (removeObservable != null && (subscription == null || subscription.isUnsubscribed())) {
            view.showProgress();
            subscription =
                    removeObservable.subscribe(onSuccessRemove, onErrorRemove);
        }
    }

    @Override
    public void cancelDownload(LobbyGameInfo gameInfo) {
        super.cancelDownload(gameInfo);
        // Re-runs onResume to refresh the list after the cancel; a pending removal is resubscribed
        // only if it is not still subscribed.
        onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the subscription is dropped. removeObservable stays set so the removal resumes in
        // onResume.
        if(subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void deleteGamesClicked(List<LobbyGameInfo> games) {
        // Removal starts only after the dialog is approved, through approveRemoveGamesClicked.
        view.showApproveDialog(games);
    }

    @Override
    public void approveRemoveGamesClicked(List<LobbyGameInfo> games) {
        view.showProgress();
        // Stored before subscribing so that a pause in the middle of removal can be resumed.
        removeObservable = gameManagement.removeGames(games);
        subscription =
                removeObservable.subscribe(onSuccessRemove, onErrorRemove);
    }

    @Override
    public void onGameLimitChanged(int gameLimit) {
        gameManagement.setGameLimit(gameLimit);
    }

    @Override
    public void onWifiOnlyChanged(boolean wifiOnly) {
        gameManagement.setWifiOnly(wifiOnly);
    }

    @Override
    public void gamesSelectionChanged(List<LobbyGameInfo> selection) {
        // Recomputes the bars for the chosen games. For example, 5000 MB downloaded with 1200 MB
        // selected gives 3800 remaining and 1200 selected.
        gameManagement.getSelectedGamesSize(selection)
                .subscribe(selectedGamesSize -> view
                        .setSizes(
                                gameManagement.getTotalSpace(),
                                getUsedByOtherAppsSpace(),
                                allDownloadedGamesSize,
                                allDownloadedGamesSize - selectedGamesSize,
                                selectedGamesSize,
                                gameManagement.getFreeSpace()
                                ));
    }
}
