/*
 * Loading scene that maps loading progress onto its view's progress bar.
 */
package com.bralevo.ngm.games.common4.core.ui.stage;

import com.bralevo.ngm.games.common4.core.ui.BaseLoadingScene;
import com.bralevo.ngm.games.common4.core.ui.view.SimpleLoadingView;

public class SimpleLoadingScene extends BaseLoadingScene<SimpleLoadingView> {

    @Override
    public void updateProgress(float done, float total) {
        // Scales to the bar's maximum. Example: max 100, done 3 and total 4 set the bar to 75.
        view().progress().setProgress(view().progress().getMax() * done / total);
    }

}
