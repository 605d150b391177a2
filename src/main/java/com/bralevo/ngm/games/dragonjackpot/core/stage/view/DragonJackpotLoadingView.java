package com.bralevo.ngm.games.dragonjackpot.core.stage.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.controls.Sprite;

/**
 * Loading scene shown while the jackpot scene is prepared; the logo sprite plays during loading.
 */
@JMM("dragonjackpot-loading-scene")
public interface DragonJackpotLoadingView extends View {

    /**
     * Bound by the camel-case id introLogoAnimation; the id must match the layout exactly.
     */
    @JMM("introLogoAnimation")
    public Sprite introLogoAnimation();

}
