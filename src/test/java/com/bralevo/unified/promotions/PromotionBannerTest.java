package com.bralevo.unified.promotions;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.shown;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;
import static com.bralevo.unified.host.LobbyScreens.texts;
import static com.bralevo.unified.host.LobbyScreens.first;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.StandIns;
import com.bralevo.unified.promotions.details.MoreInfoFragment;
import com.bralevo.unified.view.bannerview.BannerItemView;
import com.bralevo.unified.view.cycledviewpager.CycledViewPager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.List;

/**
 * The main screen's promotion_grid section shows the banners of Promotions_Banner_Content
 * (images from the GetUrls "promotions_images" folder), and tapping a banner whose action is
 * OpenPromotions opens that promotion's details (MoreInfoFragment) from Promotions_Page_Content.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PromotionBannerTest {

    @ClassRule
    public static final StandIns hosts = new StandIns();

    @Test
    public void bannerOpensPromotionDetails() throws Exception {
        MainActivity main = startMainScreen();
        View content = main.findViewById(R.id.games_list);
        assertNotNull("no section list on the main screen", content);

        BannerItemView banner = first(content, BannerItemView.class, b -> texts(b).contains("Welcome Bonus"));
        assertNotNull("no promotion banner on the main screen: " + texts(content), banner);
        assertTrue(texts(content).toString(), texts(content).contains("Promotions"));
        banner.findViewById(R.id.clickable_area).performClick();
        settle();
        MoreInfoFragment details = shown(main, MoreInfoFragment.class);
        assertNotNull("the promotion details did not open", details);
        List<String> shown = texts(details.getView());
        assertTrue(shown.toString(), shown.contains("Welcome Bonus"));
        assertTrue(shown.toString(), shown.contains(
                "Double your first deposit up to 100 EUR. Deposit once and the bonus is added to your balance."));
    }

    /** After the banners move on by themselves, a swipe still turns the page. */
    @Test
    public void bannersStillSwipeAfterMovingOnByThemselves() throws Exception {
        MainActivity main = startMainScreen();
        CycledViewPager pager = first(main.findViewById(R.id.games_list), CycledViewPager.class, p -> p.getPagesCount() > 1);
        assertNotNull("no banner pager with several banners on the main screen", pager);
        int before = pager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        int moved = pager.getCurrentItem();
        assertNotEquals("the banners did not move on by themselves", before, moved);

        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, 50, 0));
        assertNotEquals("the swipe did not turn the page", moved, pager.getCurrentItem());
    }
}
