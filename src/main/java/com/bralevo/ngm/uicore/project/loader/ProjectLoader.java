/*
 * Drives project start-up. load reads build.properties, applies the build info to the display,
 * then loads the jmp config, picks the active module from its 'modules' object and loads that
 * module. Module loading runs through a ChainLoader: the module's texts are registered with the
 * resource provider first, then the JmmLoader merges the module's jmms with the optional 'common'
 * block and hands the result to the subclass's onModuleLoaded. On Java-based platforms the
 * module's 'window' block also sets fullscreen, window size or alignment. The moduleID field, read
 * from the jmp's 'active' property, links loadProject to selectModule.
 */
package com.bralevo.ngm.uicore.project.loader;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.platform.device.Display;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.loader.JmmLoader.ModuleLoadHandler;
import com.bralevo.ngm.uicore.project.loader.tasks.LoaderTask;
import com.bralevo.utils.PathUtils;
import com.bralevo.utils.concurrent.Batch;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Future;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Reflection;

import java.util.HashMap;
import java.util.Map;

public abstract class ProjectLoader {

    protected static Log log = Logger.getLogger(ProjectLoader.class);

    private JmmLoader jmmLoader;

    /* current moduleID */
    private String moduleID;

    /**
     * Starts loading the project by 'jmp' file url
     *
     * @param jmp url of the jmp config file
     */
    public void load(final String jmp) {
        // Directory settings from any earlier load are cleared, and the base dir becomes the jmp's
        // parent before anything is loaded.
        Resources.resetDirs();
        Resources.setBaseDir(PathUtils.parent(jmp));
        Resources.loadText("build.properties", new Callback<String>() {
            @Override
            public void onSuccess(String result) {
                Project.setBuildInfo(JMM.parseProperties(result));
                onBuildInfoReady();
                loadProject(jmp);
            }

            @Override
            public void onFailure(Throwable cause) {
                // A missing or unreadable build.properties is only logged; loading goes on without
                // setting new build info.
                log.warn("Can't load build.properties. "+ Reflection.simpleName(cause) +": "+cause.getMessage());
                onBuildInfoReady();
                loadProject(jmp);
            }
        });
    }

    public void setJmmLoader(JmmLoader jmmLoader) {
        this.jmmLoader = jmmLoader;
    }

    protected JmmLoader getJmmLoader() {
        // Creates the default loader lazily, so setJmmLoader must be called before loading to use
        // a different one.
        if (jmmLoader == null) {
            setJmmLoader(createJmmLoader());
        }
        return jmmLoader;
    }

    protected JmmLoader createJmmLoader() {
        return new BaseJmmLoader();
    }

    protected void onBuildInfoReady() {
        JMObject<JMNode> build = Project.buildInfo();
        Display display = Device.getDisplay();
        display.setTitle(build.getString("game.title", ""));
        display.setIcon("../icon-mdpi.png");
    }

    protected void loadProject(final String jmp) {
        getJmmLoader().loadProject(jmp, new Callback<JMObject<JMNode>>() {
            @Override
            public void onSuccess(JMObject<JMNode> config) {
                // A missing 'active' property gives an empty string, which getActiveModule turns
                // into null, meaning no preference.
                moduleID = config.getString("active", "").trim();
                JMObject<JMNode> module = selectModule(config.get("modules"));
                if(module == null) {
                    onProjectLoadFail(new IllegalArgumentException("selectModule return null"), jmp);
                } else {
                    // 'common' is passed only when it is an object; otherwise the module loads
                    // without a shared block.
                    loadModule(module, config.isObject("common") ? config.<JMObject<JMNode>> get("common")
                            : null);
                }
            }

            @Override
            public void onFailure(Throwable cause) {
                onProjectLoadFail(cause, jmp);
            }
        });
    }

    /**
     * With no active module, the first field of 'modules' in its iteration order is returned; with
     * one, only the field with that exact name is returned. Example: active 'mobile' with modules
     * {desktop, mobile} skips desktop and returns mobile, while active 'tv' falls through, logs an
     * error and returns null.
     */
    public JMObject<JMNode> selectModule(JMObject<JMNode> modules) {
        if (modules == null || modules.isEmpty()) {
            return null;
        }
        String activeModule = getActiveModule();
        for (String moduleID : modules.fields()) {
            JMObject<JMNode> object = modules.get(moduleID);
            if (activeModule != null && !moduleID.equals(activeModule)) {
                continue;
            }
            return object;
        }
        // The loop variable is out of scope here, so this reads the field and names the requested
        // module.
        log.error("Can't find module '" + moduleID + "', check 'active' property value in jmp");
        return null;
    }

    protected String getActiveModule() {
        return moduleID != null && !moduleID.isEmpty() ? moduleID : null;
    }

    public void loadModule(final JMObject<JMNode> module, final JMObject<JMNode> commons) {

        // Dirs are set up before the chain starts, so every load it triggers sees the module's
        // directory settings.
        if (module.isObject("dirs")) {
            Resources.setupDirs(module.<JMObject<JMNode>> get("dirs"));
        }

        ChainLoader loader = new ChainLoader();

        // Texts load first, then the jmm config; each task ends the step by running onEnd.
        loader.addTask(new LoadTextTask(module));
        loader.addTask(new LoaderTask() {
            @Override
            public void start(final Runnable onEnd, ChainLoader queue) {
                getJmmLoader().loadModule(module, commons, new ModuleLoadHandler() {
                    @Override
                    public void onModuleLoad(JMObject<JMNode> config, Batch<String, JMObject<JMNode>> batch) {
                        onModuleLoaded(module, config, batch);
                        // onEnd runs only after onModuleLoaded returns, which completes the chain.
                        onEnd.run();
                    }
                });
            }
        });

        loader.start();

        // Window settings are applied right after the chain starts, without waiting for loading to
        // finish.
        if (Project.platformType().isJavaBased() && module.isObject("window")) {
            final JMObject<JMNode> win = module.get("window");
            final Pos align = Pos.parse(win.getString("pos"), null);
            final Runnable runAlign = new Runnable() {
                @Override
                public void run() {
                    // When 'pos' parses to null, alignment is skipped.
                    if (align != null) {
                        Device.getDisplay().alignWindow(align);
                    }
                }
            };
            // Fullscreen takes precedence over size and skips alignment; with a size, alignment
            // runs as the resize callback, and with neither it runs at once.
            if (win.getBoolean("fullscreen", false)) {
                Project.runLater(new Runnable() {
                    @Override public void run() {
                        Device.getDisplay().setFullScreen(true);
                    }
                });
            } else if (win.contains("size")) {
                IPoint2D winSize = JMM.point2D(win.get("size"));
                // Size coordinates are truncated to ints.
                Device.getDisplay().requestWindowResize((int) winSize.x(), (int) winSize.y(), runAlign);
            } else {
                runAlign.run();
            }
        }
    }

    protected void onProjectLoadFail(Throwable cause, String jmp) {
        log.error("Can't load project '" + jmp + "'", cause);
    }

    /**
     * Module loaded callback, here do resources binding
     */
    protected abstract void onModuleLoaded(JMObject<JMNode> module, JMObject<JMNode> config,
                                           Batch<String, JMObject<JMNode>> batch);

    /**
     * Maps each text key to its URL from the module's 'texts' object; results are looked up by
     * URL, so keys sharing a URL read the same batch entry.
     */
    static class LoadTextTask extends LoaderTask {

        Map<String, String> textUrls = new HashMap<>();

        public LoadTextTask(JMObject<JMNode> moduleConfig) {
            if (moduleConfig.isObject("texts")) {
                JMObject<JMNode> textsCfg = JMM.toObject(moduleConfig.get("texts"));
                for (String field : textsCfg.fields()) {
                    textUrls.put(field, textsCfg.getString(field));
                }
            }
        }

        @Override
        public void start(final Runnable onEnd, ChainLoader queue) {
            if (textUrls.isEmpty()) {
                // No texts to load, so the task finishes at once and the chain moves on.
                onEnd.run();
            } else {
                Resources.loadTexts(new Handler<Batch<String, String>>() {
                    @Override
                    public void handle(Batch<String, String> textsBatch) {
                        Map<String, Future<String>> itemsMap = textsBatch.getItemsMap();
                        for (String textKey : textUrls.keySet()) {
                            Future<String> textFuture = itemsMap.get(textUrls.get(textKey));
                            // Each requested URL is expected to have an entry in the batch; a
                            // failed text is only logged and the others are still registered.
                            if (textFuture.hasException()) {
                                Logger.warn("Can't load '"+textUrls.get(textKey)+"'", textFuture.exception());
                            } else {
                                Resources.getProvider().addText(textKey, textFuture.data());
                            }
                        }
                        onEnd.run();
                    }
                }, textUrls.values().toArray(new String[textUrls.size()]));
            }
        }
    }
}
