/*
 * Makes a Pane that is always laid out by a TileLayout. Each instance getter and setter passes
 * straight to that layout, so orientation, gaps, preferred rows and columns, tile size and
 * alignments are stored in the layout object and not in the panel. Each child's margin and
 * alignment go through TileLayout's static accessors, keyed by the child widget, and the static
 * methods here only pass calls on to them. addChild stores these constraints before it adds the
 * child, so the child already has them when it joins the panel.
 */
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.TileLayout;
import com.bralevo.ui.device.Orientation;

public class TilePanel extends Pane {

    public TilePanel() {
        setLayout(new TileLayout());
    }

    @Override
    public TileLayout getLayout() {
        // The cast relies on the layout still being the TileLayout set in the constructor; if
        // another layout type replaces it, every method below fails with a ClassCastException.
        return (TileLayout) super.getLayout();
    }

    /**
     * Constraints are stored before addChildren, so the child already has them when it enters the
     * panel; a null margin is stored as it is, which is what the two-argument overload passes.
     */
    public void addChild(Widget child, Pos alignment, Insets margin) {
        setAlignment(child, alignment);
        setMargin(child, margin);
        addChildren(child);
    }

    public void addChild(Widget child, Pos alignment) {
        addChild(child, alignment, null);
    }

    public Orientation getOrientation() {
        return getLayout().getOrientation();
    }

    public void setOrientation(Orientation orientation) {
        getLayout().setOrientation(orientation);
    }

    public Pos getAlignment() {
        return getLayout().getAlignment();
    }

    /**
     * This instance overload sets the layout's own alignment; the static setAlignment(Widget, Pos)
     * below stores one child's constraint, and the two-argument call in addChild resolves to that
     * static one.
     */
    public void setAlignment(Pos alignment) {
        getLayout().setAlignment(alignment);
    }

    public float getHgap() {
        return getLayout().getHgap();
    }

    public void setHgap(float hgap) {
        getLayout().setHgap(hgap);
    }

    public float getVgap() {
        return getLayout().getVgap();
    }

    public void setVgap(float vgap) {
        getLayout().setVgap(vgap);
    }

    public final int getPrefCols() {
        return getLayout().getPrefCols();
    }

    public final int getPrefRows() {
        return getLayout().getPrefRows();
    }

    public void setPrefCols(int prefCols) {
        getLayout().setPrefCols(prefCols);
    }

    public void setPrefRows(int prefRows) {
        getLayout().setPrefRows(prefRows);
    }

    public float getPrefTileWidth() {
        return getLayout().getPrefTileWidth();
    }

    public void setPrefTileWidth(float prefTileWidth) {
        getLayout().setPrefTileWidth(prefTileWidth);
    }

    public float getPrefTileHeight() {
        return getLayout().getPrefTileHeight();
    }

    public void setPrefTileHeight(float prefTileHeight) {
        getLayout().setPrefTileHeight(prefTileHeight);
    }

    public Pos getTileAlignment() {
        return getLayout().getTileAlignment();
    }

    public void setTileAlignment(Pos tileAlignment) {
        getLayout().setTileAlignment(tileAlignment);
    }

    /**
     * Resets both per-child constraints by storing null for each through the static setters.
     */
    public static void clearConstraints(Widget child) {
        setMargin(child, null);
        setAlignment(child, null);
    }

    public static Insets getMargin(Widget child) {
        return TileLayout.getMargin(child);
    }

    public static void setMargin(Widget child, Insets value) {
        TileLayout.setMargin(child, value);
    }

    public static Pos getAlignment(Widget child) {
        return TileLayout.getAlignment(child);
    }

    public static void setAlignment(Widget child, Pos value) {
        TileLayout.setAlignment(child, value);
    }
}
