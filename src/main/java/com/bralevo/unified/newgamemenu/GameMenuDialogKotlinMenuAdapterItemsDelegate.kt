/*
 * Property delegate that turns a replaced menu item list into RecyclerView-style adapter
 * notifications.
 */
package com.bralevo.unified.newgamemenu

import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class GameMenuDialogKotlinMenuAdapterItemsDelegate(
        private val initialValue: Any?,
        superInitialValue: Any?,
        private val adapter: GameMenuDialogKotlin.MenuAdapter
) : ObservableProperty<List<MenuItemWrapperStyle>?>(superInitialValue as List<MenuItemWrapperStyle>?) {

    // Same-sized lists only refresh rows whose id changed; anything else reloads the whole list.
    @Suppress("UNCHECKED_CAST")
    override fun afterChange(property: KProperty<*>, oldValue: List<MenuItemWrapperStyle>?, newValue: List<MenuItemWrapperStyle>?) {
        // Example: old ids [a,b,c] and new ids [a,x,c] give only notifyItemChanged(1). Sizes 3 and
        // 4, or either list empty or null, give notifyDataSetChanged.
        val newItems = newValue as List<MenuItemWrapperStyle?>?
        val oldItems = oldValue as List<MenuItemWrapperStyle?>?
        if (oldItems != null && !oldItems.isEmpty() && newItems != null && !newItems.isEmpty() && oldItems.size == newItems.size) {
            for (i in newItems.indices) {
                // A null element in either list throws through !!.
                newItems[i]!!.apply {
                    if (id != oldItems[i]!!.id) {
                        adapter.notifyItemChanged(i)
                    }
                }
            }
        } else {
            adapter.notifyDataSetChanged()
        }
    }
}
