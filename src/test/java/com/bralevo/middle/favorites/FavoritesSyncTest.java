package com.bralevo.middle.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bralevo.game.GameLayer;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.favorites.FavoriteAction;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.LobbyScreens;
import com.bralevo.unified.host.StandIns;
import com.bralevo.unified.network.types.favorites.ChangePlayerFavoritesRequest;
import com.bralevo.unified.splashscreen.SplashScreenActivity;
import com.google.gson.JsonParser;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Favourites as the app runs them (GameLayer's FavoritesImpl on the app's network, user service
 * and games database): kept locally at once, synced with the gateway's favourites service at login
 * and on each change while logged in.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FavoritesSyncTest {

    private static final long WAIT_MS = 30_000;

    @Rule
    public final StandIns hosts = new StandIns();

    private MiddleLayer middle;
    private GameLayer games;

    @Before
    public void startApp() throws Exception {
        freshDatabase();
        hosts.gateway.favorites.add("roulette");

        SplashScreenActivity splash = LobbyScreens.launchSplash(null);
        assertNotNull("the app did not get past the splash screen",
                HostTestRunner.nextStartedActivity(splash, System.currentTimeMillis() + 60_000));
        middle = ((LobbyApplication) RuntimeEnvironment.getApplication()).getMiddleLayer();
        games = middle.getGameLayer();
    }

    @Test
    public void offlineChoiceIsKeptThenSyncedAtLoginAndChangesReachTheGateway() throws Exception {
        LobbyGameInfo penguin = game("penguin_gold");
        LobbyGameInfo roulette = game("roulette");
        hosts.gateway.favorites.add("retired_game");

        // Logged out: stored locally (and pending), nothing sent.
        games.addFavorite(penguin);
        runUntil("the local favourite", () -> games.isFavorite(penguin));
        assertEquals(0, changeRequests());

        middle.getUserService().login("ann", "secret");
        // At login the server's list is merged in and the pending add goes out.
        runUntil("the login sync", () -> games.isFavorite(roulette) && hosts.gateway.favorites.contains("penguin_gold"));
        assertTrue("a pending local add must survive the merge with the server's list", games.isFavorite(penguin));
        assertEquals(Arrays.asList("roulette", "retired_game", "penguin_gold"), new ArrayList<>(hosts.gateway.favorites));

        // Logged in: a removal is stored and sent at once.
        games.removeFavorite(roulette);
        runUntil("the removal", () -> !games.isFavorite(roulette) && !hosts.gateway.favorites.contains("roulette"));
        // A favourite the lobby no longer has is left out of the list.
        assertEquals(Arrays.asList("penguin_gold"), ids(favoritesList()));
    }

    @Test
    public void refusedChangeStaysPendingUntilTheGatewayTakesIt() throws Exception {
        LobbyGameInfo dragon = game("dragon_reels");
        middle.getUserService().login("ann", "secret");
        runUntil("the login sync", () -> games.isFavorite(game("roulette")));

        hosts.gateway.favoriteChangesToRefuse.set(2);
        games.addFavorite(dragon);
        runUntil("the refused change", () -> changeRequests() == 1 && hosts.gateway.favoriteChangesToRefuse.get() == 1);

        // Each login sends what is still pending: refused once more, then taken.
        middle.getUserService().login("ann", "secret");
        runUntil("the change resent at login", () -> changeRequests() == 2 && hosts.gateway.favoriteChangesToRefuse.get() == 0);
        assertTrue("the refused choice must stay in the lobby", games.isFavorite(dragon));
        middle.getUserService().login("ann", "secret");
        runUntil("the change taken at the next login", () -> hosts.gateway.favorites.contains("dragon_reels"));
        assertEquals(3, changeRequests());
        assertEquals(new HashSet<>(Arrays.asList("dragon_reels", "roulette")), new HashSet<>(ids(favoritesList())));
    }

    @Test
    public void pendingAddsAndRemovesAreEachAnsweredByTheirOwnReplyAtLogin() throws Exception {
        // Logged out: one pending add and one pending remove; the gateway refuses the first change.
        games.addFavorite(game("penguin_gold"));
        games.removeFavorite(game("roulette"));
        hosts.gateway.favoriteChangesToRefuse.set(1);

        middle.getUserService().login("ann", "secret");
        runUntil("both changes sent", () -> changeRequests() == 2);
        // The refused add stays pending; the remove the gateway took is no longer pending.
        HostTestRunner.runUntil(System.currentTimeMillis() + 10_000, () -> pendingActions().size() < 2);
        assertEquals(Arrays.asList("penguin_gold"), pendingActions());
        assertEquals(Arrays.asList(), new ArrayList<>(hosts.gateway.favorites));
    }

    /**
     * A fresh install: the Realm stand-in keeps one in-memory store per process (the JVM, shared by
     * every test class), so the store of an app started earlier is dropped before this app starts.
     */
    private static void freshDatabase() throws ReflectiveOperationException {
        Field store = Realm.class.getDeclaredField("store");
        store.setAccessible(true);
        store.set(null, null);
    }

    private LobbyGameInfo game(String id) {
        LobbyGameInfo game = middle.getGamesRepository().getLobbyGame(id);
        assertNotNull("no lobby game " + id, game);
        return game;
    }

    private List<String> pendingActions() {
        List<String> ids = new ArrayList<>();
        for (FavoriteAction action : middle.getGamesRepository().getFavoriteActions().toList().toBlocking().single()) {
            ids.add(action.getGameId());
        }
        return ids;
    }

    private int changeRequests() {
        int count = 0;
        for (String line : hosts.gateway.received()) {
            if (JsonParser.parseString(line).getAsJsonObject().get("ID").getAsInt() == ChangePlayerFavoritesRequest.ID) {
                count++;
            }
        }
        return count;
    }

    /** The latest list the lobby's favourites observable gives (newest change first). */
    private List<LobbyGameInfo> favoritesList() {
        AtomicReference<List<LobbyGameInfo>> latest = new AtomicReference<>();
        games.getFavorites().subscribe(latest::set);
        idle(100);
        assertNotNull(latest.get());
        return latest.get();
    }

    private static List<String> ids(List<LobbyGameInfo> list) {
        List<String> ids = new ArrayList<>();
        for (LobbyGameInfo game : list) ids.add(game.getId());
        return ids;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Runs the main looper (where the database's change notices and the app's results land), its
     * clock kept level with the real one, until {@code done} holds; fails after {@link #WAIT_MS}.
     */
    private static void runUntil(String what, BooleanSupplier done) throws InterruptedException {
        assertTrue("timed out waiting for " + what, HostTestRunner.runUntil(System.currentTimeMillis() + WAIT_MS, done));
    }
}
