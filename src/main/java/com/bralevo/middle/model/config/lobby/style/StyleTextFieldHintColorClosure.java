/*
 * Exposes textFieldHintColor of a bound Style as a mutable Kotlin property reference. Reads and
 * writes go through the receiver's getter and setter, and the remaining overrides describe the
 * property to Kotlin reflection.
 */
package com.bralevo.middle.model.config.lobby.style;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.annotations.Nullable;

final class StyleTextFieldHintColorClosure extends MutablePropertyReference0 {
    @Override
    @Nullable
    public Object get() {
        return ((Style) receiver).getTextFieldHintColor();
    }

    @Override
    public void set(@Nullable Object value) {
        ((Style) receiver).setTextFieldHintColor((String) value);
    }

    StyleTextFieldHintColorClosure(Style style) {
        super(style);
    }

    @Override
    public String getName() {
        return "textFieldHintColor";
    }

    @Override
    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Style.class);
    }

    @Override
    public String getSignature() {
        // JVM descriptor of the getter: it takes no arguments and returns java.lang.String.
        return "getTextFieldHintColor()Ljava/lang/String;";
    }
}
