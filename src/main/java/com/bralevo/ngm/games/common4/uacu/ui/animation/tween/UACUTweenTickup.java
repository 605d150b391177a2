/*
 * Tick-up tween that shows the win scaled by the tween value; for example, a win of 200 at value
 * 0.25 shows 50. A WinLabel receives the number through setWin, and any other label gets text from
 * SlotGame.formatAmount.
 */
package com.bralevo.ngm.games.common4.uacu.ui.animation.tween;

import com.bralevo.ngm.games.common4.core.ui.animation.tween.TweenTickup;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.WinLabel;
import com.bralevo.ngm.uicore.widget.controls.Labeled;

public class UACUTweenTickup extends TweenTickup {
    @Override
    protected void onApply(float value) {
        // A null win or a null widget makes the step do nothing.
        if (win != null) {
            Labeled label = (Labeled) getWidget();
            if (label != null) {
                double winValue = (double) win * value;
                if (label instanceof WinLabel) {
                    ((WinLabel) label).setWin(winValue);
                } else {
                    label.setText(SlotGame.formatAmount(winValue));
                }
            }
        }
    }

    @Override
    public UACUTweenTickup copy() {
        return (UACUTweenTickup) new UACUTweenTickup()
                .setProto(this);
    }
}
