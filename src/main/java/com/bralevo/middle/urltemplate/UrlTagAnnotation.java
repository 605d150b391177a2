package com.bralevo.middle.urltemplate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for {@link UrlTagHandler} implementation methods.
 * It marks this method as one that provides tag's data.
 * Will be associated with tags in {@link #value()} field.
 * <p>
 * If the tag is defined as asynchronous the method returns an {@link rx.Single}
 * with the tag's data.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface UrlTagAnnotation {
    /**
     * Placeholder text; it is used as a regular expression, so braces in it must be escaped.
     */
    String value();

    boolean isPathVariable() default false;

    /**
     * When true, the annotated method must return Single with the tag's data.
     */
    boolean isAsync() default false;
}
