package com.bralevo.core.client.services.proxy;

import com.bralevo.core.client.api.IConnector;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;
import com.bralevo.core.messages.api.Message;
import com.bralevo.core.messages.api.RequestMessage;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Handler for client dynamic proxy that creates service interface implementation.
 * Write RequestMessage's to the connector.
 */
public class ServicesProxy implements InvocationHandler {

    /** {@link IConnector} connector interface that should be provided by client */
    private final IConnector connector;

    /**
     * Creates instance of dynamic proxy handler.
     *
     * @param connector used for communication with underlying transport
     * @param typeResolver service interface whose {@link ResolverTypes} annotation lists
     * the message types to be registered in the connector's resolver automatically.
     */
    public <T extends IService> ServicesProxy(IConnector connector,
                                              Class<T> typeResolver) {
        this.connector = connector;
        // Validation runs first so that a missing resolver fails with a clear message, not as a
        // null pointer inside fillResolverByTypes.
        validateConfiguration();
        try {
            fillResolverByTypes(typeResolver);
        } catch (Exception e) {
            // Checked failures from instantiating message classes are wrapped, so constructing the
            // handler throws only unchecked exceptions.
            throw new RuntimeException("Failed to resolve types", e);
        }
    }

    private <T extends IService> void fillResolverByTypes(Class<T> typeResolver) throws Exception {
        // auto fill type resolver on sources interface
        ResolverTypes resolverTypes = typeResolver.getAnnotation(ResolverTypes.class);
        // An interface without ResolverTypes is accepted and registers nothing.
        if (resolverTypes != null) {
            for (Class<? extends Message> messageClass : resolverTypes.messages()) {
                connector.getResolver().addType(messageClass);
            }
        }
    }

    /**
     * Handles service interface implementation method invocation
     * writes {@link com.bralevo.core.messages.api.RequestMessage} to connector
     *
     * @param proxy service interface
     * @param method invoked method
     * @param args actual invocation parameters
     * @return always null
     * @throws Throwable any underlying exception
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // The request is fully built before onWrite and the write, so a missing binding fails
        // before anything reaches the connector.
        RequestMessage request = createRequestMessage(method, args);
        onWrite(request);
        connector.write(request);
        // The proxy always returns null, so service methods should be void; a primitive return
        // type would fail when the proxy unboxes the null.
        return null;//Void functions are supported
    }

    private RequestMessage createRequestMessage(Method method, Object[] args) throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        RequestPOJO requestBind = method.getAnnotation(RequestPOJO.class);
        if (requestBind == null) {
            throw new RuntimeException("Service interface should have @RequestPOJO binding");
        }

        Class<? extends RequestMessage> requestImpl = requestBind.value();
        // The request class needs an accessible no-argument constructor.
        RequestMessage request = requestImpl.newInstance();
        int i = 0;
        for (Annotation[] anns : method.getParameterAnnotations()) {
            // Only the first annotation on each parameter is checked, so BindToMethod has to come
            // first when a parameter carries several annotations.
            if (anns == null || anns.length == 0 || !(anns[0] instanceof BindToMethod)) {
                throw new RuntimeException("Method [" + method.getName() + "] has parameter at position " + i
                        + " without @BindToMethod annotation");
            }
            BindToMethod providerMethodBind = (BindToMethod) anns[0];
            String mName = providerMethodBind.value();

            try {
                // The setter is looked up by the exact declared parameter type, so a setter taking
                // a primitive does not match a boxed parameter type, or the reverse.
                Method pojoMethod = requestImpl.getMethod(mName, method.getParameterTypes()[i]);
                pojoMethod.invoke(request, args[i]);
            } catch (Exception ex) {
                // Any failure here, including an exception thrown by the setter itself, is
                // reported as a missing method, and the cause is not attached.
                throw new RuntimeException("Method [" + mName + "] was not found in the request class " + requestImpl.getSimpleName());
            }

            i++;
        }

        return request;
    }

    /**
     * Subclasses can override this method for implementing additional handling of {@link com.bralevo.core.messages.api.RequestMessage}
     * before write them to connector
     *
     * @param request - request message will be written to connector
     */
    protected void onWrite(RequestMessage request) {
    }

    private void validateConfiguration() {
        if (connector == null) {
            throw new RuntimeException("Unknown connector, you should register your own connector object in NetFacade");
        }
        if (connector.getResolver() == null) {
            throw new RuntimeException("Connector does not have resolver");
        }
        if (connector.getEventManager() == null) {
            throw new RuntimeException("Connector does not have event manager");
        }
    }
}
