/*
 * A panel that shows a golden chips amount in a label, a highlight child with fade-in and fade-out
 * tweens, and per-orientation anchors read from config. After each layout pass it compares its
 * size with the last recorded size and notifies a listener when the size has changed. setup looks
 * up the label and the highlight, so setAmount and the highlight methods need setup to have run
 * first.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.chips;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.Orientable;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ui.device.Orientation;

public class GoldenChipsButton extends AnchorPanel {

    /**
     * Called after a layout pass finds that this button's size has changed.
     */
    public interface Listener {
        void updateButtonSize();
    }

    protected static final String KEY_ANCHOR_LANDSCAPE = "anchor.landscape";
    protected static final String KEY_ANCHOR_PORTRAIT = "anchor.portrait";
    protected static final String ID_AMOUNT_LABEL = "text";

    protected static final String ID_HIGHLIGHT = "golden_chips_highlight";
    protected static final String ID_HIGHLIGHT_IN = "gc.highlight.in";
    protected static final String ID_HIGHLIGHT_OUT = "gc.highlight.out";

    protected Label amountLabel;

    /**
     * Both tweens are resolved once, at construction, and reused for every animation built from
     * them.
     */
    protected final TweenAnimation highlightIn = Resources.getAnimation(ID_HIGHLIGHT_IN);
    protected final TweenAnimation highlightOut = Resources.getAnimation(ID_HIGHLIGHT_OUT);

    protected final Orientable<UnitValue> anchor = new Orientable<>();
    protected AnchorPanel highlight;
    protected Listener listener;
    /**
     * Starts from the size at construction and is updated only while a listener is set.
     */
    protected IPoint2D currentSize = new Point2D(width(), height());

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if (cfg.contains(KEY_ANCHOR_LANDSCAPE)) {
            anchor.setLandscape(UnitValue.parse(cfg.getString(KEY_ANCHOR_LANDSCAPE)));
        }
        if (cfg.contains(KEY_ANCHOR_PORTRAIT)) {
            anchor.setPortrait(UnitValue.parse(cfg.getString(KEY_ANCHOR_PORTRAIT)));
        }

        amountLabel = lookup(ID_AMOUNT_LABEL);

        highlight = lookup(ID_HIGHLIGHT);
        // The highlight starts out transparent.
        setHighlightVisible(false);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        onLayoutChildren();
    }

    protected void onLayoutChildren() {
        // No size is recorded while there is no listener, so the first layout after setListener
        // compares against the last size that was recorded.
        if (listener != null) {
            IPoint2D newSize = sizeProperty();
            // The stored size is updated before the callback, so a layout that the listener
            // triggers at the same size does not notify again.
            if (!currentSize.equals(newSize.x(), newSize.y())) {
                currentSize.set(newSize.x(), newSize.y());
                listener.updateButtonSize();
            }
        }
    }

    public void setAmount(int amount) {
        // The amount is shown as a plain decimal string: 1500 becomes "1500".
        amountLabel.setText(String.valueOf(amount));
    }

    public Animation highlightInAnimation() {
        // Each call builds a new animation on the highlight child, and the caller must start it.
        return highlightIn.createAnimation(highlight);
    }

    public Animation highlightOutAnimation() {
        return highlightOut.createAnimation(highlight);
    }

    public void setHighlightVisible(boolean value) {
        // Showing and hiding are done by opacity alone; the highlight widget itself is always left
        // visible.
        highlight.setOpacity(value ? 1 : 0);
        highlight.setVisible(true);
    }

    /**
     * Returns whatever the Orientable holds for this orientation, which was set only if its config
     * key was present.
     */
    public UnitValue getAnchor(Orientation orientation) {
        return anchor.get(orientation);
    }

}
