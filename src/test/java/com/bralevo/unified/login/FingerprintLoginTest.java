package com.bralevo.unified.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.bralevo.unified.host.LobbyScreens.logIn;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;

import android.content.pm.PackageManager;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.dialogs.fingerprint.login.common.CommonFingerprintLoginDialog;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.StandIns;
import com.bralevo.unified.login.nativelogin.LoginFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Fingerprint login on a device with a sensor and an enrolled finger: after a password login the
 * app offers fingerprint login; once accepted, the password is kept encrypted with the key store's
 * key, and at the next login (here after a logout) "Log in" asks for the finger, whose touch
 * decrypts the password and logs the player in.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FingerprintLoginTest {

    /**
     * With no overlay, the hosts serve the shipped config.
     */
    @ClassRule
    public static final StandIns hosts = new StandIns();

    @Test
    public void fingerprintLogsInAfterTheOfferWasAccepted() throws Exception {
        // the device: a fingerprint sensor with one enrolled finger, in place before the app starts
        // (Robolectric keeps a device's features and fingerprints for the test, whichever shadow sets them)
        new ShadowPackageManager().setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        // The shadow is kept so the test can report the finger's touch later.
        ShadowFingerprintManager sensor = new ShadowFingerprintManager();
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);

        MainActivity main = startMainScreen();
        LoginFragment login = logIn(main, "penguin", "icefloe88");
        // The offer is a child dialog of the login fragment; a non-null view means it is on
        // screen.
        runUntil("no fingerprint offer after the login", () -> offer(login) != null && offer(login).getView() != null);
        settle();
        offer(login).getView().findViewById(R.id.positive_button).performClick();
        // Accepting the offer closes the login screen.
        runUntil("the login screen stayed", () -> !login.isAdded());
        PasLoginTest.logOut(main);
        runUntil("not logged out", () -> main.findViewById(R.id.header_login_textview).isShown());

        // the next login (a new start under the host would be a new Application): Log in asks for the finger
        main.findViewById(R.id.header_login_textview).performClick();
        settle();
        // The finger request is in the activity's fragment manager, unlike the offer in the login
        // fragment's, though both use the same tag.
        CommonFingerprintLoginDialog ask = (CommonFingerprintLoginDialog)
                main.getSupportFragmentManager().findFragmentByTag("fingerprintDialog");
        assertNotNull("Log in did not ask for the finger", ask);
        // Counts the PAS logins so far, so only those after the touch are checked below.
        int logins = (int) hosts.pas.received().stream().filter(r -> r.startsWith("login ")).count();
        sensor.authenticationSucceeds();
        runUntil("the finger did not log the player in", () -> main.findViewById(R.id.header_username).isShown());
        assertEquals("penguin", ((TextView) main.findViewById(R.id.header_username)).getText().toString());
        // with the password the key store's key decrypted
        assertTrue(hosts.pas.received().toString(), hosts.pas.received().stream().filter(r -> r.startsWith("login ")).skip(logins)
                .anyMatch(r -> r.startsWith("login username=penguin&password=icefloe88&")));
    }

    /**
     * Null until the offer is added.
     */
    private static DialogFragment offer(LoginFragment login) {
        return (DialogFragment) login.getChildFragmentManager().findFragmentByTag("fingerprintDialog");
    }
}
