/*
 * Shows the selectable table limits in a scrollable table and lets the user either pick one and
 * switch to demo mode, or leave for the lobby. init turns each entry of the context's
 * SelectableGameLimits into a row of formatted strings, in list order, and fills the table. ok
 * writes the table's selected index back into the same limits object and fires a
 * SwitchGameModeEvent, and cancel redirects to "lobby"; both first play the button sound and hide
 * the container. A general limits entry gives a two-column row (min, max), while a roulette entry
 * gives four "min/max" columns.
 */
package com.bralevo.ngm.games.common4.table.ui.stage;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.casino.common.types.game.response.RouletteLimitTypesEnum;
import com.bralevo.casino.common.types.game.response.RouletteLimits;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common4.core.platform.events.SwitchGameModeEvent;
import com.bralevo.ngm.games.common4.table.audio.TableSound;
import com.bralevo.ngm.games.common4.table.ui.view.LimitsView;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

public class LimitsScene extends Scene<LimitsView>{
	
    @Override
    public void init() {
    	List<List<String>> limits = new ArrayList<>();
    	// The cast requires the context limits to be a SelectableGameLimits; rows are added in
    	// getList order, so a table row index is also an index into that list.
    	List<?> limitsList = ((SelectableGameLimits)GameContext.limits()).getList();
    	for(Object limitsEntry : limitsList){
    		limits.add(getLimitsArray(limitsEntry));
    	}
    	view().limitsTable().setData(limits);
    	view().limitsTable().setScrollBar(view().limitsScroll());
    	
    	view().btnOk().addEventHandler(ActionEvent.class, new Handler<ActionEvent>(){
			@Override
			public void handle(ActionEvent event) {
				ok();
			}
    	});
    	
    	view().btnCancel().addEventHandler(ActionEvent.class, new Handler<ActionEvent>(){
			@Override
			public void handle(ActionEvent event) {
				cancel();
			}
    	});
    	
    }
    
    @Override
    public void onShow() {
        // put to menu state
        GameContext.cp().setMenuState(true, false);
    }
    
    protected void ok(){
    	TableSound.ButtonSound.play(Sound.IF_POOL_INACTIVE);
    	view().container().setVisible(false);
    	((SelectableGameLimits)GameContext.limits()).setSelectedIndex(view().limitsTable().getSelectedIndex());
        Events.fire(new SwitchGameModeEvent(GameMode.DEMO));
    }

    protected void cancel() {
    	TableSound.ButtonSound.play(Sound.IF_POOL_INACTIVE);
    	view().container().setVisible(false);
        GameContext.cp().redirect("lobby");
    }
    
    protected List<String> getLimitsArray(Object data){
    	List<String> arr = new ArrayList<>();
    	// An entry of any other type gives an empty row rather than an error.
    	if(data instanceof GameLimitsInfo){
    		GameLimitsInfo limits = (GameLimitsInfo)data;
        	arr.add(GameContext.formatAmount(limits.getMinBet().longValue()));
        	arr.add(GameContext.formatAmount(limits.getMaxBet().longValue()));
    	} else if(data instanceof RouletteLimits){
    		RouletteLimits limits = (RouletteLimits)data;
        	// The four columns come in a fixed order: straight, fifty-fifty, column and dozen, and
        	// then the whole table limit.
        	arr.add(getLimitsString(limits.getLimits().get(RouletteLimitTypesEnum.STRAIGHT_LIMIT)));
        	arr.add(getLimitsString(limits.getLimits().get(RouletteLimitTypesEnum.FIFTY_FIFTY_LIMIT)));
        	arr.add(getLimitsString(limits.getLimits().get(RouletteLimitTypesEnum.COLUMN_AND_DOZEN_LIMIT)));
        	arr.add(getLimitsString(limits.getLimits().get(RouletteLimitTypesEnum.TABLE_LIMIT)));
    	}
    	return arr; 
    }
    
    protected String getLimitsString(LimitsData data){
    	// Gives "min/max" with each side formatted by formatAmount; longValue drops any fractional
    	// part before formatting.
    	return GameContext.formatAmount(data.getMinBet().longValue()).concat("/")
    			.concat(GameContext.formatAmount(data.getMaxBet().longValue()));
    }
}
