/*
 * Wraps canvas fill styles behind one abstract type whose subclasses push a style onto a PlayN
 * Canvas or Surface. For a config node of object type, parse has G2D.createAndSetupFillStyle build
 * and set up the instance. The nested Texture class turns an Image plus a Repetition.XY into a
 * PlayN Pattern the first time it is applied to a loaded image, and reuses that Pattern from then
 * on.
 */
package com.bralevo.ngm.uicore.graphic.fill;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.reflection.Dynamic;

import playn.core.Canvas;
import playn.core.Image;
import playn.core.Pattern;
import playn.core.Surface;

/**
 * Wrapper for canvas fill styles such as {@link Pattern}.<br>
 * Hides architectural difference between them from client API.
 */
@Dynamic(Dynamic.Type.INHERITORS)
public abstract class FillStyle implements Configurable<JMObject<JMNode>> {

    public static FillStyle parse(JMNode cfg) {
    	FillStyle style;
        switch (cfg.nodeType()) {
            case VALUE:
                style = parse(JMHelper.asValue(cfg).asText());
                break;
            case OBJECT:
            	style = G2D.createAndSetupFillStyle(JMM.toObject(cfg));
                break;
            default:
            	style = null;
                break;
        }
        return style;
    }
    
    private static FillStyle parse(String cfg) {
    	return null;
    }

    public abstract void applyTo(Canvas ctx, float width, float height);

    public abstract void applyTo(Surface ctx);
    
    public static class Texture extends FillStyle {

        private Image image;
        private Repetition.XY repeat = Repetition.XY.ONE;
        private Pattern cache;

        public Texture(Image image, Repetition.XY repeat) {
            this.image = image;
            this.repeat = repeat;
        }
        
        /**
         * The mode comes from the image's own repeat flags. For example, repeatX true and repeatY
         * false gives REPEAT_ONE, and both false gives ONE. All four such pairs exist in XY, so
         * valueOf finds a match.
         */
        public Texture(Image image) {
            this(image, Repetition.XY.valueOf(
            		image.repeatX() ? Repetition.REPEAT : Repetition.ONE, 
            		image.repeatY() ? Repetition.REPEAT : Repetition.ONE));
        }

        @Override
        public void setup(JMObject<JMNode> cfg) {
        }

        public boolean isReady() {
            return image.isReady();
        }

        @Override
		public void applyTo(Canvas ctx, float width, float height) {
            // The pattern is built only once the image has loaded. Before that, the canvas fill is
            // left unchanged.
            if (image.isReady()) {
                ctx.setFillPattern(getCache());
            }
        }

        @Override
        public void applyTo(Surface ctx) {

        }

        /**
         * Builds the Pattern lazily, once. The image's repeat flags are set to this texture's mode
         * only while toPattern runs and are then restored, so the image keeps the flags it had
         * before.
         */
        private Pattern getCache() {
            if (cache == null) {
                boolean rx = image.repeatX();
                boolean ry = image.repeatY();
                image.setRepeat(
                		repeat.x() == Repetition.REPEAT, 
                		repeat.y() == Repetition.REPEAT);
                cache = image.toPattern();
                image.setRepeat(rx, ry);
            }
            return cache;
        }
    }

}
