/*
 * Contract for judging the current hand's score, with or without announcing it by voice.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.score;

import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;

public interface IScoreController extends IDynamicController {

    String TYPE = "score";

    void processScore();

    void processScoreWithoutVoice();
}
