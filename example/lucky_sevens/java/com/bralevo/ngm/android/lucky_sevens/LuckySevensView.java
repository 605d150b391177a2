package com.bralevo.ngm.android.lucky_sevens;

import com.bralevo.ngm.games.common4.core.ui.view.BaseMainView;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Label;

/**
 * The main scene's widgets (scenes/main-scene in the project).
 */
@JMM("main-scene")
public interface LuckySevensView extends BaseMainView {

    @JMM("spin")
    Button spin();

    @JMM("auto")
    Button auto();

    @JMM("balance")
    Label balance();
}
