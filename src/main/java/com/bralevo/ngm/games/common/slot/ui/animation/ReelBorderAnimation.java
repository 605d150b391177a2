/*
 * Shows a looping border around one reel from the moment the reel before it rolls back until the
 * reel itself rolls back. init looks up the reel, the previous reel and the border by index and
 * registers two ReelRollBackEvent handlers. The previous reel's event shows the border and repeats
 * its animation, and the reel's own event hides it and stops it. stop removes both handlers and
 * hides the border. init must run before stop, because border is null until init sets it.
 */
package com.bralevo.ngm.games.common.slot.ui.animation;

import com.bralevo.ngm.games.common.slot.ui.widgets.reels.ReelRollBackEvent;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.List;

/**
 * Animates the border of a reel.
 * Appears when the previous reel rolls back ({@link ReelRollBackEvent}) and hides when the reel itself rolls back.
 */
public class ReelBorderAnimation {

    protected List<? extends Widget> reelWidgets;

    protected List<? extends Widget> borders;

    protected Widget border;

    protected HandlerRegistration hregStart, hregEnd;

    /**
     * Both lists are indexed by reel, so border i belongs to reel i. Lists of unequal size are
     * rejected before anything is stored.
     */
    public ReelBorderAnimation(List<? extends Widget> reelWidgets, List<? extends Widget> borders) {
        if (reelWidgets.size() != borders.size()) {
            throw new IllegalArgumentException("Widgets and borders number is not equal");
        }
        this.reelWidgets = reelWidgets;
        this.borders = borders;
    }

    /**
     * reelIndex and prevIndex are list positions and must be in range for reelWidgets and borders.
     */
    public void init(int reelIndex, int prevIndex) {
        Widget reel = reelWidgets.get(reelIndex);
        Widget prevReel = reelWidgets.get(prevIndex);
        border = borders.get(reelIndex);
        //The border starts animation when the previous reel stops (ReelRollBackEvent)
        hregStart = prevReel.addEventHandler(ReelRollBackEvent.class, new Handler<ReelRollBackEvent>() {
            @Override
            public void handle(ReelRollBackEvent event) {
                startAnimation();
            }
        });
        //The border stops animation when current reel stops.
        hregEnd = reel.addEventHandler(ReelRollBackEvent.class, new Handler<ReelRollBackEvent>() {
            @Override
            public void handle(ReelRollBackEvent event) {
                stopAnimation();
            }
        });
    }

    public void stop() {
        clearHandlers();
        stopAnimation();
    }

    protected void stopAnimation() {
        border.setVisible(false);
        border.stopAnimation();
    }

    /**
     * The null checks make repeated calls harmless, because each registration is removed once and
     * then cleared.
     */
    protected void clearHandlers() {
        if (hregStart != null) {
            hregStart.removeHandler();
            hregStart = null;
        }
        if (hregEnd != null) {
            hregEnd.removeHandler();
            hregEnd = null;
        }
    }

    protected void startAnimation() {
        border.setVisible(true);
        border.repeatAnimation();
    }
}
