package com.bralevo.middle.recentlyplayed;

import static org.junit.Assert.assertEquals;

import com.bralevo.middle.data.games.GamesRepository;
import com.bralevo.middle.model.favorites.GameRecord;
import com.bralevo.unified.commons.model.LobbyGameInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.Single;

/** Recently played: the stored records, in the repository's order, resolved to lobby games. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecentlyPlayedTest {

    private final Map<String, LobbyGameInfo> lobbyGames = new HashMap<>();
    /**
     * Newest first by date. gone1 and gone2 have no lobby game and sit between a, b and c, so a
     * limit of 2 must skip gone1 to reach b.
     */
    private final List<GameRecord> records = Arrays.asList(
            new GameRecord("a", false, 300L),
            new GameRecord("gone1", false, 250L),
            new GameRecord("b", false, 200L),
            new GameRecord("gone2", false, 150L),
            new GameRecord("c", false, 100L));

    /** The repository seen through the two calls RecentlyPlayedImpl makes of it. */
    private GamesRepository repository() {
        // Only a, b and c exist in the lobby; the map is filled again on each call.
        for (String id : new String[] {"a", "b", "c"}) {
            LobbyGameInfo info = new LobbyGameInfo();
            info.setId(id);
            lobbyGames.put(id, info);
        }
        return (GamesRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {GamesRepository.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        if (m.getName().equals("getRecentlyPlayed")) return Single.just(records);
                        // An unknown id yields null, which is how a game no longer in the lobby
                        // appears.
                        if (m.getName().equals("getLobbyGame")) return lobbyGames.get(args[0]);
                        // Any other call fails the test, so the implementation may use only these
                        // two methods.
                        throw new UnsupportedOperationException(m.getName());
                    }
                });
    }

    private static List<String> ids(List<LobbyGameInfo> games) {
        List<String> ids = new ArrayList<>();
        for (LobbyGameInfo g : games) ids.add(g.getId());
        return ids;
    }

    @Test
    public void limitCountsOnlyGamesStillInTheLobbyAndCopiesTheirDates() {
        RecentlyPlayedImpl recentlyPlayed = new RecentlyPlayedImpl(repository());

        // The result is a and b, not a and gone1: the limit counts resolved games only.
        List<LobbyGameInfo> two = recentlyPlayed.getRecentlyPlayed(2).toBlocking().value();
        assertEquals(Arrays.asList("a", "b"), ids(two));
        assertEquals(300L, two.get(0).getLastPlayedDate());
        assertEquals(200L, two.get(1).getLastPlayedDate());

        assertEquals(Arrays.asList("a", "b", "c"), ids(recentlyPlayed.getAllRecentlyPlayed().toBlocking().value()));
    }

    @Test
    public void cachedListSkipsMissingGames() {
        RecentlyPlayedImpl recentlyPlayed = new RecentlyPlayedImpl(repository());
        assertEquals(Arrays.asList("a", "b", "c"), ids(recentlyPlayed.getRecentlyPlayedList()));
    }
}
