/*
 * Binds the scene's widgets to ids in the marvel-scene layout through JMM annotations. MarvelScene
 * reaches every widget it drives through these methods.
 */
package com.bralevo.ngm.games.jackpot.marvel.stage;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.List;

@JMM("marvel-scene")
public interface MarvelView extends View {

	@JMM("marvel_timer")
	Label marvelTimer();

	@JMM("marvel_match-3-symbols")
	Widget marvelMatch3Symbols();

	/** Game area, used to show selected image and all not selected at end of round */
	@JMM("marvel_game_area")
	Pane gameArea();

	/**
	 * The order of this list gives the position index that MarvelScene pairs with its reel data.
	 */
	@JMM("@marvel_power_buttons")
	List<Widget> powerButtons();

	@JMM("marvel_win_panel")
	Widget jackpotWinPanel();

	@JMM("marvel_total_win")
	Label jackpotSummary();

	@JMM("marvel_close_btn")
	Widget closeButton();
}
