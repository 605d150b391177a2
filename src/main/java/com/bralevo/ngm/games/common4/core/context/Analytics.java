/*
 * Static facade over two analytics trackers created from the game client's service provider.
 * logEvent and its click, swipe and value helpers feed the Google Analytics tracker, and the log
 * overloads feed the second tracker. Call init first, because it reads the "active" flag and the
 * account "id" from config. logEvent also needs a non-empty game prefix from setGamePrefix. The
 * shorter log overloads use the current game code as their label.
 */
package com.bralevo.ngm.games.common4.core.context;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.platform.services.AnalyticsTracker;
import com.bralevo.ngm.uicore.platform.services.ServiceProvider;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

public abstract class Analytics {

    /**
     * Starts true and carries over between init calls unless the config sets "active".
     */
    private static boolean active = true;
    private static AnalyticsTracker tracker;
    private static String gamePrefix;
    private static AnalyticsTracker ptTracker;

    protected final static Log logger = Logger.getLogger(Analytics.class);

    public static void init(JMObject<JMNode> cfg) {
        // Clearing both first means a re-init without an "id" leaves Google tracking off.
        gamePrefix = null;
        tracker = null;

        if (cfg != null) {
            active = cfg.getBoolean("active", active);
        }
        if (!active) {
            logger.info("DISABLED");
        } else {
            ServiceProvider sp = Project.getGameClient().getServiceProvider();
            tracker = sp.createAnalyticsTracker("googleAnalytics");

            if ((cfg != null) && cfg.contains("id")) {
                String accId = cfg.getString("id");
                tracker.startTrack(accId);
                logger.info("Start track, accountId: " + accId);
            } else {
                // Without an account id the new tracker is dropped, so logEvent sends nothing.
                tracker = null;
                logger.info("GoogleAnalytics is disabled");
            }

            // ptTracker is only replaced on an active init and is never cleared, so an inactive
            // re-init keeps the earlier tracker for the log methods.
            ptTracker = sp.createAnalyticsTracker("ptAnalytics");
            ptTracker.setActive(active);
        }
    }

    public static void setGamePrefix(String prefix) {
        gamePrefix = prefix;
    }

    public static boolean hasGamePrefix() {
        return (gamePrefix != null) && !gamePrefix.isEmpty();
    }

    public static void logEvent(String category, String action) {
        if (active && (tracker != null)) {
            if (hasGamePrefix()) {
                if (logger.hasLevel(Log.Level.DEBUG)) {
                    logger.debug("Track: " + category + ", action: " + action);
                }
                // Example: prefix "slots" and category "spin" are sent as category "slots_spin".
                tracker.trackEvent(gamePrefix + "_" + category, action);
            } else {
                logger.warn("GamePrefix is not set");
            }
        }
    }

    public static void logClick(String control) {
        logEvent(control, "Clicked");
    }

    public static void logSwipe(String control) {
        logEvent(control, "Drag");
    }

    public static void logValue(String category, Object val) {
        logEvent(category, "Value=" + val);
    }

    public static void log(String category, String action) {
        // Labels the event with the current game code, so GameContext.user must be set.
        log(category, action, GameContext.user().getGameData().getGameCode());
    }

    public static void log(String category, String action, float value) {
        log(category, action, GameContext.user().getGameData().getGameCode(), value);
    }

    public static void log(String category, String action, String label) {
        if (logger.hasLevel(Log.Level.INFO)) {
            logger.info("[PTAnalytics] " + category + ", " + action + ", " + label);
        }
        // Unlike logEvent, this ignores the active flag and the prefix and only checks that
        // ptTracker exists.
        if (ptTracker != null) {
            ptTracker.trackEvent(category, action, label);
        }
    }

    public static void log(String category, String action, String label, float value) {
        if (logger.hasLevel(Log.Level.INFO)) {
            logger.info("[PTAnalytics] " + category + ", " + action + ", " + label + ", " + value);
        }
        if (ptTracker != null) {
            ptTracker.trackEvent(category, action, label, value);
        }
    }

}
