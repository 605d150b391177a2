/*
 * Lays out its children with an AnchorExLayout and requests a new layout whenever the stage size
 * changes. The constructor attaches a stage size listener and destroy detaches it, so a panel that
 * is never destroyed keeps getting resize callbacks.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.ngm.games.common4.core.ui.layout.AnchorExLayout;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.binding.listeners.InvalidationListener;

public class AnchorExPanel extends Pane {

    private InvalidationListener<Point2DProperty> rootSizeListener;

    public AnchorExPanel() {
        setLayout(new AnchorExLayout());
        // Kept in a field so destroy can remove the same listener instance that was added.
        rootSizeListener = new InvalidationListener<Point2DProperty>() {
            @Override
            public void invalidated(Point2DProperty observable) {
                requestLayout();
            }
        };
        Stage.sizeProperty().addListener(rootSizeListener);
    }

    @Override
    public void destroy() {
        super.destroy();
        Stage.sizeProperty().removeListener(rootSizeListener);
    }

    @Override
    public <T extends Layout> T getLayout() {
        // The unchecked cast lets callers take the layout as any Layout subtype; a wrong type
        // argument fails only where the result is assigned.
        return (T)super.getLayout();
    }
}
