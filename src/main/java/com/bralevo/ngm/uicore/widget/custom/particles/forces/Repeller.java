/*
 * Negates the configured strength so inherited apply pushes particles away; draws its marker in
 * its own color.
 */
package com.bralevo.ngm.uicore.widget.custom.particles.forces;

import com.bralevo.ngm.uicore.graphic.G2D;

public class Repeller extends Force {

    @Override
    public float getStrength() {
        return -1f * super.getStrength();
    }

    @Override
    protected void paint(G2D g2d, int color) {
        super.paint(g2d, 0xFFFF0000);
    }
}
