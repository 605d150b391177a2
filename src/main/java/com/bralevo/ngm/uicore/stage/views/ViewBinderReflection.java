/*
 * Binds a View interface to a root widget by creating a dynamic proxy whose calls go to
 * ViewProxy.invoke. Each interface method carries a JMM annotation. Its value is used as a
 * selector and its cache setting as the lookup mode. The method's return type decides whether
 * invoke returns an animation from Resources, a widget list or a single widget, which come from
 * the proxy's own ViewCache. getSceneId reads the JMM annotation on the view type itself.
 */
package com.bralevo.ngm.uicore.stage.views;

import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

@SuppressWarnings("unchecked")
public class ViewBinderReflection implements ViewBinder {

    static Log logger = Logger.getLogger(ViewBinder.class);

    /**
     * Proxy.newProxyInstance accepts only interfaces, so the view class must be an interface.
     */
    public <V extends View> V bind(Class<V> view, ParentWidget root) {
        return (V) ViewProxy.newInstance(root, view, view.getClassLoader());
    }

    /**
     * Returns the value of the first JMM annotation found on the type, or null if there is none.
     */
    public String getSceneId(Class<? extends View> view) {
        for (Annotation an : view.getAnnotations()) {
            if (an instanceof JMM) {
                return ((JMM) an).value();
            }
        }
        return null;
    }


    public static class ViewProxy implements InvocationHandler {

        private final ParentWidget root;
        private final Class<? extends View> view;

        /**
         * Created per proxy, so cached lookups live as long as the bound view and are not shared
         * between bindings.
         */
        private final ViewCache cache;


        public ViewProxy(ParentWidget root, Class<? extends View> view) {
            this.root = root;
            this.view = view;

            this.cache = new ViewCache(root);
        }

        private String dbgMsg(Method m) {
            return "scene '" + root.getId() + "', caller: " + m.getDeclaringClass().getSimpleName() + "."
                    + m.getName() + "()";
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Object result = null;

            // special case for 'root()' method
            if (method.getName().equals("root")) {
                // Matches by name only, so any method named root returns the root widget whatever
                // its parameters.
                return root;
            }

            JMM jmm = method.getAnnotation(JMM.class);
            if (jmm == null) {
                // Without these checks, hashCode and equals would fall through to the null return
                // below. Using identity keeps proxies usable as map keys.
                if (method.getName().equals("hashCode") && method.getParameterTypes().length == 0) {
                    return System.identityHashCode(proxy);
                }
                if (method.getName().equals("equals") && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0] == Object.class) {
                    return proxy == args[0];
                }
                logger.warn("@JMM selector annotation is absent in '" + dbgMsg(method));
                // Every other unannotated method, including Object methods such as toString,
                // returns null; hashCode and equals use proxy identity.
                return result;
            }

            String selector = jmm.value();
            ViewCacheType cacheType = jmm.cache();
            // An empty selector leaves result null after the warning.
            if (selector == null || selector.isEmpty()) {
                logger.warn("@JMM selector is null or empty in '" + dbgMsg(method));
            } else if (TweenAnimation.class.isAssignableFrom(method.getReturnType())) {
                result = Resources.getAnimation(selector);
                if (result == null) {
                    logger.warn("Animation not found for selector '" + selector + "' in " + dbgMsg(method));
                }
            } else if (List.class.isAssignableFrom(method.getReturnType())) {
                // The list is returned even when empty, after the warning.
                List<Widget> group = cache.getWidgetList(selector, cacheType);
                if (group.isEmpty()) {
                    logger.warn("LookupAll fail for selector '" + selector + "' in " + dbgMsg(method));
                }
                result = group;

            } else {
                Widget widget = cache.getWidget(selector, cacheType);
                if (widget == null) {
                    logger.warn("Lookup fail for selector '" + selector + "' in " + dbgMsg(method));
                }
                result = widget;
            }

            return result;
        }


        /**
         * The proxy implements only the given view interface; a new ViewProxy and cache are made
         * for each instance.
         */
        public static Object newInstance(ParentWidget root, Class<? extends View> view, ClassLoader classLoader) {
            return Proxy.newProxyInstance(classLoader, new Class<?>[]{view}, new ViewProxy(root, view));
        }
    }
}
