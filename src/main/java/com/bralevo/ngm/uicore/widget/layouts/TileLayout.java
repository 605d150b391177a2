/*
 * Arranges managed children in a grid of equal tiles, each as large as the widest and tallest
 * child area unless a preferred tile size is set. In horizontal orientation children fill a row
 * left to right and wrap when the inner width holds no more columns; in vertical orientation they
 * fill a column top to bottom and wrap on the inner height. layoutChildren recomputes the tile
 * size, derives column and row counts, offsets the grid by the layout alignment (separately for a
 * partly filled last row or column) and places each child in its tile using its own alignment or
 * tileAlignment. Size queries reuse the same tile and count helpers, falling back to prefCols or
 * prefRows when no cross size is given.
 */
package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.MathUtils;

import java.util.List;

/**
 * The {@link TileLayout} lays out its children in a uniform grid.
 * The size of each cell is the pref width/height of the widest/tallest node,
 * unless the preferred tile width/height is set (a value of -1 means it is computed).
 * The tile alignment defaults to Pos.TOP_LEFT.
 * <p>
 * The layout has two orientations
 * {@link Orientation#HORIZONTAL}, {@link Orientation#VERTICAL}
 * </p><p>
 * For +HORIZONTAL+ case, the layout lays out nodes horizontally (left to right)
 * and when layout reaches the available width, it wraps to the next row.
 *
 * </p><p>
 * Similarly for the +VERTICAL+ case, items are laid out vertically (top to bottom)
 * and when the layout reaches the available height, it wraps to the next column.
 * </p><p>
 * The position of each child inside its tile is defined by the 'tileAlignment'
 * property or by the child's own alignment constraint.
 * </p><p>
 * The preferred size of the layout is based on {@code prefCols} / {@code prefRows}.
 * </p>
 */
public class TileLayout extends AbstractWrapsLayout {

    /**
     * Current tile size, rewritten by layoutChildren and by the preferred and minimum size queries
     * each time they run.
     */
    private float tileWidth;
    private float tileHeight;

    /**
     * A value of -1 makes computeTileWidth and computeTileHeight measure the children instead.
     */
    private float prefTileWidth = -1;
    private float prefTileHeight = -1;
    /**
     * Used by the preferred size queries only when no cross size is given.
     */
    private int prefCols = 5;
    private int prefRows = 5;


    private float computedTileWidth = -1;

    private float computedTileHeight = -1;

    /**
     * Default position of a child inside its tile when the child has no alignment constraint.
     */
    private Pos tileAlignment = Pos.TOP_LEFT;


    public TileLayout() {

    }

    public TileLayout(Orientation orientation) {
        super();
        setOrientation(orientation);
    }

    /**
     * Orientation is set first through the single-argument constructor, then both gaps.
     */
    public TileLayout(Orientation orientation, float hgap, float vgap) {
        this(orientation);
        setHgap(hgap);
        setVgap(vgap);
    }

    @Override
    public void setup(JMObject<JMNode> cfg, ParentWidget owner) {
        super.setup(cfg, owner);
    }

    private float getTileWidth() {
        return tileWidth;
    }

    private void setTileWidth(float tileWidth) {
        this.tileWidth = tileWidth;
    }

    private float getTileHeight() {
        return tileHeight;
    }

    private void setTileHeight(float tileHeight) {
        this.tileHeight = tileHeight;
    }

    public float getPrefTileWidth() {
        return prefTileWidth;
    }

    public void setPrefTileWidth(float prefTileWidth) {
        this.prefTileWidth = prefTileWidth;
    }

    public float getPrefTileHeight() {
        return prefTileHeight;
    }

    public void setPrefTileHeight(float prefTileHeight) {
        this.prefTileHeight = prefTileHeight;
    }

    public Pos getTileAlignment() {
        return tileAlignment;
    }

    public void setTileAlignment(Pos tileAlignment) {
        this.tileAlignment = tileAlignment;
    }

    public final int getPrefCols() {
        return prefCols;
    }

    public final int getPrefRows() {
        return prefRows;
    }

    public void setPrefCols(int prefCols) {
        this.prefCols = prefCols;
    }

    public void setPrefRows(int prefRows) {
        this.prefRows = prefRows;
    }

    @Override
    protected Layout.Constraints[] constraints() {
        return Constraints.values();
    }

    /**
     * Clears both per-child constraints, so the child falls back to tileAlignment and gets no
     * margin.
     */
    public static void clearConstraints(Widget child) {
        setAlignment(child, null);
        setMargin(child, null);
    }

    /**
     * Returns null when unset; layoutChildren then uses tileAlignment per axis.
     */
    public static Pos getAlignment(Widget child) {
        return (Pos) getConstraint(child, Constraints.ALIGNMENT);
    }

    public static void setAlignment(Widget child, Pos value) {
        setConstraint(child, Constraints.ALIGNMENT, value);
    }

    public static Insets getMargin(Widget child) {
        return (Insets) getConstraint(child, Constraints.MARGIN);
    }

    public static void setMargin(Widget child, Insets value) {
        setConstraint(child, Constraints.MARGIN, value);
    }

    /**
     * Tile size is recomputed here rather than reused, since the size queries may have left other
     * values in the shared tile fields.
     */
    @Override
    public void layoutChildren(ParentWidget parent) {
        List<Widget> managed = getManagedChildren(parent);
        if (managed.isEmpty()) {
            return;
        }
        setSnapToPixel(parent.isSnapToPixel());

        float width = parent.width();
        float height = parent.height();
        Insets insets = getInsets(parent);

        // Insets and gaps are snapped before use, and the same snapped gaps appear in the column,
        // row and content-size helpers.
        float top = snapSpace(insets.top());
        float left = snapSpace(insets.left());
        float bottom = snapSpace(insets.bottom());
        float right = snapSpace(insets.right());
        float vgap = snapSpace(getVgap());
        float hgap = snapSpace(getHgap());
        float insideWidth = width - left - right;
        float insideHeight = height - top - bottom;
        setTileWidth(computeTileWidth(managed));
        setTileHeight(computeTileHeight(managed));

        int actualColumns;
        int actualRows;
        int lastRowRemainder = 0;
        int lastColumnRemainder = 0;
        // The main axis count comes from how many tiles fit; the other axis count from how many of
        // those lines the children need.
        if (getOrientation().isHorizontal()) {
            actualColumns = computeColumns(insideWidth, getTileWidth());
            actualRows = computeOther(managed.size(), actualColumns);
            if (getAlignment().getHpos() != HPos.LEFT) {
                // Number of children in the last row: columns minus the empty slots. Example: 7
                // children, 3 columns, 3 rows gives 3 - (9 - 7) = 1. With left alignment no
                // separate offset is needed, so it stays 0.
                lastRowRemainder = actualColumns -
                        ((actualColumns * actualRows) - managed.size());
            } else {
                lastRowRemainder = 0;
            }
        } else {
            actualRows = computeRows(insideHeight, getTileHeight());
            actualColumns = computeOther(managed.size(), actualRows);
            // Vertical counterpart: number of children in the last column, kept at 0 for top
            // alignment.
            if (getAlignment().getVpos() != VPos.TOP) {
                lastColumnRemainder = actualRows -
                        ((actualColumns * actualRows) - managed.size());
            } else {
                lastColumnRemainder = 0;
            }
        }

        // Start of every full row, placing a grid of actualColumns tiles within the inner width by
        // the layout's horizontal alignment.
        float rowX = left + computeXOffset(insideWidth,
                computeContentWidth(actualColumns, getTileWidth()),
                getAlignment().getHpos());
        float columnY = top + computeYOffset(insideHeight,
                computeContentHeight(actualRows, getTileHeight()),
                getAlignment().getVpos());

        float lastRowX = rowX;
        // A partly filled last row is aligned on its own width, so for example its single child
        // can sit centered rather than under the first column; a full last row gives the same
        // offset as rowX.
        if (lastRowRemainder > 0) {
            lastRowX = left + computeXOffset(insideWidth,
                    computeContentWidth(lastRowRemainder, getTileWidth()),
                    getAlignment().getHpos());
        }
        float lastColumnY = columnY;
        if (lastColumnRemainder > 0) {
            lastColumnY = top + computeYOffset(insideHeight,
                    computeContentHeight(lastColumnRemainder, getTileHeight()),
                    getAlignment().getVpos());
        }

        // Baseline tile alignment lines up all children on the largest baseline offset; otherwise
        // the value passed is half the tile height.
        float baselineOffset = (getTileAlignment().getVpos() == VPos.BASELINE)
                ? getMaxBaselineOffset(managed)
                : getTileHeight() / 2;

        // Row and column of the next tile; which one advances first depends on the orientation.
        int r = 0;
        int c = 0;
        for (int i = 0, managedSize = managed.size(); i < managedSize; i++) {
            Widget child = managed.get(i);

            // Only tiles in the last row take the last-row offset, and only tiles in the last
            // column take the last-column offset.
            float xoffset = (r == (actualRows - 1)) ? lastRowX : rowX;
            float yoffset = (c == (actualColumns - 1)) ? lastColumnY : columnY;

            // Example: tile width 50, hgap 10, column 2 places the tile at xoffset + 2 * 60 =
            // xoffset + 120.
            float tileX = xoffset + (c * (getTileWidth() + hgap));
            float tileY = yoffset + (r * (getTileHeight() + vgap));
            // The child's own alignment replaces tileAlignment on both axes at once.
            Pos childAlignment = getAlignment(child);
            layoutInArea(child, tileX, tileY,
                    getTileWidth(), getTileHeight(), baselineOffset,
                    getMargin(child),
                    true, true,
                    (childAlignment != null) ? childAlignment.getHpos() : getTileAlignment().getHpos(),
                    (childAlignment != null) ? childAlignment.getVpos() : getTileAlignment().getVpos());

            // Horizontal fills a row and wraps to the next row after actualColumns tiles; vertical
            // fills a column and wraps after actualRows tiles.
            if (getOrientation().isHorizontal()) {
                if (++c == actualColumns) {
                    c = 0;
                    r++;
                }
            } else {
                if (++r == actualRows) {
                    r = 0;
                    c++;
                }
            }
        }
    }

    /**
     * Divides the child count by the cell count, with a zero or negative count treated as 1 to
     * avoid dividing by zero, and converts the quotient with MathUtils.iceil.
     */
    private int computeOther(int numNodes, int numCells) {
        float other = (float) numNodes / Math.max(1, numCells);
        return MathUtils.iceil(other);
    }


    /*
     * Number of tile columns that fit into the given width, at least one.
     */
    private int computeColumns(float width, float tilewidth) {
        // One gap is added to the width because n tiles need only n - 1 gaps. Example, ignoring
        // snapping: width 230, tile 50, gap 10 gives (10 + 230) / (10 + 50) = 4 columns.
        return Math.max(1, (int) ((snapSpace(getHgap()) + width) / (snapSpace(getHgap()) + tilewidth)));
    }

    /**
     * Same calculation as computeColumns, using height, tile height and the vertical gap.
     */
    private int computeRows(float height, float tileheight) {
        return Math.max(1, (int) ((snapSpace(getVgap()) + height) / (snapSpace(getVgap()) + tileheight)));
    }

    /**
     * Example: 4 columns of 50 with gap 10 is 200 + 30 = 230; zero columns gives 0 rather than a
     * negative gap.
     */
    private float computeContentWidth(int columns, float tilewidth) {
        return (columns == 0) ? 0 : columns * tilewidth + ((columns - 1) * snapSpace(getHgap()));
    }

    private float computeContentHeight(int rows, float tileheight) {
        return (rows == 0) ? 0 : (rows * tileheight) + ((rows - 1) * snapSpace(getVgap()));
    }


    /**
     * Measures children at a height of -1, meaning unconstrained, and records the measured value
     * in computedTileWidth.
     */
    private float computeTileWidth(List<Widget> managed) {
        float preftilewidth = getPrefTileWidth();
        return preftilewidth == -1
                ? snapSize(computedTileWidth = computeMaxPrefAreaWidth(managed, getMargins(managed), -1))
                : snapSize(preftilewidth);
    }

    /**
     * Height counterpart of computeTileWidth, measured at width -1 and honouring a baseline tile
     * alignment through the vertical position passed on.
     */
    private float computeTileHeight(List<Widget> managed) {
        float preftileheight = getPrefTileHeight();
        return preftileheight == -1
                ? snapSize(computedTileHeight = computeMaxPrefAreaHeight(managed, getMargins(managed), -1, getTileAlignment().getVpos()))
                : snapSize(preftileheight);
    }


    /**
     * Largest pref area width over all children; margins holds one entry per child, in the same
     * order as children.
     */
    private float computeMaxPrefAreaWidth(List<Widget> children,
                                  Insets[] margins, float height) {
        float max = 0;

        // One height per child, read at the same index as the child and its margin.
        float[] childHeights = createFloatArray(children.size(), height);

        for (int i = 0; i < children.size(); i++) {
            Widget child = children.get(i);
            max = Math.max(max,
                    computeChildPrefAreaWidth(child, margins[i], childHeights[i]));

        }
        return max;
    }

    /**
     * Collects each child's margin constraint, null where none is set, in the order of managed.
     */
    private Insets[] getMargins(List<Widget> managed) {
        Insets[] margins = new Insets[managed.size()];
        for (int i = 0; i < margins.length; i++) {
            margins[i] = getMargin(managed.get(i));
        }
        return margins;
    }


    /**
     * Without a landscape content bias the minimum equals the preferred width; with one, the
     * minimum is a single tile plus insets.
     */
    @Override
    public float computeMinWidth(ParentWidget me, float height) {
        return (getContentBias(me) != Bias.LANDSCAPE)
                ? computePrefWidth(me, height)
                : getInsets(me).width() + computeTileWidth(getManagedChildren(me));
    }

    /**
     * Without a portrait content bias the minimum equals the preferred height; with one, the
     * minimum is a single tile plus insets.
     */
    @Override
    public float computeMinHeight(ParentWidget me, float width) {
        return (getContentBias(me) != Bias.PORTRAIT)
                ? computePrefHeight(me, width)
                : getInsets(me).height() + computeTileHeight(getManagedChildren(me));
    }

    /**
     * Updates the shared tile width as a side effect, and the tile height too when forHeight is
     * given.
     */
    @Override
    public float computePrefWidth(ParentWidget me, float forHeight) {
        Insets insets = getInsets(me);
        List<Widget> managed = getManagedChildren(me);

        setTileWidth(computeTileWidth(managed));

        int prefCols;
        // A given height fixes how many rows fit, and the columns follow from how many rows the
        // children need.
        if (forHeight != -1) {
            setTileHeight(computeTileHeight(managed));
            float height = forHeight;
            int prefRows = computeRows(
                    height - snapSpace(insets.top()) - snapSpace(insets.bottom()),
                    getTileHeight());
            prefCols = computeOther(managed.size(), prefRows);
        } else if (getOrientation().isHorizontal()) {
            prefCols = getPrefCols();
        } else {
            // Vertical orientation: the column count is the number of prefRows-tall columns the
            // children fill, passed through computeOther.
            prefCols = computeOther(managed.size(), getPrefRows());

        }

        return snapSpace(insets.left()) +
                computeContentWidth(prefCols, getTileWidth()) +
                snapSpace(insets.right());
    }

    /**
     * Mirror of computePrefWidth: updates the shared tile height, and the tile width too when
     * forWidth is given.
     */
    @Override
    public float computePrefHeight(ParentWidget me, float forWidth) {
        Insets insets = getInsets(me);
        List<Widget> managed = getManagedChildren(me);

        setTileHeight(computeTileHeight(managed));

        int prefRows;
        // A given width fixes how many columns fit, and the rows follow from the children spread
        // over those columns.
        if (forWidth != -1) {
            setTileWidth(computeTileWidth(managed));
            int prefCols = computeColumns(
                    forWidth - snapSpace(insets.left()) - snapSpace(insets.right()),
                    getTileWidth());
            prefRows = computeOther(managed.size(), prefCols);
        } else if (getOrientation().isHorizontal()) {
            prefRows = computeOther(managed.size(), getPrefCols());
        } else {
            prefRows = getPrefRows();
        }
        return snapSpace(insets.top()) +
                computeContentHeight(prefRows, getTileHeight()) +
                snapSpace(insets.bottom());
    }

    /**
     * Per-child constraint keys for this layout; unlike the stack layout there is no per-child
     * fillout.
     */
    enum Constraints implements Layout.Constraints {
        MARGIN, ALIGNMENT;

        /**
         * MARGIN is built from any node; ALIGNMENT only from a plain value node, otherwise it
         * stays null and the constraint is unset.
         */
        public Object valueOf(JMNode cfg) {
            Object o = null;
            switch (this) {
                case MARGIN:
                    o = new Insets(cfg);
                    break;
                case ALIGNMENT:
                    if (JMHelper.isValue(cfg)) {
                        o = Pos.parse(((JMValue) cfg).asText(""), null);
                    }
                    break;
            }
            return o;
        }
    }
}
