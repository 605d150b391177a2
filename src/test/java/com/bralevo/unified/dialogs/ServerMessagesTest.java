package com.bralevo.unified.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.bralevo.unified.host.LobbyScreens.find;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.shown;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;
import static com.bralevo.unified.host.LobbyScreens.texts;

import android.view.View;

import com.bralevo.unified.MainActivity;
import com.bralevo.unified.dialogs.popupmessages.EngagementDialogSupport;
import com.bralevo.unified.dialogs.toaster.ToasterMessageDialogSupport;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.StandIns;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;

/**
 * While the main screen is up the gateway pushes a toaster message and a popup message;
 * the app shows each over the main screen; the toaster's close takes it down, and the popup's
 * button sends the player's answer (a dialog submit with the dialog id and the button's input) back
 * to the gateway and closes the popup.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ServerMessagesTest {

    @ClassRule
    public static final StandIns hosts = new StandIns();

    @Test
    public void pushedToasterAndPopupShowOverTheMainScreenAndThePopupAnswers() throws Exception {
        MainActivity main = startMainScreen();

        assertTrue("no client to push to", hosts.gateway.pushToaster("{\"dialogId\":\"toaster-1\","
                + "\"message\":\"Your bonus is waiting\",\"dialogData\":{\"displayBehavior\":\"immediate\","
                + "\"closeButtonInput\":\"closed\",\"timeToDisplay\":{\"value\":30,\"timeUnit\":\"SECONDS\"}}}") > 0);
        runUntil("no toaster shown", () -> shown(main, ToasterMessageDialogSupport.class) != null);
        settle();
        View toaster = shown(main, ToasterMessageDialogSupport.class).getView();
        assertEquals(Arrays.asList("Your bonus is waiting", "X"), texts(toaster));
        find(toaster, "X").performClick();
        settle();
        assertNull("the toaster's close left it up", shown(main, ToasterMessageDialogSupport.class));

        assertTrue("no client to push to", hosts.gateway.pushPopup("{\"dialogId\":\"popup-7\","
                + "\"message\":\"Spin the wheel today\",\"dialogData\":{\"displayBehavior\":\"immediate\",\"buttons\":["
                + "{\"buttonType\":\"cancel\",\"buttonText\":\"Later\",\"buttonInput\":\"later\"},"
                + "{\"buttonType\":\"actionable\",\"buttonText\":\"Spin now\",\"buttonInput\":\"spin\"}]}}") > 0);
        runUntil("no popup shown", () -> shown(main, EngagementDialogSupport.class) != null);
        settle();
        View popup = shown(main, EngagementDialogSupport.class).getView();
        assertEquals(Arrays.asList("X", "Spin the wheel today", "Later", "Spin now"), texts(popup));
        find(popup, "Spin now").performClick();
        runUntil("the popup's answer did not reach the gateway: " + hosts.gateway.received(),
                () -> hosts.gateway.received().stream().anyMatch(m -> m.contains("PlayerDialogSubmitRequest") && m.contains("popup-7")));
        settle();
        assertNull("the popup stayed up", shown(main, EngagementDialogSupport.class));
        String answer = hosts.gateway.received().stream().filter(m -> m.contains("popup-7")).findFirst().get();
        assertTrue(answer, answer.contains("\\\"input\\\":\\\"spin\\\""));
        assertTrue("the toaster's close sent no answer: " + hosts.gateway.received(), hosts.gateway.received().stream()
                .anyMatch(m -> m.contains("toaster-1") && m.contains("\\\"input\\\":\\\"closed\\\"")));
    }
}
