package com.bralevo.ngm.uicore.platform;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DRootSurface;
import com.bralevo.ngm.uicore.platform.device.DeviceHandler;
import com.bralevo.ngm.uicore.platform.device.DeviceInfo;
import com.bralevo.ngm.uicore.platform.device.OS;
import com.bralevo.ngm.uicore.platform.services.ServiceProvider;
import com.bralevo.ngm.uicore.platform.widgets.PlatformInput;
import com.bralevo.ngm.uicore.platform.widgets.PlatformVideo;
import com.bralevo.ngm.uicore.platform.widgets.PlatformWebView;
import com.bralevo.ngm.uicore.platform.widgets.PlatformWidgets;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.stage.views.ViewBinder;
import com.bralevo.ngm.uicore.stage.views.ViewBinderReflection;
import com.bralevo.ngm.uicore.widget.controls.natives.NativeControl;
import com.bralevo.utils.log.Logger;

import java.io.File;

import playn.core.PlayN;
import playn.java.JavaPlatform;

/**
 * Base client of the desktop (Java) platform, used to run games outside the device. init
 * registers PlayN's Java platform and a desktop device (registerPlatform), the project's logger
 * and arguments (system properties named "ngm.key"), the G2D surface and the lifecycle listener.
 * The desktop has no native widgets.
 */
public abstract class JavaDefaultGameClient extends AbstractGameClient {

    /** Prefix of the system properties that become project arguments. */
    public static final String ARG_PREFIX = "ngm.";

    /**
     * init may be called more than once; only the first call does the work.
     */
    private boolean initialized;

    @Override
    public void init() {
        if (initialized) return;
        // Set before the steps, so if a later step throws, init is not attempted again.
        initialized = true;
        registerPlatform();
        Project.initLogger();
        fillArguments();
        G2D.use(new G2DRootSurface());
        PlayN.setLifecycleListener(new LifecycleListener());
    }

    /** Registers PlayN's Java platform (assets paths as given), then the device. */
    protected void registerPlatform() {
        JavaPlatform.register(new JavaPlatform.Config()).assets().setPathPrefix("");
        initDevice();
    }

    /** Project arguments from the system properties "ngm.key=value". */
    protected void fillArguments() {
        // stringPropertyNames lists only properties whose key and value are both strings.
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(ARG_PREFIX)) {
                // Example: -Dngm.level=3 gives the argument "level" with the value "3".
                Project.setArgument(name.substring(ARG_PREFIX.length()), System.getProperty(name));
            }
        }
    }

    protected void initDevice() {
        Device.init(new DesktopDevice());
    }

    /** Whether the game window may be resized. */
    protected boolean isResizable() {
        return true;
    }

    /** Asset paths without their leading "/"; absolute ones from the working folder. */
    @Override
    public String resolvePath(String path, boolean absolute) {
        while (path.startsWith("/")) path = path.substring(1);
        // Example: "//img/a.png" becomes "img/a.png"; when absolute, it is resolved against the
        // working folder.
        return absolute ? new File(path).getAbsolutePath() : path;
    }

    @Override
    protected PlatformToolkit createToolkit() {
        return new PlatformToolkit() {
            @Override
            public Type getType() {
                return Type.JAVA;
            }

            @Override
            protected ViewBinder createViewBinder() {
                // Views are bound by reflection on the desktop.
                return new ViewBinderReflection();
            }

            @Override
            protected PlatformWidgets createNativeWidgets() {
                // Every method throws UnsupportedOperationException; nothing here returns a
                // widget.
                return new PlatformWidgets() {
                    @Override
                    public PlatformInput getTextField() {
                        throw new UnsupportedOperationException("No native text fields on the desktop");
                    }

                    @Override
                    public PlatformInput getTextArea() {
                        throw new UnsupportedOperationException("No native text areas on the desktop");
                    }

                    @Override
                    public PlatformVideo createVideo(NativeControl owner) {
                        throw new UnsupportedOperationException("No native video on the desktop");
                    }

                    @Override
                    public PlatformWebView createWebView(NativeControl owner) {
                        throw new UnsupportedOperationException("No native web view on the desktop");
                    }
                };
            }

            @Override
            protected ServiceProvider createServiceProvider() {
                // The base services, with no platform-specific ones.
                return new ServiceProvider();
            }
        };
    }

    /** The desktop computer: a PC of the running OS; alerts go to the log. */
    protected static class DesktopDevice extends DeviceHandler {

        public DesktopDevice() {
            init();
        }

        @Override
        protected DeviceInfo obtainDeviceInfo() {
            DeviceInfo.Modifiable info = new DeviceInfo.Modifiable();
            info.setType(DeviceInfo.Type.PC);
            // The device is named after the logged-in user.
            info.setName(System.getProperty("user.name"));
            OS.Modifiable os = new OS.Modifiable();
            // The default of "" keeps toLowerCase off null; lower case lets "Windows 10" match
            // "win".
            String name = System.getProperty("os.name", "").toLowerCase();
            // Checked in this order; any other name gives UNKNOWN.
            os.setType(name.contains("win") ? OS.Type.WINDOWS : name.contains("mac") ? OS.Type.MACOSX
                    : name.contains("linux") ? OS.Type.LINUX : OS.Type.UNKNOWN);
            os.setArch(System.getProperty("os.arch"));
            os.setVersion(System.getProperty("os.version"));
            info.setOS(os);
            return info;
        }

        @Override
        public void alert(String message, String title) {
            // Example: title "Error" and message "Disk full" log "[Error] Disk full".
            Logger.warn("[" + title + "] " + message);
        }
    }
}
