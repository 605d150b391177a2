/*
 * A Message carrying a list of waiting-message strings. The list passed to the constructor is
 * stored and returned as the same instance.
 */
package com.bralevo.unified.commons.model.message;

import java.util.ArrayList;

/**
 * Including list of toaster waiting message(s)
 */
public class ToasterWaitingMessage implements Message {

    private ArrayList<String> toasterWaitingMessages;

    public ToasterWaitingMessage(ArrayList<String> toasterWaitingMessages) {
        this.toasterWaitingMessages = toasterWaitingMessages;
    }

    public ArrayList<String> getToasterWaitingMessages() {
        return toasterWaitingMessages;
    }
}
