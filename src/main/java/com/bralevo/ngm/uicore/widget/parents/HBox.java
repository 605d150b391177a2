package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.HBoxLayout;

/**
 * The {@code HBox} lays out its children widgets in a horizontal flow layout.
 * The height of each row is set to the maximum preferred height of all the children widgets.
 * All children in an HBox can be vertically resized to fill the height of the tallest child.
 */
public class HBox extends Pane {

    /**
     * The getLayout cast and every property below depend on this HBoxLayout being installed.
     */
    public HBox() {
        setLayout(new HBoxLayout());
    }

    public HBox(Pos alignment) {
        // this() must run first. setAlignment forwards to the layout, which exists only after the
        // default constructor has installed it.
        this();
        setAlignment(alignment);
    }

    @Override
    protected HBoxLayout getLayout() {
        return (HBoxLayout) super.getLayout();
    }

    /**
     * @return the default alignment. What must be null when {@code fillHeight} is set to {@code true}
     */
    public Pos getAlignment() {
        return getLayout().getAlignment();
    }

    /**
     * Method sets the default alignment. What must be null when {@code fillHeight} is set to {@code true}
     *
     * @param alignment the default alignment
     */
    public void setAlignment(Pos alignment) {
        // Per the docs, alignment is expected to be null when fillHeight is true. Nothing here
        // enforces that.
        getLayout().setAlignment(alignment);
    }

    /**
     * @return the horizontal gap between the children
     */
    public float getSpacing() {
        return getLayout().getSpacing();
    }

    /**
     * Method sets the horizontal gap. After laying the elements on the stage, there will be horizontal distance between them.
     *
     * @param spacing the horizontal gap
     */
    public void setSpacing(float spacing) {
        // The spacing is placed between adjacent children only. It is stored on the layout.
        getLayout().setSpacing(spacing);
    }

    /**
     * Whether widget's height is stretched to fill the height of the {@code HBox}.
     * What must be true when {@code alignment} is not set.
     *
     * @return {@code true} if the children are resized to fill the height of the {@code HBox}
     */
    public boolean isFillHeight() {
        return getLayout().isFillHeight();
    }

    public void setFillHeight(boolean fillHeight) {
        getLayout().setFillHeight(fillHeight);
    }

    /**
     * If children require less space then available in HBox area, the last will be evenly distributed along the horizontal axis with spacing.
     *
     * @return {@code true} if the children are evenly distributed along horizontal axis.
     */
    public boolean isDistribute() {
        return getLayout().isDistribute();
    }

    public void setDistribute(boolean distribute) {
        // Per the isDistribute doc, this only matters when the children need less width than the
        // HBox provides.
        getLayout().setDistribute(distribute);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    //                                  STATIC CHILDREN'S CONSTRAINTS                                       //
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static void clearConstraints(Widget child) {
        // Margin and hgrow are reset. The grow ratio set through setGrowRatio is not touched here.
        setMargin(child, null);
        setHgrow(child, null);
    }

    public static Insets getMargin(Widget child) {
        return HBoxLayout.getMargin(child);
    }

    /**
     * Method defines margin around the child.
     *
     * @param child the child
     * @param value the margin around the child
     */
    public static void setMargin(Widget child, Insets value) {
        HBoxLayout.setMargin(child, value);
    }

    public static Priority getHgrow(Widget child) {
        return HBoxLayout.getHgrow(child);
    }

    /**
     * Method sets the grow priority of the child.
     * Specifies how the child should be horizontally resized.
     *
     * @param child the child
     * @param value the grow priority for the child
     */
    public static void setHgrow(Widget child, Priority value) {
        HBoxLayout.setHgrow(child, value);
    }

    /**
     * The ratio is a boxed Float, so it may be null for a child that never had one set.
     */
    public static Float getGrowRatio(Widget widget) {
        return HBoxLayout.getGrowRatio(widget);
    }

    public static void setGrowRatio(Widget widget, Float value) {
        HBoxLayout.setGrowRatio(widget, value);
    }

}
