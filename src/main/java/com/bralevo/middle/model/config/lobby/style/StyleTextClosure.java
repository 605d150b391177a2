package com.bralevo.middle.model.config.lobby.style;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.annotations.Nullable;

/**
 * Bound property reference to Style.text; the receiver is the Style passed to the constructor.
 */
final class StyleTextClosure extends MutablePropertyReference0 {
    /**
     * Reads and writes go to the receiver's text. set casts to String, so any other type fails.
     */
    @Override
    @Nullable
    public Object get() {
        return ((Style) receiver).getText();
    }

    @Override
    public void set(@Nullable Object value) {
        ((Style) receiver).setText((String) value);
    }

    /**
     * The given style becomes the receiver of every get and set.
     */
    StyleTextClosure(Style style) {
        super(style);
    }

    @Override
    public String getName() {
        return "text";
    }

    @Override
    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Style.class);
    }

    /**
     * JVM descriptor: a no-argument getter returning String. It must match Style's accessor.
     */
    @Override
    public String getSignature() {
        return "getText()Ljava/lang/String;";
    }
}
