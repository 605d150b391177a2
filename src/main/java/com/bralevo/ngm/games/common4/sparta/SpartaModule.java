package com.bralevo.ngm.games.common4.sparta;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.SlotGameModule;
import com.bralevo.ngm.games.common4.slot.project.UIComponentsProvider;
import com.bralevo.ngm.games.common4.sparta.animation.SpartaWinAnimatorData;
import com.bralevo.ngm.games.common4.sparta.animation.win.SpartaWinAnimator;
import com.bralevo.ngm.games.common4.sparta.animation.win.widgets.SpartaLineWinPanel;
import com.bralevo.ngm.games.common4.sparta.config.SpartaConfig;
import com.bralevo.ngm.uicore.UICoreModule;
import com.bralevo.ngm.uicore.project.Widgets;

import java.util.Arrays;
import java.util.List;

/**
 * Registers what the Sparta slots add to the slot framework: their configuration section, win
 * animator with its data, and the line win panel.
 */
public class SpartaModule extends UICoreModule {

    @Override
    public void init() {
        // Set at module init so that later code can fetch SpartaConfig from GameContext.
        GameContext.setConfig(SpartaConfig.class, new SpartaConfig());
        UIComponentsProvider.registerWinAnimator(SpartaWinAnimator.class);
        UIComponentsProvider.registerWinAnimatorData(SpartaWinAnimatorData.class);
        // Layouts that use the widget type "line-win" get SpartaLineWinPanel.
        Widgets.register("line-win", SpartaLineWinPanel.class);
    }

    @Override
    public List<Class<? extends UICoreModule>> requires() {
        // SlotGameModule must be set up first, since these registrations extend what it provides.
        return Arrays.asList(SlotGameModule.class);
    }
}
