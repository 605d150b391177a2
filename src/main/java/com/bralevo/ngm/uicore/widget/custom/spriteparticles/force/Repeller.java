/*
 * A Force whose getStrength is the negated configured value, so apply pushes particles away from
 * its point; the debug marker uses its own fixed colour.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.force;

import com.bralevo.ngm.uicore.graphic.G2D;

public class Repeller extends Force {

    @Override
    public float getStrength() {
        // strengthProperty and the configured value stay positive; only what apply reads is
        // negated.
        return -1 * super.getStrength();
    }

    @Override
    protected void paint(G2D g2d, int color) {
        super.paint(g2d, 0xffff0000);
    }
}
