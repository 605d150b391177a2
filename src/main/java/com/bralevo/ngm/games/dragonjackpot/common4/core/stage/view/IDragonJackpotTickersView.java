/*
 * Declares the jackpot ticker labels a view must expose: one per colour (gold, red, blue and
 * green), plus a list under an "@" key so they can be updated together.
 */
package com.bralevo.ngm.games.dragonjackpot.common4.core.stage.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.widget.controls.Label;

import java.util.List;

public interface IDragonJackpotTickersView {

    @JMM("drgj.goldTickerLabel")
    Label goldTickerlabel();
    @JMM("drgj.redTickerLabel")
    Label redTickerLabel();
    @JMM("drgj.blueTickerLabel")
    Label blueTickerLabel();
    @JMM("drgj.greenTickerLabel")
    Label greenTickerLabel();

    @JMM("@drgj.tickersLabels")
    List<Label> dragonTickersLabels();

}
