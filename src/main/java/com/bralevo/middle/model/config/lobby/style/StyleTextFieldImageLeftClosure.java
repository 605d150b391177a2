/*
 * Binds one Style and exposes its textFieldImageLeft property as a mutable Kotlin property
 * reference. get and set call the Style accessors, and getName, getOwner and getSignature give
 * reflection the property's identity.
 */
package com.bralevo.middle.model.config.lobby.style;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.annotations.Nullable;

final class StyleTextFieldImageLeftClosure extends MutablePropertyReference0 {
    @Override
    @Nullable
    public Object get() {
        return ((Style) receiver).getTextFieldImageLeft();
    }

    /**
     * The value is cast to String, so null is accepted and other types fail with
     * ClassCastException.
     */
    @Override
    public void set(@Nullable Object value) {
        ((Style) receiver).setTextFieldImageLeft((String) value);
    }

    StyleTextFieldImageLeftClosure(Style style) {
        super(style);
    }

    @Override
    public String getName() {
        return "textFieldImageLeft";
    }

    @Override
    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Style.class);
    }

    @Override
    public String getSignature() {
        return "getTextFieldImageLeft()Ljava/lang/String;";
    }
}
