/*
 * Turns a "widget move start" message for the top-left menu into a MainMenuMoveEvent carrying a
 * direction flag, a duration and a delta. Messages for other widgets are ignored.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.MainMenuMoveEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class WidgetMoveStartRequest extends PlatformRequest {


    private static final String WIDGET_ID = "widgetId";

    private static final String DIRECTION = "direction";
    /**
     * The constant is named DURATION, but the key read from the message is "timing".
     */
    private static final String DURATION = "timing";
    private static final String DELTA = "delta";

    public WidgetMoveStartRequest(EventBus eventBus) {
        super(eventBus, "IWidgetMoveStart");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> callback) {
        // Because the literal is the receiver of equals, the test is simply false when getString
        // returns null for a missing widgetId.
        if (("topLeftMenu").equals(message.getString(WIDGET_ID))) {
            // Only the exact string "right" gives true, so "left", "Right" or a missing direction
            // all give false. A missing timing or delta becomes 0.
            fireEvent(
                    new MainMenuMoveEvent(
                            message.getString(DIRECTION, "").equals("right"),
                            message.getInt(DURATION, 0),
                            message.getInt(DELTA, 0))
            );
        }
    }
}
