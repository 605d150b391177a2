/*
 * Exposes the url property of one Style as a mutable, receiver-bound Kotlin property reference.
 * Reads and writes reach the Style's own accessors, and the remaining methods describe the
 * property to reflection.
 */
package com.bralevo.middle.model.config.lobby.style;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.annotations.Nullable;

final class StyleUrlClosure extends MutablePropertyReference0 {
    @Override
    @Nullable
    public Object get() {
        return ((Style) receiver).getUrl();
    }

    @Override
    public void set(@Nullable Object value) {
        ((Style) receiver).setUrl((String) value);
    }

    StyleUrlClosure(Style style) {
        super(style);
    }

    @Override
    public String getName() {
        return "url";
    }

    @Override
    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Style.class);
    }

    @Override
    public String getSignature() {
        return "getUrl()Ljava/lang/String;";
    }
}
