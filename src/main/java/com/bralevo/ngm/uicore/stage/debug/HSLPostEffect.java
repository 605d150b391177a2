/*
 * Applies an HSL filter in colorize mode as a post effect sized to the whole stage. It is
 * unmanaged and sized by hand, and a stage-size listener keeps it matching the stage while it is
 * attached. The active flag only stores the state set through activate.
 */
package com.bralevo.ngm.uicore.stage.debug;

import com.bralevo.ngm.uicore.graphic.effects.HSLFilter;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.graphics.PostEffect;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;

public class HSLPostEffect extends PostEffect {

    boolean active;
    InvalidationListener resizeListener;

    public HSLPostEffect() {
        super(new HSLFilter());

        ((HSLFilter) getEffect()).setColorize(true);
        setManaged(false);
        resize(Stage.width(), Stage.height());
        // Created once so that onStageDetach removes the exact instance that onStageAttach added.
        resizeListener = new InvalidationListener() {
            @Override
            public void invalidated(Observable observable) {
                resize(Stage.width(), Stage.height());
            }
        };
    }

    public boolean isActive() {
        return active;
    }

    public void activate(boolean value) {
        active = value;
    }

    @Override
    protected void onStageAttach() {
        super.onStageAttach();
        Stage.sizeProperty().addListener(resizeListener);
    }

    @Override
    protected void onStageDetach() {
        super.onStageDetach();
        Stage.sizeProperty().removeListener(resizeListener);
    }
}
