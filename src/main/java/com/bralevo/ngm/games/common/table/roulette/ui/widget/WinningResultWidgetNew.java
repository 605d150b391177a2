/*
 * Viewport that shows a winning number as label text over a background chosen by the pocket's
 * color. setup prepares one background per PocketColor, each from the slice prefix plus that
 * color's id, and reads the number-to-color map from the table config. setWinningNumber then maps
 * number to color and color to background, so setup must run first.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.model.common.PocketColor;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;

import java.util.HashMap;
import java.util.Map;

public class WinningResultWidgetNew extends ViewPort implements IWinningResultWidget {

    protected static final String KEY_SLICE_PREFIX = "winning.slice_prefix";

    protected String slicePrefix;
    private Map<PocketColor, Background> backgrounds;
    private Map<Integer, PocketColor> pocketColorsMap;
    private Label label;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(KEY_SLICE_PREFIX)) {
            slicePrefix = cfg.getString(KEY_SLICE_PREFIX);
        }
        label = (Label) lookup("result_number_label");
        // Every background is built once here, so showing a new number only swaps a prepared
        // background and loads no slice.
        backgrounds = new HashMap<>();
        for (PocketColor color : PocketColor.values()) {
            backgrounds.put(color, new Background(Resources.slice(slicePrefix + color.id())));
        }
        pocketColorsMap = RouletteGame.config().getTableConfig().getPocketColorsMap();
    }

    @Override
    public void setWinningNumber(int number) {
        // The label shows the plain decimal number, while the color depends entirely on the table
        // config's map.
        label.setText(String.valueOf(number));
        setBackground(backgrounds.get(pocketColorsMap.get(number)));
    }

}
