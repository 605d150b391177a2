package com.bralevo.ngm.uicore.project.loader;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.concurrent.Batch;
import com.bralevo.utils.concurrent.Callback;

/**
 * Loads the project description (jmp) and the configurations (jmm) of its modules.
 */
public abstract class JmmLoader {

    /**
     * Receives the merged configuration of a module and the batch of the files it was read from.
     */
    public interface ModuleLoadHandler {

        /**
         * batch holds the files whose contents were merged into config.
         */
        void onModuleLoad(JMObject<JMNode> config, Batch<String, JMObject<JMNode>> batch);
    }

    /**
     * The parsed project goes to onLoad, not to a return value.
     */
    public abstract void loadProject(String jmpFile, Callback<JMObject<JMNode>> onLoad);

    /**
     * Loads the module's configuration files, merges them over commons (when not null) and hands
     * the result to the handler.
     */
    public abstract void loadModule(JMObject<JMNode> module, JMObject<JMNode> commons, ModuleLoadHandler handler);
}
