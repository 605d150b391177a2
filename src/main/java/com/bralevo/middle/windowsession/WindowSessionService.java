/*
 * Supplies WindowSessionManager with a stream of bonus notifications, a stream of user-state
 * flags, and a call that reports the user's answer to a dialog.
 */
package com.bralevo.middle.windowsession;

import com.bralevo.unified.commons.model.windowsession.WindowSessionNotification;

import rx.Observable;

public interface WindowSessionService {

    Observable<BonusNotification> getBonusNotificationObservable();

    Observable<Boolean> getUserStateObservable();

    void acceptDialog(boolean isAccept, WindowSessionNotification wsDialog);


    class WindowSessionException extends Throwable {

        WindowSessionException(final String ogMessage) {
            // The text passed in follows a fixed prefix in the exception message.
            super("Cannot initiate window session. OG message: " + ogMessage);
        }

    }
}
