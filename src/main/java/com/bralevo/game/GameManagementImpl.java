/*
 * Implements GameManagement on Settings for stored preferences, on GamesRepository for the
 * removable games, and on GameLayer for per-game state, size, removal and favorites. Downloaded
 * games are the removable ones whose state is on the device or on its way there, and the limit,
 * size and suggestion methods all build on that list. Size totals and removals run as RxJava
 * chains on background schedulers and deliver on the Android main thread; suggestions are computed
 * on the io scheduler.
 */
package com.bralevo.game;

import android.content.Context;

import com.bralevo.game.download.GameState;
import com.bralevo.middle.data.games.GamesRepository;
import com.bralevo.middle.settings.Settings;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.model.LobbyGameInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.Subscription;
import rx.android.MainThreadSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GameManagementImpl implements GameManagement {
    private final Context context;
    private final GameLayer gameLayer;
    private final GamesRepository gamesRepository;
    private final Settings settings;
    /**
     * Read once in the constructor, so getTotalSpace and getUsedSpace use this snapshot while free
     * space is read fresh on each call.
     */
    private long totalInternalMemorySize;
    /**
     * States in which a game counts as downloaded; partial states such as Downloading and Paused
     * are included, so unfinished downloads count toward the limit.
     */
    private static final List<GameState> removableStates = Arrays.asList(
            GameState.Installed,
            GameState.Installing,
            GameState.Downloaded,
            GameState.Paused,
            GameState.Downloading,
            GameState.CheckingUpdate,
            GameState.WaitingForUpdate,
            GameState.InstallingUpdate);

    private GamesRepository.Filter removableGamesFilter = gameInfo -> {
        GameWrapper gameWrapper = GameWrapperFactory.getGameWrapper(gameInfo);
        return gameWrapper.gameCanBeRemoved();
    };

    public GameManagementImpl(Context context, GameLayer gameLayer, GamesRepository gamesRepository,Settings settings) {
        this.context = context;
        this.gameLayer = gameLayer;
        this.gamesRepository = gamesRepository;
        this.settings = settings;
        totalInternalMemorySize = AndroidUtils.getTotalInternalMemorySize(context);
    }

    public int getGameLimit() {
        int limit = settings.getGameLimit();
        // -1 in settings means no limit was chosen, and the limit then equals the current number
        // of removable games; e.g. 7 removable games give a limit of 7.
        if (limit == -1) {
            limit = getRemovableGames().size();
        }
        return limit;
    }

    public int getMinLimit() {
        // Never below 1 and never below the games already downloaded, so with 3 downloaded the
        // minimum is 3.
        return Math.max(1, getDownloadedGames().size());
    }

    public void setGameLimit(int gameLimit) {
        // Clamped into 1 to the removable count: with 8 removable games, 12 stores 8 and 0 stores
        // 1; with none removable, the outer max still stores 1.
        gameLimit = Math.max(1, Math.min(gameLimit, getRemovableGames().size()));
        settings.setGameLimit(gameLimit);
    }

    public List<LobbyGameInfo> getDownloadedGames() {
        List<LobbyGameInfo> games = getRemovableGames();
        List<LobbyGameInfo> filtered = new ArrayList<>();
        for (LobbyGameInfo gameInfo : games) {
            if (removableStates.contains(gameLayer.getGameState(gameInfo))) {
                filtered.add(gameInfo);
            }
        }
        return filtered;
    }

    @Override
    public boolean checkWifiOnly() {
        return !onWifiOnly() || AndroidUtils.hasWiFiConnection(context);
    }

    @Override
    public boolean checkGameLimit() {
        int downloaded = getDownloadedGames().size();
        int limit = getGameLimit();
        // Strict comparison: with a limit of 5 and 5 downloaded, there is no room for another
        // game.
        return downloaded < limit;
    }

    public long getTotalSpace() {
        return totalInternalMemorySize;
    }

    public Single<Long> getDownloadedGamesSize() {
        return getSelectedGamesSize(getDownloadedGames());
    }

    @Override
    public Single<Long> getSelectedGamesSize(List<? extends GameInfo> list) {
        List<Observable<Long>> singles = new ArrayList<>();
        for (GameInfo g : list) {
            singles.add(gameLayer.getDownloadedGameSize(g).toObservable());
        }
        // Sums the per-game sizes as they arrive. An empty list makes reduce fail for lack of
        // elements, and any failing game fails the sum; onErrorReturn turns both cases into 0.
        return Observable.merge(singles)
                .reduce((size, accumulator) -> size + accumulator)
                .subscribeOn(Schedulers.computation())
                .onErrorReturn(throwable -> 0L)
                .first()
                .toSingle()
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    @Override
    public long getFreeSpace() {
        return AndroidUtils.getFreeMemorySpace(context);
    }

    public Completable removeGames(List<LobbyGameInfo> games) {
        List<LobbyGameInfo> gamesToRemoveInstantly = new ArrayList<>();
        List<LobbyGameInfo> gamesToWaitInstalling = new ArrayList<>();

        // separate games to wait installation (or update) and to remove instantly
        for (LobbyGameInfo gameInfo : games) {
            GameState gameState = gameLayer.getGameState(gameInfo);
            // Games still installing or updating are held back until that finishes; all others can
            // go at once.
            if (gameState == GameState.Installing || gameState == GameState.InstallingUpdate) {
                gamesToWaitInstalling.add(gameInfo);
            } else {
                gamesToRemoveInstantly.add(gameInfo);
            }
        }

        return removeGames(gamesToRemoveInstantly, gamesToWaitInstalling).toCompletable();
    }

    /**
     * Waits for unfinished games installation or updating processes and removes games from device.
     */
    private Observable<Void> removeGames(List<LobbyGameInfo> gamesToRemoveInstantly, List<LobbyGameInfo> gamesToWaitInstalling) {
        Observable<Void> observable;
        // Games are removed without waiting only when nothing is installing; otherwise even the
        // instantly removable games are removed only after every waited game leaves its installing
        // state, in one pass with them.
        if (gamesToWaitInstalling.isEmpty()) {
            // nothing to wait for
            observable = simpleRemoveGames(gamesToRemoveInstantly);
        } else {
            observable =
                    waitObservable(gamesToWaitInstalling)
                            .flatMap(games -> {
                                gamesToRemoveInstantly.addAll(games);
                                return simpleRemoveGames(gamesToRemoveInstantly);
                            });
        }
        // cache makes the removal run once even if the Completable is subscribed more than once.
        return observable.cache()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<Void> simpleRemoveGames(List<LobbyGameInfo> games) {
        // defer postpones the removeGame calls until subscription, so they run on the io
        // scheduler; the single null item is the completion signal of the Void stream.
        return Observable.defer(() -> {
            for (LobbyGameInfo game : games) {
                gameLayer.removeGame(game);
            }
            return Observable.just(null);
        });
    }

    private Observable<List<LobbyGameInfo>> waitObservable(final List<LobbyGameInfo> games) {
        // games itself shrinks as installs finish, so this copy is what gets emitted, giving the
        // caller every waited game.
        final List<LobbyGameInfo> original = new ArrayList<>(games);

        return Observable.create(new Observable.OnSubscribe<List<LobbyGameInfo>>() {
            @Override
            public void call(final Subscriber<? super List<LobbyGameInfo>> subscriber) {
                // game state changed
                final Subscription subscription = gameLayer.getGameStateObservable()
                        .subscribe(stateChangedEvent -> checkGamesState(subscriber));

                subscriber.add(new MainThreadSubscription() {
                    @Override protected void onUnsubscribe() {
                        subscription.unsubscribe();
                    }
                });

                // Checks once right away, so games that have already finished installing complete
                // without waiting for an event.
                checkGamesState(subscriber);
            }

            private void checkGamesState(Subscriber<? super List<LobbyGameInfo>> subscriber) {
                List<LobbyGameInfo> toRemove = new ArrayList<>();
                for (LobbyGameInfo game : games) {
                    GameState gameState = gameLayer.getGameState(game);
                    if (gameState != GameState.Installing && gameState != GameState.InstallingUpdate) {
                        toRemove.add(game);
                    }
                }
                games.removeAll(toRemove);
                //all games installed or updated
                if (games.isEmpty() && !subscriber.isUnsubscribed()) {
                    subscriber.onNext(original);
                    subscriber.onCompleted();
                }
            }
        });
    }

    public long getUsedSpace() {
        return getTotalSpace() - AndroidUtils.getFreeMemorySpace(context);
    }

    public void setAutoRemovingPeriod(int period) {
        settings.setAutoRemovingPeriod(period);
    }

    public void setAutoRemovingStatus(boolean status) {
        settings.setAutoRemovingStatus(status);
    }

    public int getAutoRemovingPeriod() {
        return settings.getAutoRemovingPeriod();
    }

    public boolean getAutoRemovingStatus() {
        return settings.getAutoRemovingStatus();
    }

    @Override
    public List<LobbyGameInfo> getGamesByFilter(GamesRepository.Filter filter) {
        return gamesRepository.getLobbyGames(filter);
    }

    /**
     Returns observable with games suitable for removing.
     Rules of suggesting games for removing are next:
     * 1. Get all downloaded games.
     * 2. Put in place games which were played, sorted by time of last play (from oldest to newest).
     * 3. After played put in never played games.
     * 4. Skip first 5 games from the list.
     * 5. Go through list and exclude FAVORITES and games not played for less weeks than the auto removing period.
     */
    public Single<List<LobbyGameInfo>> observeSuggestedForRemovingGames() {
        // getDownloadedGames runs when this method is called, not on the io scheduler. Played
        // games get key -1 and never-played ones get key 1, so played games come first, and each
        // group is ordered by last play, oldest first. The first 5 of that order are skipped, then
        // favorites and games idle fewer weeks than the period are dropped; e.g. with a period of
        // 2, a game last played 15 days ago gives 15/7 = 2 and stays.
        return Observable.from(getDownloadedGames())
                        .groupBy(lobbyGameInfo -> lobbyGameInfo.getLastPlayedDate() == 0 ? 1 : -1)
                        .sorted((groupedObservable, groupedObservable2) -> groupedObservable.getKey() > groupedObservable2.getKey() ? 1 : -1)
                        .flatMap(observable -> observable.sorted((lobbyGameInfo, lobbyGameInfo2) -> lobbyGameInfo.getLastPlayedDate() > lobbyGameInfo2.getLastPlayedDate() ? 1 : -1))
                        .skip(5)
                        .filter(lobbyGameInfo -> !gameLayer.isFavorite(lobbyGameInfo)
                                && gameHasNotBeenPlayedWeeks(lobbyGameInfo) >= getAutoRemovingPeriod())
                        .toList()
                        .toSingle()
                        .subscribeOn(Schedulers.io());
    }

    /**
     * Never-played games, whose last play is 0, are measured from their installation date; the
     * result is in days.
     */
    private long gameHasNotBeenPlayedTime(LobbyGameInfo game) {
        long lastDate = game.getLastPlayedDate();
        if (lastDate == 0L) {
            lastDate = gameLayer.getGameInstallationDate(game);
        }
        return getTimeDiffDays(lastDate, System.currentTimeMillis());
    }

    /**
     * Counts calendar days from compare to now, ignoring the time of day, and is positive when
     * compare lies before now. Within one year it is the day-of-year difference, e.g. day 60 to
     * day 70 gives 10. Across years it adds the days left in the earlier year, the day number in
     * the later one, and each whole year between: day 360 of a 365-day year to day 5 of the next
     * gives 5 + 5 = 10.
     */
    public static int getTimeDiffDays(long compare, long now) {

        Calendar calCompare = new GregorianCalendar();
        calCompare.setTimeInMillis(compare);
        Calendar calNow = new GregorianCalendar();
        calNow.setTimeInMillis(now);

        int diff;
        if (calCompare.get(Calendar.DAY_OF_YEAR) == calNow.get(Calendar.DAY_OF_YEAR)
                && calCompare.get(Calendar.YEAR) == calNow.get(Calendar.YEAR)) {
            // Same date.
            diff = 0;
        } else {
            boolean reversed;
            Calendar left, right;

            if (calCompare.get(Calendar.YEAR) < calNow.get(Calendar.YEAR)) {
                reversed = false;
                left = calCompare;
                right = calNow;
            } else if (calCompare.get(Calendar.YEAR) > calNow.get(Calendar.YEAR)) {
                reversed = true;
                left = calNow;
                right = calCompare;
            } else if (calCompare.get(Calendar.DAY_OF_YEAR) > calNow.get(Calendar.DAY_OF_YEAR)) {
                reversed = false;
                left = calCompare;
                right = calNow;
            } else {
                reversed = true;
                left = calNow;
                right = calCompare;
            }

            diff = 0;
            if (calNow.get(Calendar.YEAR) != calCompare.get(Calendar.YEAR)) {
                diff += left.getActualMaximum(Calendar.DAY_OF_YEAR) - left.get(Calendar.DAY_OF_YEAR);
                diff += right.get(Calendar.DAY_OF_YEAR);
                Calendar iter = Calendar.getInstance();
                // iter starts from the current date and only its year changes, so getActualMaximum
                // gives 365 or 366 for each whole year between.
                for (int i = left.get(Calendar.YEAR) + 1; i < right.get(Calendar.YEAR); ++i) {
                    iter.set(Calendar.YEAR, i);
                    diff += iter.getActualMaximum(Calendar.DAY_OF_YEAR);
                }
            } else {
                diff += right.get(Calendar.DAY_OF_YEAR) - left.get(Calendar.DAY_OF_YEAR);
            }

            // Preserve sign.
            if (reversed) {
                diff *= -1;
            }
        }
        return diff;
    }

    private long gameHasNotBeenPlayedWeeks(LobbyGameInfo game) {
        return gameHasNotBeenPlayedTime(game) / 7;
    }

    public int getMaxLimit() {
        // The upper bound is the number of removable games, the same value getGameLimit falls back
        // to when no limit is set.
        return getRemovableGames().size();
    }

    public boolean onWifiOnly() {
        return settings.isWifiUpdateOnly();
    }

    public void setWifiOnly(boolean wifiOnly) {
        settings.setWifiUpdateOnly(wifiOnly);
    }

    private List<LobbyGameInfo> getRemovableGames() {
        return gamesRepository.getLobbyGames(removableGamesFilter);
    }
}
