/*
 * Turns a payline into drawable path pieces. Each slot on the line contributes one or more points,
 * placed inside its cell rectangle by fractional offsets, and the inherited createPath joins each
 * pair of consecutive points. getPath drives the work: it calls fillPointList first and then walks
 * the resulting points in pairs. Cell rectangles come from the inherited cBuf grid, indexed by
 * slot column and row.
 */
package com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic;

import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.ui.controller.LinesController;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Winlines;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.MultiOffsetedPayline;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.collections.FloatArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class DynamicLinesController extends LinesController {

    public DynamicLinesController(Winlines linesRegion, List<Pane> slotMatrix) {
        super(linesRegion, slotMatrix);
    }

    @Override
    protected List<Path> getPath(Line line) {
        List<Path> paths = new ArrayList<Path>();

        // The cast requires the line's payline to be a MultiOffsetedPayline; any other payline
        // type throws ClassCastException here.
        List<IPoint2D> pointList = fillPointList((MultiOffsetedPayline)line.getPayline());

        Iterator<IPoint2D> currentPointIter = pointList.iterator();
        // The second iterator starts one element ahead, so each pass sees neighbours (p0,p1), then
        // (p1,p2), and so on. n points yield n-1 createPath calls, and fewer than two points yield
        // an empty list.
        Iterator<IPoint2D> nextPointIter = pointList.listIterator(1);
        while (currentPointIter.hasNext() && nextPointIter.hasNext()) {
            IPoint2D currentPoint = currentPointIter.next();
            IPoint2D nextPoint = nextPointIter.next();
            // A fresh frames iterator is built for every segment, or null is passed when the line
            // has no frames.
            createPath(paths, currentPoint.x(), currentPoint.y(), nextPoint.x(), nextPoint.y(), line.getFrames() == null ? null : line.getFrames().iterator());
        }
        return paths;
    }

    /**
     * Offset arrays and slots are consumed in step, so the payline needs at least as many slots as
     * offset arrays. Each array holds x,y pairs as fractions of the cell size: for a cell at (100,
     * 50) sized 80x60, the pair 0.5, 0.75 gives the point (140, 95).
     */
    protected List<IPoint2D> fillPointList(MultiOffsetedPayline payline) {
        List<IPoint2D> points = new ArrayList<IPoint2D>();
        List<FloatArray> lineOffsets = payline.getLineOffsets();
        List<Slot> slots = new ArrayList<Slot>(payline.getSlots());

        ListIterator<FloatArray> lineOffsetsIterator = lineOffsets.listIterator();
        ListIterator<Slot> slotListIterator = slots.listIterator();
        while (lineOffsetsIterator.hasNext()) {
            FloatArray slotOffsets = lineOffsetsIterator.next();
            Slot slot = slotListIterator.next();
            // get cell from center
            Rectangle cRect = cBuf[slot.getX()][slot.getY()];

            for(int i = 0; i < slotOffsets.size; i+=2) {
                // point for drawing
                IPoint2D point = new Point2D(cRect.getX() + cRect.getWidth() * slotOffsets.get(i), cRect.getY() + cRect.getHeight() * slotOffsets.get(i + 1));
                points.add(point);
            }
        }

        return points;
    }
}
