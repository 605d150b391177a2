package com.bralevo.ngm.uicore.stage;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;

import playn.core.util.Clock;

/**
 * BackScene should be used for static scenes. The main difference from Scene
 * is it paints itself only when needed: after it is shown, when its root needs
 * layout, or when the stage is resized. All scene's internals (children) should
 * also be static, otherwise no notifications about repaint requests will be received
 * from anywhere.
 *
 * @param <T> view type
 */
public class BackScene<T extends View> extends Scene<T>
{
    /**
     * Starts true so the first paint after creation draws the scene even if the root does not need
     * layout.
     */
    protected boolean needRepaint = true;

    /**
     * A stage resize only marks the scene dirty; the repaint itself happens in the next paint
     * call.
     */
    private InvalidationListener sizeListener = new InvalidationListener() {
        public void invalidated(Observable sender) {
            needRepaint = true;
        }
    };

    @Override
    public void init() {
        super.init();
        if(root().getId() == null)
            root().setId("backstage-scene");
    }

    @Override
    public void paint(G2D g2d, Clock clock) {
        if(isActive() && root().isVisible()) {
            // Nothing is drawn while neither layout nor repaint is pending, so changes that do
            // neither stay invisible.
            if (root().isNeedsLayout() || needRepaint) {
                applyLayout();
                g2d.start();
                root().repaint(g2d);
                g2d.finish();
                // Cleared only after a full draw, so a hidden or inactive scene keeps its pending
                // repaint for later.
                needRepaint = false;
            }
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // Forces a repaint on the first paint after showing, because nothing was drawn while
        // hidden.
        needRepaint = true;
        // Added here and removed in onHide, so resizes are tracked only while the scene is shown;
        // a show without a matching hide would add the listener twice.
        Stage.sizeProperty().addListener(sizeListener);
    }

    @Override
    public void onHide() {
        super.onHide();
        needRepaint = true;
        Stage.sizeProperty().removeListener(sizeListener);
    }
}
