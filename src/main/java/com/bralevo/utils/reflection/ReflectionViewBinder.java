/*
 * Creates views by loading the class named after the view type plus Impl, and reads a view's scene
 * id from its JMM annotation.
 */
package com.bralevo.utils.reflection;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.stage.views.ViewBinder;
import com.bralevo.ngm.uicore.widget.ParentWidget;

import java.lang.reflect.InvocationTargetException;

public class ReflectionViewBinder implements ViewBinder {
    @Override
    public View bind(Class viewClass, ParentWidget parent) {
        View view = null;
        try {
            ClassLoader loader = viewClass.getClassLoader();
            Class<?> clazz = Class.forName(viewClass.getName() + "Impl", true, loader);
            // The first public constructor receives the parent widget; a missing class or a failed
            // construction prints the stack trace and returns null.
            view = (View) clazz.getConstructors()[0].newInstance(parent);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public String getSceneId(Class viewClass) {
        // A view class without the JMM annotation makes getAnnotation return null, and this line
        // then throws NullPointerException.
        return ((JMM) viewClass.getAnnotation(JMM.class)).value();
    }
}
