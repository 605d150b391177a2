/*
 * String constants that name analytics events, plus the index of the custom dimension that
 * LocalyticsTracker resets to a logged-out value each time a session opens.
 */
package com.bralevo.middle.analytics.localytics;

public class LocalyticEvents {
    public static final String LOGIN = "Login";
    public static final String LOGOUT = "Logout";
    public static final String GAME_START = "Game Start";

    public static final String REGISTRATION_LAUNCHED = "Registration Launched";
    public static final String REGISTRATION_COMPLETED = "Registration Completed";
    public static final String PAGE_VIEWED = "Page Viewed";
    public static final String VIEW_GAME_PAGE = "View Game Page";
    public static final String VISIT_IN_GAME_PAGE_VIEW = "Visit in Game";
    public static final String APP_LAUNCHED = "App Launched";
    public static final String APP_CLOSED = "App Closed";
    public static final String APP_BACKGROUNDED = "App Backgrounded";
    public static final String APP_LOADED = "App Loaded";

    /**
     * Index 0 is the dimension slot that LocalyticsTracker writes when a session opens.
     */
    public static final int LOGIN_DIMENTION = 0;
}
