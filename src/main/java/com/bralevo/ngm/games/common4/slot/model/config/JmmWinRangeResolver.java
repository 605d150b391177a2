/*
 * Maps a win amount to a win range number. The ranges are configured either as an array of range
 * strings, each parsed into a WinRange, or as a single constant value. A non-positive win always
 * gives 0; otherwise a set constant takes priority over the list.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.ngm.games.common4.core.model.IWinRangeResolver;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.Configurable;

import java.util.ArrayList;
import java.util.List;

public class JmmWinRangeResolver implements IWinRangeResolver, Configurable<JMNode> {

    protected List<WinRange> ranges;
    protected Integer constRange;

    public JmmWinRangeResolver() {
        ranges = new ArrayList<>();
    }

    @Override
    public void setup(JMNode cfg) {
        if (JMHelper.isArray(cfg)) {
            // Array setup refills the list but does not clear constRange, so a constant set
            // earlier still overrides the list.
            setRangesConfig(JMM.stringCollection(cfg, new ArrayList<String>()));
        } else if (JMHelper.isValue(cfg)) {
            setConstRange(JMHelper.asValue(cfg).asInt());
        }
    }

    @Override
    public Integer getWinRange(long win) {
        if (win <= 0) {
            return 0;
        }
        if (constRange == null) {
            // Returns the 1-based index of the first range whose compare accepts the win, or
            // ranges.size() + 1 if none does. For example, with three ranges where only the second
            // matches, the result is 2; with an empty list it is 1.
            int i = 0;
            while (i < ranges.size()) {
                WinRange range = ranges.get(i);
                if (range.compare(win)) {
                    break;
                }
                ++i;
            }
            return i + 1;
        }
        return constRange;
    }

    public void setRangesConfig(List<String> arr) {
        ranges.clear();
        if (arr != null) {
            for (int i = 0; i < arr.size(); ++i) {
                WinRange range = new WinRange();
                range.setup(arr.get(i));
                ranges.add(range);
            }
        }
    }

    public List<WinRange> getRanges() {
        return ranges;
    }

    public void setRanges(List<WinRange> ranges) {
        // Stores the caller's list directly, unlike setRangesConfig, which clears and refills the
        // existing list.
        this.ranges = ranges;
    }

    public Integer getConstRange() {
        return constRange;
    }

    public void setConstRange(Integer constRange) {
        this.constRange = constRange;
    }
}
