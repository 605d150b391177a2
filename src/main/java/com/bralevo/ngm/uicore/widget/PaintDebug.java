/*
 * Paint processor that paints a widget and then draws a 2-pixel cross over its bounds as a visual
 * marker. The cross is dashed when the widget's renderer uses a cache. levelDown, levelUp and
 * reset are empty hooks here. ColoredBranch overrides them to shift the marker colour with depth,
 * and LevelInspector overrides them to track depth so that only widgets at a chosen level get
 * marked.
 */
package com.bralevo.ngm.uicore.widget;

import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.events.manager.keyboard.Key;
import com.bralevo.ngm.uicore.events.manager.keyboard.KeyAction;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.paint.MarkerPainter;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ui.Color;
import com.bralevo.utils.concurrent.Handler;

public class PaintDebug implements PaintProcessor {

    public PaintDebug() {}

    public PaintDebug(int color) {
        this.color = color;
    }

    public PaintDebug(boolean propagative) {
        this.propagative = propagative;
    }

    public void setPaintWidget(boolean paintWidget) {
        this.paintWidget = paintWidget;
    }

    public boolean canPaintWidget() {
        return paintWidget;
    }

    public boolean isPropagative() {
        return propagative;
    }

    public void setPropagative(boolean propagative) {
        this.propagative = propagative;
    }

    public void levelDown() {}

    public void levelUp() {}

    public void reset() {}

    public int getColor(Widget w) {
        return color;
    }

    @Override public void paint(G2D g2d, Widget w) {
        paint(g2d, w, null);
    }

    /**
     * When paintWidget is false only the marker is drawn; otherwise a given processor paints in
     * place of the widget's own paint.
     */
    public void paint(G2D g2d, Widget w, PaintProcessor processor) {
        if (canPaintWidget()) {
            if (processor != null) {
                processor.paint(g2d, w);
            } else {
                w.paint(g2d);
            }
        }

        int clr = getColor(w);
        // Save and restore keep the stroke colour, width and dash from leaking into later
        // painting.
        G2DState state = g2d.save();
        state.setStrokeColor(clr).setStrokeWidth(2f);
        if (w.getRenderer().getCacheType() != RenderCache.Type.NO) {
            state.setDash(0, dash);
        }

        // Drawn in the widget's local coordinates, from its origin to its width and height.
        MarkerPainter.cross(g2d, 0, 0, w.width(), w.height());

        g2d.restore();
    }

    private boolean propagative = false;
    private boolean paintWidget = true;

    private float dash[] = { 2, 2 };
    private int color = 0xffff0000;

    /**
     * Paints the widget with no marker, but the three-argument paint it inherits still draws the
     * cross.
     */
    public static final PaintDebug STUB = new PaintDebug() {
        @Override
        public void paint(G2D g2d, Widget w) {
            w.paint(g2d);
        }
    };

    /**
     * Returns null for a transparent colour, so callers must handle having no processor.
     */
    public static PaintDebug colorInstance(int color) {
        return Color.isTransparent(color) ? null : new PaintDebug(color);
    }

    public static class ColoredBranch extends PaintDebug {

        public void setFillBG(boolean fillBG) {
            this.fillBG = fillBG;
        }

        /**
         * Each level down moves hue by 7 and lowers brightness by 0.1, down to no less than 0.2;
         * starting from reset, hue goes 350, 357, 364, and getColor then wraps 364 to 0.
         */
        @Override public void levelDown() {
            h += 7;
            b -= 0.1f;
            if (b < 0.2) {
                b = 0.2f;
            }
        }

        /**
         * Reverses levelDown and caps brightness at 1; a hue that was wrapped to 0 goes to -7,
         * which getColor also turns back into 0.
         */
        @Override public void levelUp() {
            h -= 7;
            b += 0.1f;
            if (b > 1) {
                b = 1;
            }
        }

        @Override public void reset() {
            h = 350;
            b = 1.0f;
        }

        /**
         * Writes the wrapped hue back into h, so the wrap persists for later level changes; alpha
         * is fixed at 0.7.
         */
        @Override public int getColor(Widget w) {
            if (h < 0 || h > 360) {
                h = 0;
            }
            return Color.ahsb(0.7f, h, s, b);
        }

        /**
         * Starts at 355, while reset puts it at 350.
         */
        protected float h = 355;
        protected float s = 1;
        protected float b = 1;

        private boolean fillBG = false;
    }

    public static class LevelInspector extends PaintDebug {

        public LevelInspector() {
            setPropagative(true);
        }

        public LevelInspector(int color) {
            super(color);
            setPropagative(true);
        }

        /**
         * curLvl follows the depth changes reported through levelDown and levelUp, and reset sets
         * it back to 0.
         */
        @Override public void levelUp() {
            super.levelUp();
            curLvl--;
        }

        @Override public void levelDown() {
            super.levelDown();
            curLvl++;
        }

        @Override public void reset() {
            super.reset();
            curLvl = 0;
        }

        /**
         * Only widgets whose depth equals inspectLvl get the marker; all others are painted
         * plainly.
         */
        @Override
        public void paint(G2D g2d, Widget w) {
            if (curLvl == inspectLvl) {
                super.paint(g2d, w);
            } else {
                w.paint(g2d);
            }
        }

        public int getInspectLevel() {
            return inspectLvl;
        }

        public void setInspectLevel(int inspectLvl) {
            this.inspectLvl = inspectLvl;
        }

        /**
         * Only presses count, and keys are compared by identity, so inc and dec may each fire on
         * the same press if they are equal.
         */
        protected void proceedKey(KeyEvent event) {
            if (event.getAction() == KeyAction.PRESS) {
                Key key = event.getKey();
                if (key == incKey) {inspectLvl++;}
                if (key == decKey) {inspectLvl--;}
            }
        }

        /**
         * Keys take effect only once this registers kbdHandler with the keyboard events; until
         * then, PLUS and MINUS are just stored defaults.
         */
        public void bindKeys(Key inc, Key dec) {
            incKey = inc;
            decKey = dec;
            Events.getKeyboard().addHandler(kbdHandler);
        }

        int curLvl, inspectLvl;
        Key decKey = Key.MINUS, incKey = Key.PLUS;

        Handler<KeyEvent> kbdHandler = new Handler<KeyEvent>() {
            @Override public void handle(KeyEvent event) {
                proceedKey(event);
            }
        };

    }

}
