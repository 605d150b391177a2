/*
 * Routes a web event to an overridable hook chosen by its runtime kind; every hook is empty, so
 * subclasses override only the ones they need.
 */
package com.bralevo.ngm.uicore.events.web;

import com.bralevo.utils.concurrent.Handler;

public class WebEventHandler implements Handler<WebEvent>{

    @Override
    public void handle(WebEvent event) {
        // These are separate if checks, not else-if, so each matching kind fires its hook; a plain
        // WebEvent fires none.
        if (event instanceof WebEvent.Load) {
            onLoad();
        }
        if (event instanceof WebEvent.UnLoad) {
            onUnLoad();
        }
        if (event instanceof WebEvent.Message) {
            onMessage( ((WebEvent.Message) event).getMessage() );
        }
        if (event instanceof WebEvent.Error) {
            onEngineError( ((WebEvent.Error) event).getException() );
        }
    }

    protected void onLoad(){}

    protected void onUnLoad(){}

    protected void onMessage(String message){}

    protected void onEngineError(Throwable exception) {}

}
