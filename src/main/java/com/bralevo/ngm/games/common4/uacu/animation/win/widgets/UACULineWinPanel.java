/*
 * Shows a line win's amount in a panel centred over a sprite area. show() writes the amount, picks
 * the sprite place, makes the panel visible and requests layout. updatePosition() then centres the
 * inner panel on that sprite, and the inherited shape update is turned off.
 */
package com.bralevo.ngm.games.common4.uacu.animation.win.widgets;

import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.LineWinPanel;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.WinLabel;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;

public class UACULineWinPanel extends LineWinPanel {

    @Override
    public void show(IWinAnimatorData winData, RoundWin win) {
        updateWinAmount(winData, win);
        updateSpritePlace(winData, win);
        setVisible(true);
        requestLayout();
    }

    @Override
    protected Slot getLockedSlot(Slot slot) {
        // Keeps the column and takes half of that column's display height as the row, with integer
        // division: a column 5 high gives row 2.
        return new Slot(slot.getX(), SlotGame.engine().getDisplay().getHeight(slot.getX()) / 2);
    }

    @Override
    protected void updateShape() {

    }

    @Override
    protected void updatePosition() {
        if(spritePlace != null) {
            // Cleared first so that only the centring translation set below remains. For example,
            // with spritePlace at x 50 and 200 wide and a panel 120 wide, tx is 50 + 40 = 90.
            lineWinPanel.transform().setIdentity();
            IPoint2D pos = spritePlace.localToWidget(this, Point2D.ZERO);
            lineWinPanel.transform().setTx(pos.x() + (spritePlace.width() - lineWinPanel.width()) / 2);
            lineWinPanel.transform().setTy(pos.y() + (spritePlace.height() - lineWinPanel.height()) / 2);
        }
    }

    @Override
    protected void updateWinAmount(IWinAnimatorData winData, RoundWin win) {
        // A WinLabel is given the raw win amount; any other text widget gets the amount already
        // formatted as a string.
        if(text instanceof WinLabel)
            ((WinLabel)text).setWin(win.getWin());
        else text.setText(SlotGame.formatAmount(win.getWin()));
    }
}
