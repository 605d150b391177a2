/*
 * Turns game events into audio cues and error popups for the roulette table. Every error message
 * goes through error, which fills and shows the popup taken from the view. Sound-only events play
 * a fixed RouletteSound, while hooks such as the win sound, the number announcement and the
 * place-your-bets voice are protected methods that subclasses can swap. The spin-click counter
 * links placeYourBets and onBetUpdated, so the spoken prompt plays only on the first attempt since
 * the last bet change, and only when audio is not muted. Place-limit errors are filtered by bet
 * state and shown either as a list of pocket names or, past a configured pocket count, as a
 * summary.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.notifier;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.TextMap;
import com.bralevo.ngm.games.common.table.roulette.audio.RouletteSound;
import com.bralevo.ngm.games.common.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetState;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.stage.view.BaseRouletteView;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.popup.ErrorPopup;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Resources;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseUserNotifier implements IUserNotifier {

    /**
     * Counts place-your-bets prompts since the last onBetUpdated; zero means the next prompt may
     * use the voice line.
     */
    protected int spinClicksCount;

    /**
     * Optional display keys for pockets; numbers missing here fall back to their decimal text in
     * getPocketName.
     */
    protected final Map<Integer, String> pocketNamesMap = RouletteGame.config().getPocketNamesMap();

    protected final ErrorPopup errorPopup;

    public BaseUserNotifier(BaseRouletteView rouletteView) {
        errorPopup = rouletteView.errorPopup();
    }

    @Override
    public void error(String image, String text) {
        errorPopup.setMessage(image, text);
        errorPopup.show();
    }

    /** -------- SOUNDS -------- */

    @Override
    public void chipsPlaced(List<Integer> chipToTableIds, List<Integer> chipToChipIds) {
        // Each sound plays at most once per call, however many chips moved; a null or empty list
        // plays nothing for that kind of placement.
        if (chipToTableIds != null && !chipToTableIds.isEmpty()) {
            RouletteSound.ChipOnTable.play();
        }
        if (chipToChipIds != null && !chipToChipIds.isEmpty()) {
            RouletteSound.ChipOnChip.play();
        }
    }

    @Override
    public void chipPlaced(Integer betPlaceId, boolean isChipToChip) {
        (isChipToChip ? RouletteSound.ChipOnChip : RouletteSound.ChipOnTable).play();
    }

    @Override
    public void dealFinished(final DealResult dealResult, final Runnable endAction) {
        SoundHandler<Sound> endHandler;
        // Sounds are chained: the winning-number announcement plays first, then the win sound for
        // a winning deal, and endAction runs after the last one ends.
        if (dealResult.hasWon()) {
            endHandler = new SoundHandler<Sound>() {
                @Override
                public void onEnd(Sound caller) {
                    getWinSound().play(getSoundEndHandler(endAction));
                }
            };
        } else {
            endHandler = getSoundEndHandler(endAction);
        }
        getWinNumberSound(dealResult.getPocketNumber()).play(endHandler);
    }

    protected Sound getWinSound() {
        return RouletteSound.YOU_WIN;
    }

    protected SoundHandler<Sound> getSoundEndHandler(final Runnable endAction) {
        // A null endAction yields a null handler, so nothing extra runs when the sound ends.
        return endAction == null ? null : new SoundHandler<Sound>() {
            @Override
            public void onEnd(Sound caller) {
                endAction.run();
            }
        };
    }

    protected Sound getWinNumberSound(int pocketNumber) {
        return RouletteSound.getWinNumberSound(pocketNumber);
    }

    @Override
    public void dealStarted() {

    }

    @Override
    public void placeYourBets() {
        // Example: the first call with sound on plays the voice prompt and sets the count to 1; a
        // second call before any bet change plays MAX_BET and shows the popup instead. When muted,
        // the popup is used from the first call.
        if (spinClicksCount > 0 || Audio.isMuted()) {
            RouletteSound.MAX_BET.play();
            error("white_chip", "place_your_bets_please");
        } else {
            getPlaceYourBetsSound().play();
        }
        // Incremented in both branches; only onBetUpdated sets it back to zero.
        spinClicksCount++;
    }

    protected Sound getPlaceYourBetsSound() {
        return RouletteSound.PLACE_YOUR_BETS_PLEASE;
    }

    @Override
    public void onBetUpdated() {
        // Any bet change re-arms the spoken prompt for the next placeYourBets.
        spinClicksCount = 0;
    }

    @Override
    public void autoplayStarted() {
        RouletteSound.AUTOPLAY_START.play();
    }

    @Override
    public void autoplayStopped() {
        RouletteSound.AUTOPLAY_STOP.play();
    }

    @Override
    public void autoplaySlideIn() {
        RouletteSound.AUTOPLAY_SLIDE_IN.play();
    }

    @Override
    public void autoplaySlideOut() {
        RouletteSound.AUTOPLAY_SLIDE_OUT.play();
    }

    /** -------- ERRORS -------- */

    @Override
    public void exceedTableMax() {
        error("red_chip", "no_more_bets");
        RouletteSound.MAX_BET.play();
    }

    @Override
    public void notReachedTableMin() {
        long tableMin = RouletteGame.tableLimits().getMinBet();
        // The trailing newline is part of the argument inserted into the localized template.
        String formattedAmount = GameContext.moneyFormatter().formatAmount(tableMin) + "\n";
        error("white_chip", TextMap.format("table_min_not_reached", formattedAmount));
        RouletteSound.MAX_BET.play();
    }

    @Override
    public void exceedPlaceLimits(List<BetPlace> allExceedsMax, BetState state) {
        // Only places whose bet state matches the reported state are counted and listed.
        List<BetPlace> exceedPositionsList = subtractWithBetState(allExceedsMax, state);
        int positionsLength = getPocketsCount(exceedPositionsList);
        // Decides by pocket count, not place count: with a limit of 6, places covering 3 and 4
        // pockets total 7 and get the summary message.
        if (positionsLength <= RouletteGame.config().getLimitMessageMaxPockets()) {
            showFewLimitsMessage(exceedPositionsList, state);
        } else {
            showLotLimitsMessage(state);
        }
    }

    protected List<BetPlace> subtractWithBetState(List<BetPlace> allExceedsMax, BetState state) {
        List<BetPlace> filteredList = new ArrayList<BetPlace>();
        for (BetPlace place : allExceedsMax) {
            if (place.getBetState() == state) {
                filteredList.add(place);
            }
        }
        return filteredList;
    }

    protected int getPocketsCount(List<BetPlace> allExceedsMax) {
        int result = 0;
        for (BetPlace betPlace : allExceedsMax) {
            result += betPlace.getPockets().size();
        }
        return result;
    }

    /** Show one message for all exceed limits */
    protected void showFewLimitsMessage(List<BetPlace> exceedsList, BetState betState) {
        // Singular or plural key depends on how many places are listed; the max or min variant
        // comes from betState.isExceedMax.
        boolean isOnePosition = (exceedsList.size() == 1);
        String text = betState.isExceedMax() ?
                (isOnePosition ? "max_bet_on_position" : "max_bet_on_positions") :
                (isOnePosition ? "min_bet_on_position" : "min_bet_on_positions");
        RouletteSound.MAX_BET.play();
        // The popup's wrapText formats the names before they are appended to the localized
        // heading.
        String positions = errorPopup.wrapText(getIdsString(exceedsList));
        error("red_chip", Resources.getText(text) + positions);
    }

    protected String getIdsString(List<BetPlace> exceedsList) {
        StringBuilder result = new StringBuilder();
        for (BetPlace betPlace : exceedsList) {
            if (result.length() > 0) {
                result.append(", ");
            }
            final List<Integer> pockets = betPlace.getPockets();
            // Multi-pocket places are bracketed: a split on 1 and 2 plus a straight on 17 gives
            // "[1, 2], 17" when those names resolve to their numbers. Each place needs at least
            // one pocket, since a single pocket is read with get(0).
            if (pockets.size() > 1) {
                result.append('[');
                for (int i = 0; i < pockets.size(); i++) {
                    if (i > 0) {
                        result.append(", ");
                    }
                    result.append(getPocketName(pockets.get(i)));
                }
                result.append(']');
            } else {
                result.append(getPocketName(pockets.get(0)));
            }
        }
        return result.toString();
    }

    protected String getPocketName(Integer position) {
        String positionName;
        if (pocketNamesMap.containsKey(position)) {
            positionName = pocketNamesMap.get(position);
        } else {
            positionName = position.toString();
        }
        // Both mapped names and plain numbers go through Resources.getText, so either can be a
        // localization key.
        return Resources.getText(positionName);
    }

    /** Show one message for too many exceed limits */
    protected void showLotLimitsMessage(BetState betState) {
        // Picks the min message when the state reports exceeding the minimum, otherwise the max
        // message.
        String messageKey = betState.isExceedMin() ? "min_bet_lot_positions" : "max_bet_lot_positions";
        // The message quotes the limit plus one, for example 7 for a limit of 6, not the actual
        // number of pockets.
        String positions = Integer.toString(RouletteGame.config().getLimitMessageMaxPockets() + 1);
        error("red_chip", TextMap.format(messageKey, positions));
        RouletteSound.MAX_BET.play();
    }

    @Override
    public void clicked() {
        RouletteSound.BUTTON_CLICK.play();
    }

    /** Use-cases */

    @Override
    public void noAutoplayWithGc() {
        error("red_chip", "no_gc_in_autoplay");
    }

    @Override
    public void onlyOneGc() {
        error("white_chip", "only_one_gc");
    }

    @Override
    public void neighborsGc() {
        error("white_chip", "neighbors_gc");
    }

    @Override
    public void noGoldenChipsToRemove() {
        error("white_chip", "no_gc_to_remove");
    }

    @Override
    public void noRegularChipsToRemove() {
        error("white_chip", "no_rc_to_remove");
    }

}
