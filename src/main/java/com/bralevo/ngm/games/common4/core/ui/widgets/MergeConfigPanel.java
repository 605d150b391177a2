/*
 * Before the normal Panel setup, a "configs" object of named fragments is taken out of cfg. The
 * fragments named by getSelectedConfigs are merged into cfg in list order.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.List;

public abstract class MergeConfigPanel extends Panel {

    protected JMObject<JMNode> _configs;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        if (cfg.contains("configs")) {
            _configs = JMM.toObject(cfg.get("configs"));
            // Removed so that super.setup never sees the fragment collection.
            cfg.remove("configs");

            List<String> ids = getSelectedConfigs();
            if (ids != null && !ids.isEmpty()) {
                for (String id : ids) {
                    // Ids with no matching fragment are skipped.
                    if (_configs.contains(id)) {
                        JMM.merge(cfg, (JMObject) _configs.get(id));
                    }
                }
            }
        }
        super.setup(cfg);
    }

    protected abstract List<String> getSelectedConfigs();
}
