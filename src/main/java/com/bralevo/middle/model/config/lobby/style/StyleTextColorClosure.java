/*
 * Wraps the textColor property of one Style instance as a mutable, bound Kotlin property
 * reference. get and set forward to the Style's getter and setter, and the name, owner and
 * signature methods supply the metadata that Kotlin reflection reads.
 */
package com.bralevo.middle.model.config.lobby.style;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.annotations.Nullable;

final class StyleTextColorClosure extends MutablePropertyReference0 {
    @Override
    @Nullable
    public Object get() {
        return ((Style) receiver).getTextColor();
    }

    /**
     * A null value passes the cast; any non-String value throws ClassCastException before the
     * setter runs.
     */
    @Override
    public void set(@Nullable Object value) {
        ((Style) receiver).setTextColor((String) value);
    }

    StyleTextColorClosure(Style style) {
        super(style);
    }

    @Override
    public String getName() {
        return "textColor";
    }

    @Override
    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Style.class);
    }

    @Override
    public String getSignature() {
        return "getTextColor()Ljava/lang/String;";
    }
}
