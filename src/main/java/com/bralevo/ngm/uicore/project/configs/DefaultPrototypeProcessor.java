/*
 * Applies a prototype to a target node. The description names a stored prototype by its "#ID"
 * field, and the processor looks that prototype up through Project.jmm. Its other fields are
 * applied as parameters to matching elements inside a copy of the prototype, and the result is
 * merged with the target. One shared instance is exposed through getInstance.
 */
package com.bralevo.ngm.uicore.project.configs;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.List;

public class DefaultPrototypeProcessor implements PrototypeProcessor {

    public static final Log logger = Logger.getLogger(DefaultPrototypeProcessor.class);

    private static final DefaultPrototypeProcessor instance = new DefaultPrototypeProcessor();

    public static DefaultPrototypeProcessor getInstance() {
        return instance;
    }

    @Override
    public JMObject<JMNode> proceedProto(JMNode prototype, JMObject<JMNode> target) {
        if (!JMHelper.isObject(prototype)) {
            throw new IllegalArgumentException("Prototype description can be String or Object, " +
                    prototype.nodeType() + " given\n" + prototype);
        }
        JMObject<JMNode> params = JMHelper.asObject(prototype);
        String protoKey = params.getString("#ID");
        if (protoKey == null) {
            throw new IllegalArgumentException("Can't determine prototype reference\n" + prototype);
        }
        if (Project.jmm() == null) {
            throw new IllegalStateException("Not ready to proceed prototype, make sure you have not " +
                    "duplicate prototype usage: " + target);
        }
        JMObject<JMNode> proto = (JMObject) Project.jmm(protoKey);
        if (!JMHelper.isObject(proto)) {
            logger.error("Invalid prototype reference: " + protoKey);
        } else {
            // The merges below act on the value returned by copy(), not on the node the lookup
            // returned.
            proto = JMM.toObject(proto).copy();
            // A size of 1 means the description holds only "#ID", so there are no parameters to
            // apply.
            if (params.size() > 1) {
                JMM.ProtoCollector visitor = new JMM.ProtoCollector();
                JMM.walk(proto, visitor);
                JMM.ProtoData found = visitor.getResult();
                for (String key : params.fields()) {
                    // Each other key is looked up among the elements ProtoCollector gathered, and
                    // every element listed under it is merged with the parameter's value, so a key
                    // matching three elements is applied three times.
                    if (!key.startsWith("@") && !key.startsWith("#ID")) {
                        List<JMObject<JMNode>> list = found.elements(key);
                        if (list.isEmpty()) {
                            logger.warn("Param '" + key + "' not found in prototype '" + protoKey + "'\n" + target);
                        } else {
                            for (JMObject<JMNode> item : list) {
                                JMM.merge(item, (JMObject) params.get(key));
                            }
                        }
                    }
                }
            }
            target = JMM.merge(proto, target);
        }
        return target;
    }

}
