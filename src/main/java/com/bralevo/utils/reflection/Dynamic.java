package com.bralevo.utils.reflection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks classes that are created by name through reflection (see DefaultClassHelper).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Dynamic {

    enum Type {
        /** the annotated class itself */
        SELF,
        /** the annotated class and every class inheriting it */
        INHERITORS,
        /** not to be created by reflection */
        EXCLUDE
    }

    /**
     * Without an explicit value, only the annotated class itself is covered.
     */
    Type value() default Type.SELF;
}
