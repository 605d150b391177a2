/*
 * Branch node of an event parameter tree that maps names to child parameters; toString prints just
 * the inner map.
 */
package com.bralevo.middle.model.sdk

data class ParamMap(val params: Map<String, EventParam> = HashMap()) : EventParam() {
    override fun toString(): String {
        return params.toString()
    }
}
