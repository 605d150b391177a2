/*
 * Callback that ErrorNotificationEvent.dispatch calls with the notification and its fatal flag.
 */
package com.bralevo.nativeclient.event;

import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo;

public interface ErrorNotificationHandler extends Handler {

	void onError(ErrorNotificationInfo errorNotificationInfo, boolean isFatal);

}
