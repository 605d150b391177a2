/*
 * A Force that ignores the caller's colour and draws its debug marker in its own fixed colour.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.force;

import com.bralevo.ngm.uicore.graphic.G2D;

public class Attractor extends Force {

    @Override
    protected void paint(G2D g2d, int color) {
        super.paint(g2d, 0xff00ff00);
    }
}
