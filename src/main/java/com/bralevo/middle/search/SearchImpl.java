package com.bralevo.middle.search;

import com.bralevo.middle.data.games.GamesRepository;
import com.bralevo.middle.model.search.SearchGameRecord;
import com.bralevo.unified.commons.model.LobbyGameInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Search history is kept in Realm as SearchGameRecord, one record per game id.
 */
public class SearchImpl implements Search {

    /**
     * getSearchHistory returns at most this many games; older records stay stored but are not
     * shown.
     */
    private static final int SEARCH_HISTORY_LIMIT = 9;

    private final GamesRepository gamesRepository;

    public SearchImpl(GamesRepository gamesRepository) {
        this.gamesRepository = gamesRepository;
    }

    @Override
    public Single<List<LobbyGameInfo>> filterGames(final String query) {
        // fromCallable defers the scan, so the lobby games are read each time the Single is
        // subscribed, not when filterGames is called.
        return Single.fromCallable(new Callable<List<LobbyGameInfo>>() {
            @Override
            public List<LobbyGameInfo> call() {
                // Both sides are lower-cased with the same locale so the match ignores case; an
                // empty or blank query matches every game that has a name.
                String lowerQuery = query.trim().toLowerCase(Locale.getDefault());
                List<LobbyGameInfo> result = new ArrayList<>();
                for (LobbyGameInfo gameInfo : gamesRepository.getLobbyGames()) {
                    String name = gameInfo.getName();
                    // Games without a name never match.
                    if (name != null && name.toLowerCase(Locale.getDefault()).contains(lowerQuery)) {
                        result.add(gameInfo);
                    }
                }
                return result;
            }
        });
    }

    @Override
    public Single<List<LobbyGameInfo>> getSearchHistory() {
        return Single.fromCallable(new Callable<List<LobbyGameInfo>>() {
            @Override
            public List<LobbyGameInfo> call() {
                Realm realm = Realm.getDefaultInstance();
                RealmResults<SearchGameRecord> records = realm
                        .where(SearchGameRecord.class)
                        .findAllSorted("lastSearchedDate", Sort.DESCENDING);
                List<LobbyGameInfo> history = new ArrayList<>();
                for (SearchGameRecord record : records) {
                    // The limit counts games added, not records read, so records of games gone
                    // from the lobby do not use up a slot.
                    if (history.size() >= SEARCH_HISTORY_LIMIT) {
                        break;
                    }
                    // Games no longer in the lobby are left out.
                    LobbyGameInfo gameInfo = gamesRepository.getLobbyGame(record.getId());
                    if (gameInfo != null) {
                        history.add(gameInfo);
                    }
                }
                realm.close();
                return history;
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void saveToSearchHistory(LobbyGameInfo gameInfo) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // copyToRealmOrUpdate replaces the record with the same id, so a game chosen again only
        // gets a newer lastSearchedDate instead of a second entry.
        realm.copyToRealmOrUpdate(new SearchGameRecord(gameInfo.getId(), new Date()));
        realm.commitTransaction();
        realm.close();
    }
}
