package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.FlowLayout;
import com.bralevo.ui.device.Orientation;

/**
 * The {@code FlowPanel} lays out its children widgets in a flow layout.
 * The flow layout places children widgets horizontally defined by
 * {@link Side#TOP top} or {@link Side#BOTTOM bottom} edge, until there is no room and then moves to the next line.
 * Alternately, {@code FlowPane} may be used in vertically oriented mode,
 * in which case children widgets are then placed vertically within a column
 * defined by the {@link Side#RIGHT right} or {@link Side#LEFT left} edge,
 * until the column is full and moves to the next column.
 * <p>
 * The preferred size of a {@code FlowPanel} is determined by the size required to fit the preferred size
 * of the children widgets.
 * <p>
 * Children may be aligned differently within each row by setting the alignment property which takes a {@link Pos Pos}.
 * For example, {@code Pos.TOP_LEFT} will cause the flow panel to align each row of children at the top/left
 * of each row. {@code Pos.BOTTOM_RIGHT} will cause the flow panel to
 * align each row of children at the bottom/right of each row.
 */
public class FlowPanel extends Pane {

    /**
     * The getLayout cast and every property below depend on this FlowLayout being installed.
     */
    public FlowPanel() {
        setLayout(new FlowLayout());
    }

    @Override
    public FlowLayout getLayout() {
        return (FlowLayout) super.getLayout();
    }

    public void addChild(Widget child, Insets margin) {
        // The margin is set before the child is added, so the child carries it when it first joins
        // the panel. A null margin passes through, the same value clearConstraints uses to reset
        // it.
        setMargin(child, margin);
        addChildren(child);
    }

    public void setOrientation(Orientation orientation) {
        // The orientation decides whether children fill rows or columns. Hgap and vgap follow that
        // choice.
        getLayout().setOrientation(orientation);
    }

    /**
     * @return the orientation of the widgets within this {@code FlowPanel}.
     */
    public Orientation getOrientation() {
        return getLayout().getOrientation();
    }

    /**
     * @return the default alignment. May be null, which indicates that pane bounds edges are taken into account.
     */
    public Pos getAlignment() {
        return getLayout().getAlignment();
    }

    /**
     * Method sets the default alignment. May be null, which indicates that pane bounds edges are taken into account.
     *
     * @param alignment the default alignment
     */
    public void setAlignment(Pos alignment) {
        // Null is accepted. Per the getter's doc, it means pane bounds edges are used instead.
        getLayout().setAlignment(alignment);
    }

    /**
     * @return the desired horizontal distance between two adjacent elements on a row in this {@code FlowPanel}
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
     * @return the desired vertical distance between two adjacent rows in this {@code FlowPanel} when orientation is
     * horizontal and between adjacent columns when orientation is vertical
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
        // In vertical orientation this is the gap between adjacent columns, not rows.
        getLayout().setVgap(vgap);
    }

    /**
     * Gets the horizontal alignment of children within their columns.
     *
     * @return hpos the desired horizontal grid alignment of children within their columns
     */
    public HPos getColAlignment() {
        return getLayout().getColAlignment();
    }

    public void setColAlignment(HPos columnHalignment) {
        getLayout().setColAlignment(columnHalignment);
    }

    /**
     * Gets the vertical alignment of children within their rows.
     */
    public VPos getRowAlignment() {
        return getLayout().getRowAlignment();
    }

    public void setRowAlignment(VPos rowValignment) {
        getLayout().setRowAlignment(rowValignment);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    //                                  STATIC CHILDREN'S CONSTRAINTS                                       //
    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static void clearConstraints(Widget child) {
        // Margin is the only per-child constraint FlowPanel clears.
        setMargin(child, null);
    }

    public static Insets getMargin(Widget child) {
        return FlowLayout.getMargin(child);
    }

    /**
     * Method defines margin around the child.
     *
     * @param child the child
     * @param value the margin around the child
     */
    public static void setMargin(Widget child, Insets value) {
        // This is static and stored through FlowLayout per child, so it can be set before the
        // child is added.
        FlowLayout.setMargin(child, value);
    }

}
