/*
 * Loads the project's jmp config and, for a module, loads every jmm file the module lists and
 * combines them into one config object. loadProject hands the file straight to
 * Resources.loadConfig. loadModule waits for the whole batch of jmm loads and merges each one that
 * loaded without an exception into a fresh root. It then merges that root into a copy of the
 * commons object when one is given, and passes the result with the raw batch to the handler.
 */
package com.bralevo.ngm.uicore.project.loader;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.concurrent.Batch;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Future;
import com.bralevo.utils.concurrent.Handler;

/**
 * Base implementation of module loader, loads jmp and merge configs from jmms.
 */
public class BaseJmmLoader extends JmmLoader {

    @Override
    public void loadProject(String jmpFile, final Callback<JMObject<JMNode>> onLoad) {
        Resources.loadConfig(jmpFile, onLoad);
    }

    @Override
    public void loadModule(final JMObject<JMNode> module,
                           final JMObject<JMNode> commons,
                           final ModuleLoadHandler handler) {
        JMArray<JMNode> jmms = module.get("jmms");
        Resources.loadConfigs(new Handler<Batch<String, JMObject<JMNode>>>() {
            @Override
            public void handle(Batch<String, JMObject<JMNode>> batch) {

                JMObject<JMNode> root = new JMBasicObject<>();
                // Failed loads are skipped here, but the handler still gets the full batch and can
                // inspect their exceptions; the merge order follows the iteration order of the
                // batch's item map.
                for (Future<JMObject<JMNode>> cf : batch.getItemsMap().values()) {
                    if (!cf.hasException()) {
                        JMM.merge(root, cf.data());
                    }
                }
                JMObject<JMNode> object;
                if (commons == null) {
                    object = root;
                } else {
                    // commons is copied first because merge writes into its first argument, as the
                    // root merges above rely on, so the shared common block stays unchanged.
                    object = JMM.merge(commons.copy(), root);
                }
                handler.onModuleLoad(object, batch);
            }
        }, JMM.stringArray(jmms));
    }

}
