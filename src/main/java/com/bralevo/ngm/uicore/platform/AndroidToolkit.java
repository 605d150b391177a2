/*
 * Supplies the Android PlatformToolkit: it reports the ANDROID type and overrides the protected
 * create methods for the view binder, native widgets, service provider and storages. Widgets and
 * storages are bound to the game view controller. Regular expressions use the shared AndroidRegExp
 * factory, and the static assetsUrl turns asset paths into file URLs.
 */
package com.bralevo.ngm.uicore.platform;

import com.bralevo.ngm.uicore.platform.services.AndroidServiceProvider;
import com.bralevo.ngm.uicore.platform.services.ServiceProvider;
import com.bralevo.ngm.uicore.platform.storages.AndroidStorages;
import com.bralevo.ngm.uicore.platform.storages.PlatformStorages;
import com.bralevo.ngm.uicore.platform.widgets.AndroidWidgets;
import com.bralevo.ngm.uicore.platform.widgets.PlatformWidgets;
import com.bralevo.ngm.uicore.stage.views.ViewBinder;
import com.bralevo.ngm.uicore.stage.views.ViewBinderReflection;
import com.bralevo.ngm.uicore.utils.RegExp;
import com.bralevo.utils.PathUtils;

import playn.android.GameViewController;

public class AndroidToolkit extends PlatformToolkit {
    /**
     * Passed on to the widgets and storages this toolkit creates.
     */
    private GameViewController viewController;

    public AndroidToolkit(GameViewController viewController) {
        this.viewController = viewController;
    }

    @Override
    public Type getType() {
        return Type.ANDROID;
    }

    @Override
    protected ViewBinder createViewBinder() {
        // Each call returns a new reflection-based binder.
        return new ViewBinderReflection();
    }

    @Override
    protected PlatformWidgets createNativeWidgets() {
        return new AndroidWidgets(viewController);
    }

    @Override
    protected ServiceProvider createServiceProvider() {
        return new AndroidServiceProvider();
    }

    @Override
    protected PlatformStorages createStorages() {
        return new AndroidStorages(viewController);
    }

    @Override
    public RegExp.Factory getRegExpFactory() {
        return AndroidRegExp.factory();
    }

	/**
	 * Makes correct url for application assets.
	 * foo.jpg -> file:///android_asset/foo.jpg
	 *
	 * @param path asset path
	 * @return url of application asset
	 */
    public static String assetsUrl(String path) {
		if (!PathUtils.isAbsolute(path)) {
			if (path.startsWith("/data/")) {
				path = "file://" + path;
			} else {
				path = "file:///android_asset/" + path;
			}
		}
		return path;
	}
}
