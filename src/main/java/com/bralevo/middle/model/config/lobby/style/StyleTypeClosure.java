/*
 * Wraps the type property of a bound Style as a mutable Kotlin property reference. get and set
 * call the Style accessors, and the other overrides report the name, owner and getter signature.
 */
package com.bralevo.middle.model.config.lobby.style;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.annotations.Nullable;

final class StyleTypeClosure extends MutablePropertyReference0 {
    @Override
    @Nullable
    public Object get() {
        return ((Style) receiver).getType();
    }

    @Override
    public void set(@Nullable Object value) {
        ((Style) receiver).setType((String) value);
    }

    StyleTypeClosure(Style style) {
        super(style);
    }

    @Override
    public String getName() {
        return "type";
    }

    @Override
    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Style.class);
    }

    @Override
    public String getSignature() {
        // Descriptor of getType: no arguments, returning java.lang.String.
        return "getType()Ljava/lang/String;";
    }
}
