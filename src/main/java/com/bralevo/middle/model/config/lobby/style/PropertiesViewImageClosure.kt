/*
 * Wraps viewImage of the bound Properties instance as a mutable property reference whose get and
 * set act on that instance only.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * The receiver is fixed at construction, so each instance of this class always targets the same
 * Properties object.
 */
internal class PropertiesViewImageClosure(receiver: Properties) : MutablePropertyReference0(receiver) {
    override fun get() = (receiver as Properties).viewImage

    override fun set(value: Any?) {
        (receiver as Properties).viewImage = value as String?
    }

    override val name: String
        get() = "viewImage"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Properties::class.java)

    override fun getSignature(): String = "getViewImage()Ljava/lang/String;"
}
