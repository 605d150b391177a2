/*
 * Turns textFieldImageRight on a single Style into a mutable, receiver-bound Kotlin property
 * reference. Values flow straight through to the Style's accessors, and the metadata overrides
 * name the property, its owner class and its getter signature.
 */
package com.bralevo.middle.model.config.lobby.style;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.annotations.Nullable;

final class StyleTextFieldImageRightClosure extends MutablePropertyReference0 {
    @Override
    @Nullable
    public Object get() {
        return ((Style) receiver).getTextFieldImageRight();
    }

    @Override
    public void set(@Nullable Object value) {
        ((Style) receiver).setTextFieldImageRight((String) value);
    }

    StyleTextFieldImageRightClosure(Style style) {
        super(style);
    }

    @Override
    public String getName() {
        return "textFieldImageRight";
    }

    @Override
    public KDeclarationContainer getOwner() {
        // Reflection.getOrCreateKotlinClass returns the KClass for Style, which reflection reports
        // as the property's declaring class.
        return Reflection.getOrCreateKotlinClass(Style.class);
    }

    @Override
    public String getSignature() {
        return "getTextFieldImageRight()Ljava/lang/String;";
    }
}
