package com.bralevo.unified.promotions;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.host.ConfigServer;
import com.bralevo.unified.host.GatewayServer;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.promotions.details.MoreInfoFragment;
import com.bralevo.unified.splashscreen.SplashScreenActivity;
import com.bralevo.unified.view.bannerview.BannerItemView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 15: the main screen's promotion_grid section shows the banners of Promotions_Banner_Content
 * (images from the GetUrls "promotions_images" folder), and tapping a banner whose action is
 * OpenPromotions opens that promotion's details (MoreInfoFragment) from Promotions_Page_Content.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PromotionBannerTest {

    private static ConfigServer cdn;
    private static GatewayServer gateway;

    @BeforeClass
    public static void startServers() throws Exception {
        cdn = new ConfigServer().start();
        gateway = new GatewayServer().start();
    }

    @AfterClass
    public static void stopServers() {
        gateway.stop();
        cdn.stop();
    }

    @Test
    public void bannerOpensPromotionDetails() throws Exception {
        MainActivity main = startMainScreen();
        View content = main.findViewById(R.id.games_list);
        assertNotNull("no section list on the main screen", content);

        BannerItemView banner = bannerShowing(content, "Welcome Bonus");
        assertNotNull("no promotion banner on the main screen: " + texts(content, new ArrayList<>()), banner);
        assertTrue(texts(content, new ArrayList<>()).toString(), texts(content, new ArrayList<>()).contains("Promotions"));
        banner.findViewById(R.id.clickable_area).performClick();
        settle();
        MoreInfoFragment details = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MoreInfoFragment) {
                details = (MoreInfoFragment) f;
            }
        }
        assertNotNull("the promotion details did not open", details);
        List<String> shown = texts(details.getView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Welcome Bonus"));
        assertTrue(shown.toString(), shown.contains(
                "Double your first deposit up to 100 EUR. Deposit once and the bonus is added to your balance."));
    }

    private static MainActivity startMainScreen() throws Exception {
        HostTestRunner.bindServicesAsTheSystemDoes();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = HostTestRunner.nextStartedActivity(splash, System.currentTimeMillis() + 60_000);
        assertNotNull("the splash screen routed nowhere", next);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        return main;
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static BannerItemView bannerShowing(View v, String name) {
        if (v instanceof BannerItemView && texts(v, new ArrayList<>()).contains(name)) {
            return (BannerItemView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                BannerItemView found = bannerShowing(((ViewGroup) v).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }
}
