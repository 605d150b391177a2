package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.BorderLayout;

/**
 * The {@code BorderPanel} lays out its children widgets in top, right, bottom, left and center positions.
 * The {@code top} and {@code bottom} positions will receive all of their preferred height.
 * The {@code left} and {@code right} positions will receive all their preferred width.
 * Whatever space is left will be allocated to center. If any of the positions is absent, its space will be redistributed according to these rules.
 *
 */
public class BorderPanel extends Pane {

    /**
     * The getLayout cast and every region accessor rely on this BorderLayout being installed.
     */
    public BorderPanel() {
        setLayout(new BorderLayout());
    }

    @Override
    public BorderLayout getLayout() {
        // This is public here, so callers get direct access to the BorderLayout. The cast fails if
        // a different layout type is installed.
        return (BorderLayout) super.getLayout();
    }

    /**
     * Gets the node in the top region of the {@code BorderPane}.
     */
    public Widget getTop() {
        return getLayout().getTop();
    }

    /**
     * Gets the node in the right region of the {@code BorderPane}.
     */
    public Widget getRight() {
        return getLayout().getRight();
    }

    /**
     * Gets the node in the bottom region of the {@code BorderPane}.
     */
    public Widget getBottom() {
        return getLayout().getBottom();
    }

    /**
     * Gets the node in the left region of the {@code BorderPane}.
     */
    public Widget getLeft() {
        return getLayout().getLeft();
    }

    /**
     * Gets the node in the center region of the {@code BorderPane}.
     */
    public Widget getCenter() {
        return getLayout().getCenter();
    }

    /**
     * Method sets the node in the top region of the {@code BorderPane}.
     * All children alignment and marging must be specified before the top region child will be set.
     *
     * @param widget   the top region widget
     * @param position the alignment
     */
    public void setTop(Widget widget, Pos position) {
        // A null position leaves the child's existing alignment untouched. Alignment is applied
        // before the widget is placed, as the method doc requires.
        if (position != null) {
            setAlignment(widget, position);
        }
        // The region widget is held by the layout. Each region slot holds the widget most recently
        // passed in.
        getLayout().setTop(widget);
    }

    /**
     * Method sets the node in the right region of the {@code BorderPane}.
     * All children alignment and marging must be specified before the right region child will be set.
     *
     * @param widget   the right region widget
     * @param position the alignment
     */
    public void setRight(Widget widget, Pos position) {
        if (position != null) {
            setAlignment(widget, position);
        }
        getLayout().setRight(widget);
    }

    /**
     * Method sets the node in the bottom region of the {@code BorderPane}.
     * All children alignment and marging must be specified before the bottom region child will be set.
     *
     * @param widget   the bottom region widget
     * @param position the alignment
     */
    public void setBottom(Widget widget, Pos position) {
        if (position != null) {
            setAlignment(widget, position);
        }
        getLayout().setBottom(widget);
    }

    /**
     * Method sets the node in the left region of the {@code BorderPane}.
     * All children alignment and marging must be specified before the left region child will be set.
     *
     * @param widget   the left region widget
     * @param position the alignment
     */
    public void setLeft(Widget widget, Pos position) {
        if (position != null) {
            setAlignment(widget, position);
        }
        getLayout().setLeft(widget);
    }

    /**
     * Method sets the node in the center region of the {@code BorderPane}.
     * All children alignment and marging must be specified before the center region child will be set.
     *
     * @param widget   the center region widget
     * @param position the alignment
     */
    public void setCenter(Widget widget, Pos position) {
        if (position != null) {
            setAlignment(widget, position);
        }
        getLayout().setCenter(widget);
    }

    /**
     * Method sets the node in the top region of the {@code BorderPane} without alignment settings.
     * If the alignment is not set the child will use its previous aligment.
     *
     * @param widget the new top region widget
     */
    public void setTop(Widget widget) {
        // Passing null keeps whatever alignment the widget already has.
        setTop(widget, null);
    }

    /**
     * Like setTop(Widget), this keeps the widget's current alignment.
     */
    public void setRight(Widget widget) {
        setRight(widget, null);
    }

    public void setBottom(Widget widget) {
        setBottom(widget, null);
    }

    public void setLeft(Widget widget) {
        setLeft(widget, null);
    }

    public void setCenter(Widget widget) {
        setCenter(widget, null);
    }

    ///////////////////////////////////////////////////////////////////////////
    //								STATIC CHILD PROPS						 //
    ///////////////////////////////////////////////////////////////////////////

    public static void clearConstraints(Widget child) {
        // Both per-child properties are reset by passing null. Region membership is not changed
        // here.
        setMargin(child, null);
        setAlignment(child, null);
    }

    public static Pos getAlignment(Widget child) {
        return BorderLayout.getAlignment(child);
    }

    /**
     * Method sets the child alignment within the layout area if the inner child bounds are less than child's area.
     * Has strict precedence over static alignment.
     *
     * @param child the child
     * @param value the child alignment within child's area
     */
    public static void setAlignment(Widget child, Pos value) {
        // This is stored per child through BorderLayout and is independent of any panel instance.
        BorderLayout.setAlignment(child, value);
    }

    public static Insets getMargin(Widget child) {
        return BorderLayout.getMargin(child);
    }

    /**
     * Method sets margins around the child.
     * Each of top, right, bottom, and left margins represents space outside of the child's bounds.
     *
     * @param child the child
     * @param value the child margins
     */
    public static void setMargin(Widget child, Insets value) {
        // Null is passed here by clearConstraints to reset the margin.
        BorderLayout.setMargin(child, value);
    }
}
