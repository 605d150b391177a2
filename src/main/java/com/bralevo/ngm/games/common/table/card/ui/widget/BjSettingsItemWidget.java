/*
 * Settings list item that adds an optional shadow overlay, shown while the item is disabled. It
 * also has an optional separator line that callers toggle, and a position value read from config.
 */
package com.bralevo.ngm.games.common.table.card.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.settings.SettingsItemWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;

public class BjSettingsItemWidget extends SettingsItemWidget {

    protected ImageRegion shadow;

    protected Widget itemLine;

    protected Integer itemPosition;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // The shadow is only looked up while still unset, so a shadow assigned before this call is
        // kept.
        if(shadow == null) {
            shadow = lookup("shadow");
        }
        itemLine = lookup("item_line");
        itemPosition = cfg.getInt("item_position");
    }

    @Override
    public void setDisabled(boolean v) {
        super.setDisabled(v);
        if (shadow != null) {
            shadow.setVisible(v);
        }
    }

    @Override
    public void setVisible(boolean v) {
        super.setVisible(v);
        // Hidden items are also made unmanaged, so the parent's layout can leave them out.
        setManaged(v);
    }

    public Integer getItemPosition() {
        return itemPosition;
    }

    public void showItemLine(boolean visible) {
        if(itemLine != null) {
            itemLine.setVisible(visible);
        }
    }
}
