/*
 * Declares a validate method for a JMObject config that, as written, throws
 * UnsupportedOperationException on every call.
 */
package com.bralevo.ngm.games.common.core.utils;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

public class ConfigValidator {

    public boolean validate(JMObject<JMNode> config) {
        throw new UnsupportedOperationException("Not implemented");
    }
}
