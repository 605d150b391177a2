package com.bralevo.ngm.uicore.stage.views;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Selector of a view: on a view type it names the scene, on a view method the widget (a leading
 * '@' selects a group) or the animation that the method returns.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface JMM {

    String value();

    // DEFAULT leaves caching of this lookup to the ViewCache switches.
    ViewCacheType cache() default ViewCacheType.DEFAULT;
}
