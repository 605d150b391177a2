package com.bralevo.ngm.games.common.core.ui.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.ProgressBar;
import com.bralevo.ngm.uicore.widget.parents.Pane;

/**
 * Widget bindings for the loading overlay shown before the jackpot scene.
 */
@JMM("ageofgods-loading-scene")
public interface AoGLoadingView extends View {

    /**
     * Its appear animation has to end before loadingContainer is shown.
     */
    @JMM("background")
    Pane background();

    /**
     * Made visible only after the background appear animation ends.
     */
    @JMM("load_container")
    Pane loadingContainer();

    /**
     * Bound by the id in this scene, so renaming the id breaks the binding.
     */
    @JMM("aog_loading_progress")
    ProgressBar progress();

    /**
     * Bound by id like the other widgets of the loading scene.
     */
    @JMM("aog_start_time")
    Label startTime();
}
