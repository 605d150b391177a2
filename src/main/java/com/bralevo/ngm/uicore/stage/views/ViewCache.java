/*
 * Caches selector lookups against one root widget. The ViewCacheType of each call decides whether
 * the cache is used. For DEFAULT, two static flags decide, caching single widgets and not lists.
 * Cached entries are never cleared, so a later change to the widget tree is not seen for cached
 * selectors.
 */
package com.bralevo.ngm.uicore.stage.views;

import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewCache {

    /**
     * Static, so changing it affects DEFAULT lookups in every ViewCache.
     */
    public static boolean cacheWidgets = true;

    public static boolean cacheLists = false;


    private Map<String, Object> itemCache = new HashMap<String, Object>();

    private Map<String, List> listCache = new HashMap<String, List>();

    private ParentWidget root;


    public ViewCache(ParentWidget root) {
        this.root = root;
    }

    public Widget getWidget(String selector, ViewCacheType type) {
        Widget widget;

        // For example, with cacheWidgets true, CACHE and DEFAULT use the map; any other type
        // always calls root.lookup.
        boolean useCache = type == ViewCacheType.CACHE
                || cacheWidgets && type == ViewCacheType.DEFAULT;
        if (!useCache) {
            widget = root.lookup(selector);
        } else {
            widget = (Widget) itemCache.get(selector);
            if (widget == null) {
                widget = root.lookup(selector);
                // A failed lookup is not cached, so a missing widget is looked up again on every
                // call.
                if (widget != null) {
                    itemCache.put(selector, widget);
                }
            }
        }
        return widget;
    }

    public List getWidgetList(String selector, ViewCacheType type) {
        List list;

        boolean useCache = type == ViewCacheType.CACHE
                || cacheLists && type == ViewCacheType.DEFAULT;
        if (!useCache) {
            list = root.lookupAll(selector);
        } else {
            list = listCache.get(selector);
            if (list == null) {
                list = root.lookupAll(selector);
                // Unlike single widgets, the list is stored whatever lookupAll returned, including
                // an empty list.
                listCache.put(selector, list);
            }
        }
        return list;
    }

}
