/*
 * Builds the mesh data for win-line widgets from slot positions on screen. For each line, per-slot
 * offsets turn slot rectangles into a chain of check points. Consecutive points are joined by
 * rotated quads, and each inner point gets intersection and angle data that an IAnglePattern may
 * turn into extra fill segments. The merged segment list becomes UV, sxys and index arrays that
 * are set on the line's IWinlineWidget. layout() refreshes the cached slot rectangles in cBuf
 * before rebuilding the lines, and update() uses those rectangles as masks. The iterator objects
 * held in fields are shared buffers that each calculation resets, so one line is processed at a
 * time.
 */
package com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic;

import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.controller.ImageLinesController;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.games.common4.uacu.model.config.UACUConfiguration;
import com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.util.IAnglePattern;
import com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.util.LinesMathUtil;
import com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.util.WinlineSegment;
import com.bralevo.ngm.games.common4.uacu.ui.view.UAUIView;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.MultiOffsetedPayline;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.dynamic.IWinlineWidget;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.winlines.DynamicWinlines;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.utils.PointUtils;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.collections.FloatArray;
import com.bralevo.utils.collections.IntArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import playn.core.Image;

/**
 * Each line image is an IWinlineWidget whose geometry is rebuilt here. The constructor assigns the
 * container first because initLineImages reads it through getLinesRegion.
 */
public class DynamicImageLinesController extends ImageLinesController {

    /**
     * Slot widgets indexed as [pane of slotMatrix][child]. recalculateSlotRectangles walks cBuf's
     * shape and indexes this array the same way, so both must have matching dimensions.
     */
    protected Widget[][] spritePlaces;
    /**
     * Filled from the lines region by initLineImages. Its key set is the set of lines whose
     * geometry recalculateLines rebuilds.
     */
    protected Map<Line, IWinlineWidget> winlineWidgetMap;
    /**
     * Two triangles per quad, (0,1,2) and (1,3,2), over a segment's four corners in the order
     * x1y1, x2y2, x3y3, x4y4. calculateIndicesForSegments offsets them per segment; with 4
     * vertices per segment, segment 2 yields 8,9,10,9,11,10.
     */
    protected int[] baseIndices = new int[]{0, 1, 2, 1, 3, 2};
    /**
     * buffers
     */
    private DistancesSXYSIterable distancesSXYSIterable = new DistancesSXYSIterable();
    /**
     * Unit axes that rotateVector turns into each segment's direction in calculateLineSegments.
     */
    protected IPoint2D basicVecX = new Point2D(1, 0);
    protected IPoint2D basicVecY = new Point2D(0, 1);
    /**
     * Shared sliding-window iterator over check-point triples. prepare() must be called before
     * each use.
     */
    private CheckPointsInformationIterator checkPointsInformationIterator = new CheckPointsInformationIterator();
    /**
     * Hands out the offsets of one slot at a time. Its returned list is a reused buffer.
     */
    private DynamicImageLinesController.LineOffsetsIterator slotOffsetsIterator = new LineOffsetsIterator();
    /**
     * Pairs neighbouring segments with their check-point info. It is reset by prepare() for each
     * line.
     */
    private AngleSegmentInfoIterator angleSegmentInfoIterable = new AngleSegmentInfoIterator();

    /**
     * Taken from the view at construction and returned by getLinesRegion.
     */
    protected DynamicWinlines dynamicLinesContainer;

    public DynamicImageLinesController(IBaseMainView view) {
        super(view);
        // The cast means the view passed in must be a UAUIView, or construction fails with a
        // ClassCastException.
        dynamicLinesContainer = ((UAUIView) view).dynamicWinlines();
        // Copied into every CheckPointInformation that calculateSinAndAnglesForCheckPoints
        // creates.
        angleSplitterBetweenLines = SlotGame.config(UACUConfiguration.class).getAngleSplitterBetweenLines();
        initSlotMatrix(slotMatrix);
        initLineImages();
    }

    /**
     * Copies each Pane's children into one row of spritePlaces. Each child is cast to Widget, so
     * the children must be widgets.
     */
    protected void initSlotMatrix(List<Pane> slotMatrix) {
        spritePlaces = new Widget[slotMatrix.size()][];
        for (int i = 0; i < spritePlaces.length; i++) {
            spritePlaces[i] = new Widget[slotMatrix.get(i).getChildren().size()];
            for (int j = 0; j < spritePlaces[i].length; j++) {
                spritePlaces[i][j] = (Widget) slotMatrix.get(i).getChildren().get(j);
            }
        }
    }

    @Override
    protected void initLineImages() {
        // With no lines region, winlineWidgetMap and lineImages are left unassigned.
        if(getLinesRegion() != null) {
            winlineWidgetMap = getLinesRegion().initLines(lines);
            lineImages = new HashMap<Line, Widget>();
            for (Line line : winlineWidgetMap.keySet()) {
                // The same objects are stored a second time, cast to Widget, so the inherited
                // show/hide code can use them. Every IWinlineWidget from initLines must also be a
                // Widget.
                lineImages.put(line, (Widget) winlineWidgetMap.get(line));
            }
        }
    }

    @Override
    public DynamicWinlines getLinesRegion() {

        return dynamicLinesContainer;
    }

    /**
     * The override does nothing and does not call super, so the inherited postprocessor setup does
     * not run.
     */
    @Override
    protected void initPostprocessor() {
    }

    /**
     * Writes into the existing Rectangle instances of cBuf instead of replacing them. Code holding
     * those rectangles, such as mask lists, therefore sees the new bounds.
     */
    protected void recalculateSlotRectangles() {
        for (int i = 0; i < cBuf.length; i++) {
            for (int j = 0; j < cBuf[i].length; j++) {
                calculateSlotRectangle(spritePlaces[i][j], getLinesRegion(), cBuf[i][j]);
            }
        }
    }

    protected void calculateSlotRectangle(Widget slot, Widget linesRegion, Rectangle target) {
        // The slot's layout position is converted into the lines region's coordinates, so check
        // points and masks share one space with the winline widgets.
        IPoint2D slotPosition = slot.localToWidget(linesRegion, slot.layoutPosProperty());
        target.x = slotPosition.x();
        target.y = slotPosition.y();
        target.setSize(slot.width(), slot.height());
    }

    @Override
    public void layout() {
        // The rectangles must be refreshed first, because recalculateLines reads cBuf through
        // calculateCheckPoints.
        recalculateSlotRectangles();
        recalculateLines();
    }

    @Override
    protected void update() {
        //Clear all previously displayed areas
        clearMaskRect(winlineWidgetMap);
        // Masks are cleared above before any are added below, so a line's mask list holds only the
        // frames of the current update.
        hideLineImages();
        hideFrames(frontFrames);
        hideFrames(backFrames);

        //Calculate and draw new line images
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).isVisible()) {
                if (lines.get(i).getFrames() != null) {
                    IWinlineWidget winline = winlineWidgetMap.get(lines.get(i));
                    for (Rectangle rect : lines.get(i).getFrames()) {
                        showFrame(frontFrames, rect, true);
                        showFrame(backFrames, rect, false);
                        // A mask rectangle is added only when at least one frame list exists and
                        // the line has a widget. rect.x and rect.y serve as cBuf indices, so a
                        // frame at (2,1) masks the screen rectangle cBuf[2][1].
                        if ((frontFrames != null || backFrames != null) && (winline != null)) {
                            winline.getMaskRectangleList().add(cBuf[(int) rect.x][(int) rect.y]);
                        }
                    }
                }
                // Runs for every visible line, including lines without frames.
                showLineImages(i);
            }
        }
    }

    protected void clearMaskRect(Map<Line, IWinlineWidget> winlineWidgetMap) {
        for (IWinlineWidget winline : winlineWidgetMap.values()) {
            winline.getMaskRectangleList().clear();
        }
    }

    /**
     * All three arrays come from the same merged segment list, so UV, sxys and indices stay in the
     * same per-segment order.
     */
    protected void recalculateLines() {
        for (Line line : winlineWidgetMap.keySet()) {
            IWinlineWidget winline = winlineWidgetMap.get(line);
            List<WinlineSegment> segmentList = calculateSegmentsForLine(winline, line);
            winline.setUv(segmentsToUV(segmentList));
            winline.setSxys(calculateSxysForSegments(segmentList, winline, line));
            winline.setIndices(calculateIndicesForSegments(segmentList).toArray());
        }
    }

    /**
     * Concatenates each segment's UV values in list order, matching the vertex order used by the
     * index array.
     */
    private float[] segmentsToUV(List<WinlineSegment> segmentList) {
        FloatArray floatArray = new FloatArray();
        for (WinlineSegment segment : segmentList) {
            floatArray.addAll(segment.getUV());
        }
        return floatArray.toArray();
    }

    private List<WinlineSegment> calculateSegmentsForLine(IWinlineWidget winline, Line line) {
        List<WinlineSegment> list;
        List<Slot> slots = line.getPayline().getSlots();
        if (slots.isEmpty()) {
            // An empty payline yields an empty list, so segmentsToUV and the other steps in
            // recalculateLines produce empty arrays.
            list = new ArrayList<WinlineSegment>();
        } else {
            // fillIntersectionsForSegments reads a first segment unconditionally, and the
            // check-point iterator needs at least two points, so a non-empty payline must yield at
            // least two check points.
            List<IPoint2D> checkPointList = calculateCheckPoints(line);
            // n check points give n-2 entries here and n-1 line segments below, so each inner
            // point sits between segment k and segment k+1.
            List<CheckPointInformation> checkPointInformationList = calculateSinAndAnglesForCheckPoints(checkPointList);
            fillAnglePatterns(checkPointInformationList, line);

            List<WinlineSegment> lineSegmentList = calculateLineSegments(checkPointList, winline);

            // Intersections are filled before the angle step, so the CheckPointInformation handed
            // to each pattern already carries its top and bottom intersections.
            fillIntersectionsForSegments(lineSegmentList, checkPointInformationList);

            List<List<WinlineSegment>> angleSegments = calculateAnglesAndShiftForSegment(lineSegmentList, checkPointInformationList);

            list = mergeSegments(lineSegmentList, angleSegments);
        }
        return list;
    }

    private void fillAnglePatterns(List<CheckPointInformation> checkPointInformationList, Line line) {
        // One pattern, taken from the payline, is shared by every check point of the line. The
        // cast requires the payline to be a MultiOffsetedPayline.
        IAnglePattern anglePattern = ((MultiOffsetedPayline) line.getPayline()).getAnglePattern();
        for(CheckPointInformation cpInfo : checkPointInformationList) {
            cpInfo.setAnglePattern(anglePattern);
        }
    }

    private List<WinlineSegment> mergeSegments(List<WinlineSegment> lineSegmentList, List<List<WinlineSegment>> angleSegmentsList) {
        // Interleaves segment k with the angle list for inner point k. Segments S0,S1,S2 with
        // angle lists [A0, null] merge to S0, A0..., S1, S2. The last segment has no angle list
        // after it.
        List<WinlineSegment> target = new ArrayList<WinlineSegment>();
        Iterator<List<WinlineSegment>> anglesIterator = angleSegmentsList.iterator();
        for (WinlineSegment segment : lineSegmentList) {
            target.add(segment);
            if (anglesIterator.hasNext()) {
                List<WinlineSegment> angleSegments = anglesIterator.next();
                if (angleSegments != null) {
                    target.addAll(angleSegments);
                }
            }
        }
        return target;
    }

    /**
     * Returns one float array per sub-image of the widget. Each array holds four x,y pairs per
     * segment, normalized by the size of the sub-image's parent image.
     */
    private float[][] calculateSxysForSegments(List<WinlineSegment> segmentList, IWinlineWidget winline, Line line) {
        boolean isFlipped = ((MultiOffsetedPayline)line.getPayline()).isFlipped();
        List<Image.Region> imagesList = Arrays.asList(winline.getAllSubImages());
        List<float[]> sxysArrayList = new ArrayList<float[]>();
        FloatArray sxys = new FloatArray();
        FloatArray distanceSegments = new FloatArray();

        for (Image.Region image : imagesList) {
            float distance = 0;
            distanceSegments.clear();
            sxys.clear();
            for (WinlineSegment segment : segmentList) {
                Iterator<IPoint2D> segmentIter = segment.iterator();
                // A segment's length is the longer of the distance between its first two iterated
                // points and the distance between its last two. At a bend the two edges can differ
                // in length.
                float maxDdistance = Math.max(PointUtils.distance(segmentIter.next(), segmentIter.next()), PointUtils.distance(segmentIter.next(), segmentIter.next()));
                distanceSegments.add(maxDdistance);
                distance += maxDdistance;
            }

            distancesSXYSIterable.setDistanceSegments(distanceSegments);
            distancesSXYSIterable.setFlipped(isFlipped);
            distancesSXYSIterable.setFullDistance(distance);


            // For each segment, emits (start,0), (start,height), (end,0), (end,height). When
            // flipped, the start and end distances run from the full length down to 0, which
            // mirrors the image along the line.
            for (DynamicImageLinesController.DistancesInformation distancesInfo : distancesSXYSIterable) {
                sxys.add(distancesInfo.getStartSegmentDistance());
                sxys.add(0);//y1
                sxys.add(distancesInfo.getStartSegmentDistance());
                sxys.add(image.height());//y2

                sxys.add(distancesInfo.getEndSegmentDistance());
                sxys.add(0);//y3
                sxys.add(distancesInfo.getEndSegmentDistance());
                sxys.add(image.height());//y4
            }

            // Turns distances into fractions of the parent image. With total distance 200, d=50,
            // image.x=10, image width 100 and parent width 400, x becomes (10+25)/400 = 0.0875. A
            // y value of 0 maps to image.y divided by the parent height.
            for (int j = 0; j < sxys.size; j += 2) {
                sxys.set(j, (image.x() + sxys.get(j) / distance * image.width()) / image.parent().width());
                sxys.set(j + 1, (image.y() + sxys.get(j + 1)) / image.parent().height());
            }
            sxysArrayList.add(sxys.toArray());
        }
        return sxysArrayList.toArray(new float[sxysArrayList.size()][]);
    }

    /**
     * Builds six indices per segment from baseIndices, shifted by that segment's vertex count
     * times its position in the list.
     */
    protected IntArray calculateIndicesForSegments(List<WinlineSegment> segments) {
        IntArray indices = new IntArray();
        for (int i = 0; i < segments.size(); i++) {
            for (int j = 0; j < baseIndices.length; j++) {
                indices.add(segments.get(i).getCountVertices() * i + baseIndices[j]);
            }
        }
        return indices;
    }


    /**
     * Set once from UACUConfiguration in the constructor.
     */
    protected float angleSplitterBetweenLines;

    /** Calculate angles and shift for point if it's necessary*/
    private List<List<WinlineSegment>> calculateAnglesAndShiftForSegment(List<WinlineSegment> lineSegmentList,
                                                                         List<CheckPointInformation> checkPointInformationList){

        // Holds one entry per inner check point, in the same order as checkPointInformationList.
        // Null entries are kept so that mergeSegments pairs each list with the right segment.
        List<List<WinlineSegment>> angleSegments = new ArrayList<List<WinlineSegment>>();
        angleSegmentInfoIterable.prepare(lineSegmentList,checkPointInformationList);

        for (AngleSegmentInformation angleSegInfo : angleSegmentInfoIterable) {
            CheckPointInformation cpInfo = angleSegInfo.getCheckPointInformation();

                // No angle geometry is requested when angleA equals π exactly or sinA is within
                // 1e-5 of zero. In those cases the pattern is not called.
                if (cpInfo.getAngleA() == (float) Math.PI || MathUtils.abs(cpInfo.sinA) < 1e-5f) {
                    angleSegments.add(null);
                } else {
                    angleSegments.add(cpInfo.getAnglePattern().calculateAngles(angleSegInfo));
                }

        }


        return angleSegments;
    }

    //смотрим на 2и сегмента
    //вычисляем пересечение верхнего и нижнего
    private void fillIntersectionsForSegments(List<WinlineSegment> lineSegmentList,
                                              List<CheckPointInformation> checkPointInformationList){

        // The iterator advances once per check point, so the right segment of one step becomes the
        // left segment of the next. n-2 infos consume exactly the n-1 segments.
        Iterator<WinlineSegment> lineSegmentIterator= lineSegmentList.iterator();
        WinlineSegment lineSegment = lineSegmentIterator.next();

        for( CheckPointInformation cpInfo : checkPointInformationList) {
            Iterator<IPoint2D> leftSegmentPoints = lineSegment.iterator();
            lineSegment = lineSegmentIterator.next();
            Iterator<IPoint2D> rightSegmentPoints = lineSegment.iterator();

            // The first two iterated points of each neighbouring segment give the top
            // intersection, and the next two give the bottom intersection. Each result is written
            // into a fresh Point2D.
            cpInfo.setTopIntersection(LinesMathUtil.calculateIntersection(
                    leftSegmentPoints.next(), leftSegmentPoints.next(),
                    rightSegmentPoints.next(), rightSegmentPoints.next(), new Point2D()));

            cpInfo.setBottomIntersection(LinesMathUtil.calculateIntersection(
                    leftSegmentPoints.next(), leftSegmentPoints.next(),
                    rightSegmentPoints.next(), rightSegmentPoints.next(), new Point2D()));
        }
    }


    /**
     * Builds one quad per pair of consecutive check points. Its length is the distance between the
     * points and its height is the winline height. The quad is centred on the origin, rotated onto
     * the pair's direction and shifted to their midpoint.
     */
    private List<WinlineSegment> calculateLineSegments(List<IPoint2D> checkPointList, IWinlineWidget winline){

        List<WinlineSegment> lineSegments = new ArrayList<WinlineSegment>();
        IPoint2D centerPoint = new Point2D();
        IPoint2D axisResultX = new Point2D();
        IPoint2D axisResultY = new Point2D();

        // Every segment gets the full widget height, split equally above and below the line
        // through the check points.
        float halfWinlineHeight = winline.height() * 0.5f;

        Iterator<IPoint2D> currentCPListIter = checkPointList.iterator();
        // The second iterator starts one element ahead and the loop stops when it runs out, so n
        // points give n-1 segments.
        Iterator<IPoint2D> nextCPListIter = checkPointList.listIterator(1);

        while (nextCPListIter.hasNext()) {
            IPoint2D currentCP = currentCPListIter.next();
            IPoint2D nextCP = nextCPListIter.next();
            // For points (0,0) and (100,0), centerPoint becomes (50,0) and halfDistance is 50. The
            // quad's corners at x = -50 and x = 50 therefore land at x = 0 and x = 100 after the
            // shift.
            PointUtils.mul(0.5f, PointUtils.add(currentCP, nextCP, centerPoint));
            float halfDistance = 0.5f * PointUtils.distance(currentCP, nextCP);
            //Create segment
            WinlineSegment segment = createAndFillSegment(halfDistance, halfWinlineHeight);
            //получаем вектора для базисных векторов
            IPoint2D vecX = new Point2D(currentCP.x() - nextCP.x(), 0);
            IPoint2D vecY = PointUtils.sub(currentCP, nextCP, new Point2D());

            //сейчас необходимо повернуть канвасы для текущего сегмента

            axisResultX = LinesMathUtil.rotateVector(axisResultX,  basicVecX, vecX, vecY);
            // axisResultX and axisResultY are passed in as buffers and reassigned to the returned
            // vectors before the segment is rotated.
            axisResultY = LinesMathUtil.rotateVector(axisResultY,  basicVecY, vecX, vecY);

            //rotate
            segment.rotateByAxis(axisResultX, axisResultY);
            //shift
            segment.shift(centerPoint);
            lineSegments.add(segment);
        }
        return lineSegments;
    }

    private WinlineSegment createAndFillSegment(float halfDistance, float halfWinlineHeight) {
        WinlineSegment segment = new WinlineSegment();

        // x1y1 and x2y2 share y = -half height, and x3y3 and x4y4 share y = +half height. Corners
        // 1 and 3 lie at -halfDistance and corners 2 and 4 at +halfDistance.
        segment.getX1y1().set(-halfDistance, -halfWinlineHeight);
        segment.getX2y2().set(halfDistance, -halfWinlineHeight);
        segment.getX3y3().set(-halfDistance, halfWinlineHeight);
        segment.getX4y4().set(halfDistance, halfWinlineHeight);

        return segment;
    }

    /**Getting check points for current line*/
    private List<IPoint2D> calculateCheckPoints(Line line) {
        // Each point is a slot rectangle's origin plus its size scaled by an offset. For a
        // rectangle at (100,50) of size 80x60, offset (0.5,0.5) gives (140,80). A slot with
        // several offsets adds several points in order.
        List<IPoint2D> checkPointList = new ArrayList<IPoint2D>();
        // Offsets are consumed one entry per payline slot, so the payline's offsets list must have
        // at least as many entries as it has slots.
        slotOffsetsIterator.prepare(((MultiOffsetedPayline) line.getPayline()).getLineOffsets());

        for (Slot slot : line.getPayline().getSlots()) {
            // The returned list is the iterator's shared buffer, and it is fully read before the
            // next call clears it.
            List<IPoint2D> slotOffsets = slotOffsetsIterator.next();

            for (IPoint2D offset : slotOffsets) {
                Rectangle spritePlaceLocation = cBuf[slot.getX()][slot.getY()];
                IPoint2D checkPoint = new Point2D(spritePlaceLocation.getX() + spritePlaceLocation.getWidth() * offset.x(),
                        spritePlaceLocation.getY() + spritePlaceLocation.getHeight() * offset.y());
                checkPointList.add(checkPoint);
            }
        }

        return checkPointList;
    }

    /** Calculation sin and angle for the tree points(1 preview, second current, 3 next)*/
    private List<CheckPointInformation> calculateSinAndAnglesForCheckPoints(List<IPoint2D> checkPointList) {
        // A sliding window over the points yields one entry per inner point. Fewer than three
        // points give an empty list.
        List<CheckPointInformation> checkPointsInformationList = new ArrayList<CheckPointInformation>();
        checkPointsInformationIterator.prepare(checkPointList);

        for (CheckPointsInformationIterator.CheckPointsPositions cpPositions : checkPointsInformationIterator) {

            CheckPointInformation checkPointsInformation = new CheckPointInformation();
            //obtaining vectors
            IPoint2D vec0 = PointUtils.sub(cpPositions.getPreviewPoint(), cpPositions.getCurrentPoint(), new Point2D());
            // Both vectors start at the current point. For previous (0,0), current (10,0) and next
            // (20,10), vec0 is (-10,0) and vec1 is (10,10).
            IPoint2D vec1 = PointUtils.sub(cpPositions.getNextPoint(), cpPositions.getCurrentPoint(), new Point2D());
            //obtaining angle between vectors
            checkPointsInformation.setSinA(LinesMathUtil.sin(vec0, vec1));
            checkPointsInformation.setAngleA(PointUtils.angle(vec0, vec1));
            checkPointsInformation.setAngleSplitter(angleSplitterBetweenLines);

            checkPointsInformationList.add(checkPointsInformation);
        }

        return checkPointsInformationList;
    }

    /**
     * Data for one inner check point. A new instance is created per point because the list keeps
     * every one of them, unlike the reused iterator buffers.
     */
    public class CheckPointInformation {

        /**
         * Angle between the vector back to the previous point and the vector ahead to the next
         * point, as returned by PointUtils.angle.
         */
        private float angleA;
        private float sinA;
        /**
         * The same pattern for every point of one line, set by fillAnglePatterns.
         */
        private IAnglePattern anglePattern;

        /**Presented for upper and lower intersections
         * Calculated as intersection between two segments*/
        private IPoint2D topIntersection;
        private IPoint2D bottomIntersection;
        /**
         * The configured splitter, copied in from angleSplitterBetweenLines.
         */
        private float angleSplitter;

        public float getAngleA() {
            return angleA;
        }

        public void setAngleA(float angleA) {
            this.angleA = angleA;
        }

        public float getSinA() {
            return sinA;
        }

        public void setSinA(float sinA) {
            this.sinA = sinA;
        }

        public IPoint2D getTopIntersection() {
            return topIntersection;
        }

        public void setTopIntersection(IPoint2D topIntersection) {
            this.topIntersection = topIntersection;
        }

        public IPoint2D getBottomIntersection() {
            return bottomIntersection;
        }

        public void setBottomIntersection(IPoint2D bottomIntersection) {
            this.bottomIntersection = bottomIntersection;
        }


        public IAnglePattern getAnglePattern() {
            return anglePattern;
        }

        public void setAnglePattern(IAnglePattern anglePattern) {
            this.anglePattern = anglePattern;
        }

        public float getAngleSplitter() {
            return angleSplitter;
        }

        public void setAngleSplitter(float angleSplitter) {
            this.angleSplitter = angleSplitter;
        }
    }
    /**
     * Acts as its own Iterable, so each for-each loop continues from the state that prepare() set.
     * next() returns the same CheckPointsPositions buffer every time, so its fields must be read
     * before advancing.
     */
    public class CheckPointsInformationIterator implements Iterator,
            Iterable<CheckPointsInformationIterator.CheckPointsPositions> {

        private Iterator<IPoint2D> currentPointIter;
        private Iterator<IPoint2D> nextPointIter;
        private Iterator<IPoint2D> previewPointIter;
        private CheckPointsPositions checkPointsPositionsBuff = new CheckPointsPositions();

        /**
         * Three iterators offset by 0, 1 and 2 form the triple window. listIterator(2) throws for
         * a list with fewer than two elements.
         */
        public void prepare(List<IPoint2D> checkPointList) {
            previewPointIter = checkPointList.iterator();
            currentPointIter = checkPointList.listIterator(1);
            nextPointIter = checkPointList.listIterator(2);
        }

        @Override
        public boolean hasNext() {
            // Only the furthest-ahead iterator is checked. The other two always trail it.
            return nextPointIter.hasNext();
        }

        @Override
        public CheckPointsPositions next() {
            checkPointsPositionsBuff.setPreviewPoint(previewPointIter.next());
            checkPointsPositionsBuff.setCurrentPoint(currentPointIter.next());
            checkPointsPositionsBuff.setNextPoint(nextPointIter.next());

            return checkPointsPositionsBuff;
        }

        @Override
        public void remove() {
        }

        @Override
        public Iterator<CheckPointsPositions> iterator() {
            return this;
        }

        public class CheckPointsPositions {
            private IPoint2D currentPoint;
            private IPoint2D nextPoint;
            private IPoint2D previewPoint;

            public IPoint2D getPreviewPoint() {
                return previewPoint;
            }

            public void setPreviewPoint(IPoint2D previewPoint) {
                this.previewPoint = previewPoint;
            }

            public IPoint2D getCurrentPoint() {
                return currentPoint;
            }

            public void setCurrentPoint(IPoint2D currentPoint) {
                this.currentPoint = currentPoint;
            }

            public IPoint2D getNextPoint() {
                return nextPoint;
            }

            public void setNextPoint(IPoint2D nextPoint) {
                this.nextPoint = nextPoint;
            }
        }
    }

    /**
     * Each FloatArray holds flat x,y pairs for one slot. [0.5,0.2,0.5,0.8] becomes the offsets
     * (0.5,0.2) and (0.5,0.8).
     */
    private class LineOffsetsIterator implements Iterator<List<IPoint2D>> {
        private Iterator<FloatArray> offsetsIterator;
        private List<IPoint2D> result;

        public LineOffsetsIterator() {
            result = new ArrayList<IPoint2D>();
        }

        public void prepare(List<FloatArray> lineOffsetsList) {
            offsetsIterator = lineOffsetsList.iterator();
        }

        @Override
        public boolean hasNext() {
            return offsetsIterator.hasNext();
        }

        @Override
        public List<IPoint2D> next() {
            // The result list is cleared and refilled on every call, so callers must finish with
            // it before calling next() again.
            result.clear();
            FloatArray offsetForSlot = offsetsIterator.next();
            for (int i = 0; i < offsetForSlot.size; i += 2) {
                result.add(new Point2D(offsetForSlot.get(i), offsetForSlot.get(i + 1)));
            }
            return result;
        }

        @Override
        public void remove() {

        }
    }

    /**For obtaining information about:
     * distance before current segment and distance after current segment
     * This information is necessary for creating UV&SXSY arrays*/
    class DistancesSXYSIterable implements Iterator<DistancesInformation>, Iterable<DistancesInformation> {

        /**
         * Per-segment lengths, in segment order, supplied by calculateSxysForSegments.
         */
        private FloatArray distanceSegments;
        private boolean isFlipped;
        private int index;
        private float distance;
        private float fullDistance;

        private DistancesInformation distancesInformation;

        public DistancesSXYSIterable() {
            distancesInformation = new DistancesInformation();
        }

        @Override
        public Iterator<DistancesInformation> iterator() {
            // Restarts the walk on every for-each. For segment lengths [30,50], a normal walk
            // yields (0,30) and (30,80); a flipped walk with a full length of 80 yields (80,50)
            // and (50,0).
            distance = isFlipped ? fullDistance : 0;
            index = 0;
            return this;
        }

        @Override
        public boolean hasNext() {
            return index < distanceSegments.size;
        }

        @Override
        public DistancesInformation next() {

            // The start is recorded before the running distance moves by this segment's length.
            distancesInformation.setStartSegmentDistance(distance);
            if (index <= distanceSegments.size) {
                if (isFlipped) {
                    distance -= distanceSegments.get(index);
                } else {
                    distance += distanceSegments.get(index);
                }
            }
            distancesInformation.setEndSegmentDistance(distance);
            index++;
            return distancesInformation;
        }

        @Override
        public void remove() {

        }

        public void setDistanceSegments(FloatArray distanceSegments) {
            this.distanceSegments = distanceSegments;
        }

        public void setFlipped(boolean flipped) {
            isFlipped = flipped;
        }

        public void setFullDistance(float fullDistance) {
            this.fullDistance = fullDistance;
        }

    }

    /**
     * For each inner check point, exposes the second and fourth corners of the segment before it
     * and the first and third corners of the segment after it, together with that point's info.
     * One buffer instance is returned on every step.
     */
    class AngleSegmentInfoIterator implements Iterator<AngleSegmentInformation>, Iterable<AngleSegmentInformation>{
        private Iterator<WinlineSegment> leftSegmentIterator;
        private Iterator<WinlineSegment> rightSegmentIterator;
        private Iterator<CheckPointInformation> cpInfoIterator;
        private AngleSegmentInformation angleSegmentInformationBuf;

        public AngleSegmentInfoIterator() {
            angleSegmentInformationBuf = new AngleSegmentInformation();
        }

        @Override
        public Iterator<AngleSegmentInformation> iterator() {
            // Clears the buffer's references only. The position in the lists is reset by
            // prepare(), which must run before iterating.
            angleSegmentInformationBuf.setCheckPointInformation(null);
            angleSegmentInformationBuf.setLeftTopPoint(null);
            angleSegmentInformationBuf.setLeftBottomPoint(null);
            angleSegmentInformationBuf.setRightTopPoint(null);
            angleSegmentInformationBuf.setRightBottomPoint(null);
            return this;
        }

        public void prepare(List<WinlineSegment> lineSegmentList, List<CheckPointInformation> checkPointInformationList) {
            leftSegmentIterator = lineSegmentList.iterator();
            rightSegmentIterator = lineSegmentList.listIterator(1);
            cpInfoIterator = checkPointInformationList.iterator();
        }

        @Override
        public boolean hasNext() {
            // n segments give n-1 steps, which matches the number of CheckPointInformation entries
            // consumed alongside them.
            return rightSegmentIterator.hasNext();
        }

        @Override
        public AngleSegmentInformation next() {
            WinlineSegment leftSegment = leftSegmentIterator.next();
            WinlineSegment rightSegment = rightSegmentIterator.next();
            CheckPointInformation cpInfo = cpInfoIterator.next();

            angleSegmentInformationBuf.setCheckPointInformation(cpInfo);
            angleSegmentInformationBuf.setLeftTopPoint(leftSegment.getX2y2());
            angleSegmentInformationBuf.setLeftBottomPoint(leftSegment.getX4y4());
            angleSegmentInformationBuf.setRightTopPoint(rightSegment.getX1y1());
            angleSegmentInformationBuf.setRightBottomPoint(rightSegment.getX3y3());

            return angleSegmentInformationBuf;
        }

        @Override
        public void remove() {

        }
    }


    /**
     * Start and end distance of one segment along the whole line, filled by DistancesSXYSIterable.
     */
    class DistancesInformation {
        private float startSegmentDistance;
        private float endSegmentDistance;

        public DistancesInformation() {
        }

        public float getStartSegmentDistance() {
            return startSegmentDistance;
        }

        public void setStartSegmentDistance(float startSegmentDistance) {
            this.startSegmentDistance = startSegmentDistance;
        }

        public float getEndSegmentDistance() {
            return endSegmentDistance;
        }

        public void setEndSegmentDistance(float endSegmentDistance) {
            this.endSegmentDistance = endSegmentDistance;
        }
    }

    /**
     * Argument to IAnglePattern.calculateAngles. The same instance is refilled for every check
     * point, so a pattern that keeps a reference to it would later see other points' values.
     */
    public class AngleSegmentInformation {
        private CheckPointInformation checkPointInformation;

        private IPoint2D leftTopPoint;
        private IPoint2D leftBottomPoint;
        private IPoint2D rightTopPoint;
        private IPoint2D rightBottomPoint;

        public CheckPointInformation getCheckPointInformation() {
            return checkPointInformation;
        }

        public void setCheckPointInformation(CheckPointInformation checkPointInformation) {
            this.checkPointInformation = checkPointInformation;
        }

        public IPoint2D getLeftTopPoint() {
            return leftTopPoint;
        }

        public void setLeftTopPoint(IPoint2D leftTopPoint) {
            this.leftTopPoint = leftTopPoint;
        }

        public IPoint2D getLeftBottomPoint() {
            return leftBottomPoint;
        }

        public void setLeftBottomPoint(IPoint2D leftBottomPoint) {
            this.leftBottomPoint = leftBottomPoint;
        }

        public IPoint2D getRightTopPoint() {
            return rightTopPoint;
        }

        public void setRightTopPoint(IPoint2D rightTopPoint) {
            this.rightTopPoint = rightTopPoint;
        }

        public IPoint2D getRightBottomPoint() {
            return rightBottomPoint;
        }

        public void setRightBottomPoint(IPoint2D rightBottomPoint) {
            this.rightBottomPoint = rightBottomPoint;
        }
    }
}
