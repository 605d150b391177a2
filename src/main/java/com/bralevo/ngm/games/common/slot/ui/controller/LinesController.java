/*
 * Draws slot paylines and win frames into a Winlines region. Each visible Line becomes MultiLine
 * paths: its payline is drawn as segments between points inside cells, using a per-reel, per-cell
 * buffer of scene rectangles. The segments are cut away where they cross that line's frames, and
 * each frame is drawn as a closed rectangle outline. The buffer holds no rectangles until layout()
 * fills it from the slot matrix widgets. After that, visibility changes, and frame or colour
 * changes on visible lines, rebuild the whole drawing unless a batch operation is running.
 */
package com.bralevo.ngm.games.common.slot.ui.controller;

import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.MultiLine;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Payline;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Util;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Winlines;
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
import java.util.Collections;
import java.util.List;

public class LinesController {

	protected Winlines linesRegion;
	
	/**
	 * Indexed as [pane i][child j] of slotMatrix; after processCellBounds each rectangle is
	 * widened by the gap between cells, so neighbouring rectangles meet.
	 */
	protected Rectangle[][] cBuf; // coordinates buffer

	protected List<Line> lines = new ArrayList<Line>();
	protected List<MultiLine> multiLines = new ArrayList<MultiLine>();

	/**
	 * While true, update() does nothing, so a loop that changes many lines causes one redraw at
	 * its end instead of one per line.
	 */
	protected boolean isBatchOperation = false;

	/**
	 * Scratch point reused by every scene/local conversion; its value is only meaningful right
	 * after the call that wrote it.
	 */
	protected final Point2D xyBuf = new Point2D();

	protected InvalidationListener<BooleanProperty> lineVisibilityListener = new InvalidationListener<BooleanProperty>() {

		public void invalidated(BooleanProperty property) {
			update();
		}
	};

	/**
	 * The property's bean is cast to Line; a hidden line draws nothing, so its frame or colour
	 * changes skip the redraw.
	 */
	protected InvalidationListener<? extends Observable> repaintListener = new InvalidationListener<AbstractProperty<?>>() {

		public void invalidated(AbstractProperty<?> observable) {

			if (((Line) observable.getBean()).isVisible()) {
				update();
			}
		}
	};

	protected List<Pane> slotMatrix;

	protected LinesController(List<Pane> slotMatrix) {
		this.slotMatrix = slotMatrix;
	}
	
	public LinesController(Winlines linesRegion, List<Pane> slotMatrix) {
		this(slotMatrix);
		if (linesRegion == null) {
			throw new IllegalArgumentException("linesRegion shouldn't be null");
		}

		this.linesRegion = linesRegion;

		// Row sizes are taken from the children counts at construction and are not resized later.
		cBuf = new Rectangle[slotMatrix.size()][];

		for(int i = 0; i < cBuf.length; i++)
			cBuf[i] = new Rectangle[slotMatrix.get(i).getChildren().size()];

		initLines();
	}

	public void layout() {
		updateCoordinates();
		update();
	}

	protected void initLines() {

		List<Payline> paylines = SlotGame.config().getPaylines();

		if (!paylines.isEmpty()) {

			Payline template = paylines.size() > 15 ? paylines.get(15) : paylines.get(0);

			// Index 0 is an extra "display" line with no slots, so it can only show frames;
			// configured payline k therefore sits at index k + 1.
			lines.add(new Line(new Payline("display", Collections.<Slot>emptyList(), 1, template.getColor(), template.getThickness(), template.hasGradient())));

			for (Payline payline : SlotGame.config().getPaylines()) {
				lines.add(new Line(payline));
			}

			for (Line line : lines) {
				line.visibleProperty().addListener(lineVisibilityListener);
				line.framesProperty().addListener(repaintListener);
				line.colorProperty().addListener(repaintListener);
			}
		}
	}

	/**
	 * Out-of-range numbers give null instead of an exception, which lets showLines(List) skip
	 * unknown numbers.
	 */
	public Line getLine(int number) {
		return (number >= 0 && number < lines.size()) ? lines.get(number) : null;
	}

	public void hideLines() {
		isBatchOperation = true;
		for (int i = 0; i < lines.size(); i++) {
			lines.get(i).setVisible(false);
		}

		isBatchOperation = false;
		update();
	}

	public void showLines(int from, int to) {
		// Both bounds are inclusive: from = 1, to = 3 shows three lines, and to must be below
		// lines.size().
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

	public void showLines(Integer... numbers) {
		showLines(Arrays.asList(numbers));
	}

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

	public void clearFrames() {

		isBatchOperation = true;

		for (int i = 0; i < lines.size(); i++) {
			lines.get(i).setFrames(null);
		}

		isBatchOperation = false;
		update();
	}

	public void clear() {
		hideLines();
		clearFrames();
	}

	protected void processCellBounds() {

		if (cBuf.length < 1 || cBuf[0].length < 1)
			return;

		// We assume that gap is the same around the cells

		int distX = cBuf.length > 1 ? cBuf[1][0].getX() - cBuf[0][0].getRight() : 0; // Distance between cells horizontal
		// Gaps come from reel 0 versus reel 1 (horizontal) and from the first two cells of reel 0
		// (vertical). Example: right edge 100 and next x 110 give distX 10, so each cell moves
		// left 5 and widens by 10. An odd gap of 11 shifts by 5 (integer division) but widens by
		// 11.
		int distY = cBuf[0].length > 1 ? cBuf[0][1].getY() - cBuf[0][0].getBottom() : 0; // Distance between cells vertical

		for (int i = 0; i < cBuf.length; i++) {

			for (int j = 0; j < cBuf[i].length; j++) {

				Rectangle r = cBuf[i][j];

				cBuf[i][j] = new Rectangle(r.getX() - distX/2 , r.getY() - distY/2 , r.getWidth() + distX , r.getHeight() + distY);
			}
		}
	}

	public Winlines getLinesRegion() {
		return linesRegion;
	}

	protected void updateCoordinates() {
		for (int i = 0; i < slotMatrix.size(); i++) {
			List<? extends Widget> children = slotMatrix.get(i).getChildren();
			for (int j = 0; j < children.size(); j++) {
				Widget cell = children.get(j);
				cell.localToScene(0, 0, xyBuf);

				int x = MathUtils.round(xyBuf.x());
				int y = MathUtils.round(xyBuf.y());
				int w = MathUtils.round(cell.width());
				int h = MathUtils.round(cell.height());

				cBuf[i][j] = new Rectangle(x, y, w, h);
			}
		}

		processCellBounds();
	}

	/**
	 * r is in cell units: x and y pick the top-left reel and cell, and width and height count
	 * cells. Example: (1, 0, 2, 3) spans cBuf[1][0] to cBuf[2][2]. Only the origin is converted to
	 * local; the size stays in scene units.
	 */
	protected Rectangle getLocalCoordinates(Rectangle r) {
		Rectangle tlRect = cBuf[r.getX()][r.getY()];
		Rectangle brRect = cBuf[r.getX() + r.getWidth() - 1][r.getY() + r.getHeight() - 1];

		int w = brRect.getRight() - tlRect.getLeft();
		int h = brRect.getBottom() - tlRect.getTop();

		linesRegion.sceneToLocal(tlRect.getX(), tlRect.getY(), xyBuf);

		return new Rectangle((int) xyBuf.x(), (int) xyBuf.y(), w, h);
	}

	protected List<MultiLine> lines() {

		// The same list instance is returned each time and emptied by the next call.
		multiLines.clear();

		int linesCount = lines.size();

		for (int i = 0; i < linesCount; i++) {

			Line line = lines.get(i);

			if (line.isVisible()) {

				processLine(multiLines, line);

				List<Rectangle> frames = line.getFrames();

				if (frames != null) {
					int size = frames.size();
					for (int j = 0; j < size; j++) {
						multiLines.add(processRectangle(getLocalCoordinates(frames.get(j)), line.getPayline(), line.getColor()));
					}
				}
			}
		}

		return multiLines;
	}
	
	protected void processLine(List<MultiLine> result, Line line) {

		List<Slot> slots = line.getPayline().getSlots();
		
		if (!slots.isEmpty()) {
			// One slot per reel is expected; slot x indexes the reel and y the cell within it.
			assert slots.size() == cBuf.length;
			float[][] points = new float[slots.size()][2];
			
			for (int i = 0; i < slots.size(); i++) {
				Slot slot = slots.get(i);
				Rectangle cRect = cBuf[slot.getX()][slot.getY()];
				// The offset is a fraction of the cell size. Example: offset (0.5, 0.5) on a cell
				// at (100, 200) sized 80x60 gives (140, 230).
				float x = cRect.getX() + cRect.getWidth() * line.getPayline().getOffset().x();
				float y = cRect.getY() + cRect.getHeight() * line.getPayline().getOffset().y();
				
				linesRegion.sceneToLocal(x, y, xyBuf);
				points[i][0] = xyBuf.x();
				points[i][1] = xyBuf.y();
			}

			List<Path> paths = new ArrayList<Path>();

			// n slot points give n - 1 segments, each clipped against all of this line's frames.
			for (int i = 0; i < points.length - 1; i++) {
				createPath(paths, points[i][0], points[i][1], points[i + 1][0], points[i + 1][1], 0, line.getFrames());
			}

			int size = paths.size();

			for (int j = 0; j < size; j++) {
				result.add(new MultiLine(paths.get(j), line.getColor() != null ? line.getColor() : line.getPayline().getColor(), line.getPayline().getThickness(), line.getPayline().hasGradient()));
			}
		}
	}

	/**
	 * Clips one segment against the frame at index, then recurses on each surviving piece with
	 * index + 1. Once index reaches the frame count, or there are no frames, the remaining piece
	 * is stored as a path. Pieces inside any frame are therefore removed from the drawn line.
	 */
	protected void createPath(List<Path> paths, float x1, float y1, float x2, float y2, int index, List<Rectangle> rectangles) {

		if (rectangles == null || index == rectangles.size()) {
			Path path = new Path();
			path.moveTo(x1, y1);
			path.lineTo(x2, y2);

			paths.add(path);

			return;
		}

		Rectangle r = getLocalCoordinates(rectangles.get(index));

		float[] points = new float[4];

		int intersect = Util.intersectRectangle(x1, y1, x2, y2, r.getX(), r.getY(), r.getWidth(), r.getHeight(), points);

		switch (intersect) {

		// With no crossing, the segment is either wholly inside the frame and dropped, or wholly
		// outside and passed on unchanged.
		case 0:
			if (!Util.isSegmentInsideRect(x1, y1, x2, y2, r.getX(), r.getY(), r.getWidth(), r.getHeight())) {
				createPath(paths, x1, y1, x2, y2, index + 1, rectangles);
			}
			break;

		// One crossing means one endpoint is inside; only the part from the crossing to the
		// outside endpoint is kept.
		case 1:
			if (Util.isPointInsideRect(x1, y1, r.getX(), r.getY(), r.getWidth(), r.getHeight())) {
				createPath(paths, points[0], points[1], x2, y2, index + 1, rectangles);
			} else {
				createPath(paths, x1, y1, points[0], points[1], index + 1, rectangles);
			}
			break;

		// Two crossings: the segment passes through the frame, so the piece before points[0..1]
		// and the piece after points[2..3] are both kept.
		case 2:
			createPath(paths, x1, y1, points[0], points[1], index + 1, rectangles);
			createPath(paths, points[2], points[3], x2, y2, index + 1, rectangles);
			break;

		default:
			Logger.error("[LinesController] incorrect intersection point count");
		}
	}

	protected MultiLine processRectangle(Rectangle r, Payline line, Integer color) {
		Path path = new Path();

		// Outline traced corner to corner and back to the start, so the rectangle is closed.
		path.moveTo(r.getX(), r.getY());
		path.lineTo(r.getX() + r.getWidth(), r.getY());
		path.lineTo(r.getX() + r.getWidth(), r.getY() + r.getHeight());
		path.lineTo(r.getX(), r.getY() + r.getHeight());
		path.lineTo(r.getX(), r.getY());

		return new MultiLine(path, color != null ? color : line.getColor(), line.getThickness(), line.hasGradient());
	}

	protected void update() {
		if (!isBatchOperation) {
			// The region receives a freshly rebuilt list covering every visible line.
			linesRegion.setLines(lines());
		}
	}
}
