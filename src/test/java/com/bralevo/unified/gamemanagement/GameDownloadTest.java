package com.bralevo.unified.gamemanagement;

import static com.bralevo.unified.host.LobbyScreens.find;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.shown;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;
import static com.bralevo.unified.host.LobbyScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.bralevo.unified.host.LobbyScreens.tap;
import static com.bralevo.unified.host.LobbyScreens.tile;

import android.view.View;
import android.widget.TextView;

import com.bralevo.game.GameLayer;
import com.bralevo.game.download.GameState;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.gamedetails.GameDetailsFragment;
import com.bralevo.unified.gamemanagement.manual.GameManagementManualFragment;
import com.bralevo.unified.settings.SettingsFragment;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.StandIns;
import com.bralevo.unified.view.GameItemView;

import java.io.File;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * A native game's details show a Download button; a tap downloads its module files from
 * the games CDN and unpacks them, so the details then offer Play; Settings -> Game management
 * lists the game and removes it (select, tick, delete, confirm). The recently downloaded toast
 * tells of the download. With game_tile_download_controls_clickable (overlay features/on) a tap on
 * a downloading tile's bar pauses the download and a second tap resumes it.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GameDownloadTest {

    @ClassRule
    public static final StandIns hosts = new StandIns("features/on");

    @Test
    public void downloadButtonInstallsNativeGame() throws Exception {
        MainActivity main = startMainScreen();
        // the slots grid shows its first games only: the categories menu opens the whole category
        click(find(main.findViewById(R.id.games_list), "Slots"));
        GameItemView tile = tile(main.getWindow().getDecorView(), "Lucky Sevens");
        assertNotNull("no Lucky Sevens tile in the Slots category", tile);
        tap(tile.findViewById(R.id.ripple_effect_button));
        GameDetailsFragment details = shown(main, GameDetailsFragment.class);
        assertNotNull("the game details did not open", details);
        View view = details.getView();
        TextView download = (TextView) view.findViewById(R.id.download_btn);
        assertEquals(View.VISIBLE, download.getVisibility());
        assertEquals("Download", download.getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.play_real_btn).getVisibility());

        GameLayer gameLayer = ((LobbyApplication) main.getApplication()).getMiddleLayer().getGameLayer();
        LobbyGameInfo game = ((LobbyApplication) main.getApplication()).getMiddleLayer().getLobbyRepository()
                .getLobbyGame("lucky_sevens");
        download.performClick();
        runUntil("the game was not installed: " + gameLayer.getGameState(game),
                () -> gameLayer.getGameState(game) == GameState.Installed);
        // the recently downloaded toast tells of it
        View toast = main.findViewById(R.id.recentlyDownloadedToast);
        runUntil("no recently downloaded toast", toast::isShown);
        assertTrue(texts(toast).toString(), texts(toast).contains("Lucky Sevens is ready to play"));
        // the details follow the state changes the layer posts to the main looper
        runUntil("the details still offer the download", () -> download.getVisibility() == View.GONE);
        TextView play = (TextView) view.findViewById(R.id.play_real_btn);
        assertEquals(View.VISIBLE, play.getVisibility());
        // the module's files unpacked where the game platform loads them from
        File module = new File(main.getDir("modulesdir", 0), "lucky_sevens");
        assertTrue(new File(module, "lucky_sevens.jar").exists() && new File(module, "lucky_sevens.json").exists());

        // Settings -> Game management lists the installed game
        // (the side menu is the activity's, over every screen, opened as the header's menu button opens it)
        main.showMenu();
        settle();
        click(find(main.findViewById(R.id.menuItemsContainer), "Settings"));
        SettingsFragment settings = shown(main, SettingsFragment.class);
        assertNotNull("the settings screen did not open", settings);
        click(find(settings.getView().findViewById(R.id.settings_list), "Game management"));
        GameManagementManualFragment management = shown(main, GameManagementManualFragment.class);
        assertNotNull("the game management screen did not open", management);
        View list = management.getView().findViewById(R.id.games_list);
        assertTrue(texts(list).toString(), texts(list).contains("Lucky Sevens"));

        // Select, tick the game, Delete, confirm: the game and its files are gone
        View header = management.getView().findViewById(R.id.header_view);
        click(header.findViewById(R.id.select_text));
        GameItemView listed = tile(list, "Lucky Sevens");
        click(listed.findViewById(R.id.game_select_checkbox));
        View delete = header.findViewById(R.id.delete_button_inner);
        runUntil("no delete button shown", () -> delete.isShown() && delete.getWidth() > 0);
        click(delete);
        android.support.v4.app.DialogFragment approve = (android.support.v4.app.DialogFragment)
                management.getChildFragmentManager().findFragmentByTag(GameManagementManualFragment.APPROVE_DIALOG);
        assertNotNull("no confirmation before the removal", approve);
        assertTrue(texts(approve.getDialog().getWindow().getDecorView()).toString(),
                texts(approve.getDialog().getWindow().getDecorView()).contains("Delete game"));
        click(approve.getDialog().findViewById(R.id.positive_button));
        runUntil("the game was not removed: " + gameLayer.getGameState(game),
                () -> gameLayer.getGameState(game) == GameState.Non);
        runUntil("the removed game is still listed", () -> !texts(list).contains("Lucky Sevens"));
        assertFalse(new File(module, "lucky_sevens.jar").exists());
    }

    @Test
    public void aTapOnADownloadingTilesBarPausesItAndASecondResumesIt() throws Exception {
        MainActivity main = startMainScreen();
        click(find(main.findViewById(R.id.games_list), "Slots"));
        tap(tile(main.getWindow().getDecorView(), "Lucky Sevens").findViewById(R.id.ripple_effect_button));
        GameLayer gameLayer = ((LobbyApplication) main.getApplication()).getMiddleLayer().getGameLayer();
        LobbyGameInfo game = ((LobbyApplication) main.getApplication()).getMiddleLayer().getLobbyRepository()
                .getLobbyGame("lucky_sevens");
        // the games CDN stalls: the download runs on, its tile showing the bar
        hosts.cdn.hold("/games/");
        shown(main, GameDetailsFragment.class).getView().findViewById(R.id.download_btn).performClick();
        main.getSupportFragmentManager().popBackStackImmediate();
        settle();
        View bar = tile(main.getWindow().getDecorView(), "Lucky Sevens").findViewById(R.id.view_game_progress);
        runUntil("the tile shows no download", bar::isShown);
        tap(bar);
        hosts.cdn.release();
        runUntil("the download was not paused: " + gameLayer.getGameState(game),
                () -> gameLayer.getGameState(game) == GameState.Paused && bar.isShown());
        tap(bar);
        runUntil("the download was not resumed: " + gameLayer.getGameState(game),
                () -> gameLayer.getGameState(game) == GameState.Installed);
    }

    /** Clicks the nearest clickable view around v. */
    private static void click(View v) {
        assertNotNull(v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }
}
