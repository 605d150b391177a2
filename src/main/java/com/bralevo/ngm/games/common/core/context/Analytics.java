package com.bralevo.ngm.games.common.core.context;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.platform.services.AnalyticsTracker;
import com.bralevo.ngm.uicore.platform.services.ServiceProvider;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

/**
 * Analytics tool.
 */
public abstract class Analytics {

    /**
     * Starts enabled, and init keeps the previous value when the config lacks "active", so a
     * disabled state persists across later init calls without that key.
     */
    private static boolean active = true;

    /**
     * Analytics key prefix.
     */
    private static String gamePrefix;
    private static AnalyticsTracker tracker;
    private static AnalyticsTracker ptTracker;

    protected static final Log logger = Logger.getLogger(Analytics.class);

    /**
     * Required setup. Start ids for tracking
     */
    public static void init(JMObject<JMNode> cfg) {
        // ptTracker is not cleared here, so after an inactive init the tracker from an earlier
        // init stays in use by log.
        gamePrefix = null;
        tracker = null;
        if (cfg != null) {
            active = cfg.getBoolean("active", active);
        }
        if (!active) {
            logger.info("DISABLED");
            return;
        }
        ServiceProvider sp = Project.getGameClient().getServiceProvider();
        // The Google tracker is kept only when the config supplies an "id"; otherwise it is
        // dropped and logEvent becomes a no-op.
        tracker = sp.createAnalyticsTracker("googleAnalytics");
        if (cfg != null && cfg.contains("id")) {
            String accId = cfg.getString("id");
            tracker.startTrack(accId);
            logger.info("Start track, accountId: " + accId);
        } else {
            tracker = null;
            logger.info("GoogleAnalytics is disabled");
        }
        // The PT tracker is created whether or not a Google account id was given.
        ptTracker = sp.createAnalyticsTracker("ptAnalytics");
        ptTracker.setActive(active);
    }

    public static void setGamePrefix(String prefix) {
        Analytics.gamePrefix = prefix;
    }

    public static boolean hasGamePrefix() {
        // An empty prefix counts as unset, so logEvent refuses to track with it.
        return gamePrefix != null && !gamePrefix.isEmpty();
    }

    /**
     * Log base event. Will track to google analytics
     *
     * @param category event category. For example "SpicesSpin"
     * @param action   event action. For example "Clicked"
     */
    public static void logEvent(String category, String action) {
        if (active && tracker != null) {
            // Events sent before setGamePrefix are dropped with a warning rather than queued.
            if (!hasGamePrefix()) {
                logger.warn("GamePrefix is not set");
            } else {
                if (logger.hasLevel(Log.Level.DEBUG)) {
                    logger.debug("Track: " + category + ", action: " + action);
                }
                // Category is namespaced by the prefix, e.g. prefix "spices" and category "Spin"
                // tracks "spices_Spin".
                tracker.trackEvent(gamePrefix + "_" + category, action);
            }
        }
    }

    /**
     * Shorthand method for click event
     *
     * @param control control name. For example "SpicesSpin"
     */
    public static void logClick(String control) {
        logEvent(control, "Clicked");
    }

    /**
     * Shorthand method for drag event
     *
     * @param control control name.
     */

    public static void logSwipe(String control) {
        logEvent(control, "Drag");
    }

    /**
     * Shorthand method for value
     *
     * @param category event category.
     * @param val      any value
     */
    public static void logValue(String category, Object val) {
        // The value is embedded in the action text, e.g. 5 gives "Value=5".
        logEvent(category, "Value=" + val);
    }

    /**
     * Log analytics event with default game code as label. BraleVo analytics
     *
     * @param category the category of the action
     * @param action   specific event or action
     */
    public static void log(String category, String action) {
        // Requires a user context, since the label is taken from its game data.
        log(category, action, GameContext.user().getGameData().getGameCode());
    }

    /**
     * Log analytics event with default game code as label. BraleVo analytics
     *
     * @param category the category of the action
     * @param action   specific event or action
     * @param value    a value associated with the action
     */
    public static void log(String category, String action, float value) {
        log(category, action, GameContext.user().getGameData().getGameCode(), value);
    }

    /**
     * Log analytics event. BraleVo analytics
     *
     * @param category the category of the action
     * @param action   specific event or action
     * @param label    a label associated with the action
     */
    public static void log(String category, String action, String label) {
        if (logger.hasLevel(Log.Level.INFO)) {
            logger.info("[PTAnalytics] " + category + ", " + action + ", " + label);
        }
        // ptTracker is null until the first active init, so earlier calls are only logged.
        if (ptTracker != null) {
            ptTracker.trackEvent(category, action, label);
        }
    }

    /**
     * Log analytics event. BraleVo analytics
     *
     * @param category the category of the action
     * @param action   specific event or action
     * @param label    a label associated with the action
     * @param value    a value associated with the action
     */
    public static void log(String category, String action, String label, float value) {
        if (logger.hasLevel(Log.Level.INFO)) {
            logger.info("[PTAnalytics] " + category + ", " + action + ", " + label + ", " + value);
        }
        if (ptTracker != null) {
            ptTracker.trackEvent(category, action, label, value);
        }
    }

}
