package com.bralevo.ngm.uicore.resources.texts;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.ngm.uicore.resources.ResourceFactory;

/**
 * Factory of the "texts" resource group: besides full resource descriptions it takes a plain
 * value as the text itself ({"texts": {"id": "text"}}), and reads and writes texts by id.
 */
public class TextBundleResourceFactory extends ResourceFactory<TextBundleResource> {

    public TextBundleResourceFactory(String id) {
        super(TextBundleResource.class, id);
    }

    @Override
    protected TextBundleResource setupResource(String id, JMNode cfg) {
        // Objects go through the usual setup; a plain value such as "Hello" becomes the text
        // itself.
        if (!JMHelper.isValue(cfg)) {
            return super.setupResource(id, cfg);
        }
        TextBundleResource res = create();
        res.setText(JMHelper.asValue(cfg).asText());
        return addResource(id, res);
    }

    /** Text stored under id, or def when there is none. */
    public String getText(String id, String def) {
        // A missing id and a missing text both give def.
        TextBundleResource res = getResource(id);
        return res == null ? def : res.getText(def);
    }

    /** Stores text under id (replacing an earlier one) and returns it. */
    public String setText(String id, String text) {
        TextBundleResource res = getResource(id);
        if (res == null) {
            // Created only on the first set for this id; later sets change the same resource.
            res = setResource(id, create());
        }
        res.setText(text);
        return text;
    }
}
