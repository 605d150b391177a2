package com.bralevo.unified.multiple;

import static com.bralevo.unified.host.LobbyScreens.find;
import static com.bralevo.unified.host.LobbyScreens.first;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralevo.gameplatform.regulations.model.RegulationType;
import com.bralevo.unified.R;
import com.bralevo.unified.dialogs.alert.AlertDialogFragmentNative;
import com.bralevo.unified.gameadvisor.GameAdvisorActivity;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.RunningGame;
import com.bralevo.unified.host.StandIns;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The regulation of the running example game, the licensee's market set to Spain
 * (test resources regulations/es: Licensee_Regulation.json "type": "es"): the game gets Spain's
 * regulation, whose limits dialog (styled from Game_UI_Config.json) opens over the game and sends
 * the player's limits to the gateway; the gateway's session time prompt (error 710) opens the
 * time-limit dialog, whose extension reaches the gateway. With the overlays regulations/it and
 * regulations/uk, Italy's money brought into the game and the UK's autoplay limits, which stop the
 * autoplay once reached.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GameRegulationsTest {

    /**
     * Spain's overlay is the base. Tests that switch to it or uk get it back in closeTheGame.
     */
    @ClassRule
    public static final StandIns hosts = new StandIns("regulations/es");

    /**
     * Null if a test failed before its game started, so closeTheGame checks it first.
     */
    private RunningGame running;

    /** The gateway's pay table, while a test has it pay nothing. */
    private Map<Integer, Long> pays;

    /** The games activity goes, and with it the game; the gateway's clock, market, balance and pay table are as at first. */
    @After
    public void closeTheGame() {
        // Every test counts on the gateway's clock at offset 0, no session limits and a 250.00
        // balance.
        hosts.gateway.clockOffset = 0;
        hosts.gateway.sessionTimeLimits.clear();
        if (running != null) {
            running.controller.pause().stop().destroy();
        }
        hosts.gateway.market = "default";
        hosts.gateway.balances.put("penguin", "250.00");
        // JUnit makes a new instance for each test, so pays is set only if this test emptied the
        // pay table. putAll puts its entries back.
        if (pays != null) {
            hosts.gateway.payTable.putAll(pays);
        }
        // Switches the CDN back to Spain after the it and uk overlays.
        hosts.cdn.overlay("regulations/es");
    }

    @Test
    public void theLicenseesMarketIsTheGamesRegulation() throws Exception {
        running = RunningGame.start(hosts.gateway);
        assertEquals(RegulationType.SPAIN, running.game.getPrimaryComponentProvider().getRegulation().getType());
    }

    @Test
    public void spainsLimitsDialogOpensOverTheGameAndSendsTheLimitsToTheGateway() throws Exception {
        running = RunningGame.start(hosts.gateway);
        // 20.40 * 100 is 2039.99… as a double: the typed amount must reach the gateway as 2040 cents
        setLimits(running, "20.40");

        // The spinner's first entry is the 15-minute session.
        assertEquals("the gateway's session time limit", Integer.valueOf(15), hosts.gateway.sessionTimeLimits.get("penguin"));
        // The loss limit reaches the gateway in cents.
        assertTrue("no loss limit reached the gateway: " + hosts.gateway.received(), hosts.gateway.received().stream()
                .anyMatch(m -> m.contains("\"lossLimit\":2040")));
        // with the limits set, the game's auto button plays rounds
        running.auto();
        // Any change from 250.00 shows that at least one round was played.
        runUntil("the autoplay played no round", () -> !"250.00".equals(hosts.gateway.balances.get("penguin")));
    }

    @Test
    public void theGatewaysSessionTimePromptOpensTheTimeLimitDialogWhoseExtensionReachesTheGateway() throws Exception {
        running = RunningGame.start(hosts.gateway);
        setLimits(running, "20");
        // the gateway's clock passes the 15 minutes: after the next spin it prompts for the session time
        hosts.gateway.clockOffset = 16 * 60_000L;
        running.spin();

        runUntil("the time-limit dialog did not open over the game", () -> dialog(running, "timeLimitDialog") != null);
        View limit = dialog(running, "timeLimitDialog").getView();
        assertTrue("the dialog says " + texts(limit), texts(limit).contains("You have played for 16 minutes, your session time limit."));
        ((Spinner) limit.findViewById(R.id.spinner_time)).setSelection(1);
        // The spinner's second entry was chosen, so the gateway is expected to hold 45 minutes.
        limit.findViewById(R.id.extend_btn).performClick();
        runUntil("the extension did not reach the gateway: " + hosts.gateway.received(),
                () -> Integer.valueOf(45).equals(hosts.gateway.sessionTimeLimits.get("penguin")));
    }

    @Test
    public void inItalyCancelInTheBringDialogBringsNothing() throws Exception {
        hosts.cdn.overlay("regulations/it");
        hosts.gateway.market = "it";
        running = RunningGame.start(hosts.gateway);
        runUntil("the bring dialog did not open over the game", () -> dialog(running, "BringDialog") != null);
        dialog(running, "BringDialog").getView().findViewById(R.id.cancel_button).performClick();
        // Waits the full 3 s for a transfer that must not happen, so this test takes at least that
        // long.
        assertFalse("Cancel brought money (the transfer's message shown, or the balance changed)", HostTestRunner.runUntil(System.currentTimeMillis() + 3_000,
                () -> dialog(running, "transactionResultDialog") != null || !"250.00".equals(hosts.gateway.balances.get("penguin"))));
    }

    @Test
    public void inItalyThePlayerBringsMoneyIntoTheGameWhichShowsIt() throws Exception {
        hosts.cdn.overlay("regulations/it");
        hosts.gateway.market = "it";
        running = RunningGame.start(hosts.gateway);
        // the gateway's regulator login opens the bring dialog with the player's balance
        runUntil("the bring dialog did not open over the game", () -> dialog(running, "BringDialog") != null);
        View bring = dialog(running, "BringDialog").getView();
        EditText amount = first(bring.findViewById(R.id.bringToGameContainer), EditText.class, e -> true);
        // 300.00 is above the 250.00 balance. The field must not keep it, which is checked only by
        // "300" not being in its text.
        amount.setText("€300.00");
        assertFalse("an amount above the balance was taken: " + amount.getText(), amount.getText().toString().contains("300"));
        amount.setText("€20.00");
        bring.findViewById(R.id.confirm_button).performClick();

        // 250.00 − 20.00 leaves 230.00 at the gateway.
        runUntil("the gateway moved no money: " + hosts.gateway.received(), () -> "230.00".equals(hosts.gateway.balances.get("penguin")));
        TextView balance = (TextView) running.ui.getView().findViewById(R.id.balance);
        runUntil("the game shows " + balance.getText(), () -> balance.getText().toString().contains("20.00"));

        // a round that loses its bet (0.10) plays from the table; back, the exit's Yes and the advisor closed leave the game
        pays = new HashMap<>(hosts.gateway.payTable);
        hosts.gateway.payTable.clear();
        running.spin();
        // The losing bet takes the game's 20.00 to 19.90.
        runUntil("the game shows " + balance.getText(), () -> !balance.getText().toString().contains("20.00"));
        running.games.onBackPressed();
        settle();
        // Presses Yes in the first native alert that has one, which is the exit confirmation.
        // get() throws if no such alert is shown.
        running.games.getFragmentManager().getFragments().stream().filter(f -> f instanceof AlertDialogFragmentNative)
                .map(f -> find(f.getView(), "Yes")).filter(yes -> yes != null).findFirst().get().performClick();
        settle();
        // The advisor is built from the intent the games activity started, and its result is
        // handed back with receiveResult. Nothing else would run it.
        Intent next = HostTestRunner.nextStartedActivity(running.games, System.currentTimeMillis() + 10_000);
        ActivityController<GameAdvisorActivity> advisor = Robolectric.buildActivity(GameAdvisorActivity.class, next).setup();
        advisor.get().findViewById(R.id.close_button).performClick();
        shadowOf(running.games).receiveResult(next, shadowOf(advisor.get()).getResultCode(), shadowOf(advisor.get()).getResultIntent());
        advisor.pause().stop().destroy();
        // the lobby's header: the 230.00 left and the table's 19.90 returned
        TextView header = first(running.main.getWindow().getDecorView(), TextView.class, v -> v.getId() == R.id.header_balance && v.isShown());
        // Waits up to 20 s without failing; the assertEquals below then reports the text. 230.00 +
        // 19.90 = 249.90.
        HostTestRunner.runUntil(System.currentTimeMillis() + 20_000, () -> "€249.90".equals(header.getText().toString()));
        assertEquals("the lobby's balance", "€249.90", header.getText().toString());
    }

    @Test
    public void inTheUkTheAutoButtonOpensTheLimitsDialogAndTheAutoplayStartsOnceALossLimitIsSet() throws Exception {
        hosts.cdn.overlay("regulations/uk");
        running = RunningGame.start(hosts.gateway);
        running.auto();
        runUntil("the autoplay limits dialog did not open over the game", () -> dialog(running, "Autoplay_Dialog_Tag") != null);
        // In the UK, Auto opens the dialog instead of playing, so the balance is still 250.00.
        assertEquals("a round before the limits were set", "250.00", hosts.gateway.balances.get("penguin"));

        View limits = dialog(running, "Autoplay_Dialog_Tag").getView();
        // the slot pays nothing for now: each round loses its bet
        pays = new HashMap<>(hosts.gateway.payTable);
        hosts.gateway.payTable.clear();
        EditText loss = (EditText) limits.findViewById(R.id.com_pt_autoplay_loss_et);
        View confirm = limits.findViewById(R.id.com_pt_autoplay_btn_confirm);
        assertTrue("the dialog hides its loss field or Confirm: " + texts(limits), loss.isShown() && confirm.isShown());
        // A loss limit of 1.00 at 0.10 a round allows ten losing rounds: 250.00 down to 249.00.
        loss.setText("1");
        confirm.performClick();
        runUntil("the autoplay played no round", () -> !"250.00".equals(hosts.gateway.balances.get("penguin")));

        // at the loss limit the platform stops the autoplay: the balance, 1.00 below, holds
        String[] last = {""};
        long[] changed = {0};
        runUntil("the autoplay went on past its loss limit", () -> {
            String balance = hosts.gateway.balances.get("penguin");
            if (!balance.equals(last[0])) {
                last[0] = balance;
                changed[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - changed[0] > 2_000;
        });
        assertEquals("the rounds within the loss limit", "249.00", last[0]);
        // once the game's round has ended, the platform tells why it stopped the autoplay
        runUntil("no stop message over the game", () -> running.games.getFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getView() != null && texts(f.getView()).toString().contains("Autoplay stopped: your loss limit was reached.")));
    }

    /** Sets the first session time (15 minutes) and the loss limit in Spain's limits dialog over the game. */
    private static void setLimits(RunningGame running, String loss) throws Exception {
        runUntil("Spain's limits dialog did not open over the game", () -> dialog(running, "gameLimitDialog") != null);
        // The session spinner's first entry, 15 minutes, is chosen, and then the loss is typed.
        View limits = dialog(running, "gameLimitDialog").getView();
        ((Spinner) limits.findViewById(R.id.session_timer)).setSelection(0);
        ((EditText) limits.findViewById(R.id.edit_loss)).setText(loss);
        limits.findViewById(R.id.btn_ok).performClick();
        settle();
        // dialog() gives null once the limits dialog is gone.
        assertTrue("the limits dialog stayed", dialog(running, "gameLimitDialog") == null);
        // The gateway holding penguin's session limit shows that the limits were sent.
        runUntil("the limits did not reach the gateway", () -> hosts.gateway.sessionTimeLimits.containsKey("penguin"));
    }

    /** The dialog with the tag shown over the game, else null. */
    private static DialogFragment dialog(RunningGame running, String tag) {
        DialogFragment dialog = (DialogFragment) running.games.getFragmentManager().findFragmentByTag(tag);
        // A dialog that is found but not yet added, or whose view is not created yet, counts as
        // absent, so callers can use getView() directly.
        return dialog != null && dialog.isAdded() && dialog.getView() != null ? dialog : null;
    }
}
