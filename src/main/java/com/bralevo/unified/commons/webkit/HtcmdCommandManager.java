package com.bralevo.unified.commons.webkit;

import com.bralevo.unified.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * HTCMD command manager, that manage application interaction with UI web views.
 */

public class HtcmdCommandManager {

    private static final String TAG = HtcmdCommandManager.class.getSimpleName();

    /**
     * Handlers for each action string, in registration order. A handler registered twice appears
     * twice and runs once for each entry.
     */
    private final Map<String, List<HtcmdCommandHandler>> commandHandlers = new HashMap<>();
    private final LinkedList<Htcmd> pendingCommands = new LinkedList<>();
    private boolean appInBackground;

    /**
     * Register command handler
     *
     * @param commandName action name
     * @param callback    handler
     */
    public void registerCommandHandler(String commandName, HtcmdCommandHandler callback) {
        Logger.d(TAG, "registerCommandHandler " + commandName);
        List<HtcmdCommandHandler> handlers = commandHandlers.get(commandName);
        if (handlers == null) {
            handlers = new ArrayList<>();
            commandHandlers.put(commandName, handlers);
        }
        handlers.add(callback);
    }

    /**
     * Handle command from web app
     *
     * @param htcmd command for handling
     */
    public synchronized void handleCommand(Htcmd htcmd) {
        Logger.d(TAG, "handleCommand " + htcmd);

        // While the app is in background, commands queue in arrival order and run later from
        // processPendingCommands.
        if (appInBackground) {
            pendingCommands.add(htcmd);
        } else {
            // An action with no registered handler is dropped without notice.
            List<HtcmdCommandHandler> commandHandlers = this.commandHandlers.get(htcmd.getAction());
            if (commandHandlers != null) {
                // A copy: a handler may close its page, whose presenter unregisters its handlers.
                for (HtcmdCommandHandler handler : new ArrayList<>(commandHandlers)) {
                    handler.onCommand(htcmd);
                }
            }
        }
    }

    /**
     * Unregister command handler
     *
     * @param commandHandler handler to remove
     */
    public void unregisterCommandHandler(HtcmdCommandHandler commandHandler) {
        // Removes one occurrence from every action's list. Lists left empty stay in the map.
        for (String commandName : commandHandlers.keySet()) {
            List<HtcmdCommandHandler> handlers = commandHandlers.get(commandName);
            if (handlers.contains(commandHandler)) {
                handlers.remove(commandHandler);
            }
        }
    }

    /**
     * Process pending commands
     */
    public synchronized void processPendingCommands() {
        // Call this after setAppInBackground(false), because handleCommand queues each command
        // again while the flag is set. The lock is reentrant, so calling handleCommand inside this
        // method is allowed.
        while (!pendingCommands.isEmpty()) {
            handleCommand(pendingCommands.poll());
        }
    }

    /**
     * Sets app in background
     *
     * @param inBackground app is in background
     */
    public void setAppInBackground(boolean inBackground) {
        this.appInBackground = inBackground;
    }
}
