package com.bralevo.unified.promotions;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.bralevo.unified.host.LobbyScreens.clickMenuItem;
import static com.bralevo.unified.host.LobbyScreens.first;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.shown;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;
import static com.bralevo.unified.host.LobbyScreens.texts;

import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.StandIns;
import com.bralevo.unified.promotions.details.MoreInfoFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * The side menu's Promotions (OpenPromotions without a page address) opens the native
 * promotions page with the promotions of Promotions_Page_Content, and a tap on one opens its
 * details.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PromotionsPageTest {

    @ClassRule
    public static final StandIns hosts = new StandIns();

    @Test
    public void menuOpensThePromotionsPageAndAPromotionItsDetails() throws Exception {
        MainActivity main = startMainScreen();
        clickMenuItem(main, "Promotions");
        PromotionsFragment page = shown(main, PromotionsFragment.class);
        assertNotNull("the promotions page did not open", page);
        runUntil("the page lists no promotions: " + texts(page.getView()),
                () -> texts(page.getView()).containsAll(List.of("Welcome Bonus", "Free Spins Friday")));

        PromotionView freeSpins = first(page.getView(), PromotionView.class, p -> texts(p).contains("Free Spins Friday"));
        freeSpins.findViewById(R.id.view_promotion_icon).performClick();
        settle();
        MoreInfoFragment details = shown(main, MoreInfoFragment.class);
        assertNotNull("the promotion's details did not open", details);
        List<String> shownTexts = texts(details.getView());
        assertTrue(shownTexts.toString(), shownTexts.contains("Free Spins Friday")
                && shownTexts.contains("Log in on a Friday and get 20 free spins on the slot of the week."));
    }
}
