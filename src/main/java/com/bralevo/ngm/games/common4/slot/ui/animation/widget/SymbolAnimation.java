/*
 * Panel that keeps the id of the symbol it shows in an observable property and gives subclasses an
 * init hook, run once at the end of the first setup call.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.ui.animation.ISymbolAnimation;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.binding.properties.ObjectProperty;

public class SymbolAnimation extends Panel implements ISymbolAnimation {

    protected ObjectProperty<Integer> symbolId = new ObjectProperty<Integer>(null);
    protected boolean initialized;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.isValue("symbol")) {
            setSymbolId(cfg.getInt("symbol"));
        }
        // The id is applied before init, so subclasses can read it there; the flag keeps a later
        // setup call from running init a second time.
        if (!initialized) {
            initialized = true;
            init();
        }
    }

    protected void init() {
    }

    public ObjectProperty<Integer> getSymbolIdProperty() {
        return symbolId;
    }

    @Override
    public void setSymbolId(Integer id) {
        symbolId.setValue(id);
    }

    @Override
    public Integer getSymbolId() {
        return symbolId.getValue();
    }

}
