/*
 * Draws the source through an extra 2D transform; any change to that transform invalidates the
 * effect so it is redrawn.
 */
package com.bralevo.ngm.uicore.graphic.effects;

import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.G2D;

public class TransformEffect extends G2DEffect {
    
    public static interface CFG extends G2DEffect.CFG {
        static final String TRANSFORM = "transform";
    }
    
    /**
     * Every change to the transform notifies the base class first and then the owning effect.
     */
    private Transform2D transform = new Transform2D.Observable() {
        @Override
        protected void invalidate(int operation) {
            super.invalidate(operation);
            TransformEffect.this.invalidate();
        }
    };
    
    protected Transform2D getTransform() {
        return transform;
    }

    @Override
    public void applyEffectCPU(G2D src, G2D dst, float dx, float dy,
            float dw, float dh, float sx, float sy, float sw, float sh) {
    
        // The effect's transform is multiplied into dst's own transform before drawing, so the two
        // combine.
        dst.getTransform().multiply(getTransform());
        dst.drawImage(src.getImage(), dx, dy, dw, dh, sx, sy, sw, sh);
        
    }
    
}
