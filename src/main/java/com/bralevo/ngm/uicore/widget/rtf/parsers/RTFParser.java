package com.bralevo.ngm.uicore.widget.rtf.parsers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.ngm.uicore.resources.ConfigurableResource;
import com.bralevo.ngm.uicore.widget.rtf.RTFData;

/**
 * Turns rich text in one notation (markup text or a JMM description) into the nodes of an
 * RTFData.
 */
public interface RTFParser extends ConfigurableResource {

    RTFData parse(String source);

    /**
     * parse(null) does not compile, because it matches both overloads; cast the null to String or
     * JMNode.
     */
    RTFData parse(JMNode source);
}
