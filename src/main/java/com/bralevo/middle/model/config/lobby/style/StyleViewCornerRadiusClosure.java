/*
 * Binds one Style and exposes its Integer viewCornerRadius as a mutable Kotlin property reference.
 * get and set forward to the Style, and the metadata overrides let Kotlin reflection name and
 * locate the property.
 */
package com.bralevo.middle.model.config.lobby.style;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.annotations.Nullable;

final class StyleViewCornerRadiusClosure extends MutablePropertyReference0 {
    @Override
    @Nullable
    public Object get() {
        return ((Style) receiver).getViewCornerRadius();
    }

    @Override
    public void set(@Nullable Object value) {
        ((Style) receiver).setViewCornerRadius((Integer) value);
    }

    StyleViewCornerRadiusClosure(Style style) {
        super(style);
    }

    @Override
    public String getName() {
        return "viewCornerRadius";
    }

    @Override
    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Style.class);
    }

    @Override
    public String getSignature() {
        return "getViewCornerRadius()Ljava/lang/Integer;";
    }
}
