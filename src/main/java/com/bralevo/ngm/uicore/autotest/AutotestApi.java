/*
 * Runs the automation-test request loop: a JSON request string is parsed, its "type" property
 * picks a TestRequestHandler, and the handler's result object is formatted back into a JSON
 * string. Handlers come either from instances registered directly or from a factory that creates
 * them on first use and caches them, so one handler object serves every later request of that
 * type. Notifications go the other way, formatted and passed to the notification handler. All
 * state is static, init must run before any registerRequestHandler call, and requests and
 * notifications are served only while Flag.AUTOTEST is active.
 */
package com.bralevo.ngm.uicore.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.formatters.JSONFormatter;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.events.manager.EventManager;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.TypeFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Facade for automation tests processing logic.
 *
 * <i>Available only with {@link Flag#AUTOTEST} switched on.</i>
 */
public class AutotestApi {
    private static final String REQUEST_TYPE_PROPERTY = "type";

    private static EventManager eventManager;

    private static TypeFactory<TestRequestHandler> handlerFactory;
    private static final JSONFormatter stringFormatter = new JSONFormatter();

    private static final Map<String, TestRequestHandler> handlers = new HashMap<String, TestRequestHandler>();
    private static final List<String> handlersNames = new ArrayList<String>();
    /**
     * Read-only view of handlersNames, so getHandlerNames callers see later registrations but
     * cannot change the list.
     */
    private static final List<String> protectedHandlersNames = Collections.unmodifiableList(handlersNames);

    private static Handler<String> notificationHandler = null;

    public static void init() {
        // Overrides are switched on so that registering a request type again is accepted by the
        // factory.
        handlerFactory = Resources.registerFactory(TestRequestHandler.class, "autotest");
        handlerFactory.allowOverride(true);
    }

    /**
     * Only the handler state is dropped; the event manager and notification handler stay set, and
     * init must run again before the next registerRequestHandler call.
     */
    public static void reset() {
        handlerFactory = null;
        handlers.clear();
        handlersNames.clear();
    }

    public static void registerRequestHandler(String requestType, Class<? extends TestRequestHandler> handlerClass) {
        // The name is recorded once per type: a type already known to the factory or the instance
        // map is not added to the list again.
        if (!handlerFactory.getTypes().contains(requestType)  &&  !handlers.containsKey(requestType)) {
            handlersNames.add(requestType);
        }
        handlerFactory.register(requestType, handlerClass);
    }

    public static void registerRequestHandler(String requestType, TestRequestHandler handler) {
        if (!handlerFactory.getTypes().contains(requestType)  &&  !handlers.containsKey(requestType)) {
            handlersNames.add(requestType);
        }
        handlers.put(requestType, handler);
    }

    public static void setEventManager(EventManager manager) {
        eventManager = manager;
    }

    public static EventManager getEventManager() {
        return Flag.AUTOTEST.isActive() ? eventManager : null;
    }

    public static String processTestRequest(String requestJsonString) {
        if (!Flag.AUTOTEST.isActive()) {
            throw new IllegalStateException();
        }
        try {
            JMObject<JMNode> requestObject = JMM.parse(requestJsonString);
            String requestType = requestObject.getString(REQUEST_TYPE_PROPERTY);
            TestRequestHandler handler = getHandler(requestType);
            // Serializes use of the single shared formatter, which postNotification also locks.
            synchronized (stringFormatter) {
                return stringFormatter.format(handler.handleRequest(requestObject));
            }
        } catch (Exception ex) {
            Logger.error(ex.getMessage(), ex);
            // Parse errors, unknown types and handler failures all reach the caller as
            // IllegalStateException after being logged.
            throw new IllegalStateException(ex.getMessage(), ex);
        }
    }

    public static void postNotification(JMObject<JMNode> notification) {
        if (Flag.AUTOTEST.isActive()) {
            String notificationString;
            synchronized (stringFormatter) {
                notificationString = stringFormatter.format(notification);
            }
            if (Logger.hasLevel(Log.Level.DEBUG)) {
                Logger.debug("Notification received: " + notificationString);
            }
            if (notificationHandler != null) {
                notificationHandler.handle(notificationString);
            } else {
                Logger.warn("No notification handler is set, notification is ignored: " + notificationString);
            }
        }
    }

    public static void setNotificationHandler(Handler<String> notificationHandler) {
        AutotestApi.notificationHandler = notificationHandler;
    }

    /**
     * A directly registered instance takes priority; otherwise the factory creates one and it is
     * cached, so later calls reuse it and any state it keeps.
     */
    private static TestRequestHandler getHandler(String requestType) {
        if (!handlers.containsKey(requestType)) {
            TestRequestHandler handlerInstance = handlerFactory.create(requestType);
            if (handlerInstance == null) {
                return null;
            }
            handlers.put(requestType, handlerInstance);
        }
        return handlers.get(requestType);
    }

    public static List<String> getHandlerNames() {
        return protectedHandlersNames;
    }
}
