/*
 * Sets up the platform scene from CPContext: it shows the user name, keeps the balance label in
 * step with the balance property, and opens an info popup for each InfoMessageEvent on the event
 * bus. Balances are read as minor units divided by 100 and shown with the currency's symbol.
 */
package com.bralevo.ngm.games.common4.java.stage;

import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.core.ui.widgets.InfoPopup;
import com.bralevo.ngm.games.common4.java.context.CPContext;
import com.bralevo.ngm.games.common4.java.messenger.events.InfoMessageEvent;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.LongProperty;
import com.bralevo.utils.concurrent.Handler;

import java.text.DecimalFormat;
import java.util.Currency;

public class PlatformScene extends Scene<PlatformView>{

    private DecimalFormat df;

    @Override
    public void init() {
        super.init();

        // The pattern is the currency symbol, a space, then up to two fraction digits; for a
        // symbol X a balance of 12345 shows as "X 123.45" and 1200 as "X 12".
        df = new DecimalFormat(Currency.getInstance(CPContext.get().getCurrency()).getSymbol() + " #.##");
        view().info().setText("User: " + CPContext.get().getUserName());
        // The balance label is written only from this listener; nothing here sets it when the
        // scene starts.
        CPContext.get().getBalanceProperty().addListener(new InvalidationListener<LongProperty>() {
            @Override
            public void invalidated(LongProperty value) {
                view().balance().setText("Balance: " + df.format(value.longValue()/100.0));
            }
        });
        CPContext.get().getEventBus().addHandler(InfoMessageEvent.class, new Handler<InfoMessageEvent>() {
            @Override
            public void handle(final InfoMessageEvent msgEvent) {
                final InfoPopup infoPopup = view().popup();
                // A close handler is attached only when the event has a callback, and it calls
                // done with a new JMBasicObject's string form.
                infoPopup.show(msgEvent.getMessage(), msgEvent.getCallback() == null ? null : new Handler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent actionEvent) {
                        msgEvent.getCallback().done(new JMBasicObject().toString());
                    }
                });
                // Non-closeable messages hide the popup's close button.
                if (!msgEvent.isCloseable()) {
                    infoPopup.get(InfoPopup.Control.BUTTON_CLOSE).setVisible(false);
                }
            }
        });

    }

}
