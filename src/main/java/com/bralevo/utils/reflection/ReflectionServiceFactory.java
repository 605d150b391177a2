/*
 * Builds a service implementation for a service type by reflection and holds the connector that
 * services can read back through this factory.
 */
package com.bralevo.utils.reflection;

import com.bralevo.core.client.api.IConnector;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.IServiceFactory;

import java.lang.reflect.InvocationTargetException;

/**
 * Way to create services.
 */
public class ReflectionServiceFactory implements IServiceFactory {
    private IConnector connector;

    @Override
    public IConnector getConnector() {
        return this.connector;
    }

    @Override
    public void setConnector(IConnector connector) {
        this.connector = connector;
    }

    @Override
    public IService getServiceImplementation(Class serviceClass) {
        IService service = null;
        try {
            ClassLoader loader = serviceClass.getClassLoader();
            // The implementation is the class named after the service type plus Impl, so
            // UserService leads to UserServiceImpl, loaded and initialized through the service
            // type's own class loader.
            Class<?> clazz = Class.forName(serviceClass.getName() + "Impl", true, loader);

            // The first public constructor is called with this factory as its only argument, so
            // the Impl needs exactly one such constructor; each caught failure yields null.
            service = (IService) clazz.getConstructors()[0].newInstance(this);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return service;
    }
}
