/*
 * Presents the Integer textSize property of one Style as a mutable, bound Kotlin property
 * reference. get and set delegate to the receiver, and the metadata overrides describe the
 * property for Kotlin reflection.
 */
package com.bralevo.middle.model.config.lobby.style;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.annotations.Nullable;

final class StyleTextSizeClosure extends MutablePropertyReference0 {
    @Override
    @Nullable
    public Object get() {
        return ((Style) receiver).getTextSize();
    }

    @Override
    public void set(@Nullable Object value) {
        ((Style) receiver).setTextSize((Integer) value);
    }

    StyleTextSizeClosure(Style style) {
        super(style);
    }

    @Override
    public String getName() {
        return "textSize";
    }

    @Override
    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Style.class);
    }

    @Override
    public String getSignature() {
        return "getTextSize()Ljava/lang/Integer;";
    }
}
