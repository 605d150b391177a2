package com.bralevo.gameplatform.controllers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bralevo.casino.common.types.game.response.BalanceBreakdownInfo;
import com.bralevo.casino.common.types.game.response.BonusDataGCB;
import com.bralevo.casino.gateway.game.messages.BalanceBreakdownResponse;
import com.bralevo.casino.gateway.game.messages.GoldenChipBalanceNotification;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.gameplatform.event.GameSceneChangedEvent;
import com.bralevo.gameplatform.overlay.MenuBonusNotificationInterface;
import com.bralevo.gameplatform.regulations.RegulationGame;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.RegulationType;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Golden chips in a running game: when the server says the player's golden chips changed, the
 * platform asks for the bonuses and tells the player how many chips there are and what they are worth.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoldenChipsTest {

    private GoldenChipsController controller;

    @After
    public void stop() {
        if (controller != null) {
            controller.unSubscribe();
        }
        I18N.get().setLicenseeFiles(null, null);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theChipsWorthIsShownAsMoney() throws Exception {
        RegulationGame game = new RegulationGame(RegulationType.DEFAULT, false);
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "game");
        try (FileOutputStream out = new FileOutputStream(new File(dir, "config.json"))) {
            out.write("{\"gcActive\":true}".getBytes(StandardCharsets.UTF_8));
        }
        game.gameConfig.initGameSettings(dir.getPath(), "en");
        I18N.get().setLicenseeFiles("{\"GAMEUI_NOTIFICATION_GOLDENCHIPS_AVAILABLE\":\"You have [count] golden chips of [value]\"}", null);
        game.answers.put("ICoreHelper.getGameId", "lucky_sevens");
        game.answers.put("ComponentProvider.getBonusNotificatonController", game.fake(MenuBonusNotificationInterface.class));
        BonusDataGCB bonus = new BonusDataGCB();
        bonus.setGoldenCoinsValue(0.1);
        bonus.setGoldenCoinsCounts(3);
        bonus.setGameCodes(new ArrayList<>(Collections.singletonList("lucky_sevens")));
        BalanceBreakdownInfo info = new BalanceBreakdownInfo();
        info.setGcbBonuses(new ArrayList<>(Collections.singletonList(bonus)));
        game.replies.put(BalanceBreakdownResponse.class, new BalanceBreakdownResponse(info));
        List<IEventHandler<GoldenChipBalanceNotification>> handlers = new ArrayList<>();
        game.answers.put("NCNetworkManager.registerEventHandler", (RegulationGame.Answer) args -> handlers.add((IEventHandler<GoldenChipBalanceNotification>) args[0]));

        controller = new GoldenChipsController(RuntimeEnvironment.getApplication(), game.components);
        controller.subscribe();
        game.bus.post(new GameSceneChangedEvent(GameSceneChangedEvent.SCENE_GAME));
        // the server says the chips changed: three chips of 0.1
        handlers.get(0).onEvent(new GoldenChipBalanceNotification());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("MenuBonusNotificationInterface.showNotification(BonusNotificationType, You have 3 golden chips of 0.30)"),
                game.calls("MenuBonusNotificationInterface.showNotification"));
    }
}
