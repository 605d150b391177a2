/*
 * Base reel widget that holds a strip of symbol ids and a table of symbol artwork, and paints
 * either the symbols or an error image under an optional foreground. setup reads the foreground,
 * looks up this reel's strip in the project "reels" config by reel_id, and copies the game's
 * symbol map into a list indexed by symbol id. A strip change is staged in newSequence and becomes
 * the applied sequence only when applySequence runs, except the very first one, which is applied
 * at once. Subclasses supply the spin, stop and per-position operations and draw through
 * paintSymbols.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.reels;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.model.common.Symbol;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.animation.events.AnimationEvent;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AbstractReel extends Pane {

    /**
     * Applied strip of symbol ids; null until the first setSequence, and while getSequence is null
     * paint shows the error image.
     */
    protected List<Integer> sequence;
    /**
     * Staged strip waiting for applySequence; getSequence returns it in preference to the applied
     * one.
     */
    protected List<Integer> newSequence;

    protected BooleanProperty canBlur = new BooleanProperty(false);

    protected List<Integer> fakeSequence;

    /**
     * Indexed by symbol id, so ids absent from the game config leave null gaps in the list.
     */
    protected List<Symbol> symbols = new ArrayList<>();

    protected ReelsRotationConfig rotationConfig;

    protected double spinStartTime;

    protected ObjectProperty<Background> foreground = new ObjectProperty<>();

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("foreground")) {
            setForeground(new Background((JMNode) cfg.get("foreground")));
        }

        // The reel_id key is optional; without it no strip is loaded here and the reel paints the
        // error image until setSequence is called.
        Integer reelId = cfg.getInt("reel_id");
        if (reelId != null) {
            JMArray<JMObject<JMNode>> reels = (JMArray<JMObject<JMNode>>) Project.config("reels");
            if (reels == null) {
                throw new IllegalArgumentException("reels definition is not specified");
            }
            // Every entry whose id matches calls setSequence; the first is applied immediately and
            // a later match stays staged, so getSequence then returns the last one.
            for (JMObject<JMNode> rcfg : reels) {
                Integer cfgId = rcfg.getInt("id");
                if (reelId.equals(cfgId)) {
                    setSequence(JMM.intCollection(rcfg.get("symbols"), new ArrayList<>()));
                }
            }
        }
        Map<Integer, Symbol> origSymbols = SlotGame.config().getSymbols();
        for (Integer id : origSymbols.keySet()) {
            // Pads the list with nulls up to and including id; for example size 0 and id 3 gives
            // grow 3, the loop adds four nulls, and set(3) then fits.
            if (id >= symbols.size()) {
                int grow = id - symbols.size();
                for (int i = 0; i <= grow; i++) {
                    symbols.add(null);
                }
            }
            symbols.set(id, origSymbols.get(id));
        }
    }

    public void spin(Dir direction, int reelId, int startDelay) {
        spinStartTime = Project.now();
    }

    public abstract void stop(int stopIndex, int stopDelay, boolean anticipations);

    public abstract void stop(int stopIndex, int stopDelay, int anticipationDuration);

    public abstract boolean isSpinning();

    public abstract void showSymbol(int pos);

    public abstract void hideSymbol(int pos);

    public abstract void showAllSymbols();

    public abstract void replaceSymbol(int pos, int symbolId);

    @Override
    public void paint(G2D g) {
        super.paint(g);
        if (getSequence() == null) {
            paintError(g);
        } else {
            paintSymbols(g);
        }
        // The foreground is painted last, so it covers both the symbols and the error image.
        paintForeground(g, getForeground());
    }

    protected void paintError(G2D g) {
        g.drawImage(G2D.errorImage(), 0, 0, width(), height());
    }

    protected void paintForeground(G2D g, Background bg) {
        if (bg != null) {
            g.drawBackground(bg, 0, 0, width(), height());
        }
    }

    protected void paintSymbols(G2D g) {}

    @Override
    public void destroy() {
        // Releases the image of every slice of each loaded symbol, skipping the null gaps, before
        // the widget itself is torn down.
        for (Symbol symbol : getSymbols()) {
            if (symbol != null) {
                for (Slice slice : symbol.getSlices()) {
                    slice.releaseImage();
                }
            }
        }
        super.destroy();
    }

    public BooleanProperty getCanBlurProperty() {
        return canBlur;
    }

    public boolean isCanBlur() {
        return getCanBlurProperty().getValue();
    }

    protected void setCanBlur(boolean canBlur) {
        getCanBlurProperty().setValue(canBlur);
    }

    public List<Integer> getSequence() {
        return newSequence != null ? newSequence : sequence;
    }

    public List<Integer> getRealSequence() {
        return sequence;
    }

    /**
     * Stages the strip; it replaces the applied one right away only when nothing has been applied
     * yet, otherwise a later applySequence is needed.
     */
    public void setSequence(List<Integer> newSequence) {
        this.newSequence = newSequence;
        if (sequence == null) {
            applySequence();
        }
    }

    public void setFakeSequence(List<Integer> fakeSequence) {
        this.fakeSequence = fakeSequence;
    }

    public List<Integer> getFakeSequence() {
        return fakeSequence;
    }

    /**
     * Promotes the staged strip and clears the stage; a second call without a new setSequence
     * keeps the current strip.
     */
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

    public abstract void setIndex(int index);

    public abstract void quickStop(int stopIndex);

    public abstract void cancel();

    /**
     * Cancels first and only then positions the reel at stopIndex.
     */
    public void cancel(int stopIndex) {
        cancel();
        setIndex(stopIndex);
    }

    @Deprecated
    public HandlerRegistration addAnimationHandler(AnimationHandler handler) {
        return addEventHandler(AnimationEvent.class, handler);
    }

    /**
     * index is a symbol id into symbols, not a reel position; when blur is on, rotationConfig must
     * already be set because its blurring level selects the slice.
     */
    protected Slice getSymbolSlice(int index) {
        Symbol symbol = getSymbols().get(index);
        return this.isCanBlur() ? symbol.getSlice(rotationConfig.getBlurringLevel()) : symbol.getSlice();
    }

    public void setRotationConfig(ReelsRotationConfig rotationConfig) {
        this.rotationConfig = rotationConfig;
    }

    public ReelsRotationConfig getRotationConfig() {
        return rotationConfig;
    }

    /**
     * Time elapsed since the last spin call, in the units Project.now returns.
     */
    public float getRollTime() {
        return (float) (Project.now() - spinStartTime);
    }

    public int getTimeToStop(boolean anticipation) {
        return getTimeToStop(anticipation, false);
    }

    /**
     * The base value is 0; the one-argument form forwards here with rollback false.
     */
    public int getTimeToStop(boolean anticipation, boolean rollback) {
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
