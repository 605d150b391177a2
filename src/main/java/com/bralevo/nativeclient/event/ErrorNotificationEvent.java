/*
 * Carries an error notification and a fatal flag to handlers: the bus finds the handler list
 * through associatedHandler and calls dispatch, which passes both values to onError on each
 * ErrorNotificationHandler.
 */
package com.bralevo.nativeclient.event;

import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo;

import java.util.ArrayList;

public class ErrorNotificationEvent extends Event<ErrorNotificationHandler> {

	private ErrorNotificationInfo errorNotificationInfo;
	private boolean               isFatal;

	public ErrorNotificationEvent(ErrorNotificationInfo errorNotificationInfo, boolean isFatal) {
		this.errorNotificationInfo = errorNotificationInfo;
		this.isFatal = isFatal;
	}

	/**
	 * Builds the notification from a bare message by storing a two-element parameter list, the
	 * literal key "message" followed by the text; a null message becomes a null second element.
	 */
	public ErrorNotificationEvent(String message, boolean isFatal) {
		errorNotificationInfo = new ErrorNotificationInfo();
		ArrayList<String> params = new ArrayList<>(2);
		params.add("message");
		params.add(message);
		errorNotificationInfo.setErrorParams(params);

		this.isFatal = isFatal;
	}

	public boolean isFatal() {
		return isFatal;
	}

	public ErrorNotificationInfo getErrorNotificationInfo() {
		return errorNotificationInfo;
	}

	@Override
	public Class<ErrorNotificationHandler> associatedHandler() {
		return ErrorNotificationHandler.class;
	}

	@Override
	public void dispatch(ErrorNotificationHandler handler) {

		handler.onError(errorNotificationInfo, isFatal);

	}

}
