package com.bralevo.ngm.games.dcjackpot.core.stage.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.ProgressBar;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.List;

/**
 * Layout of the loading scene; the widget ids below must exist in that scene.
 */
@JMM("dcjackpot-loading-scene")
public interface DCJackpotLoadingView extends View {

    @JMM("loading_scene_content")
    Widget loadingSceneContent();

    @JMM("loading_background")
    Pane background();

    /**
     * The method name differs from the id transition_bullet; the id is what binds.
     */
    @JMM("transition_bullet")
    Widget largeFireball();

    @JMM("white_splash")
    Widget whiteSplash();

    @JMM("progress")
    ProgressBar progress();

    /**
     * Index i of this list must match the config key "light_path_i" read by DCLoadingAnimator.
     */
    @JMM("@lights")
    List<Widget> lights();

    /**
     * Bound to the timer widget; the method name does not follow the id.
     */
    @JMM("timer")
    Label startTime();

}
