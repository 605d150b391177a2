package com.bralevo.unified.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.bralevo.unified.host.LobbyScreens.find;
import static com.bralevo.unified.host.LobbyScreens.logInAndWait;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.shown;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;
import static com.bralevo.unified.host.LobbyScreens.texts;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.casino.common.types.game.response.WaitingAlertData;
import com.bralevo.casino.common.types.game.response.WaitingDialogData;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.dialogs.alert.AlertDialogFragmentSupport;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.StandIns;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;

/**
 * After a login the app asks the gateway for the player's waiting messages; the gateway holds an
 * alert and a bonus confirmation: both show over the main screen, one after the other, and the
 * confirmation's Accept answers the gateway's dialog. A player the gateway holds without a
 * nickname is asked for one after the login; the nickname typed reaches the gateway, which answers.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WaitingMessagesTest {

    @ClassRule
    public static final StandIns hosts = new StandIns();

    @Test
    public void afterLoginTheWaitingAlertAndBonusConfirmationShowAndAcceptAnswersTheGateway() throws Exception {
        // The alert and the dialog are both queued before the main screen starts, so the login's
        // request for waiting messages finds them.
        WaitingAlertData alert = new WaitingAlertData();
        alert.setMessageId("alert-1");
        alert.setMessage("Your documents were approved");
        hosts.gateway.waitingAlerts.add(alert);
        WaitingDialogData bonus = new WaitingDialogData();
        bonus.setDialogId("bonus-5");
        bonus.setDialogType("bonusConfirmation");
        // The confirmation is expected to show the second entry's text; the first entry is left
        // empty.
        bonus.setExtraParams(Arrays.asList("", "Accept your 10 free spins?"));
        hosts.gateway.waitingDialogs.add(bonus);

        MainActivity main = startMainScreen();
        logInAndWait(main, "penguin", "icefloe88");
        // shownAlert matches on the message text, which tells the alert and the later confirmation
        // apart even though both are AlertDialogFragmentSupport.
        runUntil("the waiting alert did not show over the main screen", () -> shownAlert(main, "Your documents were approved") != null);

        // The confirmation only follows once the alert is dismissed, so OK is what lets the next
        // wait succeed.
        find(shownAlert(main, "Your documents were approved"), "OK").performClick();
        runUntil("the bonus confirmation did not follow the alert", () -> shownAlert(main, "Accept your 10 free spins?") != null);

        View confirmation = shownAlert(main, "Accept your 10 free spins?");
        find(confirmation, "Accept").performClick();
        // A waiting dialog's answer uses dialogID and a userInput of "1" for Accept, a different
        // shape from a pushed confirmation's answer.
        runUntil("the bonus answer did not reach the gateway: " + hosts.gateway.received(), () -> hosts.gateway.received().stream()
                .anyMatch(m -> m.contains("\"dialogID\":\"bonus-5\"") && m.contains("\"userInput\":\"1\"")));
        settle();
        assertTrue("the bonus confirmation stayed up", shownAlert(main, "Accept your 10 free spins?") == null);
    }

    @Test
    public void emptyNicknameAfterTheLoginBringsThePromptWhoseNicknameTheGatewayAnswers() throws Exception {
        MainActivity main = startMainScreen();
        logInAndWait(main, "adelie", "waddle1");
        // adelie is held without a nickname, so the prompt follows this login.
        runUntil("no nickname prompt", () -> main.getSupportFragmentManager().findFragmentByTag("nicknameMessageDialogTag") != null);
        settle();
        DialogFragment first = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("nicknameMessageDialogTag");
        // an empty nickname is refused by the gateway: the prompt comes back with its error shown
        first.getView().findViewById(R.id.okButton).performClick();
        runUntil("the refused nickname brought no prompt back", () -> {
            DialogFragment again = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("nicknameMessageDialogTag");
            // again != first rules out finding the first prompt still in place: the refusal must
            // bring a new fragment under the same tag.
            return again != null && again != first && again.getView() != null;
        });
        settle();
        View prompt = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("nicknameMessageDialogTag")).getView();
        TextView error = prompt.findViewById(R.id.errorMessage);
        assertTrue("the refused nickname's error is hidden", error.getVisibility() == View.VISIBLE
                && "This nickname cannot be used".contentEquals(error.getText()));
        ((EditText) prompt.findViewById(R.id.nicknameField)).setText("Waddler");
        prompt.findViewById(R.id.okButton).performClick();
        // the app goes on to its later login popups once the gateway has answered
        runUntil("the nickname got no answer: " + hosts.gateway.received(), () -> ((LobbyApplication) main.getApplication())
                .getMiddleLayer().getLoginPopupsManager().isAllDialogsWereShowed());
        // The gateway keeps the chosen nickname under the player's login name.
        assertEquals("Waddler", hosts.gateway.nicknames.get("adelie"));
    }

    /** The shown alert's view when it says message, else null. */
    private static View shownAlert(MainActivity main, String message) {
        AlertDialogFragmentSupport alert = shown(main, AlertDialogFragmentSupport.class);
        // Null when there is no alert, when its view is not yet created, or when it shows another
        // message.
        return alert != null && alert.getView() != null && texts(alert.getView()).contains(message) ? alert.getView() : null;
    }
}
