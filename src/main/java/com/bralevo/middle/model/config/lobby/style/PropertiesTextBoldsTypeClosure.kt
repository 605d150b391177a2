/*
 * Wraps textBoldsType of a bound Properties instance as a mutable property reference, where get
 * reads and set writes that instance's list.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class PropertiesTextBoldsTypeClosure(receiver: Properties) : MutablePropertyReference0(receiver) {
    override fun get() = (receiver as Properties).textBoldsType

    override fun set(value: Any?) {
        // Because of erasure, only the List type is checked at runtime, so elements of any type
        // pass into textBoldsType.
        @Suppress("UNCHECKED_CAST")
        (receiver as Properties).textBoldsType = value as List<Nothing>?
    }

    override val name: String
        get() = "textBoldsType"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Properties::class.java)

    override fun getSignature(): String = "getTextBoldsType()Ljava/util/List;"
}
