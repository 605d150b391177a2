/*
 * A paint step that paints the widget into an off-screen G2D, runs the set G2DEffect from that
 * buffer into a second one, and draws the result onto the target context. Both buffers are created
 * on first use with RenderMode.AUTO and kept between paints; they are resized only when the
 * widget's rounded-up size changes. When no effect is set, paint draws nothing.
 */
package com.bralevo.ngm.uicore.widget.render;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.RenderMode;
import com.bralevo.ngm.uicore.graphic.effects.G2DEffect;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.MathUtils;

public class EffectPaintProcessor extends AbstractPaintProcessor {

    public interface CFG {
        String EFFECT = "effect";
    }

    private G2DEffect effect;
    /**
     * cache2 receives the widget's own painting and cache receives the effect output; this
     * processor owns both and reuses them from one paint to the next.
     */
    private G2D cache, cache2;

    private RenderMode ctxType = RenderMode.AUTO;

    public G2DEffect getEffect() {
        return effect;
    }

    public void setEffect(G2DEffect effect) {
        this.effect = effect;
    }

    /**
     * Keeps the buffer when its size already matches: a widget 100.2 by 50 asks for 101 by 50, and
     * the buffer is resized only if its size differs from that.
     */
    protected G2D getCache(int w, int h) {
        if (cache == null) {
            cache = G2D.createCache(ctxType, w, h);
        } else if (cache.width() != w || cache.height() != h) {
            cache.resize(w, h);
        }
        return cache;
    }

    protected G2D getCache2(int w, int h) {
        if (cache2 == null) {
            cache2 = G2D.createCache(ctxType, w, h);
        } else if (cache2.width() != w || cache2.height() != h) {
            cache2.resize(w, h);
        }
        return cache2;
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        if (config.contains(CFG.EFFECT)) {
            // The effect node is turned into an object and passed to G2D, which builds and sets up
            // the effect; if the key is missing, the effect stays unset and paint does nothing.
            setEffect(G2D.createAndSetupEffect(JMM.toObject(config.get(CFG.EFFECT))));
        }
    }

    @Override
    public void paint(G2D g2d, Widget widget) {
        G2DEffect effect = getEffect();
        if (effect != null) {

            float w = widget.width();
            float h = widget.height();

            // Sizes are rounded up so the integer buffer covers the widget's fractional bounds;
            // for example, 99.3 becomes 100.
            int cw = MathUtils.iceil(w);
            int ch = MathUtils.iceil(h);

            G2D cache = getCache(cw, ch);
            // Both buffers are cleared on every paint, because they are reused and still hold the
            // pixels from the last paint.
            cache.clear();
            G2D cache2 = getCache2(cw, ch);
            cache2.clear();

            widget.paint(cache2);
            effect.applyEffect(cache2, cache, 0, 0, w, h, 0, 0, cw, ch);

            g2d.drawImage(cache.getImage());
        }
    }
}
