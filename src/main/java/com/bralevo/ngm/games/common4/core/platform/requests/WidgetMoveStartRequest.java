/*
 * Turns the platform's "IWidgetMoveStart" message into a MainMenuMoveEvent for the "topLeftMenu"
 * widget, reading direction, timing and offset from the message fields named by the constants
 * below.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.MainMenuMoveEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class WidgetMoveStartRequest extends PlatformRequest {

    private static final String WIDGET_ID = "widgetId";
    private static final String DELTA = "delta";
    /**
     * The constant is named for a duration, but the message field it reads is "timing".
     */
    private static final String DURATION = "timing";
    private static final String DIRECTION = "direction";

    public WidgetMoveStartRequest(EventBus eventBus) {
        super(eventBus, "IWidgetMoveStart");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // The literal comes first, so equals is always called on it, whatever getString returns
        // for a missing id.
        if ("topLeftMenu".equals(request.getString(WIDGET_ID))) {
            // The event gets, in order: true only when "direction" is exactly "right" (anything
            // else, including an absent field, gives false), then "timing" and "delta", each read
            // with 0 as the default.
            fireEvent(new MainMenuMoveEvent(
                    request.getString(DIRECTION, "").equals("right"),
                    request.getInt(DURATION, 0),
                    request.getInt(DELTA, 0)
            ));
        }
    }

}
