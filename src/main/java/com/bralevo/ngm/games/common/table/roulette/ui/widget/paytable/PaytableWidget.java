/*
 * Popup paytable that lists the configured minimum and maximum limit for each bet type and hides
 * itself when clicked. setup finds the min and max containers. updateLimits then writes a
 * formatted amount into each visible label in them, picking the bet type from the label's id.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.paytable;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetType;
import com.bralevo.ngm.games.common.table.roulette.model.config.BetTypeConfig;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.ui.widget.Popup;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.i18n.MoneyFormatter;

import java.util.Locale;
import java.util.Map;

public class PaytableWidget extends Popup implements IPaytableWidget {

    /**
     * Both fields read global game state when the widget is constructed, so the roulette config
     * and the money formatter must already exist at that point.
     */
    protected final Map<BetType, BetTypeConfig> betTypesMap = RouletteGame.config().getBetTypesMap();
    protected final MoneyFormatter formatter = GameContext.moneyFormatter();

    protected Pane minContainer;
    protected Pane maxContainer;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        minContainer = (Pane) lookup("min");
        maxContainer = (Pane) lookup("max");
        addCloseHandler();
    }

    private void addCloseHandler() {
        setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                hide();
            }
        });
    }

    @Override
    public void updateLimits() {
        // Hidden children are skipped, so a layout can leave out bet types it doesn't show. Every
        // visible child must be a Label whose id names a BetType that has an entry in the map.
        for (Widget widget : minContainer.getChildren()) {
            if (widget.isVisible()) {
                setAmount(widget, getConfig(widget).getMinLimit());
            }
        }
        for (Widget widget : maxContainer.getChildren()) {
            if (widget.isVisible()) {
                setAmount(widget, getConfig(widget).getMaxLimit());
            }
        }
    }

    protected void setAmount(Widget widget, long amount) {
        ((Label) widget).setText(formatter.formatAmount(amount));
    }

    protected BetTypeConfig getConfig(Widget w) {
        // The id is upper-cased with Locale.ROOT so the lookup does not depend on the device
        // locale, letting a lower-case id match the upper-case constant of the same name. An id
        // that matches no constant makes valueOf throw IllegalArgumentException.
        return betTypesMap.get(BetType.valueOf(w.getId().toUpperCase(Locale.ROOT)));
    }
}
