/*
 * Binds urlOpenMode of one Properties instance to a mutable property reference so callers can read
 * or replace it through the reference.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class PropertiesUrlOpenModeClosure(receiver: Properties) : MutablePropertyReference0(receiver) {
    override fun get() = (receiver as Properties).urlOpenMode

    /**
     * Null is accepted and stored, while a value of another type fails the cast with
     * ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as Properties).urlOpenMode = value as String?
    }

    override val name: String
        get() = "urlOpenMode"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Properties::class.java)

    override fun getSignature(): String = "getUrlOpenMode()Ljava/lang/String;"
}
