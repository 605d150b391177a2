package com.bralevo.ngm.games.common4.uacu.ui.controller;

import com.bralevo.ngm.games.common4.core.ui.animation.ImpatientSequence;
import com.bralevo.ngm.games.common4.slot.ui.controller.ILinesController;
import com.bralevo.ngm.games.common4.slot.ui.controller.SideButtonsController;
import com.bralevo.ngm.games.common4.slot.ui.widgets.sidebuttons.AbstractSideButton;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.project.Resources;

import java.util.ArrayList;
import java.util.List;

public class UACUSideButtonsController extends SideButtonsController {

    /**
     * Line numbers kept visible when the highlight moves away from them; null means none.
     */
    protected List<Integer> winLines;

    public UACUSideButtonsController(ILinesController sc, List<AbstractSideButton> sb) {
        super(sc, sb);
    }

    public void setWinLines(List<Integer> winLines) {
        this.winLines = winLines;
    }

    protected boolean isLineVisible(AbstractSideButton sb) {
        return sb.isStateVisible(AbstractSideButton.State.WIN) ||
                (winLines != null && winLines.contains(sb.getLineNumber()));
    }

    @Override
    protected void highlightLine(AbstractSideButton previous, AbstractSideButton current) {
        // Moving the highlight hides the previous line only when it is not a winning line.
        if (previous != null && !isLineVisible(previous)) {
            lines.getLine(previous.getLineNumber()).setVisible(false);
        }
        if (current != null) {
            lines.getLine(current.getLineNumber()).setVisible(true);
        }
    }

    @Override
    public void clear() {
        super.clear();
        // After the base clear, the currently highlighted line is shown again unless its button is
        // disabled.
        if (highlightListener != null && highlightListener.getCurrent() != null) {
            lines.getLine(highlightListener.getCurrent().getLineNumber()).
                    setVisible(!highlightListener.getCurrent().isDisabled());
        }
    }

    @Override
    protected void animateSelect(int linesAmount) {
        // The running animation is stopped before currentAnimation is replaced by the new
        // sequence.
        currentAnimation.stop();
        final List<Integer> buttons = new ArrayList<>();
        // Line numbers are 1-based: linesAmount 3 gives buttons 1, 2, 3, and 0 gives an empty
        // list.
        for (int i = 1; i <= linesAmount; i++) {
            buttons.add(i);
        }
        Animation anim = new ImpatientSequence(
                new Animation.Action() {
                    @Override
                    public void run() {
                        lines.hideLines();
                        lines.showLines(1, linesAmount);
                        showWinState(buttons);
                    }
                },
                Resources.getAnimation("uacu-winlines.show").createAnimation(lines.getLinesRegion()),
                new Animation.Action() {
                    @Override
                    public void run() {
                        hideWinState(buttons);
                    }
                },
                Resources.getAnimation("uacu-winlines.hide").createAnimation(lines.getLinesRegion())
        );
        anim.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                // The show and hide animations target the lines region, so its opacity is set back
                // to 1 at the end; the highlight, when configured, is then reapplied to the
                // current button.
                lines.hideLines();
                lines.getLinesRegion().setOpacity(1);
                hideWinState(buttons);
                if (getConfig().isHighlightLines() && highlightListener != null) {
                    highlightLine(null, highlightListener.getCurrent());
                }
            }
        });
        currentAnimation = anim;
        anim.start();
    }

}
