package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.shapes.Line;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.GridLayout;
import com.bralevo.ngm.uicore.widget.layouts.constraints.ColConstraints;
import com.bralevo.ngm.uicore.widget.layouts.constraints.RowConstraints;

import java.util.List;

/**
 * The {@code Grid} lays out its children widgets in a grid of columns. Highly customizable and easy to use.
 * <p>
 * The row and column index of each child can be set either statically or dynamically and
 * is always based at zero. Rows and columns can grow in size if there are not enough widgets in the
 * previous row/column.
 * <p>
 * Children can occupy more one grid cell within the child's rowspan and colspan constraints.
 * The alignment(both vertical and horizontal) GridPane can be overridden
 * for individual children by setting the child's halignment and valignment constraints.
 */
public class Grid extends Pane {

    /** Painter used to draw the grid lines */
    public interface LinePainter {
        /**
         * Lines are supplied by the grid's layout. A painter should draw them and leave the G2D
         * state as it found it.
         */
        void paint(G2D g2d, List<Line> lines);
    }

    /**
     * Color and thickness are mutable. The shared default instance is returned to every grid
     * without its own painter, so changing it affects all of them.
     */
    public static class DefaultLinePainter implements LinePainter {
        int color;
        float thickness;

        public DefaultLinePainter(int color, float thickness) {
            this.color = color;
            this.thickness = thickness;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public float getThickness() {
            return thickness;
        }

        public void setThickness(float thickness) {
            this.thickness = thickness;
        }

        @Override
        public void paint(G2D g2d, List<Line> lines) {
            // The state is saved before the stroke is changed and restored afterwards. Otherwise
            // the stroke color and width would carry over to later drawing.
            G2DState state = g2d.save();
            state.setStrokeColor(getColor())
                    .setStrokeWidth(getThickness());
            {
                // The list is only read here, through indexed access with the size taken once.
                int size = lines.size();
                for (int i = 0; i < size; i++) {
                    Line l = lines.get(i);
                    g2d.drawLine(l.x1(), l.y1(), l.x2(), l.y2());
                }
            }
            g2d.restore();
        }
    }

    /**
     * This one shared instance is the fallback for every Grid whose linePainter is null.
     */
    static final LinePainter defaultLP = new DefaultLinePainter(0x33FFFFFF, 1.3f);

    /**
     * Null means the shared default painter is used. See getLinePainter.
     */
    private LinePainter linePainter;
    /**
     * This is true only while layoutChildren runs. requestLayout reads it to skip requesting a
     * metrics update during a pass.
     */
    private boolean performingLayout = false;

    public Grid() {
        // The getLayout cast and all grid accessors rely on this GridLayout being installed.
        setLayout(new GridLayout(false));
    }

    @Override
    protected GridLayout getLayout() {
        return (GridLayout) super.getLayout();
    }

    @Override
    public void requestLayout() {
        // A metrics update is requested at most once until the layout clears the dirty flag. It is
        // never requested from inside a layout pass, so requests raised by children during layout
        // do not re-mark metrics.
        GridLayout layout = getLayout();
        // setting this flag will gather the current metrics immediately before a layout pass.
        if (!layout.isGridMetricsDirty() && !performingLayout) {
            // This is requested before super.requestLayout, so the flag is already set when the
            // next layout pass starts.
            layout.requestUpdateGridMetrics();
        }
        super.requestLayout();
    }

    @Override
    protected void layoutChildren() {
        // The flag brackets the layout call so that any requestLayout reached during it skips
        // requestUpdateGridMetrics.
        performingLayout = true;
        getLayout().layoutChildren(this);
        performingLayout = false;
    }

    @Override
    public JMObject<JMNode> getConfig() {
        JMObject<JMNode> cfg = super.getConfig();
        // The layout's config is stored under "layout" and replaces any entry super.getConfig put
        // under that key.
        cfg.put("layout", getLayout().getConfig());
        return cfg;
    }

    /**
     * @return the desired horizontal distance between two adjacent columns in this {@code Grid}
     */
    public float getHgap() {
        return getLayout().getHgap();
    }

    /**
     * Method sets the horizontal gap. After laying the elements on the stage, there will be horizontal distance between them.
     *
     * @param hgap the horizontal gap
     */
    public void setHgap(float hgap) {
        getLayout().setHgap(hgap);
    }

    /**
     * @return the desired vertical distance between two adjacent rows in this {@code Grid}
     */
    public float getVgap() {
        return getLayout().getVgap();
    }

    /**
     * Method sets the vertical gap. After laying the elements on the stage, there will be vertical distance between them.
     *
     * @param vgap the vertical gap
     */
    public void setVgap(float vgap) {
        getLayout().setVgap(vgap);
    }

    /**
     * @return the default alignment for this grid
     */
    public Pos getAlignment() {
        return getLayout().getAlignment();
    }

    /**
     * Method sets the default alignment for this grid.
     * It will be used for the children whose alignment is not set explicitly.
     *
     * @param alignment the default pos value
     */
    public void setAlignment(Pos alignment) {
        getLayout().setAlignment(alignment);
    }

    public boolean isGridLinesVisible() {
        return getLayout().isGridLinesVisible();
    }

    /**
     * Method sets that grid lines and margins should be visible.
     * Mostly for debug purposes.
     *
     * @param gridLinesVisible {@code true} if they lines should be available
     */
    public void setGridLinesVisible(boolean gridLinesVisible) {
        getLayout().setGridLinesVisible(gridLinesVisible);
    }

    public LinePainter getLinePainter() {
        // A null painter is never returned, so paint can call it without checking.
        return linePainter == null ? defaultLP : linePainter;
    }

    public void setLinePainter(LinePainter linePainter) {
        this.linePainter = linePainter;
    }

    /**
     * Returns a modifiable list which can be used to supply information about the sizes of the
     * rows in this grid. If there are more table rows than there are entries in this list,
     * or if the row is set to autosize, then the grid will automatically determine
     * the appropriate size for the row.
     */
    public final List<RowConstraints> getRowConstraints() {
        // This is the layout's own list, so changes to it affect the next layout directly.
        return getLayout().getRowConstraints();
    }

    /**
     * Returns a modifiable list which can be used to supply information about the sizes of the
     * columns in this grid. If there are more table columns than there are entries in this list,
     * or if the column is set to autosize, then the grid will automatically determine
     * the appropriate size for the column.
     */
    public final List<ColConstraints> getColConstraints() {
        return getLayout().getColConstraints();
    }

    // Adding, removing, modifying and obtaining size values for row/column position data

    /**
     * Adds additional row-position information for a new row in the grid or adds information
     * for an existing row. The row size information is added to the end of the row-position
     * list so it represents the next row in the grid. <br><br>
     * <p>
     * To modify the row position information for an existing row, directly change the row
     * information inside the RowConstraints object of this pane's rowConstraints list.
     * New RowConstraint objects are only needed when adding more rows.
     */

    public void addRowConstraint(RowConstraints constraints) {
        // The grid is passed along with the constraint so the layout can act on this grid.
        getLayout().addRowConstraint(this, constraints);
    }

    /**
     * Removes a row position from {@link #getRowConstraints() rowConstraints} to be
     * preserved on the next layout pass.
     */

    public void removeRowConstraint(RowConstraints constraints) {
        getLayout().removeRowConstraint(this, constraints);
    }

    /**
     * Adds additional column-position information for a new column in the grid or adds information
     * for an existing column. The column size information is added to the end of the column-position
     * list so it represents the next column in the grid. <br><br>
     * To modify the column position information for an existing column, directly change the column
     * information inside the ColumnConstraint object of this pane's columnPositions list.
     * New ColumnConstraint objects are only needed when adding more columns.
     */

    public void addColConstraint(ColConstraints colConstraints) {
        getLayout().addColConstraint(this, colConstraints);
    }

    /**
     * Removes a column position from {@link #getColConstraints() colConstraints} to be
     * preserved on the next layout pass.
     */
    public void removeColConstraint(ColConstraints constraints) {
        getLayout().removeColConstraint(this, constraints);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    //                                  STATIC CHILDREN'S CONSTRAINTS                                       //
    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static void clearConstraints(Widget child) {
        // All nine per-child grid properties are reset to null, leaving the child with no grid
        // position, span, alignment, grow or margin.
        setRowIndex(child, null);
        setColIndex(child, null);
        setRowSpan(child, null);
        setColSpan(child, null);
        setHpos(child, null);
        setVpos(child, null);
        setHgrow(child, null);
        setVgrow(child, null);
        setMargin(child, null);
    }

    public static void setRowIndex(Widget child, Integer value) {
        GridLayout.setRowIndex(child, value);
    }

    public static Integer getRowIndex(Widget child) {
        return GridLayout.getRowIndex(child);
    }

    public static void setColIndex(Widget child, Integer value) {
        GridLayout.setColIndex(child, value);
    }

    public static Integer getColIndex(Widget child) {
        return GridLayout.getColIndex(child);
    }

    /**
     * The argument order is column first, then row. For example, setCellIndex(c, 2, 0) puts the
     * child in column 2 of row 0.
     */
    public static void setCellIndex(Widget child, int col, int row) {
        GridLayout.setColIndex(child, col);
        GridLayout.setRowIndex(child, row);
    }

    public static void setRowSpan(Widget child, Integer value) {
        GridLayout.setRowSpan(child, value);
    }

    public static Integer getRowSpan(Widget child) {
        return GridLayout.getRowSpan(child);
    }

    public static void setColSpan(Widget child, Integer value) {
        GridLayout.setColSpan(child, value);
    }

    public static Integer getColSpan(Widget child) {
        return GridLayout.getColSpan(child);
    }

    /**
     * The argument order is colspan first, then rowspan, matching setCellIndex.
     */
    public static void setSpan(Widget child, Integer colspan, Integer rowspan) {
        GridLayout.setColSpan(child, colspan);
        GridLayout.setRowSpan(child, rowspan);
    }

    public static void setMargin(Widget child, Insets value) {
        GridLayout.setMargin(child, value);
    }

    public static Insets getMargin(Widget child) {
        return GridLayout.getMargin(child);
    }

    public static void setHpos(Widget child, HPos value) {
        GridLayout.setHpos(child, value);
    }

    public static void setAlignment(Widget child, Pos value) {
        // A null Pos clears both hpos and vpos. Otherwise each axis is taken from the Pos
        // separately.
        GridLayout.setHpos(child, value == null ? null : value.getHpos());
        GridLayout.setVpos(child, value == null ? null : value.getVpos());
    }

    public static HPos getHpos(Widget child) {
        return GridLayout.getHpos(child);
    }

    public static void setVpos(Widget child, VPos value) {
        GridLayout.setVpos(child, value);
    }

    public static VPos getVpos(Widget child) {
        return GridLayout.getVpos(child);
    }

    public static void setHgrow(Widget child, Priority value) {
        GridLayout.setHgrow(child, value);
    }

    public static Priority getHgrow(Widget child) {
        return GridLayout.getHgrow(child);
    }

    public static void setVgrow(Widget child, Priority value) {
        GridLayout.setVgrow(child, value);
    }

    public static Priority getVgrow(Widget child) {
        return GridLayout.getVgrow(child);
    }

    /**
     * Sets the row and column indices for the child when contained in a grid. When a child
     * is resizable (grows and/or shrinks), it will be resized to occupy the entire
     * grid cell if the cell is larger than the child's preferred size plus margin.
     * If the child is not resizable or the cell is smaller, then it will be aligned
     * within the grid cell using baseline alignment.
     *
     * @param colIndex the column index position for the node
     * @param rowIndex the row index position for the node
     */
    public static void setConstraints(Widget child, int colIndex, int rowIndex) {
        setCellIndex(child, colIndex, rowIndex);
    }

    /**
     * Sets the row and column indices as well as the row and column span values
     * for the child when contained in a grid. When the child is resizable (grows and/or shrinks),
     * it will be resized to occupy its entire vertical and/or horizontal grid cells if the cells
     * are larger than the child's preferred size plus margin.
     * If the child is not resizable or the cells are larger than the area given
     * to the child, then it will be aligned
     * within the grid cell(s) using baseline alignment.
     *
     * @param colIndex the column index position for the widget
     * @param rowIndex the row index position for the widget
     * @param colspan  the number of columns for the node to span within the grid
     * @param rowspan  the number of rows for the node to span within the grid
     */
    public static void setConstraints(Widget child, int colIndex, int rowIndex, int colspan, int rowspan) {
        // Each longer setConstraints overload first applies the shorter one, then sets its extra
        // properties.
        setConstraints(child, colIndex, rowIndex);
        setSpan(child, colspan, rowspan);
    }

    /**
     * Sets the row and column indices as well as the row and column span values and
     * horizontal and vertical alignment values for the child when contained in a grid. When the
     * child is resizable (grows and/or shrinks),
     * it will be resized to occupy its entire vertical and/or horizontal grid cells if the
     * cells are larger than the child's preferred size plus margin.
     * If the child is not resizable or the cells are larger than the area given to the node,
     * then it will be aligned
     * within the grid cell(s) using baseline alignment.
     * <p>
     * The halignment and valignment values override any global grid default alignment properties.
     * If a given alignment property is <code>null</code> then the grid-level default alignment
     * value will be used.
     *
     * @param colIndex   the column index position for the node
     * @param rowIndex   the row index position for the node
     * @param alignment the child internal alignment value
     */
    public static void setConstraints(Widget child, int colIndex, int rowIndex, Pos alignment) {
        setConstraints(child, colIndex, rowIndex);
        // A null alignment clears hpos and vpos, so the grid's default alignment applies to this
        // child.
        setAlignment(child, alignment);
    }

    /**
     * Sets the row and column indices as well as the row and column span values and
     * horizontal and vertical alignment values for the child when contained in a grid. When the
     * child is resizable (grows and/or shrinks),
     * it will be resized to occupy its entire vertical and/or horizontal grid cells if the
     * cells are larger than the child's preferred size plus margin.
     * If the child is not resizable or the cells are larger than the area given to the node,
     * then it will be aligned
     * within the grid cell(s) using baseline alignment.
     * <p>
     * The halignment and valignment values override any global grid default alignment properties.
     * If a given alignment property is <code>null</code> then the grid-level default alignment
     * value will be used.
     *
     * @param colIndex   the column index position for the node
     * @param rowIndex   the row index position for the node
     * @param alignment the child internal alignment value
     * @param colspan   the number of columns for the node to span within the grid
     * @param rowspan   the number of rows for the node to span within the grid
     */
    public static void setConstraints(Widget child, int colIndex, int rowIndex,
                                      Pos alignment, int colspan, int rowspan) {
        setConstraints(child, colIndex, rowIndex, alignment);
        setSpan(child, colspan, rowspan);
    }

    /**
     * Sets the row and column indices as well as the row and column span values and
     * horizontal and vertical alignment values for the child when contained in a grid. When the
     * child is resizable (grows and/or shrinks), it will be grow based on the supplied hgrow/vgrow Priorities and should be least
     * as large as its preferred size plus margin. If the growth of the node is limited for any
     * reason (e.g. {@code child.setMaxWidth(100)}) or the grid cells are larger,
     * then the node will be aligned
     * within the grid cell(s) using baseline alignment.
     * <p>
     * The hgrow/vgrow values override any global grid vertical alignment properties.
     * If a given alignment property is <code>null</code> then the grid-level default alignment
     * value will be used.
     *
     * @param colIndex   the column index position for the node
     * @param rowIndex   the row index position for the node
     * @param hgrow     the horizontal grow Priority for the widget
     * @param vgrow     the vertical grow Priority for the widget
     * @param alignment the child internal alignment value
     */
    public static void setConstraints(Widget child, int colIndex, int rowIndex,
                                      Pos alignment, Priority hgrow, Priority vgrow) {
        setConstraints(child, colIndex, rowIndex, alignment);
        // Null priorities are passed through and clear the grow setting for that axis.
        setHgrow(child, hgrow);
        setVgrow(child, vgrow);
    }

    /**
     * Sets the row and column indices as well as the row and column span values and
     * horizontal and vertical alignment values for the child when contained in a grid. When the
     * child is resizable (grows and/or shrinks), it will be grow based on the supplied
     * hgrow/vgrow Priorities and should be least as large as its preferred size plus margin.
     * If the growth of the node is limited for any reason (e.g. {@code child.setMaxWidth(100)})
     * or the grid cells are larger, then the node will be aligned
     * within the grid cell(s) using baseline alignment.
     * <p>
     * The hgrow/vgrow values override any global grid vertical alignment properties.
     * If a given alignment property is <code>null</code> then the grid-level default alignment
     * value will be used.
     *
     * @param colIndex   the column index position for the node
     * @param rowIndex   the row index position for the node
     * @param hgrow     the horizontal grow Priority for the node
     * @param vgrow     the vertical grow Priority for the node
     * @param alignment the child internal alignment value
     * @param colspan   the number of columns for the node to span within the grid
     * @param rowspan   the number of rows for the node to span within the grid
     */
    public static void setConstraints(Widget child, int colIndex, int rowIndex,
                                      Pos alignment,
                                      Priority hgrow, Priority vgrow,
                                      int colspan, int rowspan) {
        setConstraints(child, colIndex, rowIndex, alignment, hgrow, vgrow);
        setSpan(child, colspan, rowspan);
    }

    /**
     * Sets the row and column indices as well as the row and column span values and
     * horizontal and vertical alignment values for the child when contained in a grid. Margin around the widget is also set.
     * If the growth of the node is limited for any reason (e.g. {@code child.setMaxWidth(100)})
     * or the grid cells are larger, then the node will be aligned
     * within the grid cell(s) using baseline alignment.
     * <p>
     * The hgrow/vgrow values override any global grid vertical alignment properties.
     * If a given alignment property is <code>null</code> then the grid-level default alignment
     * value will be used.
     *
     * @param colIndex   the column index position for the node
     * @param rowIndex   the row index position for the node
     * @param hgrow     the horizontal grow Priority for the node
     * @param vgrow     the vertical grow Priority for the node
     * @param alignment the child internal alignment value
     * @param colspan   the number of columns for the node to span within the grid
     * @param rowspan   the number of rows for the node to span within the grid
     * @param margin    margin around the widget
     */
    public static void setConstraints(Widget child, int colIndex, int rowIndex,
                                      Pos alignment,
                                      Priority hgrow, Priority vgrow,
                                      int colspan, int rowspan,
                                      Insets margin) {
        setConstraints(child, colIndex, rowIndex, alignment, hgrow, vgrow, colspan, rowspan);
        // The margin is applied last, after position, alignment, grow and span.
        setMargin(child, margin);
    }

    public void addChild(Widget child, int columnIndex, int rowIndex) {
        // Constraints are set before adding, so the child already has its cell when it joins the
        // grid.
        setConstraints(child, columnIndex, rowIndex);
        addChildren(child);
    }

    public void addChild(Widget child, int columnIndex, int rowIndex, int colspan, int rowspan) {
        setConstraints(child, columnIndex, rowIndex, colspan, rowspan);
        addChildren(child);
    }

    public void addChild(Widget child, int columnIndex, int rowIndex,
                         Pos alignment, int colspan, int rowspan) {
        setConstraints(child, columnIndex, rowIndex, alignment, colspan, rowspan);
        addChildren(child);
    }

    public void addRow(int rowIndex, Widget... children) {
        // The start column is the first one after every managed child already in rowIndex. It
        // stays 0 when the row is empty. Unmanaged children do not count.
        int columnIndex = 0;
        for (int i = 0; i < children().size(); i++) {
            Widget child = children().get(i);
            if (child.isManaged()) {
                if (rowIndex == GridLayout.getWidgetRowIndex(child)) {
                    int index = GridLayout.getWidgetColumnIndex(child);
                    int end = GridLayout.getWidgetColumnEnd(child);
                    // no explicit end: the child ends at its own column
                    if (end == -1)
                        end = index;
                    // For example, if the row has a child in column 0 and another spanning columns
                    // 2 to 3, columnIndex becomes 4.
                    columnIndex = Math.max(columnIndex, end + 1);
                }
            }
        }
        // Positions are assigned from columnIndex before the children are added, so they never
        // overlap the existing cells of the row.
        GridLayout.createRow(rowIndex, columnIndex, children);
        addChildren(children);
    }

    public void addColumn(int columnIndex, Widget... children) {
        // This mirrors addRow with rows and columns swapped. The start row stays 0 when the column
        // has no managed children.
        int rowIndex = 0;
        for (int i = 0; i < getChildren().size(); i++) {
            Widget child = getChildren().get(i);
            if (child.isManaged()) {
                if (columnIndex == GridLayout.getWidgetColumnIndex(child)) {
                    int index = GridLayout.getWidgetRowIndex(child);
                    int end = GridLayout.getWidgetRowEnd(child);
                    // no explicit end: the child ends at its own row
                    if (end == -1)
                        end = index;
                    // For example, children in this column ending at rows 1 and 4 give a start row
                    // of 5.
                    rowIndex = Math.max(rowIndex, end + 1);
                }
            }
        }
        GridLayout.createColumn(columnIndex, rowIndex, children);
        addChildren(children);
    }


    @Override
    public void paint(G2D g2d) {
        // The grid lines are drawn after super.paint, so they appear on top of whatever super
        // painted.
        super.paint(g2d);
        if (isGridLinesVisible()) {
            getLinePainter().paint(g2d, getLayout().getGridLines());
        }
    }
}
