package com.bralevo.unified.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import java.lang.reflect.Method;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-in for the device runtime's rule on reflective calls, which the host JVM lacks: on the
 * device a public method can be invoked through reflection even when its class is not public, and
 * EventBus (de.greenrobot.event) relies on it for subscribers that are private or anonymous
 * classes. The subscriber methods EventBus finds are made callable here. Registered (with the
 * package instrumented) in robolectric.properties.
 */
@Implements(className = "de.greenrobot.event.SubscriberMethodFinder", isInAndroidSdk = false)
public class ShadowSubscriberMethodFinder {

    @RealObject
    private Object realFinder;

    @Implementation
    protected List<?> findSubscriberMethods(Class<?> subscriberClass) {
        List<?> subscriberMethods = reflector(FinderReflector.class, realFinder).findSubscriberMethods(subscriberClass);
        // Unlike EventBus itself, every found method is made accessible before the list is
        // returned.
        for (Object subscriberMethod : subscriberMethods) {
            ((Method) ReflectionHelpers.getField(subscriberMethod, "method")).setAccessible(true);
        }
        return subscriberMethods;
    }

    @ForType(className = "de.greenrobot.event.SubscriberMethodFinder")
    interface FinderReflector {

        @Direct
        List<?> findSubscriberMethods(Class<?> subscriberClass);
    }
}
