/*
 * Binds tabHeight of one Properties instance to a mutable property reference, so get and set act
 * directly on that instance.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class PropertiesTabHeightClosure(receiver: Properties) : MutablePropertyReference0(receiver) {
    override fun get() = (receiver as Properties).tabHeight

    /**
     * Null is stored as is, while any non-Int value throws ClassCastException and leaves tabHeight
     * unchanged.
     */
    override fun set(value: Any?) {
        (receiver as Properties).tabHeight = value as Int?
    }

    override val name: String
        get() = "tabHeight"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Properties::class.java)

    override fun getSignature(): String = "getTabHeight()Ljava/lang/Integer;"
}
