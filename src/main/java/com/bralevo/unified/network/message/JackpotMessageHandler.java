/*
 * Caches the latest jackpot notification of each kind and replays the cached ones to an event
 * manager. handleResponse stores a message only when it is one of the two jackpot notification
 * types, under a fixed key for that type, and ignores anything else. dispatchEventIfNeed then
 * passes every cached message to NCEventManagerImpl.dispatchEvent. One form does this
 * unconditionally; the other does it only when the current request string starts with the
 * subscribe-request name. The concurrent map lets storing and replaying run on different threads
 * without iteration failures.
 */
package com.bralevo.unified.network.message;

import android.text.TextUtils;

import com.bralevo.casino.gateway.game.messages.JackpotUpdatesNotification;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesRedesignNotification;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.unified.network.NCEventManagerImpl;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Is responsible for handling JackpotMessage and dispatching it to Jackpot Listeners.
 */

public class JackpotMessageHandler {

    private static final String TAG = JackpotMessageHandler.class.getSimpleName();
    private static final String JACKPOT_UPDATE_NOTIFICATION = "JackpotUpdatesNotification";
    private static final String JACKPOT_UPDATES_REDESIGN_NOTIFICATION = "JackpotUpdatesRedesignNotification";
    private static final String GAME_LIMITS_RESPONSE = "JackpotUpdatesSubscribeRequest";
    /**
     * Keyed by the constant type names, so the map holds at most one message per notification type
     * and a newer one overwrites the older.
     */
    private ConcurrentMap<String, ResponseMessage> cachedJackpotRequests = new ConcurrentHashMap<>();

    public void handleResponse(ResponseMessage message) {
        String type = getRequestType(message);
        if (type != null) {
            cachedJackpotRequests.put(type, message);
        }
    }

    public boolean isJackpotMessage(Object msg) {
        return msg instanceof JackpotUpdatesNotification || msg instanceof JackpotUpdatesRedesignNotification;
    }

    private String getRequestType(ResponseMessage message) {
        String result = null;
        if (message instanceof JackpotUpdatesNotification) {
            result = JACKPOT_UPDATE_NOTIFICATION;
        } else if (message instanceof JackpotUpdatesRedesignNotification) {
            result = JACKPOT_UPDATES_REDESIGN_NOTIFICATION;
        }
        return result;
    }

    public void dispatchEventIfNeed(String currentRequest, NCEventManagerImpl eventManager) {
        if (!TextUtils.isEmpty(currentRequest)) {
            // A prefix match, so any request string beginning with the subscribe-request name
            // triggers a replay of all cached notifications.
            if (currentRequest.startsWith(GAME_LIMITS_RESPONSE)) {
                Set<String> keys = cachedJackpotRequests.keySet();
                if (!keys.isEmpty()) {
                    for (String key : keys) {
                        eventManager.dispatchEvent(cachedJackpotRequests.get(key));
                    }
                }
            }
        }
    }

    public void dispatchEventIfNeed(NCEventManagerImpl eventManager) {
        Set<String> keys = cachedJackpotRequests.keySet();
        if (!keys.isEmpty()) {
            for (String key : keys) {
                eventManager.dispatchEvent(cachedJackpotRequests.get(key));
            }
        }
    }
}
