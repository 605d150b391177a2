/*
 * Sprite subclass whose setup and setSlices overrides pass straight to Sprite. A second setup
 * overload takes a DynamicSpriteConfig and only stores it in the protected config field.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.wheel.dynamic;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.Sprite;

public class DynamicSprite extends Sprite {

    protected DynamicSpriteConfig config;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
    }

    @Override
    public void setSlices(Slice... slices) {
        super.setSlices(slices);
    }

    public void setup(DynamicSpriteConfig config) {
        this.config = config;
    }
}
