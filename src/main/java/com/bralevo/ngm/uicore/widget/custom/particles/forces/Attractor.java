/*
 * Draws its debug marker in its own fixed color; force math is inherited unchanged.
 */
package com.bralevo.ngm.uicore.widget.custom.particles.forces;

import com.bralevo.ngm.uicore.graphic.G2D;

public class Attractor extends Force {

    @Override
    protected void paint(G2D g2d, int color) {
        super.paint(g2d, 0xFF00FF00);
    }
}
