package com.bralevo.unified.recentlyplayed;

import static org.junit.Assert.assertTrue;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.texts;

import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.RunningGame;
import com.bralevo.unified.host.StandIns;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * Recently played: after lucky_sevens is played and its games activity closed, the main
 * screen's recently played section lists it.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RecentlyPlayedSectionTest {

    @ClassRule
    public static final StandIns hosts = new StandIns();

    @Test
    public void thePlayedGameIsListedInTheRecentlyPlayedSection() throws Exception {
        RunningGame running = RunningGame.start(hosts.gateway);
        running.controller.pause().stop().destroy();
        MainActivity main = running.main;
        // back from the game's details and the slots to the main screen
        main.onBackPressed();
        main.onBackPressed();
        settle();

        // the section's header ("More..."), its category tile ("Recently played") then its first game tile
        List<String> texts = texts(main.findViewById(R.id.games_list));
        int section = texts.indexOf("Recently played");
        assertTrue(texts.toString(), section >= 1 && texts.get(section - 1).equals("More...")
                && texts.indexOf("Lucky Sevens") == section + 1);
    }
}
