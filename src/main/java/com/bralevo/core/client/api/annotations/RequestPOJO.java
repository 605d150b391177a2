package com.bralevo.core.client.api.annotations;

import com.bralevo.core.messages.api.RequestMessage;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a service method: the request class that a call of the method sends.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RequestPOJO {
    /**
     * A call of the method sends one instance of this class, filled through the BindToMethod
     * setters.
     */
    Class<? extends RequestMessage> value();
}
