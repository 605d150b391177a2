/*
 * Leaf event parameter holding one string; toString returns that string alone, which is empty by
 * default.
 */
package com.bralevo.middle.model.sdk

data class ParamValue(val value: String = "") : EventParam() {
    override fun toString(): String {
        return value
    }
}
