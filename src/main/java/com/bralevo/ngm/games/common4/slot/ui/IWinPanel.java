package com.bralevo.ngm.games.common4.slot.ui;

import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.FloatProperty;

/**
 * The win panel: it ticks the win up to the spin's total with the win sound; a spin asked for
 * while it is busy waits (startDeferredSpin) until the tick-up is done or skipped.
 */
public interface IWinPanel {

    void show(Sound winSound, Runnable canSpinHandler);

    void show(Sound winSound, int duration, Runnable canSpinHandler);

    /**
     * Fast shows the win at once, without the tick-up.
     */
    void show(Sound winSound, int duration, Runnable canSpinHandler, boolean fast);

    void hide();

    void hideAfterPause();

    boolean skip();

    boolean isActive();

    /**
     * Runs deferredSpin once the tick-up is done or skipped, instead of starting the spin over a
     * running tick-up.
     */
    void startDeferredSpin(Runnable deferredSpin);

    void setLastSpinResult(ISpinResult spinResult);

    void setStartWin(long startWin);

    void setTotalWin(long totalWin);

    int getWinRange();

    int getTickupDuration(Sound winSound);

    void addTickupHandler(AnimationHandler handler);

    FloatProperty getWinIncreaseProperty();

    void setOpacity(float value);

    BooleanProperty visibleProperty();
}
