package com.bralevo.ngm.games.common.core.ui.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.ProgressBar;

/**
 * Binds this view to the "marvel-loading-scene" layout; method annotations name the widget ids.
 */
@JMM("marvel-loading-scene")
public interface MarvelLoadingView extends View {

    @JMM("marvel_loading_progress")
    ProgressBar progress();

    /**
     * Neither binding here gives a cache type, unlike the main scene views, so both use the
     * default.
     */
    @JMM("marvel_start_time")
    Label startTime();

}
