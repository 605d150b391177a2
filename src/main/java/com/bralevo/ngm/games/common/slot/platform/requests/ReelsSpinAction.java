/*
 * Handles the "startSpin" platform action by firing a ReelsSpinEvent on the event bus; the
 * callback is never invoked.
 */
package com.bralevo.ngm.games.common.slot.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.requests.PerformActionRequest;
import com.bralevo.ngm.games.common.slot.platform.events.ReelsSpinEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;

public class ReelsSpinAction extends PerformActionRequest {

	public ReelsSpinAction() {
		super("startSpin");
	}

	@Override
	public void performAction(JMObject<JMNode> params, IMessageCallback<String> callback) {
		// If the "spin" parameter is absent, it defaults to true.
		getEventBus().fireEvent(new ReelsSpinEvent(params.getBoolean("spin", true)));
	}
}
