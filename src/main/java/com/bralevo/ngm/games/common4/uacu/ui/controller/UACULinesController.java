/*
 * Builds payline paths that pass through configurable points inside each symbol cell and extend to
 * every side button of the line. The constructor groups side buttons by line number. getPath
 * converts each slot of a MultiOffsetedPayline to a point using the slot's fractional offset
 * within its cell rectangle from cBuf, joins consecutive points with createPath, then joins each
 * side button's center to whichever end slot, first or last, is nearer.
 */
package com.bralevo.ngm.games.common4.uacu.ui.controller;

import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.ui.controller.LinesController;
import com.bralevo.ngm.games.common4.slot.ui.widgets.sidebuttons.AbstractSideButton;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Winlines;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.MultiOffsetedPayline;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pythagoras.f.Points;

public class UACULinesController extends LinesController {

    public static final float SB_OFFSET = 0.5f;

    /**
     * Several buttons may share a line number; each list keeps them in constructor order.
     */
    protected Map<Integer, List<Widget>> sideButtons = new HashMap<>();

    public UACULinesController(Winlines linesRegion, List<Pane> slotMatrix, List<AbstractSideButton> sideButtons) {
        super(linesRegion, slotMatrix);
        for (AbstractSideButton button : sideButtons) {
            List<Widget> sbList = this.sideButtons.get(button.getLineNumber());
            if (sbList == null) {
                sbList = new ArrayList<>();
                this.sideButtons.put(button.getLineNumber(), sbList);
            }
            sbList.add(button);
        }
    }

    @Override
    protected List<Path> getPath(Line line) {
        float[][] points = new float[line.getPayline().getSlots().size()][2];
        for (int i = 0; i < points.length; i++) {
            Slot slot = line.getPayline().getSlots().get(i);
            Rectangle cRect = cBuf[slot.getX()][slot.getY()];
            // The payline must be a MultiOffsetedPayline, or this cast throws ClassCastException.
            IPoint2D offset = ((MultiOffsetedPayline) line.getPayline()).getOffset(i);
            // Offsets are fractions of the cell size: a cell at x=100 with width 200 and an x
            // offset of 0.5 gives 200.
            points[i][0] = cRect.getX() + cRect.getWidth() * offset.x();
            points[i][1] = cRect.getY() + cRect.getHeight() * offset.y();
        }
        List<Path> paths = new ArrayList<>();
        // n points give n-1 segments, each slot joined to the next in payline order.
        for (int i = 0; i < points.length - 1; i++) {
            createPath(paths, points[i][0], points[i][1], points[i + 1][0], points[i + 1][1],
                    line.getFrames() == null ? null : line.getFrames().iterator());
        }
        for (Widget sb : sideButtons.get(line.getLineNumber())) {
            // SB_OFFSET of 0.5 picks the button's center, converted into linesRegion coordinates
            // and stored in xyBuf.
            sb.localToWidget(linesRegion, sb.width() * SB_OFFSET, sb.height() * SB_OFFSET, xyBuf);
            int i = getClosestSlotIndex(line, xyBuf);
            createPath(paths, xyBuf.x(), xyBuf.y(), points[i][0], points[i][1],
                    line.getFrames() == null ? null : line.getFrames().iterator());
        }
        return paths;
    }

    protected int getClosestSlotIndex(Line line, Point2D pos) {
        int n = 0;
        List<Slot> slots = line.getPayline().getSlots();
        if (slots.size() > 1) {
            // Only the first and last slots are compared; the last wins only when strictly nearer,
            // so ties and single-slot lines give 0.
            n = slots.size() - 1;
            if (!(getDistance(pos, slots.get(n)) < getDistance(pos, slots.get(0)))) {
                n = 0;
            }
        }
        return n;
    }

    protected float getDistance(Point2D pos, Slot slot) {
        Rectangle rect = cBuf[slot.getX()][slot.getY()];
        return Points.distance(pos.x(), pos.y(), rect.centerX(), rect.centerY());
    }

}
