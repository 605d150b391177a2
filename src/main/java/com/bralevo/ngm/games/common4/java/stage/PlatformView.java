/*
 * Declares the platform scene's view, binding its info and balance labels and its info popup to
 * the JMM nodes named in the annotations.
 */
package com.bralevo.ngm.games.common4.java.stage;

import com.bralevo.ngm.games.common4.core.ui.widgets.InfoPopup;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.controls.Label;

@JMM("platform-scene")
public interface PlatformView extends View{

    @JMM("info")
    Label info();

    @JMM("balance")
    Label balance();

    @JMM("info-popup")
    InfoPopup popup();

}
