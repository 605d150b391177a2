/*
 * Base type for web events, with nested kinds Load, UnLoad, Message and Error. Each subclass can
 * supply extra text through toStringParams, and toString folds that text into one bracketed line
 * ending with the source.
 */
package com.bralevo.ngm.uicore.events.web;

import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.utils.reflection.Reflection;

public class WebEvent extends Event {

    public WebEvent(Object source) {
        super(source);
    }

    /**
     * An empty result means there are no parameters, and toString then leaves out the separating
     * comma.
     */
    protected String toStringParams(){
        return "";
    }

    @Override
    public String toString() {
        String app = toStringParams();
        // For a Message holding hi this builds the simple type name, then [message='hi',
        // source=...]; a Load gives only [source=...].
        return Reflection.simpleName(getClass()) + " [" +
                (app.isEmpty() ? "" : app + ", ") +
                "source=" + getSource() + ']';
    }

    public static class Load extends WebEvent{
        public Load(Object source) {
            super(source);
        }
    }

    public static class UnLoad extends WebEvent{
        public UnLoad(Object source) {
            super(source);
        }
    }

    public static class Message extends WebEvent {

        private String origin;
        private boolean sameSource;
        private String message;

        public Message(Object source, String message){
            super(source);
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public String toStringParams() {
            return "message='" + message + "'";
        }
    }

    public static class Error extends WebEvent {

        private Throwable exception;

        public Error(Object source, Throwable exception) {
            super(source);
            this.exception = exception;
        }

        public Throwable getException() {
            return exception;
        }

        @Override
        public String toStringParams() {
            // String concatenation prints null as the text null when no throwable was given.
            return "exception='" + exception + "'";
        }
    }

}
