package com.bralevo.core.client.api.annotations;

import com.bralevo.core.messages.api.Message;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a service interface: the message classes to register with the connector's type resolver.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ResolverTypes {
    /**
     * List the responses the service receives here, so their ids can be resolved when they arrive.
     */
    Class<? extends Message>[] messages();
}
