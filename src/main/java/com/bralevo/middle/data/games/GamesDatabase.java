/*
 * Keeps per-game local state in Realm GameRecord rows: favorite flag and its change time,
 * last-played time, and bets per line stored as a comma-separated string. It also keeps
 * FavoriteAction rows for local favorite toggles. Most methods open the default Realm, run one
 * query or transaction and close it, wrapped in an Rx type subscribed on the io or main thread.
 * The constructor starts a main-thread query of favorite records whose change listener keeps an
 * in-memory id set and a BehaviorSubject current; isFavorite reads the set and getFavorites
 * exposes the subject. mergeWithFavoritesFromServer lets a pending FavoriteAction override the
 * server's list for that game.
 */
package com.bralevo.middle.data.games;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bralevo.middle.model.favorites.FavoriteAction;
import com.bralevo.middle.model.favorites.GameRecord;
import com.bralevo.unified.commons.model.GameInfo;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class GamesDatabase {
    /**
     * Shared by saveBetsPerLine when joining and getBetsPerLine when splitting, so both must use
     * the same value.
     */
    private static final String BET_PER_LINE_SEPARATOR = ",";

    /**
     * Ids of favorite records, rebuilt on every listener callback, so isFavorite answers without
     * touching Realm; it stays empty until the first main-thread query has run.
     */
    private Set<String> favoritesSet;
    /**
     * Replays the latest favorites results to each new subscriber of getFavorites, then emits each
     * change.
     */
    private BehaviorSubject<List<GameRecord>> favoritesChangeSubject;

    GamesDatabase() {
        favoritesSet = new HashSet<>();
        favoritesChangeSubject = BehaviorSubject.create();

        // Runs asynchronously on the main thread, so the set and subject may still be empty right
        // after construction.
        addInternalFavoritesListener();
    }

    Single<Void> removeFavoriteActions(final List<String> games) {
        return Single.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // An empty list matches no action (a query without conditions would match them all).
                if (games.isEmpty()) {
                    return null;
                }
                // Opened only after the empty check, so the early return leaves no Realm instance
                // open.
                Realm realm = Realm.getDefaultInstance();

                realm.beginTransaction();
                RealmQuery<FavoriteAction> query = realm.where(FavoriteAction.class);

                // Match any of the given game ids
                boolean first = true;
                for (String gameId : games) {
                    // Conditions must be joined with or(), otherwise they combine with AND; for
                    // ids ["a","b"] the query becomes gameId == "a" OR gameId == "b".
                    if (!first) {
                        query = query.or();
                    }
                    query = query.equalTo("gameId", gameId);
                    first = false;
                }

                // Deletion must happen inside the transaction begun above.
                query.findAll().deleteAllFromRealm();
                realm.commitTransaction();

                realm.close();

                return null;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Runs per subscription on the io thread. It saves a FavoriteAction and creates or updates the
     * GameRecord with the flag and the current time, which sets the record's place in the
     * favorites list sorted by change date.
     */
    Observable<FavoriteAction> addFavoriteAction(final String gameId, final boolean isFavorite) {
        return Observable.defer(new Func0<Observable<FavoriteAction>>() {
            @Override
            public Observable<FavoriteAction> call() {
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();

                FavoriteAction favoriteAction = new FavoriteAction(gameId, isFavorite);
                GameRecord gameRecord = realm.where(GameRecord.class).equalTo("gameId", gameId).findFirst();
                if (gameRecord == null) {
                    gameRecord = new GameRecord(gameId, isFavorite);
                } else {
                    gameRecord.setFavorite(isFavorite);
                }
                gameRecord.setFavoritesChangeDate(System.currentTimeMillis());

                // Replaces any row with the same primary key instead of adding a duplicate.
                realm.copyToRealmOrUpdate(favoriteAction);
                realm.copyToRealmOrUpdate(gameRecord);
                // This commit is what lets the main-thread change listener refresh favoritesSet
                // and the subject.
                realm.commitTransaction();
                realm.close();

                return Observable.just(favoriteAction);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Emits each stored FavoriteAction separately, not as one list.
     */
    Observable<FavoriteAction> getFavoriteActions() {
        return Observable.defer(new Func0<Observable<FavoriteAction>>() {
            @Override
            public Observable<FavoriteAction> call() {
                Realm realm = Realm.getDefaultInstance();
                RealmResults<FavoriteAction> favoritesRealmResults = realm.where(FavoriteAction.class).findAll();
                // Copied out as unmanaged objects, because managed objects become unusable once
                // the Realm is closed below.
                List<FavoriteAction> favoriteActions = realm.copyFromRealm(favoritesRealmResults);
                realm.close();
                return Observable.from(favoriteActions);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The buffer keeps updates when the main-thread consumer is slow; subscribers receive the
     * latest list first.
     */
    Observable<List<GameRecord>> getFavorites() {
        return favoritesChangeSubject
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Local records with no pending FavoriteAction take the flag from the server list; records
     * with one keep their local flag. Server ids with no local record and no pending action become
     * new favorite records. Example: local A (favorite) and B, server ["B","C"], no actions: A
     * becomes non-favorite, B favorite, C is created as favorite. Records without an action get a
     * new change date even if their flag did not change.
     */
    Single<Void> mergeWithFavoritesFromServer(final List<String> favoritesList) {
        return Single.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Realm realm = Realm.getDefaultInstance();

                HashSet<String> serverFavorites = new HashSet<>(favoritesList);
                realm.beginTransaction();

                List<GameRecord> gameRecords = new ArrayList<>();
                // Copied into a plain list so the new unmanaged records can be appended and
                // everything saved in one call.
                gameRecords.addAll(realm.where(GameRecord.class).findAll());

                for (GameRecord gameRecord : gameRecords) {
                    String gameId = gameRecord.getGameId();
                    FavoriteAction favoriteAction = realm.where(FavoriteAction.class).equalTo("gameId", gameId).findFirst();

                    if (favoriteAction == null) {
                        gameRecord.setFavorite(serverFavorites.contains(gameId));
                        gameRecord.setFavoritesChangeDate(System.currentTimeMillis());
                    }

                    // Removing ids already seen leaves only server ids that have no local record
                    // for the second loop.
                    serverFavorites.remove(gameId);
                }

                for (String gameId : serverFavorites) {
                    FavoriteAction favoriteAction = realm.where(FavoriteAction.class).equalTo("gameId", gameId).findFirst();

                    if (favoriteAction == null) {
                        GameRecord gameRecord = new GameRecord(gameId, true);
                        gameRecord.setFavoritesChangeDate(System.currentTimeMillis());

                        gameRecords.add(gameRecord);
                    }
                }

                realm.copyToRealmOrUpdate(gameRecords);
                realm.commitTransaction();
                realm.close();

                return null;
            }
        }).subscribeOn(Schedulers.io());

    }

    /**
     * Returns false for every id until the initial favorites query has filled the set.
     */
    boolean isFavorite(String gameId) {
        return favoritesSet.contains(gameId);
    }


    Single<List<GameRecord>> getRecentlyPlayed() {
        return Single.defer(new Func0<Single<List<GameRecord>>>() {
            @Override
            public Single<List<GameRecord>> call() {
                return Observable.from(getRecentlyPlayedRecords()).toList().toSingle();
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only games played at least once (lastPlayedDate > 0), most recent first.
     */
    private RealmResults<GameRecord> getRecentlyPlayedRecords() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<GameRecord> realmResults = realm
                .where(GameRecord.class)
                .greaterThan("lastPlayedDate", 0)
                .findAllSorted("lastPlayedDate", Sort.DESCENDING);
        realm.close();
        return realmResults;
    }

    /**
     * Creates a non-favorite record if none exists, so playing a game never marks it as a
     * favorite.
     */
    Single<Void> saveLastPlayedDate(final GameInfo gameInfo, final long date) {
        return Single.defer(new Callable<Single<Void>>() {
            @Override
            public Single<Void> call() throws Exception {
                Realm realm = Realm.getDefaultInstance();
                GameRecord gameRecord = realm.where(GameRecord.class).equalTo("gameId", gameInfo.getId()).findFirst();
                realm.beginTransaction();
                if (gameRecord == null) {
                    gameRecord = new GameRecord(gameInfo.getId(), false);
                }
                gameRecord.setLastPlayedDate(date);
                realm.copyToRealmOrUpdate(gameRecord);
                realm.commitTransaction();
                realm.close();
                return Single.just(null);
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Splits the stored string back into numbers, for example "5,10,25" becomes [5, 10, 25]. A
     * null or empty string yields null.
     */
    Single<long[]> getBetsPerLine(@NonNull final String gameId) {
        return Single.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                Realm realm = Realm.getDefaultInstance();

                GameRecord favoriteGameRecord = realm.where(GameRecord.class).equalTo("gameId", gameId).findFirst();
                String betsPerLineString = favoriteGameRecord.getBetsPerLine();

                realm.close();

                return betsPerLineString;
            }
        }).map(new Func1<String, long[]>() {
            @Override
            public long[] call(String betsPerLineString) {
                long[] betsPerLine;

                if (TextUtils.isEmpty(betsPerLineString)) {
                    betsPerLine = null;
                } else {
                    String[] betsPerLineStringArr = betsPerLineString.split(BET_PER_LINE_SEPARATOR);
                    betsPerLine = new long[betsPerLineStringArr.length];

                    for (int i = 0; i < betsPerLineStringArr.length; ++i) {
                        // A part that is not a number throws NumberFormatException, which fails
                        // the Single.
                        betsPerLine[i] = Long.parseLong(betsPerLineStringArr[i]);
                    }
                }

                return betsPerLine;
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Stores the array as one joined string, for example [5, 10, 25] as "5,10,25". A null or empty
     * array stores null, which getBetsPerLine reads back as null.
     */
    Completable saveBetsPerLine(@NonNull final String gameId, @Nullable final long[] betsPerLine) {
        return Completable.fromAction(new Action0() {
            @Override
            public void call() {
                Realm realm = Realm.getDefaultInstance();
                GameRecord gameRecord = realm.where(GameRecord.class).equalTo("gameId", gameId).findFirst();
                realm.beginTransaction();

                if (gameRecord == null) {
                    gameRecord = new GameRecord(gameId, false);
                }

                String betsPerLineString = null;

                if (betsPerLine != null && betsPerLine.length > 0) {
                    StringBuilder betsPerLineStringBuilder = new StringBuilder();

                    // Stops one element early so separators go only between values; the last value
                    // is appended after the loop.
                    for (int i = 0; i < betsPerLine.length - 1; ++i) {
                        betsPerLineStringBuilder.append(betsPerLine[i]);
                        betsPerLineStringBuilder.append(BET_PER_LINE_SEPARATOR);
                    }
                    betsPerLineStringBuilder.append(betsPerLine[betsPerLine.length - 1]);

                    betsPerLineString = betsPerLineStringBuilder.toString();
                }

                gameRecord.setBetsPerLine(betsPerLineString);
                realm.copyToRealmOrUpdate(gameRecord);
                realm.commitTransaction();
                realm.close();
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Queries on the main thread so the live results have a thread to deliver change callbacks on.
     * The Realm is not closed here; closing it would invalidate the results and their listener.
     */
    private void addInternalFavoritesListener() {
        Single.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Realm realm = Realm.getDefaultInstance();
                // Only favorite records, newest change first. This local shadows the field, which
                // updateFavoritesSet reaches through this.
                final RealmResults<GameRecord> favoritesSet = realm.where(GameRecord.class).equalTo("isFavorite", true).findAllSorted("favoritesChangeDate", Sort.DESCENDING);
                updateFavoritesSet(favoritesSet);
                // The first emission gives the subject a value before any change occurs.
                favoritesChangeSubject.onNext(favoritesSet);

                favoritesSet.addChangeListener(new RealmChangeListener<RealmResults<GameRecord>>() {
                    @Override
                    public void onChange(RealmResults<GameRecord> gameRecords) {
                        updateFavoritesSet(gameRecords);
                        GamesDatabase.this.favoritesChangeSubject.onNext(gameRecords);
                    }
                });

                return null;
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    private void updateFavoritesSet(RealmResults<GameRecord> favoritesSet) {
        // Clearing first makes ids that are no longer favorite drop out of the set.
        this.favoritesSet.clear();

        for (GameRecord gameRecord : favoritesSet) {
            this.favoritesSet.add(gameRecord.getGameId());
        }
    }

}
