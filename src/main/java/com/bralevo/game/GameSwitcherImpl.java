/*
 * Tracks which games a player can switch to from the current one, keeping a previous list and a
 * next list around the current game. onGameStart looks up the current game's lobby entry and
 * rebuilds both lists. The rebuild zips the installed lobby games with the recently played games,
 * filters them, and fills the next list on the main thread. getNext and getPrevious answer from
 * the lists at once when they can; otherwise they wait on a subject that the rebuild signals when
 * it succeeds or fails. onGameSwitch moves the current game between the two lists when the new
 * game is at the head of one, and starts over otherwise.
 */
package com.bralevo.game;

import android.support.annotation.NonNull;

import com.bralevo.game.download.GameState;
import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.middle.data.Repository;
import com.bralevo.middle.data.games.GamesRepository;
import com.bralevo.middle.recentlyplayed.RecentlyPlayed;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.model.LobbyGameInfo;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class GameSwitcherImpl implements GameSwitcher
{
    private final Repository repository;
    private final GameLayer gameLayer;
    private final GamesRepository gamesRepository;
    private final RecentlyPlayed recentlyPlayed;
    /**
     * Signalled once per finished build, on success or failure; a PublishSubject holds no value,
     * so only subscribers present at that moment receive the signal.
     */
    private final PublishSubject<Void> nextListInitializationSubject;
    private final PublishSubject<Void> previousListInitializationSubject;
    /**
     * Build in flight, kept so a new build can cancel an older one before it writes into the
     * cleared lists.
     */
    private Subscription listsInitializationSubscription;
    /**
     * True only after a build has delivered, so false with a non-null current game means the
     * answer is still pending.
     */
    private boolean listsInitialized;
    /**
     * Head is the game one step back; only onGameSwitch adds to it, and every rebuild empties it.
     */
    private final List<LobbyGameInfo> previousList;
    /**
     * Head is the game one step forward; the build fills it, and onGameSwitch pushes the current
     * game onto it when moving back.
     */
    private final List<LobbyGameInfo> nextList;
    /**
     * Null until onGameStart runs, or when the repository has no lobby entry for the started id;
     * both getters then answer null.
     */
    private LobbyGameInfo currentGameInfo;

    public GameSwitcherImpl(@NonNull Repository repository,
                            @NonNull GamesRepository gamesRepository,
                            @NonNull GameLayer gameLayer,
                            @NonNull RecentlyPlayed recentlyPlayed)
    {
        this.repository = repository;
        this.gamesRepository = gamesRepository;
        this.gameLayer = gameLayer;
        this.recentlyPlayed = recentlyPlayed;
        previousList = new LinkedList<>();
        nextList = new LinkedList<>();
        currentGameInfo = null;

        nextListInitializationSubject = PublishSubject.create();
        previousListInitializationSubject = PublishSubject.create();
    }

    @Override
    public Single<LobbyGameInfo> getPrevious()
    {
        if (currentGameInfo == null)
        {
            return Single.just(null);
        }
        else if (!previousList.isEmpty())
        {
            // Only the head is returned and the list is left unchanged, since only onGameSwitch
            // moves games between the lists.
            return Single.just(previousList.get(0));
        }
        else if (listsInitialized)
        {
            // The build finished with nothing behind the current game, so there is no previous
            // game and no need to wait.
            return Single.just(null);
        }

        // While the build is still running, first() takes just the next signal and toSingle turns
        // it into a one-value result.
        return previousListInitializationSubject
                .map(new Func1<Void, LobbyGameInfo>()
                {
                    @Override
                    public LobbyGameInfo call(Void aVoid)
                    {
                        return previousList.isEmpty() ? null : previousList.get(0);
                    }
                })
                .first()
                .toSingle();
    }

    @Override
    public Single<LobbyGameInfo> getNext()
    {
        if (currentGameInfo == null)
        {
            return Single.just(null);
        }
        else if (!nextList.isEmpty())
        {
            return Single.just(nextList.get(0));
        }
        else if (listsInitialized)
        {
            return Single.just(null);
        }

        // Waits for the next list build to finish. If the build has already finished with an empty
        // list, null is returned above without waiting.
        return nextListInitializationSubject
                .map(new Func1<Void, LobbyGameInfo>()
                {
                    @Override
                    public LobbyGameInfo call(Void aVoid)
                    {
                        return nextList.isEmpty() ? null : nextList.get(0);
                    }
                })
                .first()
                .toSingle();
    }

    @Override
    public void onGameStart(@NonNull GameInfo gameInfo)
    {
        // Reloads the current game from the repository by id, then rebuilds both lists from
        // scratch.
        currentGameInfo = gamesRepository.getLobbyGame(gameInfo.getId());
        initializeLists();
    }

    @Override
    public void onGameSwitch(@NonNull GameInfo gameInfo)
    {
        // Example: with previous [A], current B and next [C], switching to A gives previous [],
        // current A, next [B, C]; switching to C instead gives previous [B, A], current C, next
        // [].
        if (!previousList.isEmpty()
                && previousList.get(0).getId().equals(gameInfo.getId()))
        {
            nextList.add(0, currentGameInfo);
            currentGameInfo = previousList.remove(0);
        }
        else if (!nextList.isEmpty()
                && nextList.get(0).getId().equals(gameInfo.getId()))
        {
            previousList.add(0, currentGameInfo);
            currentGameInfo = nextList.remove(0);
        }
        else
        {
            // A game at neither head is treated as a fresh start, which drops both lists and
            // rebuilds them.
            onGameStart(gameInfo);
        }
    }

    private void initializeLists()
    {
        // The lists are cleared and the flag reset before the old build is cancelled, so the
        // getters wait instead of answering from stale data.
        previousList.clear();
        nextList.clear();
        listsInitialized = false;

        if (listsInitializationSubscription != null
                && !listsInitializationSubscription.isUnsubscribed())
        {
            // Unsubscribing keeps an older build from appending its games to the new nextList.
            listsInitializationSubscription.unsubscribe();
        }

        // With no current game nothing is built and listsInitialized stays false; the getters'
        // null check on currentGameInfo keeps them from waiting.
        if (currentGameInfo != null)
        {
            // The repository query is deferred: it runs only when the zip is subscribed, which
            // happens on the io scheduler below.
            final Single<List<LobbyGameInfo>> downloaded =
                    Single.fromCallable(new Callable<List<LobbyGameInfo>>()
                    {
                        @Override
                        public List<LobbyGameInfo> call() throws Exception
                        {
                            return gamesRepository.getLobbyGames(
                                    new GamesRepository.Filter()
                                    {
                                        @Override
                                        public boolean call(LobbyGameInfo gameInfo)
                                        {
                                            // Only games whose state is Installed count as
                                            // downloaded.
                                            return gameLayer.getGameState(gameInfo) == GameState.Installed;
                                        }
                                    }
                            );
                        }
                    });

            final Single<List<LobbyGameInfo>> recentlyPlayedGames = recentlyPlayed.getAllRecentlyPlayed();

            // subscribeOn moves the subscription, and with it the deferred query, to the io
            // scheduler; observeOn delivers the result on the main thread, where the lists and the
            // flag are written.
            listsInitializationSubscription =
                    Single.zip(downloaded,
                            recentlyPlayedGames,
                            new Func2<List<LobbyGameInfo>, List<LobbyGameInfo>, List<LobbyGameInfo>>()
                            {
                                // Keeps only recently played games that can be switched to right away
                                @Override
                                public List<LobbyGameInfo> call(List<LobbyGameInfo> downloaded,
                                                                List<LobbyGameInfo> recentlyPlayedList)
                                {
                                    for (Iterator<LobbyGameInfo> iterator = recentlyPlayedList.iterator(); iterator.hasNext(); )
                                    {
                                        final LobbyGameInfo gameInfo = iterator.next();

                                        // A game survives only if it is not the current game, is
                                        // installed, supports quick switch, is not blocked by
                                        // disabled fun mode for a logged-out user, has a
                                        // translation for the lobby language and matches any
                                        // configured engine version.
                                        final boolean isCurrent = gameInfo.equals(currentGameInfo);
                                        final boolean isDownloaded = downloaded.contains(gameInfo);
                                        final boolean quickSwitchSupported = gameLayer.isQuickSwitchSupported(gameInfo);
                                        // A game with fun mode disabled is excluded while the user
                                        // is not logged in.
                                        final boolean gameModeNotSupported = !repository.getUserInfo().isLoggedIn() && gameInfo.isFunModeDisabled();
                                        // toBlocking waits for the translation check inside the
                                        // zip function, on whichever thread runs it.
                                        final Boolean hasTranslations = gameLayer.hasTranslation(gameInfo,
                                                NCGamePlatform.get().getLobby().getLanguage(true)).toBlocking().value();
                                        final String version = repository.getGameVersionsConfig().
                                                getGameEngineVersion(gameInfo.getId(), gameInfo.getEngineType());

                                        // With no configured version any installed version is
                                        // accepted; otherwise the configured version must equal
                                        // the one the game's wrapper reports for its download.
                                        final boolean versionMatches = version == null ||
                                                version.equals(
                                                        GameWrapperFactory.getGameWrapper(gameInfo)
                                                                .createDownloadInfo(gameInfo)
                                                                .getGameVersion()
                                                );

                                        // continue keeps the game; any single failed check falls
                                        // through to removal.
                                        if (!(isCurrent
                                                || !isDownloaded
                                                || !quickSwitchSupported
                                                || gameModeNotSupported
                                                || !hasTranslations
                                                || !versionMatches))
                                        {
                                            continue;
                                        }

                                        // Removing through the iterator edits the recently played
                                        // list in place without a ConcurrentModificationException.
                                        iterator.remove();
                                    }

                                    return recentlyPlayedList;
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<List<LobbyGameInfo>>()
                            {
                                @Override
                                public void call(List<LobbyGameInfo> lobbyGameInfos)
                                {
                                    // Only nextList is filled, in recently played order, so its
                                    // head is the first game that passed the filter.
                                    nextList.addAll(lobbyGameInfos);
                                    // The flag is set before the subjects fire, so later getter
                                    // calls answer from the lists without waiting.
                                    listsInitialized = true;
                                    nextListInitializationSubject.onNext(null);
                                    previousListInitializationSubject.onNext(null);
                                }
                            }, new Action1<Throwable>()
                            {
                                @Override
                                public void call(Throwable throwable)
                                {
                                    // On failure the lists stay empty, but the flag is still set
                                    // and the signals still fire, so waiting getters complete with
                                    // null instead of hanging.
                                    listsInitialized = true;
                                    nextListInitializationSubject.onNext(null);
                                    previousListInitializationSubject.onNext(null);
                                }
                            });
        }
    }
}
