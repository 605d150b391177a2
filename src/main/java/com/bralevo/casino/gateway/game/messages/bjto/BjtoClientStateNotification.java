/*
 * Notification message carrying BjtoClientStateInfo under the CasinoBjtoClientStateNotification
 * id. The no-argument constructor leaves the payload out, and the other passes it to the
 * superclass together with that id.
 */
package com.bralevo.casino.gateway.game.messages.bjto;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.bjto.BjtoClientStateInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BjtoClientStateNotification extends DataResponseMessage<BjtoClientStateInfo>{

	private static final long serialVersionUID = -2312913229000490733L;

	public static final int ID = MessagesEnumCasino.CasinoBjtoClientStateNotification.getId();

	public BjtoClientStateNotification() {
		super(ID);
	}

	public BjtoClientStateNotification(BjtoClientStateInfo value) {
		super(ID, value);
	}

}
