package com.bralevo.unified.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bralevo.unified.host.LobbyScreens.clickMenuItem;
import static com.bralevo.unified.host.LobbyScreens.find;
import static com.bralevo.unified.host.LobbyScreens.first;
import static com.bralevo.unified.host.LobbyScreens.logInAndWait;
import static com.bralevo.unified.host.LobbyScreens.mainScreen;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.shown;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;
import static com.bralevo.unified.host.LobbyScreens.texts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;

import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.dialogs.balancepopup.BalancePopupDialog;
import com.bralevo.unified.dialogs.virtualcard.VirtualCardDialog;
import com.bralevo.unified.externalpage.ExternalPageFragment;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.StandIns;
import com.bralevo.unified.submenu.SubmenuFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The side menu's Deposit (OpenCashier; with native_cashier_submenu_enabled, overlay features/on,
 * through the cashier sub-menu) and My account (OpenAccount) open their pages with the gateway's
 * url for them, its tags filled for the logged-in player; a page's file chooser
 * (webview_file_chooser_enabled) hands the camera a content:// address; Share app's dialog shares
 * the CDN's download link; Virtual card shows the logged-in player's name and QR code; the header's
 * balance popup, restored by the system without the header that opened it, closes.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MenuPagesTest {

    @ClassRule
    public static final StandIns hosts = new StandIns("features/on");

    @Test
    public void depositAndMyAccountOpenTheirPagesForThePlayer() throws Exception {
        MainActivity main = startMainScreen();
        logInAndWait(main, "penguin", "icefloe88");
        clickMenuItem(main, "Deposit");
        SubmenuFragment cashier = shown(main, SubmenuFragment.class);
        assertNotNull("Deposit did not open the cashier sub-menu", cashier);
        View items = cashier.getView().findViewById(R.id.recycler_view);
        assertEquals("[Deposit]", texts(items).toString());
        ((View) find(items, "Deposit").getParent()).performClick();
        settle();
        WebView deposit = assertPlayerPage(main, "Deposit", "/web/cashier.html");

        // the page's file input: the chooser offers the camera, which is to write to a content:// address
        shadowOf(deposit).getWebChromeClient().onShowFileChooser(deposit, uris -> { }, null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());

        clickMenuItem(main, "My account");
        assertPlayerPage(main, "My account", "/web/account.html");
    }

    @Test
    public void shareAppSendsTheDownloadLink() throws Exception {
        MainActivity main = startMainScreen();
        clickMenuItem(main, "Share app");
        android.app.DialogFragment dialog =
                (android.app.DialogFragment) main.getFragmentManager().findFragmentByTag("DialogShare");
        assertNotNull("the share dialog did not open", dialog);
        dialog.getDialog().findViewById(R.id.positive_button).performClick();
        settle();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertNotNull("nothing was shared", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Come and play at Happy Penguin 88: http://127.0.0.1:8080/web/download.html",
                send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
    }

    @Test
    public void virtualCardShowsThePlayersNameAndQrCode() throws Exception {
        MainActivity main = startMainScreen();
        logInAndWait(main, "penguin", "icefloe88");
        clickMenuItem(main, "Virtual card");
        runUntil("the virtual card did not open", () -> shown(main, VirtualCardDialog.class) != null);
        settle();
        VirtualCardDialog card = shown(main, VirtualCardDialog.class);
        assertTrue(texts(card.getView()).toString(), texts(card.getView()).contains("Mr Pat Penguin"));
        // the QR code of penguin's id token, pc-0088 (29 x 29 in the stand-in CDN)
        android.graphics.drawable.BitmapDrawable qr = (android.graphics.drawable.BitmapDrawable)
                ((android.widget.ImageView) card.getView().findViewById(R.id.iv_content_image)).getDrawable();
        assertNotNull("no QR code", qr);
        assertEquals(29, qr.getBitmap().getWidth());
    }

    @Test
    public void balancePopupRestoredWithoutItsCallerCloses() throws Exception {
        ActivityController<MainActivity> screen = mainScreen();
        MainActivity main = screen.get();
        logInAndWait(main, "penguin", "icefloe88");
        main.findViewById(R.id.header_balance).performClick();
        settle();
        assertNotNull("the balance popup did not open", main.getFragmentManager().findFragmentByTag(BalancePopupDialog.TAG));

        // the process is killed in the background and the system restores the screen from its saved state
        Bundle state = new Bundle();
        screen.pause().saveInstanceState(state).stop().destroy();
        MainActivity restored = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup(state).get();
        settle();
        assertNull(restored.getFragmentManager().findFragmentByTag(BalancePopupDialog.TAG));
    }

    /** The page the item opened: its web view (returned) loads the path with the player and a token filled in. */
    private static WebView assertPlayerPage(MainActivity main, String item, String path) throws Exception {
        ExternalPageFragment page = shown(main, ExternalPageFragment.class);
        assertNotNull(item + " did not open its page", page);
        WebView webView = first(page.getView(), WebView.class, w -> true);
        runUntil(item + " page was not loaded", () -> shadowOf(webView).getLastLoadedUrl() != null);
        Uri loaded = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        assertEquals(loaded.toString(), path, loaded.getPath());
        assertEquals("en", loaded.getQueryParameter("lang"));
        assertEquals("penguin", loaded.getQueryParameter("username"));
        // the cashier token (system 2, Cashier) that the gateway issued to penguin
        assertEquals(loaded.toString(), "penguin 2 Cashier", hosts.gateway.tokens.get(loaded.getQueryParameter("temptoken")));
        return webView;
    }
}
