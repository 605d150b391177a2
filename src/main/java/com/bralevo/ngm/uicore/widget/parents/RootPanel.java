/*
 * Top-level panel of a Scene whose size is set from outside rather than by a parent. It defaults
 * to an anchor layout, and its min and max sizes are set to negative infinity (Region's
 * PREF_SIZE), so both resolve to the preferred size. fitToSize pins the size and lays the panel
 * out at once. Visibility follows the scene: the panel starts visible only for an active scene,
 * and onStageBinding toggles it while attaching or detaching.
 */
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.RenderCache;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.layouts.Layout;

public final class RootPanel extends Pane {

    private final Scene scene;

    public RootPanel(Scene scene) {
        this.scene = scene;
        setLayout(new AnchorLayout());
        setMinSize(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        setMaxSize(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        setVisible(scene != null && scene.isActive());
    }

    @Override
    public void invalidateCache(RenderCache.InvalidateMode mode) {
        // Any cache invalidation at the root also asks the stage for a repaint.
        super.invalidateCache(mode);
        Stage.requestPaint();
    }

    @Override
    public Scene getScene() {
        return scene;
    }

    @Override
    public boolean isSnapToPixel() {
        Boolean snap = getSnapToPixel();
        // Snaps to pixels unless a value was set explicitly.
        return snap == null ? true : snap;
    }

    @Override
    public boolean isRoot() {
        return true;
    }

    //--------------------------------------------------------------------------
    // config

    @Override
    public int getPriority() {
        Scene scene = getScene();
        int idx = Stage.indexOf(scene);
        // The scene index is shifted into the upper bits, e.g. index 2 gives 131072; an index of 0
        // or below gives 0.
        return idx <= 0 ? 0 : idx << 16;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        if (cfg.isObject("layout")) {
            String type = ((JMObject) cfg.get("layout")).getString("type");
            if (type != null) {
                setLayout(Widgets.createLayout(type));
            }
        }
        // Removed before super.setup so visibility stays tied to the scene binding.
        cfg.remove("visible");
        super.setup(cfg);
    }

    @Override
    public JMObject<JMNode> getConfig() {
        JMObject<JMNode> cfg = super.getConfig();
        // Type and geometry keys are dropped because the root's size comes from fitToSize, not
        // from config.
        cfg.remove("type");
        cfg.remove("pos");
        cfg.remove("size");
        cfg.remove("size-min");
        cfg.remove("size-max");
        return cfg;
    }
    
    @Override
    public void setLayout(Layout layout) {
        super.setLayout(layout);
    }
    
    @Override
    public <T extends Layout> T getLayout() {
        return super.getLayout();
    }

    //--------------------------------------------------------------------------

    public void fitToSize(float width, float height) {
        // Pins min, max and pref to the target, then resizes and lays out immediately instead of
        // waiting for a layout pass.
        setUniformSize(width, height);
        resize(width, height);
        layout();
    }

    public void onStageBinding(boolean bind) {
        setVisible(bind);
        if (bind) {
            invalidateCache(RenderCache.InvalidateMode.TOP_DOWN);
            attachToStage(Widget.StageElement.SCENE);
        } else {
            detachFromStage(Widget.StageElement.SCENE);
        }
    }
}
