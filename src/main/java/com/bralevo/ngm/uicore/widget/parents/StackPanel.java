/*
 * Pane backed by a StackLayout, exposing the layout's alignment and fill-out settings as panel
 * methods. The static methods read and store per-child alignment, margin and fill-out constraints
 * through StackLayout, and addChild attaches a child's alignment before adding it.
 */
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;

public class StackPanel extends Pane {

    public StackPanel() {
        setLayout(new StackLayout());
    }
    
    public StackPanel(Pos alignment) {
        this();
        setAlignment(alignment);
    }
    
    @Override
    public StackLayout getLayout() {
        // The cast requires the installed layout to be a StackLayout; both constructors install
        // one.
        return (StackLayout) super.getLayout();
    }

    public void addChild(Widget child, Pos position) {
        // The alignment constraint is attached before the child joins the panel.
        setAlignment(child, position);
        addChildren(child);
    }

    public Pos getAlignment() {
        return getLayout().getAlignment();
    }

    public void setAlignment(Pos alignment) {
        getLayout().setAlignment(alignment);
    }

    public boolean isFillOut() {
        return getLayout().isFillOut();
    }

    public void setFillOut(boolean fillOut) {
        getLayout().setFillOut(fillOut);
    }

    //--------------------------------------------------------------------------
    
    public static void clearConstraints(Widget child) {
        // Resets alignment and margin to null; the fill-out constraint is left as it is.
        setAlignment(child, null);
        setMargin(child, null);
    }
    
    public static Pos getAlignment(Widget child) {
        return StackLayout.getAlignment(child);
    }

    public static void setAlignment(Widget child, Pos value) {
        StackLayout.setAlignment(child, value);
    }

    public static Insets getMargin(Widget child) {
        return StackLayout.getMargin(child);
    }

    public static void setMargin(Widget child, Insets value) {
        StackLayout.setMargin(child, value);
    }
    
    /**
     * Boxed Boolean, so the result can be null.
     */
    public static Boolean getFillOut(Widget child) {
        return StackLayout.getFillOut(child);
    }
    
    public static void setFillOut(Widget child, Boolean fillOut) {
        StackLayout.setFillOut(child, fillOut);
    }
}
