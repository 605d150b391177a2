package com.bralevo.ngm.uicore.widget;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DComposite;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.render.BlendPaintProcessor;
import com.bralevo.ngm.uicore.widget.render.MaskPaintProcessor;
import com.bralevo.utils.reflection.Dynamic;

/**
 * Allows to control the widget's graphics visual representation.
 */
@Dynamic(Dynamic.Type.INHERITORS)
public interface PaintProcessor {

    /**
     * Applies paint processor to the {@link Widget} then paints graphics into provided g2d
     *
     * @param g2d   {@link G2D}
     * @param w     {@link Widget}
     */
    void paint(G2D g2d, Widget w);

    /**
     * It paints the widget graphics using different blend mode.
     * You can specify blend mode in the constructor {@link Blend#Blend(G2DComposite)}
     */
    @Deprecated
    class Blend extends BlendPaintProcessor {
        public Blend() {}
        public Blend(G2DComposite mode) {super(mode);}
    }

    /**
     * It paints the widget graphics using mask.
     * You can specify mask texture in the constructor {@link Mask#Mask(Slice)}
     */
    @Deprecated
    class Mask extends MaskPaintProcessor {
        public Mask() {}
        public Mask(Slice slice) {super(slice);}
        public Mask(Slice slice, G2DComposite mode) {super(slice, mode);}
    }

}
