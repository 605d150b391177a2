package com.bralevo.ngm.uicore.project.configs;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

/**
 * Expands a prototype reference ("#ID" plus parameters) found in a JMM description into the
 * object that replaces target.
 */
public interface PrototypeProcessor {

    /**
     * Returns the expanded object that takes target's place in the description.
     */
    JMObject<JMNode> proceedProto(JMNode prototype, JMObject<JMNode> target);
}
