/*
 * Provides one platform-specific toolkit that builds and caches the per-platform services,
 * including the view binder, native widgets, service provider, IO tools, regular-expression
 * factory and storages. Each public getter calls its matching create method on first use and keeps
 * the result in a private field, so later calls return the same instance. Subclasses must supply
 * the type, view binder, widgets and service provider. They can override the other create methods
 * to replace the defaults. Storage lookups go through the cached storages object, and URL opening
 * is passed straight to PlayN.
 */
package com.bralevo.ngm.uicore.platform;

import com.bralevo.ngm.uicore.platform.services.ServiceProvider;
import com.bralevo.ngm.uicore.platform.storages.PlatformStorages;
import com.bralevo.ngm.uicore.platform.tools.IOTools;
import com.bralevo.ngm.uicore.platform.widgets.PlatformWidgets;
import com.bralevo.ngm.uicore.stage.views.ViewBinder;
import com.bralevo.ngm.uicore.utils.RegExp;
import com.bralevo.ngm.uicore.utils.storage.Storage;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Reflection;

import playn.core.PlayN;

public abstract class PlatformToolkit {

    /**
     * Identifies the target platform; the three Java-family constants share the isJavaBased check.
     */
    public enum Type {
        JAVA, JAVA_FX, FX, ANDROID, IOS, HTML, FLASH;

        public boolean isJava() { return this == JAVA; }
        public boolean isJavaFX() { return this == JAVA_FX; }
        public boolean isFX() { return this == FX; }
        /**
         * True for exactly JAVA, JAVA_FX and FX; ANDROID, IOS, HTML and FLASH give false.
         */
        public boolean isJavaBased() { return isJava() || isJavaFX() || isFX(); }
        public boolean isAndroid() { return this == ANDROID; }
        public boolean isIOS() { return this == IOS; }
        public boolean isHTML() { return this == HTML; }
        public boolean isFlash() { return this == FLASH; }

        /**
         * Maps each constant to a fixed prefix string, for example HTML gives "Html" and JAVA_FX
         * gives "JavaFX"; every constant has a case, so the initial null is not returned for the
         * current constants.
         */
        public String getClassPrefix() {
            String s = null;
            switch (this) {
                case JAVA: s = "Java"; break;
                case JAVA_FX: s = "JavaFX"; break;
                case FX: s = "FX"; break;
                case ANDROID: s = "Android"; break;
                case IOS: s = "IOS"; break;
                case HTML: s = "Html"; break;
                case FLASH: s = "Flash"; break;
            }
            return s;
        }
    }

    public abstract Type getType();

    private ViewBinder viewBinder;
    private PlatformWidgets widgets;
    private ServiceProvider services;
    private IOTools ioTools;
    private RegExp.Factory regExpFactory;

    protected abstract ViewBinder createViewBinder();

    /**
     * Lazy creation: createViewBinder runs on the first call and its result is reused; if it
     * returns null, the next call tries again because the field is still null.
     */
    public ViewBinder getViewBinder() {
        if (viewBinder == null) {
            viewBinder = createViewBinder();
        }
        return viewBinder;
    }

    protected abstract PlatformWidgets createNativeWidgets();

    public PlatformWidgets getNativeWidgets() {
        if (widgets == null) {
            widgets = createNativeWidgets();
        }
        return widgets;
    }

    protected abstract ServiceProvider createServiceProvider();

    public ServiceProvider getServiceProvider() {
        if (services == null) {
            services = createServiceProvider();
        }
        return services;
    }

    protected IOTools createIOTools() {
        return new IOTools();
    }

    public IOTools getIOTools() {
        if (ioTools == null) {
            ioTools = createIOTools();
        }
        return ioTools;
    }

    /**
     * Passes the URL to PlayN without checking or changing it.
     */
    public void openURL(String url) {
        PlayN.openURL(url);
    }

    /**
     * The default factory logs an error and returns null for every pattern, so callers get null
     * until a subclass overrides this method.
     */
    protected RegExp.Factory createRegExpFactory() {
        return new RegExp.Factory() {
            @Override
            public RegExp create(String pattern) {
                Logger.error("RegExpFactory not yet implemented for this platform: " +
                        Reflection.simpleName(this));
                return null;
            }
        };
    }

    public RegExp.Factory getRegExpFactory() {
        if (regExpFactory == null) {
            regExpFactory = createRegExpFactory();
        }
        return regExpFactory;
    }

    private PlatformStorages storages;

    protected PlatformStorages createStorages() {
        return new PlatformStorages();
    }

    /**
     * Kept protected so outside code reaches storages only through getStorage with a storage type.
     */
    protected PlatformStorages getStorages() {
        if (storages == null) {
            storages = createStorages();
        }
        return storages;
    }

    /**
     * Fetches or creates the cached storages and then asks them for the requested type.
     */
    public Storage getStorage(Storage.Type type) {
        PlatformStorages platformStorages = getStorages();
        return platformStorages.getStorage(type);
    }
}
