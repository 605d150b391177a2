/*
 * Runs rounds for this game type by applying server data to the slot engine and sending requests
 * through the game service. Init info sets the prompt, display and bet; spin info sets the prompt,
 * display and anticipation; bonus-step info can initialize the free-spins mode. _fetchReelStops
 * registers a success and an error handler, starts the timeout and sends the spin. A successful
 * reply is stored in spinInfo and applied through Project.runLater, then the display's reel stops
 * go to the callback. A CLICK2START prompt sets click2Start, which start() consumes by sending the
 * pick. The static parse methods turn server win positions into Slot lists.
 */
package com.bralevo.ngm.games.common4.slot.mathless.net;

import com.bralevo.casino.client.game.proxy.api.mathless.IMathlessGameService;
import com.bralevo.casino.common.types.game.common.mathless.PickAction;
import com.bralevo.casino.common.types.game.common.mathless.error.CorrelationGameError;
import com.bralevo.casino.common.types.game.common.mathless.response.MathlessBonusStepInfo;
import com.bralevo.casino.common.types.game.common.mathless.response.MathlessInitGameInfo;
import com.bralevo.casino.common.types.game.common.mathless.response.MathlessSpinInfo;
import com.bralevo.casino.common.types.game.common.mathless.response.components.ConfigureComponent;
import com.bralevo.casino.common.types.game.common.mathless.response.components.PromptComponent;
import com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessDisplayRow;
import com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessScatter;
import com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessWinItem;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessBonusStepRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessConfigedSpinRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessGameErrorResponse;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.slot.mathless.model.engine.math.IMathlessFeatureMode;
import com.bralevo.ngm.games.common4.slot.mathless.project.MathlessGameContext;
import com.bralevo.ngm.games.common4.slot.model.FSBRoundProcessor;
import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.Bet;
import com.bralevo.ngm.games.common4.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.state.FreeSpinsMode;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class MathlessRoundProcessor extends FSBRoundProcessor {

    protected IMathlessGameService mlGameService;
    /**
     * Holds the data of the most recent successful spin and is replaced on each one; it stays null
     * until the first spin succeeds.
     */
    protected MathlessSpinInfo spinInfo;
    /**
     * Set to true by a CLICK2START prompt and cleared by start() or setClick2Start; a prompt of
     * another type does not clear it.
     */
    protected boolean click2Start;

    public MathlessRoundProcessor() {
        mlGameService = Network.getServiceImplementation(IMathlessGameService.class);
    }

    public MathlessSpinInfo getSpinInfo() {
        return spinInfo;
    }

    /**
     * A null info leaves the engine untouched; otherwise each component is applied on its own and
     * skipped when null.
     */
    public void setupGame(MathlessInitGameInfo data) {
        if (data != null) {
            setupPrompt(data.getPrompt());
            setupDisplay(data.getDisplay());
            setupBet(data.getConfigure());
        }
    }

    protected void setupPrompt(PromptComponent prompt) {
        if (prompt != null) {
            if (prompt.getType() == PickAction.CLICK2START) click2Start = true;
        }
    }

    /**
     * Each server row becomes a reel whose strip is exactly that row's symbols, in order. Every
     * reel gets the same configured stop line as its stop, so the reel stops read back after a
     * spin come from this list.
     */
    public void setupDisplay(List<MathlessDisplayRow> displayData) {
        if (displayData == null) return;

        List<Reel> reels = new ArrayList<>();
        List<Integer> stops = new ArrayList<>();
        for (int i = 0; i < displayData.size(); i++) {

            MathlessDisplayRow row = displayData.get(i);
            reels.add(new Reel(row.getRow()));
            stops.add(SlotGame.config().getReelStopLine());
        }

        IDisplay display = SlotGame.engine().getDisplay();
        // The reels are replaced before update, so the stops are applied to the new strips.
        display.setReels(reels);
        display.update(stops);
    }

    public void setupBet(ConfigureComponent cfg) {
        if (cfg != null) {
            Bet bet = SlotGame.engine().getBet();
            if (cfg.getCoin() != null) {
                bet.setCoinSize(cfg.getCoin().intValue());
            }
            if (cfg.getTotalBet() != null) {
                // The multiplier is totalBet / mathLines / betPerLine, with the cast to double
                // making the division floating-point. For example, a total bet of 50 with 25 math
                // lines and 1 bet per line gives 2.0. The coin size, by contrast, is cut to an
                // int.
                bet.setTotalBetMultiplier((float) ((double) cfg.getTotalBet() / (bet.getMathLines()) / bet.getBetPerLine()));
            }
        }
    }

    public void setupAnticipation(List<Integer> anticipation) {
        if (anticipation != null) {
            for (Integer reel : anticipation) {
                try {
                    // Each listed reel index is marked in the anticipation array. An index that
                    // fails, such as one outside the array, is logged and the remaining reels are
                    // still processed. Nothing here resets entries to false.
                    SlotGame.anticipation().getReelsAnticipation()[reel] = true;
                } catch (Throwable e) {
                    Logger.error("[MathlessRoundProcessor] Cannot setup anticiation for reel #" + reel);
                }
            }
        }
    }


    // Utils -----------------------------------------------------------------------------------------------------------
    protected void processSpinInfo(MathlessSpinInfo spinInfo) {
        // Unlike setupGame, spin info never changes the bet.
        if (spinInfo != null) {
            setupPrompt(spinInfo.getPrompt());
            setupDisplay(spinInfo.getDisplay());
            setupAnticipation(spinInfo.getAnticipation());
        }
    }


    // Cheats ----------------------------------------------------------------------------------------------------------
    @Override
    protected void sendCheatRequest(String cheat) {
        // In anonymous mode cheats go through the game service; every other mode uses the base
        // request path.
        if (GameContext.user().getGameMode() == GameMode.ANONYMOUS) {
            mlGameService.cheat(cheat);
        } else {
            super.sendCheatRequest(cheat);
        }
    }


    // Spin -----------------------------------------------------------------------------------------------------------
    @Override
    protected void _fetchReelStops(final Callback<List<?>> callback) {
        // The success and error handlers each clear the other, so only the first reply to arrive
        // is handled.
        Network.registerDisposableEventHandler(new Handler<DataResponseMessage<? extends MathlessSpinInfo>>() {
            @Override
            public void handle(final DataResponseMessage<? extends MathlessSpinInfo> response) {
                Network.getTimeout().stop();
                Network.clearMessageHandlers(MathlessGameErrorResponse.class);
                // The engine update and the callback are deferred through Project.runLater instead
                // of running inside the network handler.
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        spinInfo = response.getData();
                        processSpinInfo(spinInfo);
                        // The stops returned here are the ones setupDisplay just set, so the
                        // callback sees the display the server reply produced.
                        callback.onSuccess(SlotGame.engine().getDisplay().getReelStops());
                    }
                });
            }
        }, MathlessGameContext.getTypeResolver().getSpinResponseClass());

        Network.registerDisposableEventHandler(new Handler<MathlessGameErrorResponse>() {
            @Override
            public void handle(final MathlessGameErrorResponse response) {
                Network.getTimeout().stop();
                Network.clearMessageHandlers(MathlessGameContext.getTypeResolver().getSpinResponseClass());
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        platformMessenger.sendGameErrorNotification(isFatalError());
                        // The server's error message becomes the failure exception's message, and
                        // the game error notification is sent first.
                        callback.onFailure(new Exception(response.getData().getMessage()));
                    }
                });
            }
        }, MathlessGameErrorResponse.class);

        Network.getTimeout().start(MathlessConfigedSpinRequest.class);
        // The total bet and coin size are sent only when the balance must change or a free-spins
        // bonus is running; otherwise the parameterless spin is used.
        if (isNeedToChangeBalance() || gameState.isFSBonus()) {
            mlGameService.spin(
                    SlotGame.engine().getBet().getTotalBet(),
                    SlotGame.engine().getBet().getCoinSize());
        } else {
            mlGameService.spin();
        }
    }

    /**
     * Left empty because processSpinInfo has already rebuilt the display from the server rows
     * before the callback runs.
     */
    @Override
    protected void updateDisplay(List<?> reelStops) {

    }

    // Bonus -----------------------------------------------------------------------------------------------------------
    public <S extends MathlessBonusStepInfo, T extends DataResponseMessage<S>>  void bonusStep (
            final Handler<S> handler,
            Class<T> clazz) {
        // Only the success type is registered here. processBonusInfo runs before the caller's
        // handler, so any free-spins mode is already initialized when the handler sees the data.
        Network.registerDisposableEventHandler(new Handler<T>() {
            @Override
            public void handle(T response) {
                Network.getTimeout().stop();
                processBonusInfo(response.getData());
                handler.handle(response.getData());
            }
        }, clazz);

        Network.getTimeout().start(MathlessBonusStepRequest.class);
        mlGameService.bonusStep();
    }

    protected void processBonusInfo(MathlessBonusStepInfo info) {
        if(info != null && info.getSetFreegameMode() != null) {
            FreeSpinsMode fsMode = SlotGame.state().getFreeSpinsMode();
            // Only an inactive mode that implements IMathlessFeatureMode is initialized; an active
            // mode keeps its current state.
            if (fsMode != null && !fsMode.isActive() && fsMode instanceof IMathlessFeatureMode) {
                ((IMathlessFeatureMode)fsMode).init(info.getSetFreegameMode());
            }
        }
    }

    // Start -----------------------------------------------------------------------------------------------------------
    public void start() {
        // The flag is cleared before the pick is sent, so repeated calls send at most one pick per
        // CLICK2START prompt.
        if (click2Start) {
            click2Start = false;
            mlGameService.pick(PickAction.CLICK2START);
        }
    }

    public boolean isClick2Start() {
        return click2Start;
    }

    public void setClick2Start(boolean click2Start) {
        this.click2Start = click2Start;
    }


    // Parsing ---------------------------------------------------------------------------------------------------------
    public static List<Slot> parseSlots(MathlessWinItem winItem) {
        // Line positions take precedence over scatter positions; when both are null, the result is
        // null.
        return winItem.getSlots() != null ? MathlessRoundProcessor.parseSlots(winItem.getSlots()) :
                (winItem.getScatter() != null ? MathlessRoundProcessor.parseScatterSlots(winItem.getScatter()) : null);
    }

    public static List<Slot> parseSlots(List<Integer> serverSlots) {
        List<Slot> slots = new ArrayList<>();
        // The list index is the reel and the value is the position on it; negative values are
        // skipped. For example, [1, -1, 0] gives Slot(0, 1) and Slot(2, 0).
        for (int i = 0; i < serverSlots.size(); i++) {
            int pos = serverSlots.get(i);
            if (pos >= 0) slots.add(new Slot(i, pos));
        }
        return slots;
    }

    // Scatter coordinates from the server are 1-based
    public static List<Slot> parseScatterSlots(List<MathlessScatter> serverSlots) {
        List<Slot> slots = new ArrayList<>();
        for (int i = 0; i < serverSlots.size(); i++) {
            MathlessScatter pos = serverSlots.get(i);
            // For example, x = 3 and y = 2 give Slot(2, 1).
            slots.add(new Slot(pos.getX().intValue() - 1, pos.getY().intValue() - 1));
        }
        return slots;
    }

}
