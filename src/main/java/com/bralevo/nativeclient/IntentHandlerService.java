/*
 * Routes each incoming intent to a handler chosen by its action string. Subclasses register
 * handlers with putHandler, keyed by action. onHandleIntent logs whether the Application is
 * present, then looks up the handler and runs it with the application context. Intents with a null
 * or empty action, or with no registered handler, are dropped without error.
 */
package com.bralevo.nativeclient;

import android.app.Application;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bralevo.unified.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class IntentHandlerService extends IntentService {

    /**
     * A later putHandler call with the same action replaces the earlier handler.
     */
    private final Map<String, IntentHandler> handlersMap = new HashMap<>();

    protected abstract class IntentHandler {
        public abstract void handleIntent(Context context, Intent intent);
    }

    public IntentHandlerService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent can be null when IntentService delivers one, so the action falls back to null
        // rather than throwing.
        String action = intent != null ? intent.getAction() : null;

        Application app = getApplication();
        if (app != null) {
            Logger.d("external_process_service", "app hashcode = " + app.hashCode());
        } else {
            Logger.d("external_process_service", "app is null");
        }

        // TextUtils.isEmpty treats null and "" alike, so both skip the lookup.
        if (!TextUtils.isEmpty(action)) {
            IntentHandler handler = handlersMap.get(action);
            if (handler != null) {
                handler.handleIntent(getApplicationContext(), intent);
            }
        }
    }

    protected final void putHandler(final String action, IntentHandler handler) {
        handlersMap.put(action, handler);
    }
}
