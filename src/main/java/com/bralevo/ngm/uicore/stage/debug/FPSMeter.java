/*
 * Shows a two-line overlay: the top label gives frame latency and its average from an FPSCounter,
 * and the bottom label gives the stage size. Every paint ticks the counter, so the figures only
 * move forward while this widget is being painted. A listener on the stage size property refreshes
 * the size label whenever the stage is resized.
 */
package com.bralevo.ngm.uicore.stage.debug;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.FontStyle;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.utils.tracking.counters.FPSCounter;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.VBox;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;

public class FPSMeter extends VBox {

    /**
     * Ticked once per paint. It supplies both the latency and the average shown in lbl.
     */
    private final FPSCounter counter = new FPSCounter();
    private final Label lbl;
    private final Label lsize;
    /**
     * Holds the latency last written to lbl. It starts at 0, so the first nonzero reading updates
     * the text.
     */
    private int oldLatency;

    public FPSMeter() {
        setBackground(new Background("#99fff, #99900", "0, 0 1 1 0"));

        setAlignment(Pos.TOP_CENTER);

        TextFormat tf = new TextFormat()
                .setColor(0xFFFFFFFF)
                .setStyle(FontStyle.BOLD)
                .setSize(14);

        lbl = new Label("FPS");
        lbl.setTextFormat(tf);
        lbl.setTextPadding(new Insets(-2, 3, 0, 3));
        lbl.setTextAlign(Pos.TOP_CENTER);
        lbl.setMinSize(50, 14);

        lsize = new Label();
        lsize.setMinHeight(16);
        lsize.setTextFormat(new TextFormat().setColor(0xCCFFFFFF).setSize(11));
        lsize.setTextPadding(new Insets(0, 3, 3, 3));
        lsize.setTextAlign(Pos.TOP_CENTER);

        // The negative top margin pulls the size line up close under the FPS line.
        VBox.setMargin(lsize, new Insets(-5, 0, 0, 0));


        addChildren(new Widget[]{lbl, lsize});

        Stage.sizeProperty().addListener(new InvalidationListener() {
            @Override
            public void invalidated(Observable observable) {
                updateStageSize();
            }
        });
        // Called once directly so the label has text before any resize event arrives.
        updateStageSize();
    }

    public void updateStageSize() {
        // For example, a 1280 by 720 stage shows "1280x720".
        lsize.setText(Stage.width() + "x" + Stage.height());
    }

    @Override
    public void paint(G2D g2d) {
        counter.tick();
        int latency = counter.getLatency();
        // The text is rebuilt only when the latency changes, so steady frames skip making a new
        // string. A latency of 16 with an average of 17 shows "16/17".
        if (oldLatency != latency) {
            lbl.setText(latency + "/" + counter.getAverage());
            oldLatency = latency;
        }

        super.paint(g2d);
    }
}
