/*
 * Base for hand-written views: it resolves selectors against a root widget through a per-view
 * ViewCache, or looks up animations in Resources. On a miss it logs a warning naming the selector,
 * the root id and viName() plus the caller, then returns the result through an unchecked cast.
 */
package com.bralevo.ngm.uicore.stage.views;

import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.List;

public abstract class AbstractView implements View {

    /**
     * Uses the ViewBinder logger name, so these warnings share a log category with the reflective
     * binder.
     */
    protected final Log logger = Logger.getLogger(ViewBinder.class);

    protected final ParentWidget root;
    protected final ViewCache cache;

    protected AbstractView(ParentWidget root) {
        this.root = root;
        this.cache = new ViewCache(root);
    }

    /**
     * Returns null on a miss. The cast to T is unchecked, so a wrong expected type fails only
     * where the caller uses the result.
     */
    public <T> T search(String selector, ViewCacheType cacheType, String caller) {
        Widget result = cache.getWidget(selector, cacheType);
        if (result == null) {
            logger.warn("Lookup fail for selector '" + selector + "' in scene '"
                    + root().getId() + "', caller: " + viName() + "." + caller + "()");
        }
        return (T) result;
    }

    /**
     * Only an empty list triggers the warning; the list comes straight from the cache.
     */
    public <T> T searchAll(String selector, ViewCacheType cacheType, String caller) {
        List result = cache.getWidgetList(selector, cacheType);
        if (result.isEmpty()) {
            logger.warn("LookupAll fail for selector '" + selector + "' in scene '"
                    + root().getId() + "', caller: " + viName() + "." + caller + "()");
        }
        return (T) result;
    }

    /**
     * Bypasses the view cache; every call asks Resources again.
     */
    public <T> T searchAnimation(String selector, String caller) {
        TweenAnimation result = Resources.getAnimation(selector);
        if (result == null) {
            logger.warn("Animation not found for selector '" + selector + "' in scene '"
                    + root().getId() + "', caller: " + viName() + "." + caller + "()");
        }
        return (T) result;
    }

    public ParentWidget root() {
        return root;
    }

    protected abstract String viName();
}
