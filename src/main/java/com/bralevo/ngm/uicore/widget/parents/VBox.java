/*
 * Makes a Pane laid out by a VBoxLayout, and exposes the layout's alignment, spacing, fill-width
 * and distribute flags as panel properties by passing each call to it. Each child's margin,
 * vertical grow priority and grow ratio are read and written through VBoxLayout's static
 * accessors, keyed by the child widget.
 */
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.VBoxLayout;

public class VBox extends Pane {

    public VBox() {
        setLayout(new VBoxLayout());
    }

    public VBox(Pos alignment) {
        // Calls the no-argument constructor first, so the VBoxLayout is in place before
        // setAlignment passes the value to it.
        this();
        setAlignment(alignment);
    }

    @Override
    protected VBoxLayout getLayout() {
        // Stays protected, so outside code reaches the layout only through the methods below;
        // TilePanel makes the same override public.
        return (VBoxLayout) super.getLayout();
    }

    public Pos getAlignment() {
        return getLayout().getAlignment();
    }

    public void setAlignment(Pos alignment) {
        getLayout().setAlignment(alignment);
    }

    public float getSpacing() {
        return getLayout().getSpacing();
    }

    public void setSpacing(float spacing) {
        getLayout().setSpacing(spacing);
    }

    public boolean isFillWidth() {
        return getLayout().isFillWidth();
    }

    public void setFillWidth(boolean fill) {
        getLayout().setFillWidth(fill);
    }

    public boolean isDistribute() {
        return getLayout().isDistribute();
    }

    public void setDistribute(boolean distribute) {
        getLayout().setDistribute(distribute);
    }

    /**
     * Only margin and vgrow are reset to null; a grow ratio stays on the child until
     * setGrowRatio(child, null) is called.
     */
    public static void clearConstraints(Widget child) {
        setMargin(child, null);
        setVgrow(child, null);
    }

    public static Insets getMargin(Widget child) {
        return VBoxLayout.getMargin(child);
    }

    public static void setMargin(Widget child, Insets value) {
        VBoxLayout.setMargin(child, value);
    }

    public static Priority getVgrow(Widget child) {
        return VBoxLayout.getVgrow(child);
    }

    public static void setVgrow(Widget child, Priority value) {
        VBoxLayout.setVgrow(child, value);
    }

    /**
     * A boxed Float, so null can be stored and returned for a child.
     */
    public static Float getGrowRatio(Widget child) {
        return VBoxLayout.getGrowRatio(child);
    }

    public static void setGrowRatio(Widget child, Float value) {
        VBoxLayout.setGrowRatio(child, value);
    }
}
