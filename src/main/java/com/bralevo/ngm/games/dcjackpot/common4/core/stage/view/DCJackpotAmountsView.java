/*
 * Declares accessors for the jackpot ticker panels and the four tier amount labels, each bound to
 * a scene element through its JMM key. DCJackpotView extends it with the main scene's widgets.
 */
package com.bralevo.ngm.games.dcjackpot.common4.core.stage.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;

import java.util.List;

public interface DCJackpotAmountsView extends View{
    /**
     * Keys that begin with @ are the ones paired with List return types here.
     */
    @JMM("@dc.ticker_panels")
    List<Widget> tickerPanels();

    @JMM("dc.mini_amount")
    Label miniAmount();

    @JMM("dc.minor_amount")
    Label minorAmount();

    @JMM("dc.major_amount")
    Label majorAmount();

    @JMM("dc.grand_amount")
    Label grandAmount();
}
