package com.bralevo.unified.dialogs;

import static com.bralevo.unified.host.LobbyScreens.find;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;
import static com.bralevo.unified.host.LobbyScreens.texts;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.bralevo.casino.common.types.game.response.UKRealityCheckResponsibleGamingInfo;
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingResponse;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.LobbyScreens;
import com.bralevo.unified.host.StandIns;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The lobby's reality check (the stand-in regulation enables it in the lobby). The gateway
 * pushes the check to a logged-in player; its Stop answers the gateway and logs the player out.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RealityCheckTest {

    @ClassRule
    public static final StandIns hosts = new StandIns();

    @Test
    public void stopAnswersTheGatewayAndLogsOut() throws Exception {
        MainActivity main = startMainScreen();
        LobbyScreens.logInAndWait(main, "penguin", "icefloe88");

        UKRealityCheckResponsibleGamingInfo check = new UKRealityCheckResponsibleGamingInfo();
        check.setDialogId("rc-3");
        check.setMessage("You have played for 60 minutes");
        assertTrue("no client to push to", hosts.gateway.push(new UKRealityCheckResponsibleGamingResponse(check)) > 0);
        runUntil("no reality check shown", () -> dialog(main) != null && dialog(main).getView() != null);
        settle();
        assertTrue(texts(dialog(main).getView()).toString(), texts(dialog(main).getView()).contains("You have played for 60 minutes"));

        find(dialog(main).getView(), "Stop").performClick();
        runUntil("the Stop did not reach the gateway: " + hosts.gateway.received(), () -> hosts.gateway.received().stream()
                .anyMatch(m -> m.contains("\"rc-3\"") && m.contains("\"stopgaming\"")));
        runUntil("the header offers no Log in after the Stop", () -> main.findViewById(R.id.header_login_textview).isShown());
    }

    private static Fragment dialog(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("realityCheckDialog");
    }
}
