package com.bralevo.unified.promotions;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.shown;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;
import static com.bralevo.unified.host.LobbyScreens.texts;
import static com.bralevo.unified.host.LobbyScreens.first;

import android.view.View;

import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.StandIns;
import com.bralevo.unified.promotions.details.MoreInfoFragment;
import com.bralevo.unified.view.bannerview.BannerItemView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * Job 15: the main screen's promotion_grid section shows the banners of Promotions_Banner_Content
 * (images from the GetUrls "promotions_images" folder), and tapping a banner whose action is
 * OpenPromotions opens that promotion's details (MoreInfoFragment) from Promotions_Page_Content.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PromotionBannerTest {

    /**
     * A class rule, so these hosts start once and serve every test in the class.
     */
    @ClassRule
    public static final StandIns hosts = new StandIns();

    @Test
    public void bannerOpensPromotionDetails() throws Exception {
        MainActivity main = startMainScreen();
        // The sections live in games_list, and the banner is searched only inside it.
        View content = main.findViewById(R.id.games_list);
        assertNotNull("no section list on the main screen", content);

        // Matched by its shown title rather than by position, so the banner order in the content
        // does not matter.
        BannerItemView banner = first(content, BannerItemView.class, b -> texts(b).contains("Welcome Bonus"));
        assertNotNull("no promotion banner on the main screen: " + texts(content), banner);
        // The section's own title must show too, not just a lone banner.
        assertTrue(texts(content).toString(), texts(content).contains("Promotions"));
        banner.findViewById(R.id.clickable_area).performClick();
        // Lets the tap's screen change run before the details are looked up.
        settle();
        MoreInfoFragment details = shown(main, MoreInfoFragment.class);
        assertNotNull("the promotion details did not open", details);
        List<String> shown = texts(details.getView());
        assertTrue(shown.toString(), shown.contains("Welcome Bonus"));
        // The whole description must match word for word, so any change to the content's text
        // fails here.
        assertTrue(shown.toString(), shown.contains(
                "Double your first deposit up to 100 EUR. Deposit once and the bonus is added to your balance."));
    }
}
