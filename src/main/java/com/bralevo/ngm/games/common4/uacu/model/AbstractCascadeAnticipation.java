/*
 * Base for cascade anticipation. It keeps one flag per reel, finds the anticipation widgets tagged
 * with the group name, and plays or stops a shared sound and per-column animations. Spin start and
 * finish events are forwarded to the empty hooks spinStarted() and spinFinished(), which
 * subclasses override to set or clear the flags.
 */
package com.bralevo.ngm.games.common4.uacu.model;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.events.ui.SpinFinished;
import com.bralevo.ngm.games.common4.slot.events.ui.SpinStarted;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.IUserInterface;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.uacu.audio.UACUSounds;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

public abstract class AbstractCascadeAnticipation implements ICascadeAnticipation {

    public static final String CASCADE_ANTICIPATION_GROUP = "@cascade_anticipation";

    protected IUserInterface ui;
    protected boolean[] anticipation;
    protected List<Widget> animations;

    public AbstractCascadeAnticipation(IUserInterface ui) {
        this.ui = ui;
        // Holds one flag per reel, all false at first. The count is the reel symbols matrix length
        // when a matrix is configured, and the display width otherwise.
        anticipation = new boolean[SlotGame.config().getReelSymbolsMatrix() != null? SlotGame.config().getReelSymbolsMatrix().length : SlotGame.config().getDisplayWidth()];
        // The column-based start and stop methods use the column number as an index into this
        // list, so its entries must come in column order with at least one per column.
        animations = ui.getView().root().lookupAll(CASCADE_ANTICIPATION_GROUP);
        GameContext.addDisposableHandler(SpinStarted.class, new Handler<SpinStarted>() {
            @Override
            public void handle(SpinStarted event) {
                spinStarted();
            }
        });
        GameContext.addDisposableHandler(SpinFinished.class, new Handler<SpinFinished>() {
            @Override
            public void handle(SpinFinished event) {
                spinFinished();
            }
        });
    }

    @Override
    public boolean[] getReelsAnticipation() {
        return anticipation;
    }

    @Override
    public boolean isAvailable() {
        // True as soon as any reel is flagged; an all-false or empty array gives false.
        boolean available = false;
        for(boolean a:getReelsAnticipation()) {
            if(a) {
                available = true;
                break;
            }
        }
        return available;
    }

    protected void spinStarted() {
    }

    protected void spinFinished() {
    }

    @Override
    public void startAnticipation() {
        UACUSounds.CASCADE_ANTICIPATION.play();
    }

    @Override
    public void stopAnticipation() {
        UACUSounds.CASCADE_ANTICIPATION.stop();
        SymbolAnimator.stopAnimations(animations);
    }

    @Override
    public void startAnticipation(int column) {
        SymbolAnimator.startAnimations(animations.get(column));
    }

    @Override
    public void stopAnticipation(int column) {
        SymbolAnimator.stopAnimations(animations.get(column));
    }
}
