/*
 * Turns the platform's "IWidgetMoveEnd" message into a MenuMoveEndEvent, but only for the widget
 * with id "topLeftMenu"; messages about other widgets are ignored.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.MenuMoveEndEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class WidgetMoveEndRequest extends PlatformRequest {

    private static final String WIDGET_ID = "widgetId";

    public WidgetMoveEndRequest(EventBus eventBus) {
        super(eventBus, "IWidgetMoveEnd");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // An absent "widgetId" is read as the empty string, so such a message matches nothing and
        // fires no event.
        if (request.getString(WIDGET_ID, "").equals("topLeftMenu")) {
            fireEvent(new MenuMoveEndEvent());
        }
    }

}
