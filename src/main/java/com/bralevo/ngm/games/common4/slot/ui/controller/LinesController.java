/*
 * Builds the drawable win-line shapes from the payline configuration and the on-screen positions
 * of the reel cells, and hands them to a Winlines widget. The public constructor sizes a grid of
 * cell rectangles (cBuf) to match slotMatrix and creates the Line objects; layout() then measures
 * every cell relative to the lines region and repaints. Changes to a line's visibility, frames or
 * colour call update(), which rebuilds multiLines and passes that list to the widget. While the
 * batch flag is set, update() does nothing, so the bulk show, hide and clear methods repaint once
 * at the end. Frames are given in cell units; they are drawn as outlines and also cut out of any
 * payline segment that passes through them.
 */
package com.bralevo.ngm.games.common4.slot.ui.controller;

import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.MultiLine;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Payline;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Util;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Winlines;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.AbstractProperty;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LinesController implements ILinesController {

    protected Winlines linesRegion;
    protected List<Pane> slotMatrix;
    protected List<Line> lines = new ArrayList<>();
    protected List<MultiLine> multiLines = new ArrayList<>();
    /**
     * Cell bounds in lines-region coordinates, indexed first by pane in slotMatrix and then by
     * child within that pane; updateCoordinates and processCellBounds overwrite them in place on
     * each layout.
     */
    protected Rectangle[][] cBuf;
    /**
     * While true, update() returns at once, so a loop that changes many lines fires a single
     * repaint afterwards instead of one per property change.
     */
    protected boolean isBatchOperation = false;
    /**
     * Scratch point that receives each cell's origin in updateCoordinates, reused so that no point
     * is allocated per cell.
     */
    protected final Point2D xyBuf = new Point2D();
    protected SlotGameConfiguration.Animations.SymbolFrame cfg = SlotGame.config().getAnimationsConfig().getSymbolFrame();

    /**
     * Repaints on every visibility change, hiding included, because a line that was just hidden
     * must be removed from the drawing.
     */
    protected InvalidationListener<BooleanProperty> lineVisibilityListener = new InvalidationListener<BooleanProperty>() {
        @Override
        public void invalidated(BooleanProperty property) {
            update();
        }
    };

    /**
     * Frame and colour changes repaint only when the line is visible, since a hidden line adds
     * nothing to multiLines; the property's bean is cast to the Line that owns it.
     */
    protected InvalidationListener<? extends Observable> repaintListener = new InvalidationListener<AbstractProperty<?>>() {
        @Override
        public void invalidated(AbstractProperty<?> observable) {
            if (((Line) observable.getBean()).isVisible()) {
                update();
            }
        }
    };

    /**
     * Row lengths of cBuf follow each pane's child count at construction, and updateCoordinates
     * writes by the same indices, so the panes are expected to keep that many children.
     */
    public LinesController(Winlines linesRegion, List<Pane> slotMatrix){
        this(slotMatrix);

        if (linesRegion == null) {
            throw new IllegalArgumentException("linesRegion shouldn't be null");
        }
        this.linesRegion = linesRegion;
        cBuf = new Rectangle[slotMatrix.size()][];
        for (int i = 0; i < cBuf.length; i++) {
            cBuf[i] = new Rectangle[slotMatrix.get(i).getChildren().size()];
            for (int j = 0; j < cBuf[i].length; j++) {
                cBuf[i][j] = new Rectangle();
            }
        }
        initLines();
    }

    /**
     * Leaves linesRegion, cBuf and the lines list empty, for subclasses to set up themselves.
     */
    protected LinesController(List<Pane> slotMatrix){
        this.slotMatrix = slotMatrix;
    }

    /*Controller methods implementation*/

    @Override
    public void layout(){
        updateCoordinates(linesRegion);
        update();
    }

    /**
     * clear() runs while the old lines are still attached, so the widget is repainted empty first;
     * the listeners are then detached so the discarded Line objects stop triggering repaints, and
     * the list is rebuilt from the current configuration.
     */
    public void updateLines() {
        clear();
        for (Line line : lines) {
            line.visibleProperty().removeListener(lineVisibilityListener);
            line.framesProperty().removeListener(repaintListener);
            line.colorProperty().removeListener(repaintListener);
        }

        lines.clear();
        initLines();
        layout();
    }

    /**
     * Index 0 is a "display" line with no slots, styled from payline 16 (index 15) when more than
     * 15 paylines exist and otherwise from the first. The configured paylines follow it, numbered
     * from 1, so getLine(n) returns payline n; 20 paylines give 21 lines. An empty configuration
     * leaves the list empty and attaches no listeners.
     */
    protected void initLines(){
	    List<Payline> paylines = SlotGame.config().getPaylines();
	    if (!paylines.isEmpty()) {
            Payline props;
            if (paylines.size() > 15) {
                props = paylines.get(15);
            } else {
                props = paylines.get(0);
            }
            lines.add(new Line(new Payline("display", Collections.emptyList(), 1, props.getColor(), props.getThickness(), props.hasGradient())));

            int i = 0;
            for (Payline payline : SlotGame.config().getPaylines()) {
                lines.add(new Line(payline, ++i));
            }

            for (Line line : lines) {
                line.visibleProperty().addListener(lineVisibilityListener);
                line.framesProperty().addListener(repaintListener);
                line.colorProperty().addListener(repaintListener);
            }
        }
    }

    @Override
    public Line getLine(int number) {
        // An out-of-range number gives null instead of throwing; showLines(List) relies on this to
        // skip unknown numbers.
        return number >= 0 && number < lines.size() ? lines.get(number) : null;
    }

    @Override
    public void hideLines() {
        isBatchOperation = true;

        for (int i = 0; i < lines.size(); i++) {
            lines.get(i).setVisible(false);
        }

        isBatchOperation = false;
        update();
    }

    @Override
    public void showLines(int from, int to) {
        // Both bounds are inclusive, so (1, 5) shows paylines 1 to 5; invalid bounds throw before
        // any line changes.
        if (from > to || from < 0 || to >= lines.size()) {
            throw new IllegalArgumentException("Incorrect lines indexes");
        }

        isBatchOperation = true;
        for (int i = from; i <= to; i++) {
            lines.get(i).setVisible(true);
        }

        isBatchOperation = false;
        update();
    }

    @Override
    public void showLines(Integer... numbers) {
        showLines(Arrays.asList(numbers));
    }

    @Override
    public void showLines(List<Integer> numbers) {
        isBatchOperation = true;
        for (Integer number : numbers) {
            Line line = getLine(number);
            if (line != null) {
                line.setVisible(true);
            }
        }

        isBatchOperation = false;
        update();
    }

    @Override
    public void clearFrames() {
        isBatchOperation = true;

        for (int i = 0; i < lines.size(); i++) {
            // A null frame set counts as "no frames" in updateMultiLines and getPath.
            lines.get(i).setFrames(null);
        }

        isBatchOperation = false;
        update();
    }

    @Override
    public void clear(){
        hideLines();
        clearFrames();
    }

    /**
     * Grows or shrinks every cell by the configured join and insets. With a single column or row,
     * join adds nothing along that axis.
     */
    protected void processCellBounds() {
        // An empty grid has no first cell to measure from.
        if (cBuf.length < 1 || cBuf[0].length < 1) {
            return;
        }

        float left, right, top, bottom;
        if (cfg.isJoin()) {
            // Half the overlap between the first two cells. For example, cell 0 at x=0 with width
            // 100 and cell 1 at x=110 give (100-110)/2 = -5, so every cell becomes 5 wider on each
            // side and neighbours meet at 105; a positive overlap shrinks the cells instead. Only
            // the first pair is measured, so spacing is treated as uniform.
            left = right = cBuf.length > 1 ? (cBuf[0][0].getRight() - cBuf[1][0].getX()) / 2 : 0;
            top = bottom = cBuf[0].length > 1 ? (cBuf[0][0].getBottom() - cBuf[0][1].getY()) / 2 : 0;
        } else {
            left = right = top = bottom = 0;
        }
        // Insets are resolved against the first cell's size and add to the same per-side amounts,
        // so a positive inset pulls each edge further inward.
        if (cfg.getInsets() != null) {
            top += cfg.getInsets().top().pixels(cBuf[0][0].getHeight());
            bottom += cfg.getInsets().bottom().pixels(cBuf[0][0].getHeight());
            left += cfg.getInsets().left().pixels(cBuf[0][0].getWidth());
            right += cfg.getInsets().right().pixels(cBuf[0][0].getWidth());
        }

        for (int i = 0; i < cBuf.length; i++) {
            for (int j = 0; j < cBuf[i].length; j++) {
                final Rectangle r = cBuf[i][j];
                r.setBounds(
                        MathUtils.round(r.getX() + left),
                        MathUtils.round(r.getY() + top),
                        MathUtils.round(r.getWidth() - left - right),
                        MathUtils.round(r.getHeight() - top - bottom)
                );
            }
        }
    }

    /*Getters*/

    @Override
    public Widget getLinesRegion(){
        return linesRegion;
    }

    /*Implementation details*/

    protected void updateCoordinates(final Widget parent){
        // cBuf must be refreshed here before getPath or getLocalCoordinates run, because both read
        // it directly.
        for (int i = 0; i < slotMatrix.size(); i++){
            final List<? extends Widget> children = slotMatrix.get(i).getChildren();
            for (int j = 0; j < children.size(); j++){
                final Widget cell = children.get(j);
                cell.localToWidget(parent, 0, 0, xyBuf);
                cBuf[i][j].setBounds(xyBuf.x(), xyBuf.y(), cell.width(), cell.height());
            }
        }
        processCellBounds();
    }

    protected Rectangle getLocalCoordinates(Rectangle r) {
        // r is in cell units: x is the pane index, y the child index, and width and height are
        // counts of cells. A single cell without insets returns the cBuf rectangle itself rather
        // than a new one.
        if (r.getWidth() == 1 && r.getHeight() == 1 && r.getInsets() == null) {
            return cBuf[(int) r.getX()][(int) r.getY()];
        }

        // A span runs from the left/top of its first cell to the right/bottom of its last;
        // r=(1,0,3,1) covers cBuf[1][0] through cBuf[3][0].
        final Rectangle tlRect = cBuf[(int) r.getX()][(int) r.getY()];
        final Rectangle brRect = cBuf[(int) (r.getX() + r.getWidth() - 1)][(int) (r.getY() + r.getHeight() - 1)];
        float left = tlRect.getLeft();
        float top = tlRect.getTop();
        float right = brRect.getRight();
        float bottom = brRect.getBottom();

        if (r.getInsets() != null) {
            top += r.getInsets().top().pixels(cBuf[0][0].getHeight());
            bottom -= r.getInsets().bottom().pixels(cBuf[0][0].getHeight());
            left += r.getInsets().left().pixels(cBuf[0][0].getWidth());
            right -= r.getInsets().right().pixels(cBuf[0][0].getWidth());
        }
        return new Rectangle(
                MathUtils.round(left),
                MathUtils.round(top),
                MathUtils.round(right - left),
                MathUtils.round(bottom - top)
        );
    }

    /**
     * For each visible line, in list order, the payline segments are added first and then one
     * outline per frame; multiLines is the same list object that update() gives to the widget.
     */
    protected void updateMultiLines(){
        multiLines.clear();
        final int linesCount = lines.size();
        for (int i = 0; i < linesCount; i++) {
            final Line line = lines.get(i);
            if (line.isVisible()){
                processLine(multiLines, line);
                final Collection<Rectangle> frames = line.getFrames();
                if (frames != null) {
                    for(Rectangle r : frames){
                        multiLines.add(rectToMultiLine(getLocalCoordinates(r), line));
                    }
                }
            }
        }
    }

    protected void processLine(List<MultiLine> result, final Line line) {
        // Lines numbered 0 or below add no path here, although their frames are still outlined by
        // updateMultiLines.
        if (line.getLineNumber() > 0){
            final List<Path> paths = getPath(line);
            for (int j = 0, size = paths.size(); j < size; j++) {
                result.add(new MultiLine(paths.get(j), line.getColor() != null ? line.getColor() : line.getPayline().getColor(),
                        line.getPayline().getThickness(), line.getPayline().hasGradient()));
            }
        }
    }

    /**
     * Each slot gives an anchor at the cell origin plus the payline offset times the cell size, so
     * an offset of (0.5, 0.5) gives the cell centre. A payline with fewer than two slots yields no
     * paths.
     */
    protected List<Path> getPath(final Line line) {
        final List<Slot> slots = line.getPayline().getSlots();
        float[][] points = new float[slots.size()][2];
        int i;
        for (i = 0; i < slots.size(); i++) {
            Slot slot = slots.get(i);
            Rectangle cRect = cBuf[slot.getX()][slot.getY()];
            points[i][0] = cRect.getX() + cRect.getWidth() * line.getPayline().getOffset().x();
            points[i][1] = cRect.getY() + cRect.getHeight() * line.getPayline().getOffset().y();
        }
        List<Path> paths = new ArrayList<>();

        for (i = 0; i < points.length - 1; i++) {
            // Each segment gets a fresh iterator, so every segment is clipped against all frames.
            createPath(paths, points[i][0], points[i][1], points[i + 1][0], points[i + 1][1], line.getFrames() == null ? null : line.getFrames().iterator());
        }
        return paths;
    }

    protected void createPath(List<Path> paths, float x1, float y1, float x2, float y2, Iterator<Rectangle> iterator) {
        // With no frames left to test, the remaining piece is kept as a single straight path.
        if (iterator == null || !iterator.hasNext()) {
            Path path = new Path();
            path.moveTo(MathUtils.round(x1), MathUtils.round(y1));
            path.lineTo(MathUtils.round(x2), MathUtils.round(y2));
            paths.add(path);
            return;
        }

        Rectangle r = getLocalCoordinates(iterator.next());
        final float[] points = new float[4];

        // points receives the crossing coordinates; the code uses points[0..1] as the end of the
        // piece that starts at (x1, y1).
        int intersect = Util.intersectRectangle(x1, y1, x2, y2, r.getX(), r.getY(), r.getWidth(), r.getHeight(), points);

        switch (intersect) {
            case 0:
                // With no crossing, a segment lying wholly inside the frame is dropped; otherwise
                // it is tested against the next frame.
                if (!Util.isSegmentInsideRect(x1, y1, x2, y2, r.getX(), r.getY(), r.getWidth(), r.getHeight())) {
                    createPath(paths, x1, y1, x2, y2, iterator);
                }
                break;
            case 1:
                // One crossing: the part from the crossing to the endpoint outside the frame is
                // kept. A touch with neither endpoint inside keeps the whole segment.
                if (Util.isPointInsideRect(x1, y1, r.getX(), r.getY(), r.getWidth(), r.getHeight())) {
                    createPath(paths, points[0], points[1], x2, y2, iterator);
                } else if (Util.isPointInsideRect(x2, y2, r.getX(), r.getY(), r.getWidth(), r.getHeight())) {
                    createPath(paths, x1, y1, points[0], points[1], iterator);
                } else {
                    createPath(paths, x1, y1, x2, y2, iterator);
                }
                break;
            case 2:
                // Two crossings split the segment into the parts before and after the frame. The
                // remaining frames are copied into a list so that both parts are tested against
                // the same frames, because an iterator can be consumed only once.
                Iterable<Rectangle> itrerable = getIterable(iterator);
                createPath(paths, x1, y1, points[0], points[1], itrerable.iterator());
                createPath(paths, points[2], points[3], x2, y2, itrerable.iterator());
                break;
            default:
                // Any other count logs the error and draws nothing for this segment.
                Logger.error("[LinesController] incorrect intersection point count");
        }
    }

    private <T> Iterable<T> getIterable(Iterator<T> iterator) {
        Collection<T> c = new ArrayList<>();
        while (iterator.hasNext()) {
            c.add(iterator.next());
        }
        return c;
    }

    /**
     * The outline uses the line's colour override when set and the payline colour otherwise.
     */
    protected MultiLine rectToMultiLine(final Rectangle r, final Line line){
        final Payline l = line.getPayline();
        Integer color = line.getColor();
        return new MultiLine(r.getPath(), color != null ? color : l.getColor(), l.getThickness(), l.hasGradient());
    }

    protected void update(){
        if (!isBatchOperation) {
            updateMultiLines();
            linesRegion.setLines(multiLines);
        }
    }
}
