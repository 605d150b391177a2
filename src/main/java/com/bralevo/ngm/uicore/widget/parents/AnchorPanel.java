package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;

/**
 * The {@code AnchorPanel} lays out its children widgets in an anchor style.
 * Each child has a set of UnitValue constraints that specify the offsets to the top, right, bottom, and left edges of the {@code AnchorPane} panel.
 * The {@code AnchorPane} panel resizes managed children to their preffered size, unless they have both left and right (or both top and bottom) anchor constraints set.
 * The {@code AnchorPane} panel measures children according to the layout bounds, layoutBounds must be calculated.
 */
public class AnchorPanel extends Pane {

    /**
     * The panel's behavior depends on this AnchorLayout. Every accessor below casts to it and
     * forwards to it.
     */
    public AnchorPanel() {
        setLayout(new AnchorLayout());
    }

    @Override
    protected AnchorLayout getLayout() {
        // This cast holds only while the installed layout is an AnchorLayout. If a layout of
        // another type is set later, this throws ClassCastException.
        return (AnchorLayout) super.getLayout();
    }

    /**
     * Method sets the offsets relative to the corresponding anchor location defined by panel insets.
     *
     * @param value the value to set
     */
    public void setRelative(boolean value) {
        // The relative flag lives on the layout, not on the panel. It is lost if the layout object
        // is replaced.
        getLayout().setRelative(value);
    }

    /**
     * @return the "relative" property value
     */
    public boolean isRelative() {
        return getLayout().isRelative();
    }

    /**
     * Method sets the bounded value. If {@code true} the distance between edges is fixed.
     *
     * @param value the value to set
     */
    public void setBounded(boolean value) {
        // Like relative, this flag is kept only on the current AnchorLayout instance.
        getLayout().setBounded(value);
    }

    /**
     * @return the bounded propety value
     */
    public boolean isBounded() {
        return getLayout().isBounded();
    }

    /**
     * Method sets the children alignment within the panel.
     *
     * @param alignment the new child alignment within the panel
     */
    public void setAlignment(Pos alignment) {
        // The alignment is stored only on the layout. There is no matching getter on this panel.
        getLayout().setAlignment(alignment);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    //                                  STATIC CHILDREN'S CONSTRAINTS                                       //
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static void clearConstraints(Widget child) {
        // This is static and takes no panel. Constraints can therefore be cleared on a child that
        // belongs to no AnchorPanel.
        AnchorLayout.clearConstraints(child);
    }

    /**
     * Method sets child constraints
     *
     * @param child  the child
     * @param top    the distance from the top of the panel to the top of the child
     * @param right  the distance from the right of the panel to the right of the child
     * @param bottom the distance from the bottom of the panel to the bottom of the child
     * @param left   the distance from the left of the panel to the left of the child
     */
    public static void setAnchors(Widget child, Float top, Float right, Float bottom, Float left) {
        // The arguments are boxed Floats, so any edge may be passed as null. How null is handled
        // is up to AnchorLayout.setAnchors.
        AnchorLayout.setAnchors(child, top, right, bottom, left);
    }

    /**
     * Method sets child constraints
     *
     * @param child the child
     * @param tb    the distance from the top and the bottom of the panel to the corresponding edges of the child
     * @param rl    the distance from the right and the left of the panel to the corresponding edges of the child
     */
    public static void setAnchors(Widget child, Float tb, Float rl) {
        // The order is top, right, bottom, left. For example, setAnchors(c, 10f, 5f) gives top 10,
        // right 5, bottom 10 and left 5.
        setAnchors(child, tb, rl, tb, rl);
    }
    /**
      * Method sets child constraints
    * @param child the child
    * @param trbl the distance from the edges of the panel to the corresponding edges of the child
    */
    public static void setAnchors(Widget child, Float trbl) {
        // The same value goes to all four edges. For example, 8f anchors each edge 8 away from the
        // panel's edge.
        setAnchors(child, trbl, trbl, trbl, trbl);
    }
    /**
      * Method sets child constraints
    * @param child the child
    * @param anchors the distance from the edges of the panel to the corresponding edges of the child
    */
    public static void setAnchors(Widget child, Insets anchors) {
        // The Insets form is forwarded as is, and AnchorLayout reads the four edges from it.
        AnchorLayout.setAnchors(child, anchors);
    }
    /**
      * Method sets child constraints
    * @param child the child
    * @param anchors the distance from the edges of the panel to the corresponding edges of the child
    */
    public static void setAnchors(Widget child, UnitInsets anchors) {
        // The UnitInsets form keeps unit-bearing values rather than plain floats.
        AnchorLayout.setAnchors(child, anchors);
    }
    /**
      * Method sets child constraints
    * @param child the child
    * @param anchors the distance from the edges of the panel to the corresponding edges of the child
    */
    public static void setAnchors(Widget child, String anchors) {
        // The string form is parsed by AnchorLayout, so its format is decided there.
        AnchorLayout.setAnchors(child, anchors);
    }
    
    /**
    * @param child the child
    * @param value the distance from the top of the panel to the top of the child
    */
    public static void setTopAnchor(Widget child, Float value) {
        // Float and UnitValue overloads set the same edge. Getters always return the UnitValue
        // form.
        AnchorLayout.setTopAnchor(child, value);
    }
    /**
    * @param child the child
    * @param value the distance from the top of the panel to the top of the child
    */
    public static void setTopAnchor(Widget child, UnitValue value) {
        AnchorLayout.setTopAnchor(child, value);
    }
    /**
      * @param child the child
      * @return the distance from the top of the panel to the top of the child
      */
    public static UnitValue getTopAnchor(Widget child) {
        // The result is a UnitValue even when the edge was set through the Float overload.
        return AnchorLayout.getTopAnchor(child);
    }

    /**
    * @param child the child
    * @param value the distance from the left of the panel to the left of the child
    */
    public static void setLeftAnchor(Widget child, UnitValue value) {
        AnchorLayout.setLeftAnchor(child, value);
    }
    /**
    * @param child the child
    * @param value the distance from the left of the panel to the left of the child
    */
    public static void setLeftAnchor(Widget child, Float value) {
        AnchorLayout.setLeftAnchor(child, value);
    }
    /**
      * @param child the child
      * @return the distance from the left of the panel to the left of the child
      */
    public static UnitValue getLeftAnchor(Widget child) {
        return AnchorLayout.getLeftAnchor(child);
    }

    /**
    * @param child the child
    * @param value the distance from the bottom of the panel to the bottom of the child
    */
    public static void setBottomAnchor(Widget child, UnitValue value) {
        AnchorLayout.setBottomAnchor(child, value);
    }
    /**
    * @param child the child
    * @param value the distance from the bottom of the panel to the bottom of the child
    */
    public static void setBottomAnchor(Widget child, Float value) {
        AnchorLayout.setBottomAnchor(child, value);
    }
    /**
      * @param child the child
      * @return the distance from the bottom of the panel to the bottom of the child
      */
    public static UnitValue getBottomAnchor(Widget child) {
        return AnchorLayout.getBottomAnchor(child);
    }

    /**
    * @param child the child
    * @param value the distance from the right of the panel to the right of the child
    */
    public static void setRightAnchor(Widget child, UnitValue value) {
        AnchorLayout.setRightAnchor(child, value);
    }
    /**
    * @param child the child
    * @param value the distance from the right of the panel to the right of the child
    */
    public static void setRightAnchor(Widget child, Float value) {
        AnchorLayout.setRightAnchor(child, value);
    }
    /**
      * @param child the child
      * @return the distance from the right of the panel to the right of the child
      */
    public static UnitValue getRightAnchor(Widget child) {
        return AnchorLayout.getRightAnchor(child);
    }

}
