/*
 * Base class for engine modules: subclasses implement init, may list required modules, and may
 * override lifecycle hooks that do nothing by default. A module can also load a platform extension
 * whose class name is chosen from the current platform type. The extension is created
 * reflectively, initialised with its owner, and shut down from the base shutdown.
 */
package com.bralevo.ngm.uicore;

import com.bralevo.ngm.uicore.platform.PlatformToolkit;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Dynamic;
import com.bralevo.utils.reflection.Reflection;

import java.util.Collections;
import java.util.List;

@Dynamic(Dynamic.Type.INHERITORS)
public abstract class UICoreModule {

    protected static Log logger = Logger.getLogger(UICoreModule.class);

    public abstract void init();

    public List<Class<? extends UICoreModule>> requires() {
        return Collections.emptyList();
    }

    public void shutdown() {
        PlatformExtension ext = getPlatformExtension();
        if (ext != null) {
            ext.shutdown();
        }
    }

    public void cleanup() {
    }
    
    public void pause() {
    }
    
    public void resume() {
    }

    private PlatformExtension extension;

    protected PlatformExtension getPlatformExtension() {
        return extension;
    }
    
    protected void initPlatformExtension() {
        PlatformToolkit.Type platform = Project.platformType();
        String className = getPlatformExtensionClassname(platform);
        // A null class name, the default, means the module has no extension for this platform.
        if (className != null) {
            try {
                extension = (PlatformExtension) Reflection.newInstance(className);
                extension.init(this);
                logger.info("Platform extension " + className + " successfully initialized");
            } catch (Exception e) {
                logger.error("Can't instantiate module extension " + className, e);
            }
        }
    }

    protected String getPlatformExtensionClassname(PlatformToolkit.Type type) {
        return null;
    }

    @Dynamic(Dynamic.Type.INHERITORS)
    public static abstract class PlatformExtension {

        public abstract void init(UICoreModule owner);

        public void shutdown() {
        }
    }
}
