/*
 * Exposes textColorsPressed of one Properties instance as a bound, mutable property reference
 * whose get and set delegate to that instance.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class PropertiesTextColorsPressedClosure(receiver: Properties) : MutablePropertyReference0(receiver) {
    override fun get() = (receiver as Properties).textColorsPressed

    override fun set(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (receiver as Properties).textColorsPressed = value as MutableList<String>?
    }

    override val name: String
        get() = "textColorsPressed"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Properties::class.java)

    /**
     * This is the getter's JVM descriptor, which reflection uses with owner and name to identify
     * the property, so it must match the getter's actual return type.
     */
    override fun getSignature(): String = "getTextColorsPressed()Ljava/util/List;"
}
