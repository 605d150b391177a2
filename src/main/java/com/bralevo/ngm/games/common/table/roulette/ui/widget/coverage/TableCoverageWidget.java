/*
 * Shows what percentage of the pockets the given bet places cover, as a text label and a
 * horizontal strip. init stores the pocket count, and setup loads the optional slices and looks up
 * three named children. update turns bet places into a whole percentage, which updateInternal
 * applies. Each relayout reruns updateInternal, so the strip follows the panel's current size. The
 * strip's visible part is cut both by a rectangular clip and by a mask slice that ClipProcessor
 * paints over the clip panel's content after it is rendered.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.coverage;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.UiUtils;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DComposite;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.PaintProcessor;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class TableCoverageWidget extends AnchorPanel implements ICoverageWidget {
    protected static final String
            KEY_STRIP_SLICE = "coverage.strip_slice",
            KEY_NO_BORDER_SLICE = "coverage.no_border_slice",
            KEY_CLIP_MASK = "coverage.clip_mask";

    /**
     * Scale between a 0..1 fraction and the whole-number percent kept in coverage.
     */
    protected static final double PERCENTS = 100;

    protected Widget clipPanel;
    protected AnchorPanel stripPanel;
    protected Label percentageLabel;

    protected int pocketsNumber;

    protected Background
            stripBg,
            stripNoBorderBg;
    /**
     * Sum of the strip slice's left and right borders; narrower strips switch to the borderless
     * background. Stays 0 when no strip slice is configured.
     */
    protected float minSliceWidth;

    protected Slice clipMaskSlice;

    protected final ClipProcessor clipProcessor = new ClipProcessor();
    /**
     * Last computed percentage, 0 until update runs; layout reuses it.
     */
    protected int coverage;

    @Override
    public ICoverageWidget init(int pocketsNumber) {
        this.pocketsNumber = pocketsNumber;
        return this;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(KEY_STRIP_SLICE)) {
            Slice stripSlice = Resources.slice(cfg.getString(KEY_STRIP_SLICE));
            minSliceWidth = stripSlice.getBorder().left() + stripSlice.getBorder().right();
            stripBg = new Background(stripSlice);
        }
        if (cfg.contains(KEY_NO_BORDER_SLICE)) {
            stripNoBorderBg = new Background(Resources.slice(cfg.getString(KEY_NO_BORDER_SLICE)));
        }
        if (cfg.contains(KEY_CLIP_MASK)) {
            clipMaskSlice = Resources.slice(cfg.getString(KEY_CLIP_MASK));
        }
        // Children are found by name, so the layout config must define strip_panel,
        // percentage_label and clip_panel, and setup has to run before any layout or update
        // touches them.
        stripPanel = (AnchorPanel) lookup("strip_panel");
        percentageLabel = (Label) lookup("percentage_label");
        clipPanel = (Widget) lookup("clip_panel");
        // Installing the processor makes the mask paint after the clip panel's own content.
        clipPanel.getRenderer().setPostProcessor(clipProcessor);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // Recomputed on relayout because the strip width depends on the clip panel's current
        // width.
        updateInternal();
    }

    @Override
    public void update(Collection<BetPlace> positiveBetPlaces) {
        coverage = computeCoverage(positiveBetPlaces);
        updateInternal();
    }

    /**
     * Distinct pockets are collected in a set, so overlapping bets count once. With 37 pockets and
     * bets covering 10 distinct ones: 100 * 10 / 37 = 27.03, rounded to 27. pocketsNumber must
     * have been set by init first.
     */
    protected int computeCoverage(Collection<BetPlace> positiveBetPlaces) {
        Set<Integer> pocketsSet = new HashSet<>();
        for (BetPlace betPlace : positiveBetPlaces) {
            pocketsSet.addAll(betPlace.getPockets());
        }
        return (int) Math.round(PERCENTS * pocketsSet.size() / pocketsNumber);
    }

    protected void updateInternal() {
        // Example: a clip panel 200 wide at 27% gives a strip of 54 and a rectangular clip of 53,
        // while the mask below is sized to the full 54.
        float stripWidth = (float) Math.max(clipPanel.width() * (coverage / PERCENTS), 0);
        float clipWidth = Math.max(stripWidth - 1, 0);
        float clipHeight = clipPanel.height();
        clipPanel.setClip(0, 0, clipWidth, clipHeight);

        stripPanel.setBackground(getStripBg(stripWidth));
        percentageLabel.setText(coverage + "%");

        updateClipSlice(stripWidth, clipHeight);
    }

    protected void updateClipSlice(float dstWidth, float dstHeight) {
        if (dstWidth > 0 && dstHeight > 0) {
            Slice maskSlice = clipProcessor.slice;
            // The mask is rebuilt, and the panel's cached rendering dropped, only when the strip
            // size changes; a zero width or height keeps the previous mask.
            if (maskSlice == null || maskSlice.width() != dstWidth || maskSlice.height() != dstHeight) {
                clipProcessor.slice = UiUtils.getNoBorderSlice(clipMaskSlice, dstWidth, dstHeight);
                clipPanel.invalidateCache();
            }
        }
    }

    protected Background getStripBg(float stripWidth) {
        // A strip no wider than its slice's two borders cannot fit them, so the borderless
        // background is used instead.
        return stripWidth > minSliceWidth ? stripBg : stripNoBorderBg;
    }

    /**
     * Post-processor for the clip panel that keeps only the already painted pixels the mask slice
     * covers.
     */
    protected class ClipProcessor implements PaintProcessor {
        protected Slice slice;
        @Override
        public void paint(G2D g2d, Widget w) {
            if(slice != null) {
                // mask the already painted content with the slice
                G2DState state = g2d.save();
                // DST_IN keeps destination pixels in proportion to the slice's alpha; save and
                // restore confine this composite to the mask draw.
                state.setComposite(G2DComposite.DST_IN);
                g2d.drawSlice(slice, 0, 0, slice.width(), slice.height());
                g2d.restore();
            }
        }
    }
}
