/*
 * Exposes topBarLeftImage of a bound Properties instance as a mutable property reference over a
 * nullable string.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class PropertiesTopBarLeftImageClosure(receiver: Properties) : MutablePropertyReference0(receiver) {
    override fun get() = (receiver as Properties).topBarLeftImage

    /**
     * A null argument clears the field, and a non-String argument throws ClassCastException before
     * any assignment.
     */
    override fun set(value: Any?) {
        (receiver as Properties).topBarLeftImage = value as String?
    }

    /**
     * This must equal the Kotlin property name, since reflection reports it as the reference's
     * name.
     */
    override val name: String
        get() = "topBarLeftImage"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Properties::class.java)

    override fun getSignature(): String = "getTopBarLeftImage()Ljava/lang/String;"
}
