/*
 * Image region that shows a winning number as the slice named by a configured prefix followed by
 * the number. For example, prefix win_ and number 17 select slice win_17, and 7 gives win_7 with
 * no padding.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;

public class WinningResultWidget extends ImageRegion implements IWinningResultWidget {

    protected static final String KEY_SLICE_PREFIX = "winning.slice_prefix";

    protected String slicePrefix;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(KEY_SLICE_PREFIX)) {
            slicePrefix = cfg.getString(KEY_SLICE_PREFIX);
        }
    }

    @Override
    public void setWinningNumber(int number) {
        setSlice(Resources.slice(slicePrefix + number), false);
    }
}
