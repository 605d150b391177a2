/*
 * Base for slot reel widgets: it holds the reel's symbol id sequence, a symbol table indexed by
 * id, the rotation config and a foreground painted over the symbols. setup reads the foreground,
 * loads the sequence of the matching entry in the project's "reels" config, and fills the symbol
 * table from the game config. A new sequence is staged and becomes real only through
 * applySequence, except the first, which applies at once; getSequence prefers the staged one.
 * Subclasses do spinning, stopping and symbol drawing through the abstract methods and
 * paintSymbols.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets.reels;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.slot.model.common.Symbol;
import com.bralevo.ngm.games.common.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.uicore.animation.events.AnimationEvent;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AbstractReel extends Pane {

    /**
     * When true, getSymbolSlice takes the blurred slice at the rotation config's level, so a
     * rotation config must be set first.
     */
    protected boolean canBlur;
    protected List<Integer> sequence;
    /**
     * Indexed by symbol id, with null gaps for ids the game config lacks.
     */
    protected List<Symbol> symbols = new ArrayList<>();

    protected ReelsRotationConfig rotationConfig;
    protected List<Integer> newSequence;
    /**
     * Set by spin and read by getRollTime.
     */
    protected double spinStartTime;
    protected ObjectProperty<Background> foreground = new ObjectProperty<>();

    public abstract void setIndex(int value);
    public abstract void showSymbol (int index);
    public abstract void showAllSymbols ();
    public abstract void hideSymbol (int index);
    public abstract void stop(int time, int index, boolean anticipation);
    public abstract void cancel ();
    public abstract void replaceSymbol (int index, int symbolId);
    public abstract boolean isSpinning ();

    /**
     * True once two symbols read in setup have different order values; stays false with one symbol
     * or a shared order.
     */
    protected boolean ordered = false;

    public void spin(Dir direction, int reelIndex, int startDelay) {
        spinStartTime = Project.now();
    }

    protected void paintSymbols (G2D g2d) {}

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if (cfg.contains("foreground")) {
            setForeground(new Background((JMNode) cfg.get("foreground")));
        }

        // Without "reel_id" no sequence is loaded and paint shows the error image.
        Integer reelId = cfg.getInt("reel_id");

        if (reelId != null) {
            JMArray<JMObject<JMNode>> reels = (JMArray<JMObject<JMNode>>) Project.config("reels");
            if (reels == null) throw new IllegalArgumentException("reels definition is not specified");

            // Every matching entry is applied: the first becomes the sequence, and a later
            // duplicate stays staged and wins in getSequence.
            for (JMObject<JMNode> rcfg : reels) {
                Integer cfgId = rcfg.getInt("id");
                if (reelId.equals(cfgId)) {
                    setSequence(JMM.intCollection(rcfg.get("symbols"), new ArrayList<Integer>()));
                }
            }
        }

        Map<Integer, Symbol> origSymbols = SlotGame.config().getSymbols();

        int order = -1;

        // Pads the list so the id is a valid index, e.g. size 3 and id 5 give grow 2, three nulls
        // are added and size becomes 6.
        for (Integer id : origSymbols.keySet()) {
            if (id >= symbols.size()) {
                int grow = id - symbols.size();
                for (int i = 0; i <= grow; i++) {
                    symbols.add(null);
                }
            }

            Symbol symbol = origSymbols.get(id);
            symbols.set(id, symbol);

            // Compares each symbol's order only with the one before it in the map's iteration
            // order.
            if (order != -1 && order != symbol.getOrder()) {
                ordered = true;
            }
            order = symbol.getOrder();
        }
    }

    @Override
    public void paint(G2D g2d) {
        super.paint(g2d);

        if (getSequence() == null) {
            paintError(g2d);
        } else {
            paintSymbols(g2d);
        }

        // Painted last so the foreground covers the symbols or the error image.
        paintBackground(g2d, getForeground());
    }

    protected void paintError(G2D g2d) {
        g2d.drawImage(G2D.errorImage(), 0, 0, width(), height());
    }

    @Override
    public void destroy() {
        // Releases every slice image of each symbol before the parent is destroyed, skipping the
        // null gaps.
        for(Symbol symbol : getSymbols()) {
            if (symbol == null) continue;

            for(Slice slice : symbol.getSlices()) {
                slice.releaseImage();
            }
        }
        super.destroy();
    }

    public boolean isCanBlur() {
        return canBlur;
    }

    public List<Integer> getSequence() {
        return newSequence != null? newSequence : sequence;
    }

    public List<Integer> getRealSequence() {
        return sequence;
    }

    /**
     * Only the first sequence applies at once; later ones wait for applySequence, while
     * getRealSequence keeps returning the old list.
     */
    public void setSequence(List<Integer> newSequence) {
        this.newSequence = newSequence;
        if (sequence == null) {
            applySequence();
        }
    }

    public void applySequence() {
        if (newSequence != null) {
            sequence = newSequence;
            newSequence = null;
        }
    }

    protected List<Symbol> getSymbols() {
        return symbols;
    }

    protected void setSymbols(List<Symbol> symbols) {
        this.symbols = symbols;
    }

    /**
     * @deprecated use #addEventHandler(AnimationEvent.class...) instead
     */
    @Deprecated
    public HandlerRegistration addAnimationHandler(AnimationHandler handler) {
        return addEventHandler(AnimationEvent.class, handler);
    }

    protected Slice getSymbolSlice(int index) {
        // The index is a symbol id, matching the positions filled in setup.
        Symbol symbol = getSymbols().get(index);
        return isCanBlur()? symbol.getSlice(rotationConfig.getBlurringLevel()) : symbol.getSlice();
    }

    public void setRotationConfig(ReelsRotationConfig rotationConfig) {
        this.rotationConfig = rotationConfig;
    }

    public ReelsRotationConfig getRotationConfig() {
        return rotationConfig;
    }

    public float getRollTime() {
        // Time since the last spin call, in Project.now units; before any spin the start time is
        // 0.
        return (float) (Project.now() - spinStartTime);
    }

    public int getTimeToStop(boolean anticipation) {
        // The base reel needs no stopping time.
        return 0;
    }

    public ObjectProperty<Background> getForegroundProperty() {
        return foreground;
    }

    public void setForeground(Background value) {
        foreground.setValue(value);
    }

    public Background getForeground() {
        return foreground.getValue();
    }
}
