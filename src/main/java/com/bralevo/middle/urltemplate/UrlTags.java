package com.bralevo.middle.urltemplate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Container annotation for {@link UrlTagAnnotation}.
 * It allows a particular getter method to use
 * several tags while processing the URLs.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface UrlTags {
    /**
     * Lets one method carry several tag definitions; order follows declaration.
     */
    UrlTagAnnotation[] value();
}
