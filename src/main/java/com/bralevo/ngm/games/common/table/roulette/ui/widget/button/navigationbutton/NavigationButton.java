/*
 * A navigation image button that switches between its idle art and an optional back slice, and
 * dims itself while disabled. setup captures the idle slice from whatever the base setup applied
 * and reads the back slice from config; update then picks one of the two based on showBack.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.button.navigationbutton;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.button.SoundImageButton;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;

public class NavigationButton extends SoundImageButton implements INavigationButton {
    protected static final String KEY_BACK_SLICE = "nav.back_slice";

    protected static final float OPAQUE = 1.0f;
    protected static final float DISABLED_OPACITY = 0.5f;

    protected Slice idleSlice;
    protected Slice backSlice;
    protected boolean showBack;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        // The idle slice is captured only once, so a later setup call cannot record the back slice
        // as the idle one.
        if (idleSlice == null) {
            idleSlice = getSlice();
        }
        if (cfg.contains(KEY_BACK_SLICE)) {
            backSlice = Resources.slice(cfg.getString(KEY_BACK_SLICE));
        }
        update();
    }

    @Override
    public void setShowBack(boolean showBack) {
        // Skips the slice update when the value does not change.
        if (this.showBack != showBack) {
            this.showBack = showBack;
            update();
        }
    }

    protected void update() {
        // If showBack is true and no back slice was configured, the idle slice is kept.
        setSlices(showBack && backSlice != null ? backSlice : idleSlice);
    }

    protected void setSlices(Slice slice) {
        setSlice(slice);
        // The pressed state reuses the same slice id, so pressing keeps the art that is currently
        // shown.
        setupStateSlice(slice.getId(), ImageButton.State.PRESSED);
    }

    @Override
    protected void onDisabledChange() {
        super.onDisabledChange();

        // Half opacity while disabled, full opacity otherwise.
        setOpacity(isDisabled() ? DISABLED_OPACITY : OPAQUE);
    }

}
