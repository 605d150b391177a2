/*
 * Base Facebook sign-in component, created at runtime from a class chosen by name. getInstance
 * builds that class by reflection. init must then create the CallbackManager before
 * onActivityResult forwards activity results to it. FacebookLoginResult holds the user name and
 * session token that a login produces.
 */
package com.bralevo.middle.userservice.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.analytics.Analytics;
import com.bralevo.unified.commons.analytics.AnalyticsEvent;
import com.bralevo.unified.commons.analytics.Events;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import rx.Single;

public class Facebook {
    private static final String HOME_SCREEN = "Home Screen";
    /**
     * Stays null until init runs, so calling onActivityResult before init fails.
     */
    CallbackManager callbackManager;
    protected MiddleLayer middleLayer;
    private Analytics analytics;

    public Facebook(Analytics analytics, MiddleLayer middleLayer){
        this.analytics = analytics;
        this.middleLayer = middleLayer;
    }

    public void init() {
        callbackManager = CallbackManager.Factory.create();
    }

    public Single<FacebookLoginResult> doLogin(Activity activity){
        return Single.error(new Throwable("Not implemented"));
    }

    public Single<FacebookLoginResult> doRegistration(Activity activity){
        return Single.error(new Throwable("Not implemented"));
    }

    /**
     * Builds an event with the given name, sets screenName to "Home Screen" and sends it through
     * Analytics.
     */
    void sendFacebookEvent(String eventName){
        AnalyticsEvent event = Events.just(eventName);
        event.addField("screenName", HOME_SCREEN);
        analytics.sendEvent(event);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public static class FacebookLoginResult {
        private final String userName;
        private final String sessionToken;

        /**
         * Package-private, so only code in this package can create results.
         */
        FacebookLoginResult(String userName, String sessionToken) {
            this.userName = userName;
            this.sessionToken = sessionToken;
        }

        public String getUserName() {
            return userName;
        }

        public String getSessionToken() {
            return sessionToken;
        }
    }

    /**
     * Loads className and calls its public constructor taking (Analytics, MiddleLayer); the loaded
     * class must extend Facebook for the cast to succeed. A missing class or constructor, an
     * access or instantiation failure, or an exception thrown by the constructor is printed and
     * leads to null, so callers must handle null.
     */
    public static Facebook getInstance(String className, Analytics analytics, MiddleLayer middleLayer) {
        Facebook facebook;
        try {
            Class<?> cl = Class.forName(className);
            Constructor<?> cons = cl.getConstructor(Analytics.class, MiddleLayer.class);

            facebook = (Facebook) cons.newInstance(analytics, middleLayer);
            return facebook;

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return null;
    }
}
