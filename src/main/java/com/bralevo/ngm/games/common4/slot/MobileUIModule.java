/*
 * Module whose init registers DefaultUI as the UI helper class and binds six widget tag names,
 * from the autoplay panel to the win panel, to their widget classes.
 */
package com.bralevo.ngm.games.common4.slot;

import com.bralevo.ngm.games.common4.slot.project.UIComponentsProvider;
import com.bralevo.ngm.games.common4.slot.ui.DefaultUI;
import com.bralevo.ngm.games.common4.slot.ui.widgets.AutoplayPanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.AutoplaySlider;
import com.bralevo.ngm.games.common4.slot.ui.widgets.BetControls;
import com.bralevo.ngm.games.common4.slot.ui.widgets.BottomPanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.FSBControls;
import com.bralevo.ngm.games.common4.slot.ui.widgets.WinPanel;
import com.bralevo.ngm.uicore.UICoreModule;
import com.bralevo.ngm.uicore.project.Widgets;

import java.util.Arrays;
import java.util.List;

public class MobileUIModule extends UICoreModule {

    @Override
    public void init() {
        // UI ---
        UIComponentsProvider.registerUIHelper(DefaultUI.class);
        // WIDGETS ---
        Widgets.register("autoplay-panel", AutoplayPanel.class);
        Widgets.register("bet-controls", BetControls.class);
        Widgets.register("fsb-controls", FSBControls.class);
        Widgets.register("autoplay-slider", AutoplaySlider.class);
        Widgets.register("bottom-panel", BottomPanel.class);
        Widgets.register("win-panel", WinPanel.class);
    }

    @Override
    public List<Class<? extends UICoreModule>> requires() {
        // Arrays.asList gives a fixed-size list naming SlotGameModule as the one requirement, and
        // that module in turn requires BaseGameModule, so this module depends on both.
        return Arrays.asList(SlotGameModule.class);
    }

}
