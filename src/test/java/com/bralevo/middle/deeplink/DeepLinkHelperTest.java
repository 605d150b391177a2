package com.bralevo.middle.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.host.HostTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The app's deep-link navigator (LobbyApplication.prepareDeepLinking's DeepLinkHelper): a
 * "launchapp" link to an installed app starts that app directly; any other link, one to an app
 * that isn't installed too, is kept for MainActivity, which is restarted to route it.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeepLinkHelperTest {

    private static final String OTHER_APP = "com.example.otherlobby";

    @Test
    public void anInstalledAppStartsDirectlyOtherLinksRestartTheMainScreen() throws Exception {
        // Called before the application is first read. With lazy loading, that first read is what
        // creates it.
        HostTestRunner.bindServicesAsTheSystemDoes();
        Application app = RuntimeEnvironment.getApplication();
        MiddleLayer middle = ((LobbyApplication) app).getMiddleLayer();
        assertNotNull("deep linking is not prepared", middle.getDeepLinkNavigator());
        // The other app is made launchable: installed, with an activity answering MAIN in the
        // LAUNCHER and DEFAULT categories.
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        PackageInfo installed = new PackageInfo();
        installed.packageName = OTHER_APP;
        packages.installPackage(installed);
        ComponentName launcher = new ComponentName(OTHER_APP, OTHER_APP + ".Start");
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(launcher, filter);

        middle.getDeepLinkNavigator().goTo(Uri.parse("happypenguin88://launchapp?appid=" + OTHER_APP),
                () -> kotlin.Unit.INSTANCE);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the installed app was not started", started);
        assertEquals(launcher, started.getComponent());
        // A direct launch keeps no deep link for the main screen.
        assertNull(middle.getDeepLink());

        // like any other link: kept on the middle layer, logged, and the main screen restarted
        // in a new, cleared task to read it
        Uri notInstalled = Uri.parse("happypenguin88://launchapp?appid=com.example.notinstalled");
        boolean[] logged = {false};
        // The package is not installed, so the link takes the general route.
        middle.getDeepLinkNavigator().goTo(notInstalled, () -> {
            logged[0] = true;
            return kotlin.Unit.INSTANCE;
        });

        started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // The mask compares only these two flags; others may also be set.
        assertEquals(task, started.getFlags() & task);
        assertEquals(notInstalled, middle.getDeepLink());
        assertTrue(logged[0]);
    }
}
