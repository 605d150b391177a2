/*
 * An AnchorPanel that reads separate landscape and portrait anchor values from config and stores
 * them in an Orientable. Callers can fetch them per orientation or as the whole pair; this class
 * only stores the values and does not apply them.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.chips;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.Orientable;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ui.device.Orientation;

public class AnchoredPanel extends AnchorPanel {

    protected static final String KEY_ANCHOR_LANDSCAPE = "anchor.landscape";
    protected static final String KEY_ANCHOR_PORTRAIT = "anchor.portrait";

    /**
     * Filled only in setup; each orientation is set independently, and only when its key is
     * present.
     */
    protected final Orientable<UnitValue> initialAnchorO = new Orientable<>();

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if (cfg.contains(KEY_ANCHOR_LANDSCAPE)) {
            // The config string is turned into a UnitValue by UnitValue.parse.
            initialAnchorO.setLandscape(UnitValue.parse(cfg.getString(KEY_ANCHOR_LANDSCAPE)));
        }
        if (cfg.contains(KEY_ANCHOR_PORTRAIT)) {
            initialAnchorO.setPortrait(UnitValue.parse(cfg.getString(KEY_ANCHOR_PORTRAIT)));
        }
    }

    public UnitValue getAnchorLandscape() {
        return initialAnchorO.getLandscape();
    }

    public UnitValue getAnchorPortrait() {
        return initialAnchorO.getPortrait();
    }

    public UnitValue getInitialAnchor(Orientation o) {
        return initialAnchorO.get(o);
    }

    public Orientable<UnitValue> getInitialAnchorO() {
        return initialAnchorO;
    }
}
