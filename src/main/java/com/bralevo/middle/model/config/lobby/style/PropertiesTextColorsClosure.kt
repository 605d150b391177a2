/*
 * Gives a mutable property reference over textColors of the bound Properties instance, reading and
 * writing its list of strings directly.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class PropertiesTextColorsClosure(receiver: Properties) : MutablePropertyReference0(receiver) {
    override fun get() = (receiver as Properties).textColors

    override fun set(value: Any?) {
        // Only the list itself is checked by the cast, and its elements are not verified as String
        // here.
        @Suppress("UNCHECKED_CAST")
        (receiver as Properties).textColors = value as MutableList<String>?
    }

    override val name: String
        get() = "textColors"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Properties::class.java)

    override fun getSignature(): String = "getTextColors()Ljava/util/List;"
}
