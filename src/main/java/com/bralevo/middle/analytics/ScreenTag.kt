/*
 * Pairs a screen id with its resolved tag name and the placeholders used.
 */
package com.bralevo.middle.analytics

data class ScreenTag (
    val id: String,
    val name: String,
    val placeholders: Map<String, String>
) {
    override fun toString(): String{
        return "[{id = $id}, {name = $name}, {params = $placeholders}]"
    }
}
