/*
 * A mutable property reference bound to one Properties instance, forwarding get and set to its
 * topBarRightImage string.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class PropertiesTopBarRightImageClosure(receiver: Properties) : MutablePropertyReference0(receiver) {
    override fun get() = (receiver as Properties).topBarRightImage

    override fun set(value: Any?) {
        (receiver as Properties).topBarRightImage = value as String?
    }

    override val name: String
        get() = "topBarRightImage"

    /**
     * The owner is the Properties class rather than the receiver, so references built on different
     * instances share an owner and differ only by receiver.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Properties::class.java)

    override fun getSignature(): String = "getTopBarRightImage()Ljava/lang/String;"
}
