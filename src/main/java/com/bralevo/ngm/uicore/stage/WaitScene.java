package com.bralevo.ngm.uicore.stage;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.utils.timer.Timer;

/**
 * Default implementation of waiting screen. It's a overlay scene which covers
 * whole area of the stage and basically prevents any interactions with scenes
 * below
 * 
 * 
 * @see Scene
 * @see Stage
 * @see WaitScreen
 */
public class WaitScene extends Scene<View> implements WaitScreen {
    /**
     * Handle of the pending delayed show; it is null when no delayed show is pending.
     */
    Timer.Handle defferedShow;

    @Override
    public void init() {
        if (root().getId() == null) {
            root().setId("wait-scene");
        }
        root().setBackground(new Background(0XCC000000));
        // Turning off propagation on the full-size root is what blocks interaction with the scenes
        // below.
        root().setPropagative(false);
    }

    /**
     * Shows the wait scene as an overlay if it is not active yet
     * 
     * @see Scene#addToStage()
     */
    @Override
    public void show() {
        // Any pending delayed show is cancelled, so an immediate show cannot be followed by a
        // second one.
        cleanup();
        if (!isActive()) {
            Stage.addOverlay(this);
        }
    }

    /**
     * Shows the wait scene after some delay
     * 
     * @param delay as {@code int}
     * @see Timer
     */
    @Override
    public void showDeffered(int delay) {
        // Cancelling first means only the latest delay is in effect.
        cleanup();
        defferedShow = Project.runAfter(delay, new Runnable() {
            @Override
            public void run() {
                show();
            }
        });
    }

    /**
     * Hides the wait scene
     */
    @Override
    public void hide() {
        // Cancelling first keeps a pending delayed show from bringing the scene back after hide.
        cleanup();
        Stage.removeOverlay(this);
    }

    protected void cleanup() {
        if (defferedShow != null) {
            defferedShow.cancel();
            defferedShow = null;
        }
    }

    @Override
    public void destroy() {
        // The timer is cancelled before the scene is destroyed, so show() cannot run on a
        // destroyed scene.
        cleanup();
        super.destroy();
    }
}
