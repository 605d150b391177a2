package com.bralevo.ngm.games.common4.core.ui.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.controls.ProgressBar;

/**
 * View of the plain loading scene: only its progress bar.
 */
@JMM("loading-scene")
public interface SimpleLoadingView extends View {

    /**
     * Bound by the JMM name progress inside the loading-scene element.
     */
    @JMM("progress")
    ProgressBar progress();
}
