package com.bralevo.ngm.uicore.resources;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

/**
 * A resource set up from its JMM configuration object.
 */
public interface ConfigurableResource {

    /**
     * cfg is this resource's own object from its group.
     */
    void setup(JMObject<JMNode> cfg);
}
