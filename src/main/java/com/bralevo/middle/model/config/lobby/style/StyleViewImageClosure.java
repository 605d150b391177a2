/*
 * Presents viewImage of a bound Style as a mutable Kotlin property reference. get and set forward
 * to the Style's accessors, and getName, getOwner and getSignature describe it for reflection.
 */
package com.bralevo.middle.model.config.lobby.style;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.annotations.Nullable;

final class StyleViewImageClosure extends MutablePropertyReference0 {
    @Override
    @Nullable
    public Object get() {
        return ((Style) receiver).getViewImage();
    }

    @Override
    public void set(@Nullable Object value) {
        ((Style) receiver).setViewImage((String) value);
    }

    StyleViewImageClosure(Style style) {
        super(style);
    }

    @Override
    public String getName() {
        return "viewImage";
    }

    @Override
    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Style.class);
    }

    @Override
    public String getSignature() {
        // JVM descriptor of the getter: no parameters, with java.lang.String as the return type.
        return "getViewImage()Ljava/lang/String;";
    }
}
