/*
 * Fires a MenuMoveEndEvent when a platform "widget move end" message names the top-left menu.
 * Messages for every other widget are ignored.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.MenuMoveEndEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class WidgetMoveEndRequest extends PlatformRequest {

    private static final String WIDGET_ID = "widgetId";

    public WidgetMoveEndRequest(EventBus eventBus) {
        super(eventBus, "IWidgetMoveEnd");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> callback) {
        // The empty default means a missing widgetId fails the comparison, so only the exact id
        // "topLeftMenu" fires the event.
        if (message.getString(WIDGET_ID, "").equals("topLeftMenu")) {
            fireEvent(new MenuMoveEndEvent());
        }
    }
}
