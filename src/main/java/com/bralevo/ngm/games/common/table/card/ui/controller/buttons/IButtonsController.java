/*
 * Contract for the buttons controller, registered under the "buttons" key. It takes click and key
 * handler maps, visibility and disabled toggles, a state name, or a hand whose buttons to show.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.buttons;

import com.bralevo.ngm.games.common.table.card.model.player.Hand;
import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;

import java.util.Map;

public interface IButtonsController extends IDynamicController {
    
    String TYPE = "buttons";
    
    void configure(Map<String, Runnable> handlers, Map<String, Runnable> keyHandlers);
    
    void setButtonsVisible(boolean value);
    
    void setVisible(boolean value);
    
    void setDisabled(boolean value);
    
    void showHandButtons(Hand hand);
    
    void setState(String state);
    
}
