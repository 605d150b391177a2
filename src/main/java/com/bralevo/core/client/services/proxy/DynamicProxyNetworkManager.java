package com.bralevo.core.client.services.proxy;

import com.bralevo.core.client.api.AbstractNetworkManager;
import com.bralevo.core.client.api.IConnector;
import com.bralevo.core.client.api.IServiceFactory;

/**
 * Network manager whose services are java.lang.reflect proxies sending request messages.
 */
public class DynamicProxyNetworkManager extends AbstractNetworkManager {

    public DynamicProxyNetworkManager(IConnector connector) {
        super(connector);
    }

    /**
     * Each service interface is implemented by a proxy from DynamicProxyServiceFactory, bound to
     * the given connector.
     */
    @Override
    protected IServiceFactory createServiceFactory(IConnector connector) {
        return new DynamicProxyServiceFactory(connector);
    }
}
