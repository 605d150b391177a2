/*
 * Factory for LoadableResource subclasses that writes the declared id into an object config
 * lacking one, mutating it, before delegating to ResourceFactory, so setup reads it through
 * CFG.ID. An id already in the config wins; non-object configs pass through unchanged.
 */
package com.bralevo.ngm.uicore.resources;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

public class LoadableResourceFactory<T extends LoadableResource> extends ResourceFactory<T> {

    public LoadableResourceFactory(Class<? extends T> baseClass, String type) {
        super(baseClass, type);
    }

    @Override
    protected T setupResource(String id, JMNode cfg) {
        if (cfg.nodeType().isObject()) {
            JMObject<JMNode> cfgObject = (JMObject<JMNode>) cfg;
            if (!cfgObject.contains(LoadableResource.CFG.ID)) {
                cfgObject.put(LoadableResource.CFG.ID, id);
            }
        }
        return super.setupResource(id, cfg);
    }

}
