/*
 * Static facade over four type factories (widgets, layouts, widget bundles and paint processors),
 * which init obtains from Resources and reset drops again. The register, alias and lookup methods
 * delegate to these factories, so init must run before any of them. The createAndSetup methods
 * read a "type" field from a configuration object, create an instance for that type and pass the
 * whole object to its setup. Their string-key overloads first resolve the key to a configuration
 * path through Project.jmm. setConstraints routes prefixed widget properties to cached layout
 * instances. The class also holds a replaceable text painter factory and a shared lifecycle
 * dispatcher.
 */
package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.paint.TextPainter;
import com.bralevo.ngm.uicore.platform.widgets.PlatformWidgets;
import com.bralevo.ngm.uicore.widget.PaintProcessor;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.WidgetBundle;
import com.bralevo.ngm.uicore.widget.WidgetLifecycleListener;
import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.ngm.uicore.widget.render.AbstractPaintProcessor;
import com.bralevo.utils.Factory;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Reflection;
import com.bralevo.utils.reflection.TypeFactory;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class Widgets {


    /**
     * One Layout instance per layout type, created on first need by setConstraints and shared by
     * every widget whose constraints it parses; reset empties it.
     */
    private static final Map<String, Layout> iLayouts = new HashMap<String, Layout>();


    /**
     * These stay null until init and become null again after reset; any delegating method called
     * in that window throws NullPointerException.
     */
    private static TypeFactory<Widget> fWidgets;
    private static TypeFactory<Layout> fLayouts;
    private static TypeFactory<WidgetBundle> fWidgetBundles;
    private static TypeFactory<PaintProcessor> fPaintProcessors;
    private static Log log = Logger.getLogger(Widgets.class);
    private static WidgetLifecycleListener.Dispatcher lifecycleDispatcher = new WidgetLifecycleListener.Dispatcher();
    /**
     * The default factory ignores the widget argument and returns a new TextPainter on every call;
     * setTextPainterFactory swaps in another one.
     */
    private static Factory.Parametrized<TextPainter, Widget> tpFactory = new Factory.Parametrized<TextPainter, Widget>() {
        @Override
        public TextPainter createInstance() {
            return new TextPainter();
        }

        @Override
        public TextPainter createInstance(Widget params) {
            return createInstance();
        }
    };

    private Widgets() {
    }

    static void init() {
        fWidgets = Resources.registerFactory(Widget.class);
        fLayouts = Resources.registerFactory(Layout.class);
        // Only the widget bundle factory is registered under an explicit name; the other three
        // pass just the class.
        fWidgetBundles = Resources.registerFactory(WidgetBundle.class, "widget-bundles");
        fPaintProcessors = Resources.registerFactory(PaintProcessor.class);
    }

    /**
     * tpFactory and lifecycleDispatcher are not touched here, so a custom text painter factory and
     * any dispatcher listeners survive a reset.
     */
    static void reset() {
        iLayouts.clear();
        fWidgets = null;
        fLayouts = null;
        fWidgetBundles = null;
        fPaintProcessors = null;
    }

    public static TextPainter createTextPainter(Widget caller) {
        return tpFactory.createInstance(caller);
    }

    public static void setTextPainterFactory(Factory.Parametrized<TextPainter, Widget> factory) {
        tpFactory = factory;
    }

    public static PlatformWidgets platform() {
        return Project.getToolkit().getNativeWidgets();
    }

    public static WidgetLifecycleListener.Dispatcher getLifecycleDispatcher() {
        return lifecycleDispatcher;
    }

    /**
     * Creates Widget by type
     */
    @SuppressWarnings("unchecked")
    public static <T extends Widget> T createWidget(String type) {
        // A null type or "!FAKE" yields the shared Widget.FAKE instead of a new instance; the
        // charAt(0) test is a cheap first check before the full compare, and an empty string
        // throws StringIndexOutOfBoundsException there.
        return type == null || (type.charAt(0) == '!' && "!FAKE".equals(type)) ? (T) Widget.FAKE : (T) fWidgets.create(type);
    }

    /**
     * A missing "type" throws IllegalArgumentException with the config text; setup receives the
     * whole config, including the type field.
     */
    public static <T extends Widget> T createAndSetupWidget(JMObject<JMNode> config) {
        String type = config.getString("type");
        if (type == null) {
            throw new IllegalArgumentException("Widget type is undefined\n" + config);
        }
        T widget = createWidget(type);
        widget.setup(config);
        return widget;
    }

    public static <T extends Widget> T createAndSetupWidget(String key) {
        T widget = null;
        // A leading slash is stripped and the rest is used as given, while any other key is placed
        // under "#ui/": "/menu/main" becomes "menu/main" and "login" becomes "#ui/login".
        String path = key.startsWith("/") ? key.substring(1) : "#ui/" + key;
        JMNode cfg = JMM.toObject(Project.jmm(path));
        // Unlike the config overload, a missing or non-object config only logs a warning and
        // returns null, so callers must check the result.
        if (JMHelper.isNull(cfg)) {
            log.warn("Can't find widget config by key: " + key + " (" + path + ")");
        } else if (!JMHelper.isObject(cfg)) {
            log.warn("Found widget config must be JMObject. Key: " + key + " (" + path + "), config:\n" + cfg);
        } else {
            widget = createAndSetupWidget((JMObject<JMNode>) cfg);
        }
        return widget;
    }

    @SuppressWarnings("unchecked")
    public static <T extends WidgetBundle> T createBundle(String type) {
        return (T) fWidgetBundles.create(type);
    }

    public static <T extends WidgetBundle> T createAndSetupWidgetBundle(JMObject<JMNode> config) {
        String type = config.getString("type");
        if (type == null) {
            throw new IllegalArgumentException("WidgetBundle type is undefined\n" + config);
        }
        T bundle = createBundle(type);
        bundle.setup(config);
        return bundle;
    }

    public static <T extends WidgetBundle> T createAndSetupWidgetBundle(String key) {
        WidgetBundle bundle = null;
        // The same path rule as for widgets: a leading slash is stripped, otherwise the key goes
        // under "#ui/".
        String path = key.startsWith("/") ? key.substring(1) : "#ui/" + key;
        JMNode cfg = JMM.toObject(Project.jmm(path));
        if (JMHelper.isNull(cfg)) {
            log.warn("Can't find widget bundle config by key: " + key + " (" + path + ")");
        } else if (!JMHelper.isObject(cfg)) {
            log.warn("Found widget bundle config must be JMObject. Key: " + key + " (" + path + "), config:\n" + cfg);
        } else {
            bundle = createAndSetupWidgetBundle((JMObject<JMNode>) cfg);
        }
        return (T) bundle;
    }

    /**
     * Creates Layout by type
     */
    @SuppressWarnings("unchecked")
    public static <T extends Layout> T createLayout(String type) {
        return (T) fLayouts.create(type);
    }

    /**
     * Creates PaintProcessor by type
     */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractPaintProcessor> T createPaintProcessor(String type) {
        return (T) fPaintProcessors.create(type);
    }

    @SuppressWarnings("unchecked")
    public static <T extends AbstractPaintProcessor> T createAndSetupPaintProcessor(JMObject<JMNode> config) {
        String type = config.getString("type");
        if (type == null) {
            throw new IllegalArgumentException("Paint Processor type is undefined\n" + config);
        }
        T processor = (T) createPaintProcessor(type);
        processor.setup(config);
        return processor;

    }

    /**
     * Of the four register methods, only this one for widgets also notifies the lifecycle
     * dispatcher with the type and class.
     */
    public static void register(String type, Class<? extends Widget> clazz) {
        fWidgets.register(type, clazz);
        getLifecycleDispatcher().onRegister(type, clazz);
    }

    public static void registerLayout(String type, Class<? extends Layout> clazz) {
        fLayouts.register(type, clazz);
    }

    public static void registerWidgetBundle(String type, Class<? extends WidgetBundle> clazz) {
        fWidgetBundles.register(type, clazz);
    }

    public static void registerPaintProcessor(String type, Class<? extends PaintProcessor> clazz) {
        fPaintProcessors.register(type, clazz);
    }

    /**
     * The deprecated flag is stored with the alias; deprecations(allow) is what lets each factory
     * accept deprecated aliases or not.
     */
    public static void addAlias(String alias, String type, boolean deprecated) {
        fWidgets.registerAlias(alias, type, deprecated);
    }

    public static void addLayoutAlias(String alias, String type, boolean deprecated) {
        fLayouts.registerAlias(alias, type, deprecated);
    }

    public static void addWidgetBundleAlias(String alias, String type, boolean deprecated) {
        fWidgetBundles.registerAlias(alias, type, deprecated);
    }

    public static void addPaintProcessorAlias(String alias, String type, boolean deprecated) {
        fPaintProcessors.registerAlias(alias, type, deprecated);
    }

    /**
     * These lookups and the type-name lookups below map in both directions between a registered
     * type name and its class, each on its own factory.
     */
    public static Class<? extends Widget> widgetClass(String type) {
        return fWidgets.typeClass(type);
    }

    public static Class<? extends Layout> layoutClass(String type) {
        return fLayouts.typeClass(type);
    }

    public static Class<? extends WidgetBundle> widgetBundleClass(String type) {
        return fWidgetBundles.typeClass(type);
    }

    public static Class<? extends PaintProcessor> paintProcessorClass(String type) {
        return fPaintProcessors.typeClass(type);
    }

    public static String widgetType(Class<? extends Widget> clazz) {
        return fWidgets.classType(clazz);
    }

    public static String layoutType(Class<? extends Layout> clazz) {
        return fLayouts.classType(clazz);
    }

    public static String widgetBundleType(Class<? extends WidgetBundle> clazz) {
        return fWidgetBundles.classType(clazz);
    }

    public static String paintProcessorType(Class<? extends PaintProcessor> clazz) {
        return fPaintProcessors.classType(clazz);
    }

    /**
     * allowOverride, failFast and deprecations always apply the same setting to all four factories
     * together.
     */
    public static void allowOverride(boolean allow) {
        fWidgets.allowOverride(allow);
        fLayouts.allowOverride(allow);
        fWidgetBundles.allowOverride(allow);
        fPaintProcessors.allowOverride(allow);
    }

    public static void failFast(boolean value) {
        fWidgets.failFast(value);
        fLayouts.failFast(value);
        fWidgetBundles.failFast(value);
        fPaintProcessors.failFast(value);
    }

    public static void deprecations(boolean allow) {
        fWidgets.allowDeprecations(allow);
        fLayouts.allowDeprecations(allow);
        fWidgetBundles.allowDeprecations(allow);
        fPaintProcessors.allowDeprecations(allow);
    }

    public static TypeFactory<Widget> getWidgetsTypeFactory() {
        return fWidgets;
    }

    public static TypeFactory<Layout> getLayoutsTypeFactory() {
        return fLayouts;
    }

    public static TypeFactory<WidgetBundle> getWidgetBundlesTypeFactory() {
        return fWidgetBundles;
    }

    public static TypeFactory<PaintProcessor> getPaintProcessorsTypeFactory() {
        return fPaintProcessors;
    }

    /**
     * Each property is tested against every known layout type; with a layout type "grid", the
     * property "grid.column" calls that layout's setupConstraint with the name "column", the
     * widget and the property's value. A property that matches the prefixes of several types is
     * passed to each of them.
     */
    public static void setConstraints(Widget w, JMObject<JMNode> props) {
        Collection<String> layoutTypes = fLayouts.getTypes();
        for (String prop : props.fields()) {
            for (String layoutType : layoutTypes) {
                String prefix = layoutType + ".";
                if (!prop.startsWith(prefix)) {
                    continue;
                }
                Layout l = iLayouts.get(layoutType);
                if (l == null) {
                    l = createLayout(layoutType);
                    iLayouts.put(layoutType, l);
                }
                // A failing constraint is logged and skipped, so the remaining properties are
                // still applied.
                try {
                    l.setupConstraint(prop.substring(prefix.length()), w, props.get(prop));
                } catch (Exception e) {
                    log.warn("Can't set layout constraint '" +prop+ "' for " + Reflection.simpleName(l)
                            + ", error: " + e.getMessage()
                            + "\nconfig: " + props);
                }
            }
        }
    }

    /**
     * Each group setter applies one value to every widget in iteration order; an empty group
     * changes nothing.
     */
    public static void setVisible (boolean flag, Iterable<? extends Widget> group) {
        for (Widget widget : group) {
            widget.setVisible(flag);
        }
    }

    public static void setVisible (boolean flag, Widget... group) {
        for (Widget widget : group) {
            widget.setVisible(flag);
        }
    }

    public static void setDisabled (boolean flag, Iterable<? extends Widget> group) {
        for (Widget widget : group) {
            widget.setDisabled(flag);
        }
    }

    public static void setDisabled (boolean flag, Widget... group) {
        for (Widget widget : group) {
            widget.setDisabled(flag);
        }
    }

    public static void setOpacity (float opacity, Iterable<? extends Widget> group) {
        for (Widget widget : group) {
            widget.setOpacity(opacity);
        }
    }

    public static void setOpacity (float opacity, Widget... group) {
        for (Widget widget : group) {
            widget.setOpacity(opacity);
        }
    }

    /**
     * Like the other setters, there is both an Iterable form and a varargs form, and each widget's
     * own setter does the work.
     */
    public static void setManaged (boolean flag, Iterable<? extends Widget> group) {
        for (Widget widget : group) {
            widget.setManaged(flag);
        }
    }

    public static void setManaged (boolean flag, Widget... group) {
        for (Widget widget : group) {
            widget.setManaged(flag);
        }
    }
}
