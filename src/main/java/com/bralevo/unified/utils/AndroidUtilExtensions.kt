/*
 * Walks up the parent chain recursively and returns the topmost View ancestor.
 */
package com.bralevo.unified.utils

import android.view.View

fun View.findRoot(): View {
    val parent = parent
    return if (parent is View) parent.findRoot() else this
}
