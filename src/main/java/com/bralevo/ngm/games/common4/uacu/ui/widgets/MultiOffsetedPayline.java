/*
 * Extends a payline with settings read from its config object: optional per-slot offset points
 * from "offsets", a flipped flag, per-slot line offset pairs from "line-offsets" and an angle
 * pattern. The constructor runs the four parsers after super(cfg). parseLineOffsets sizes its list
 * from getSlots(), so it depends on state the base class holds. getOffset(int) uses the per-slot
 * points when "offsets" was given and otherwise falls back to the base payline's single offset.
 */
package com.bralevo.ngm.games.common4.uacu.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMNumber;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Payline;
import com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.util.AnglePatterns;
import com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.util.IAnglePattern;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.collections.FloatArray;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class MultiOffsetedPayline extends Payline {

    private static final String LINE_OFFSETS = "line-offsets";
    private static final String FLIPPED = "flipped";
    private static final String ANGLE_PATTERN = "angle-pattern";

    protected IAnglePattern anglePattern;
    protected boolean flipped;
    protected List<FloatArray> lineOffsets;
    /**
     * Stays null unless the config has "offsets"; it is indexed by slot.
     */
    protected ArrayList<IPoint2D> offsets;

    public MultiOffsetedPayline(JMObject<JMNode> cfg) {
        super(cfg);

        parseMultiOffset(cfg);
        parseFlipped(cfg);
        parseLineOffsets(cfg);
        parseAnglePattern(cfg);
    }

    protected void parseMultiOffset(JMObject<JMNode> cfg) {
        // Each entry is meant to hold width and height multipliers. An entry with an odd number of
        // values only logs a warning and is still parsed. Only values 0 and 1 are read, so any
        // further values are ignored.
        JMArray<JMArray<JMNumber>> offsetsCfg = (JMArray) cfg.get("offsets");
        if (offsetsCfg != null) {
            offsets = new ArrayList<>();
            for (int i = 0; i < offsetsCfg.size(); i++) {
                JMArray<JMNumber> pair = offsetsCfg.get(i);
                if (pair.size() % 2 != 0) {
                    Logger.warn("[Line] jmm \"config\" > \"lines\" > \"offsets\" should contain array of offset pairs" +
                        " - multipliers of width and height respectively" +
                        " (e.g. [[0.5, 0.4], [0.6, 0.5], [0.5, 0.5]])");
                }

                offsets.add(new Point2D(
                        pair.getFloat(0),
                        pair.getFloat(1)
                ));
            }
        }
    }

    /**
     * When per-slot offsets exist, slotIndex must be below their count. With three pairs
     * configured, index 3 makes ArrayList.get throw IndexOutOfBoundsException.
     */
    public IPoint2D getOffset(int slotIndex) {
        return offsets != null ? offsets.get(slotIndex) : getOffset();
    }

    protected void parseAnglePattern(JMObject<JMNode> cfg) {
        IAnglePattern anglePattern;
        // A configured "angle-pattern" object is passed to the provider to build and set up.
        // Without one, the provider's pattern named "default" is used.
        if (cfg.contains(ANGLE_PATTERN)) {
            anglePattern = AnglePatterns.getProvider().createAndSetup((JMObject) cfg.get(ANGLE_PATTERN));
        } else {
            anglePattern = AnglePatterns.getProvider().create("default");
        }
        setAnglePattern(anglePattern);
    }

    protected void parseFlipped(JMObject<JMNode> cfg) {
        // Defaults to false when the key is absent.
        setFlipped(cfg.getBoolean(FLIPPED, false));
    }

    protected void parseLineOffsets(JMObject<JMNode> cfg) {
        List<FloatArray> lineOffsets = new ArrayList<FloatArray>();
        if (cfg.contains(LINE_OFFSETS)) {
            JMArray<JMObject<JMNode>> lineArray = (JMArray) cfg.get(LINE_OFFSETS);
            // The result always has one entry per slot. Missing trailing entries become [0.5,
            // 0.5], and entries beyond the slot count are ignored. With 5 slots and 3 entries,
            // slots 0–2 come from the config and slots 3–4 get [0.5, 0.5].
            for (int i = 0; i < getSlots().size(); i++) {
                if (i > lineArray.size() - 1) {
                    lineOffsets.add(new FloatArray(new float[]{0.5f, 0.5f}));
                } else {
                    lineOffsets.add(new FloatArray(JMM.floatArray(lineArray.get(i))));
                }
            }
        } else {
            // Without the key, every slot gets [0.5, 0.5]; the loop variable only counts slots.
            for (Slot slot : getSlots()) {
                lineOffsets.add(new FloatArray(new float[]{0.5f, 0.5f}));
            }
        }
        setLineOffsets(lineOffsets);
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public List<FloatArray> getLineOffsets() {
        return lineOffsets;
    }

    public void setLineOffsets(List<FloatArray> lineOffsets) {
        this.lineOffsets = lineOffsets;
    }

    public IAnglePattern getAnglePattern() {
        return anglePattern;
    }

    public void setAnglePattern(IAnglePattern anglePattern) {
        this.anglePattern = anglePattern;
    }
}
