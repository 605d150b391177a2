package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.graphic.shapes.Line;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.constraints.ColConstraints;
import com.bralevo.ngm.uicore.widget.layouts.constraints.RowConstraints;

import java.util.ArrayList;
import java.util.List;

/**
 * Places children in the cells of a grid (col-index, row-index, optional col-span/row-span).
 * <p>
 * A column is as wide as its widest single-column child (or as its ColConstraints say), a row as
 * high as its highest single-row child; hgap/vgap separate them. Width left over goes to the
 * columns that grow (ALWAYS first, else SOMETIMES), in equal parts; rows likewise. Spanning
 * children take the cells they cover but do not widen them. The grid block is placed in the
 * parent by the alignment. The cell borders are kept as lines for the debug grid lines.
 */
public class GridLayout extends Layout {

    /**
     * Keys read by setup from the layout description.
     */
    public interface CFG extends Layout.CFG {
        String HGAP = "hgap";
        String VGAP = "vgap";
        String GRID_LINES = "grid-lines";
    }

    private float hgap, vgap;
    private Pos alignment = Pos.TOP_LEFT;
    private boolean gridLinesVisible;
    private final List<RowConstraints> rowConstraints = new ArrayList<RowConstraints>();
    private final List<ColConstraints> colConstraints = new ArrayList<ColConstraints>();
    private final List<Line> gridLines = new ArrayList<Line>();
    /**
     * Set by the gap setters and requestUpdateGridMetrics, cleared at the end of layoutChildren.
     */
    private boolean metricsDirty = true;

    public GridLayout() {
    }

    public GridLayout(boolean gridLinesVisible) {
        this.gridLinesVisible = gridLinesVisible;
    }

    @Override
    public void setup(JMObject<JMNode> cfg, ParentWidget owner) {
        super.setup(cfg, owner);
        // Missing keys keep the current values, so constructor settings survive setup.
        hgap = cfg.getFloat(CFG.HGAP, hgap);
        vgap = cfg.getFloat(CFG.VGAP, vgap);
        gridLinesVisible = cfg.getBoolean(CFG.GRID_LINES, gridLinesVisible);
        // Alignment changes only when the key is present. An unparsable value gives TOP_LEFT.
        if (cfg.contains(CFG.ALIGNMENT)) {
            alignment = Pos.parse(cfg.getString(CFG.ALIGNMENT), Pos.TOP_LEFT);
        }
    }

    @Override
    public JMObject<JMNode> getConfig() {
        JMObject<JMNode> cfg = super.getConfig();
        cfg.put(CFG.HGAP, hgap);
        cfg.put(CFG.VGAP, vgap);
        return cfg;
    }

    public float getHgap() {
        return hgap;
    }

    public void setHgap(float hgap) {
        this.hgap = hgap;
        metricsDirty = true;
    }

    public float getVgap() {
        return vgap;
    }

    public void setVgap(float vgap) {
        this.vgap = vgap;
        metricsDirty = true;
    }

    public Pos getAlignment() {
        return alignment;
    }

    public void setAlignment(Pos alignment) {
        // Null becomes TOP_LEFT, so layoutChildren can read its HPos and VPos without a check.
        this.alignment = alignment == null ? Pos.TOP_LEFT : alignment;
    }

    public boolean isGridLinesVisible() {
        return gridLinesVisible;
    }

    public void setGridLinesVisible(boolean gridLinesVisible) {
        this.gridLinesVisible = gridLinesVisible;
    }

    /** Borders of the cells found by the last layout. */
    public List<Line> getGridLines() {
        // Live list, cleared and refilled by each layoutChildren. It is empty when the grid has no
        // row or no column.
        return gridLines;
    }

    public boolean isGridMetricsDirty() {
        return metricsDirty;
    }

    public void requestUpdateGridMetrics() {
        metricsDirty = true;
    }

    /**
     * Live list: entry i applies to row i, and null entries are skipped. Changing it directly
     * requests no layout, unlike addRowConstraint.
     */
    public List<RowConstraints> getRowConstraints() {
        return rowConstraints;
    }

    /**
     * Live list: entry i applies to column i, and null entries are skipped. Changing it directly
     * requests no layout, unlike addColConstraint.
     */
    public List<ColConstraints> getColConstraints() {
        return colConstraints;
    }

    public void addRowConstraint(ParentWidget owner, RowConstraints constraints) {
        rowConstraints.add(constraints);
        owner.requestLayout();
    }

    public void removeRowConstraint(ParentWidget owner, RowConstraints constraints) {
        rowConstraints.remove(constraints);
        owner.requestLayout();
    }

    public void addColConstraint(ParentWidget owner, ColConstraints constraints) {
        colConstraints.add(constraints);
        owner.requestLayout();
    }

    public void removeColConstraint(ParentWidget owner, ColConstraints constraints) {
        colConstraints.remove(constraints);
        owner.requestLayout();
    }

    // CHILD CONSTRAINTS ----

    @Override
    protected Layout.Constraints[] constraints() {
        return Constraints.values();
    }

    public static void setRowIndex(Widget child, Integer value) {
        setConstraint(child, Constraints.ROW_INDEX, value);
    }

    public static Integer getRowIndex(Widget child) {
        return (Integer) getConstraint(child, Constraints.ROW_INDEX);
    }

    public static void setColIndex(Widget child, Integer value) {
        setConstraint(child, Constraints.COL_INDEX, value);
    }

    public static Integer getColIndex(Widget child) {
        return (Integer) getConstraint(child, Constraints.COL_INDEX);
    }

    public static void setRowSpan(Widget child, Integer value) {
        setConstraint(child, Constraints.ROW_SPAN, value);
    }

    public static Integer getRowSpan(Widget child) {
        return (Integer) getConstraint(child, Constraints.ROW_SPAN);
    }

    public static void setColSpan(Widget child, Integer value) {
        setConstraint(child, Constraints.COL_SPAN, value);
    }

    public static Integer getColSpan(Widget child) {
        return (Integer) getConstraint(child, Constraints.COL_SPAN);
    }

    public static void setMargin(Widget child, Insets value) {
        setConstraint(child, Constraints.MARGIN, value);
    }

    public static Insets getMargin(Widget child) {
        return (Insets) getConstraint(child, Constraints.MARGIN);
    }

    public static void setHpos(Widget child, HPos value) {
        setConstraint(child, Constraints.HPOS, value);
    }

    public static HPos getHpos(Widget child) {
        return (HPos) getConstraint(child, Constraints.HPOS);
    }

    public static void setVpos(Widget child, VPos value) {
        setConstraint(child, Constraints.VPOS, value);
    }

    public static VPos getVpos(Widget child) {
        return (VPos) getConstraint(child, Constraints.VPOS);
    }

    public static void setHgrow(Widget child, Priority value) {
        setConstraint(child, Constraints.HGROW, value);
    }

    public static Priority getHgrow(Widget child) {
        return (Priority) getConstraint(child, Constraints.HGROW);
    }

    public static void setVgrow(Widget child, Priority value) {
        setConstraint(child, Constraints.VGROW, value);
    }

    public static Priority getVgrow(Widget child) {
        return (Priority) getConstraint(child, Constraints.VGROW);
    }

    /** Row of the child; 0 when unset. */
    public static int getWidgetRowIndex(Widget child) {
        Integer i = getRowIndex(child);
        return i == null ? 0 : i;
    }

    /** Column of the child; 0 when unset. */
    public static int getWidgetColumnIndex(Widget child) {
        Integer i = getColIndex(child);
        return i == null ? 0 : i;
    }

    /** Last row the child covers, or -1 when it sets no row span. */
    public static int getWidgetRowEnd(Widget child) {
        Integer span = getRowSpan(child);
        // A span below 1 counts as 1. E.g. row 2 with span 3 ends at row 4.
        return span == null ? -1 : getWidgetRowIndex(child) + Math.max(span, 1) - 1;
    }

    /** Last column the child covers, or -1 when it sets no column span. */
    public static int getWidgetColumnEnd(Widget child) {
        Integer span = getColSpan(child);
        return span == null ? -1 : getWidgetColumnIndex(child) + Math.max(span, 1) - 1;
    }

    /** Puts children in row rowIndex, one per column from columnIndex on. */
    public static void createRow(int rowIndex, int columnIndex, Widget... children) {
        for (int i = 0; i < children.length; i++) {
            setColIndex(children[i], columnIndex + i);
            setRowIndex(children[i], rowIndex);
        }
    }

    /** Puts children in column columnIndex, one per row from rowIndex on. */
    public static void createColumn(int columnIndex, int rowIndex, Widget... children) {
        for (int i = 0; i < children.length; i++) {
            setColIndex(children[i], columnIndex);
            setRowIndex(children[i], rowIndex + i);
        }
    }

    private static int colSpan(Widget child) {
        Integer s = getColSpan(child);
        // Unset or non-positive spans count as one cell.
        return s == null ? 1 : Math.max(s, 1);
    }

    private static int rowSpan(Widget child) {
        Integer s = getRowSpan(child);
        return s == null ? 1 : Math.max(s, 1);
    }

    // METRICS ----

    private int columnCount(List<Widget> managed) {
        // At least as many columns as constraints, so a constrained column with no children still
        // takes space. E.g. a child at column 2 with span 2 makes 4 columns.
        int n = colConstraints.size();
        for (int i = 0, size = managed.size(); i < size; i++) {
            Widget w = managed.get(i);
            n = Math.max(n, getWidgetColumnIndex(w) + colSpan(w));
        }
        return n;
    }

    private int rowCount(List<Widget> managed) {
        int n = rowConstraints.size();
        for (int i = 0, size = managed.size(); i < size; i++) {
            Widget w = managed.get(i);
            n = Math.max(n, getWidgetRowIndex(w) + rowSpan(w));
        }
        return n;
    }

    /** Preferred widths of the columns; innerWidth (or -1) resolves percent widths. */
    private float[] columnWidths(List<Widget> managed, int cols, float innerWidth) {
        float[] widths = createFloatArray(cols, 0);
        for (int i = 0, size = managed.size(); i < size; i++) {
            Widget w = managed.get(i);
            // Spanning children do not size columns. They only take the cells they cover.
            if (colSpan(w) == 1) {
                int c = getWidgetColumnIndex(w);
                widths[c] = Math.max(widths[c], computeChildPrefAreaWidth(w, getMargin(w)));
            }
        }
        for (int c = 0; c < cols && c < colConstraints.size(); c++) {
            ColConstraints cc = colConstraints.get(c);
            if (cc == null) {
                continue;
            }
            // Percent wins over pref, but only when the inner width is known. For the preferred
            // size (-1) it falls back to prefWidth or the children's width. E.g. inner 400 at 25%
            // gives 100.
            if (cc.getPercentWidth() >= 0 && innerWidth >= 0) {
                widths[c] = innerWidth * cc.getPercentWidth() / 100f;
            } else if (cc.getPrefWidth() >= 0) {
                widths[c] = cc.getPrefWidth();
            }
            // The clamp comes after percent and pref, so min and max limit those too.
            widths[c] = bounded(widths[c], cc.getMinWidth(), cc.getMaxWidth());
        }
        return widths;
    }

    /** Preferred heights of the rows; innerHeight (or -1) resolves percent heights. */
    private float[] rowHeights(List<Widget> managed, int rows, float innerHeight) {
        float[] heights = createFloatArray(rows, 0);
        for (int i = 0, size = managed.size(); i < size; i++) {
            Widget w = managed.get(i);
            if (rowSpan(w) == 1) {
                int r = getWidgetRowIndex(w);
                heights[r] = Math.max(heights[r], computeChildPrefAreaHeight(w, getMargin(w)));
            }
        }
        for (int r = 0; r < rows && r < rowConstraints.size(); r++) {
            RowConstraints rc = rowConstraints.get(r);
            if (rc == null) {
                continue;
            }
            if (rc.getPercentHeight() >= 0 && innerHeight >= 0) {
                heights[r] = innerHeight * rc.getPercentHeight() / 100f;
            } else if (rc.getPrefHeight() >= 0) {
                heights[r] = rc.getPrefHeight();
            }
            // As for columns, min and max limit percent and pref heights too.
            heights[r] = bounded(heights[r], rc.getMinHeight(), rc.getMaxHeight());
        }
        return heights;
    }

    /**
     * Negative bounds are unset. Min is applied last, so it wins over a smaller max. E.g. v 50,
     * min 80, max 60 gives 80.
     */
    private static float bounded(float v, float min, float max) {
        if (max >= 0) {
            v = Math.min(v, max);
        }
        return min >= 0 ? Math.max(v, min) : v;
    }

    private Priority columnGrow(List<Widget> managed, int c) {
        // A column's own hgrow overrides its children. Otherwise the highest hgrow of its
        // single-column children counts, or NEVER when none set one.
        ColConstraints cc = c < colConstraints.size() ? colConstraints.get(c) : null;
        if (cc != null && cc.getHgrow() != null) {
            return cc.getHgrow();
        }
        Priority p = Priority.NEVER;
        for (int i = 0, size = managed.size(); i < size; i++) {
            Widget w = managed.get(i);
            if (getWidgetColumnIndex(w) == c && colSpan(w) == 1 && getHgrow(w) != null) {
                p = Priority.max(p, getHgrow(w));
            }
        }
        return p;
    }

    private Priority rowGrow(List<Widget> managed, int r) {
        // A row's own vgrow overrides its children. Otherwise the highest vgrow of its single-row
        // children counts, or NEVER when none set one.
        RowConstraints rc = r < rowConstraints.size() ? rowConstraints.get(r) : null;
        if (rc != null && rc.getVgrow() != null) {
            return rc.getVgrow();
        }
        Priority p = Priority.NEVER;
        for (int i = 0, size = managed.size(); i < size; i++) {
            Widget w = managed.get(i);
            if (getWidgetRowIndex(w) == r && rowSpan(w) == 1 && getVgrow(w) != null) {
                p = Priority.max(p, getVgrow(w));
            }
        }
        return p;
    }

    /** Shares extra among the slots that grow with ALWAYS, or else with SOMETIMES. */
    private static void grow(float[] sizes, Priority[] grows, float extra) {
        // Only positive extra is shared. Slots are never shrunk when the space is too small.
        if (extra <= 0) {
            return;
        }
        // ALWAYS slots take all the extra. SOMETIMES slots get it only when no slot is ALWAYS.
        // E.g. 90 extra over 3 ALWAYS columns adds 30 to each.
        for (Priority level : new Priority[]{Priority.ALWAYS, Priority.SOMETIMES}) {
            int n = 0;
            for (Priority g : grows) {
                if (g == level) {
                    n++;
                }
            }
            if (n > 0) {
                for (int i = 0; i < sizes.length; i++) {
                    if (grows[i] == level) {
                        sizes[i] += extra / n;
                    }
                }
                return;
            }
        }
    }

    private static float sum(float[] sizes, float gap) {
        float total = 0;
        for (float s : sizes) {
            total += s;
        }
        // Gaps lie only between slots. E.g. 3 columns of 100 with hgap 10 give 320; no columns
        // give 0.
        return total + Math.max(0, sizes.length - 1) * gap;
    }

    @Override
    public float computePrefWidth(ParentWidget me, float height) {
        List<Widget> managed = getManagedChildren(me);
        // Passing -1 leaves percent widths unresolved, since the inner width is not known yet.
        return snapSize(sum(columnWidths(managed, columnCount(managed), -1), hgap) + getInsets(me).width());
    }

    @Override
    public float computePrefHeight(ParentWidget me, float width) {
        List<Widget> managed = getManagedChildren(me);
        return snapSize(sum(rowHeights(managed, rowCount(managed), -1), vgap) + getInsets(me).height());
    }

    // LAYOUT ----

    @Override
    public void layoutChildren(ParentWidget parent) {
        setSnapToPixel(parent.isSnapToPixel());
        List<Widget> managed = getManagedChildren(parent);
        Insets insets = getInsets(parent);
        float innerW = parent.width() - insets.width();
        float innerH = parent.height() - insets.height();
        int cols = columnCount(managed);
        int rows = rowCount(managed);

        float[] widths = columnWidths(managed, cols, innerW);
        float[] heights = rowHeights(managed, rows, innerH);
        Priority[] hgrows = new Priority[cols];
        for (int c = 0; c < cols; c++) {
            hgrows[c] = columnGrow(managed, c);
        }
        Priority[] vgrows = new Priority[rows];
        for (int r = 0; r < rows; r++) {
            vgrows[r] = rowGrow(managed, r);
        }
        // Extra is what the inner width leaves after the columns and their gaps.
        grow(widths, hgrows, innerW - sum(widths, hgap));
        grow(heights, vgrows, innerH - sum(heights, vgap));

        // Cell origins, with the whole block placed in the parent by the alignment.
        float ox = insets.left() + computeXOffset(innerW, sum(widths, hgap), alignment.getHpos());
        float oy = insets.top() + computeYOffset(innerH, sum(heights, vgap), alignment.getVpos());
        // xs holds cols + 1 starts, each including the gap after the previous column. E.g. widths
        // 100 and 50 with hgap 10 from 0 give 0, 110, 170.
        float[] xs = new float[cols + 1];
        float[] ys = new float[rows + 1];
        xs[0] = ox;
        for (int c = 0; c < cols; c++) {
            xs[c + 1] = xs[c] + widths[c] + hgap;
        }
        ys[0] = oy;
        for (int r = 0; r < rows; r++) {
            ys[r + 1] = ys[r] + heights[r] + vgap;
        }

        for (int i = 0, size = managed.size(); i < size; i++) {
            Widget w = managed.get(i);
            int c = getWidgetColumnIndex(w);
            int r = getWidgetRowIndex(w);
            int ce = Math.min(c + colSpan(w), cols);
            int re = Math.min(r + rowSpan(w), rows);
            // The gap after the last covered column is taken off. E.g. with the starts above, a
            // child spanning both columns gets 170 - 0 - 10 = 160.
            float cellW = xs[ce] - xs[c] - hgap;
            float cellH = ys[re] - ys[r] - vgap;
            // Alignment and fill come from the constraints of the child's first column and row.
            ColConstraints cc = c < colConstraints.size() ? colConstraints.get(c) : null;
            RowConstraints rc = r < rowConstraints.size() ? rowConstraints.get(r) : null;
            HPos hpos = getHpos(w);
            if (hpos == null) {
                // Child hpos first, then the column's halignment, then the grid alignment.
                hpos = cc != null && cc.getHalignment() != null ? cc.getHalignment() : alignment.getHpos();
            }
            VPos vpos = getVpos(w);
            if (vpos == null) {
                vpos = rc != null && rc.getValignment() != null ? rc.getValignment() : alignment.getVpos();
            }
            // Cells fill both ways when no constraint says otherwise.
            boolean fillW = cc == null || cc.isFillWidth();
            boolean fillH = rc == null || rc.isFillHeight();
            layoutInArea(w, xs[c], ys[r], cellW, cellH, cellH / 2, getMargin(w), fillW, fillH, hpos, vpos);
        }

        gridLines.clear();
        if (cols > 0 && rows > 0) {
            // The closing lines sit at the last cell edge, without the trailing gap.
            float right = xs[cols] - hgap;
            float bottom = ys[rows] - vgap;
            for (int c = 0; c <= cols; c++) {
                float x = c == cols ? right : xs[c];
                gridLines.add(new Line(x, oy, x, bottom));
            }
            for (int r = 0; r <= rows; r++) {
                float y = r == rows ? bottom : ys[r];
                gridLines.add(new Line(ox, y, right, y));
            }
        }
        metricsDirty = false;
    }

    enum Constraints implements Layout.Constraints {
        ROW_INDEX, COL_INDEX, ROW_SPAN, COL_SPAN, MARGIN, HPOS, VPOS, HGROW, VGROW;

        /** A node that does not parse gives null, which acts as no constraint. */
        public Object valueOf(JMNode cfg) {
            // MARGIN is built from any node. The other constraints need a plain value node and
            // otherwise give null.
            if (this == MARGIN) {
                return new Insets(cfg);
            }
            if (!JMHelper.isValue(cfg)) {
                return null;
            }
            JMValue v = (JMValue) cfg;
            switch (this) {
                case ROW_INDEX:
                case COL_INDEX:
                case ROW_SPAN:
                case COL_SPAN:
                    return v.asInt();
                case HPOS:
                    return HPos.parse(v.asText(""), null);
                case VPOS:
                    return VPos.parse(v.asText(""), null);
                default:
                    // HGROW and VGROW both land here. Priority names match without regard to case
                    // or surrounding blanks.
                    String text = v.asText("").trim();
                    for (Priority p : Priority.values()) {
                        if (p.name().equalsIgnoreCase(text)) {
                            return p;
                        }
                    }
                    return null;
            }
        }
    }
}
