package com.bralevo.ngm.games.common4.uacu;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.SlotGameModule;
import com.bralevo.ngm.games.common4.slot.project.UIComponentsProvider;
import com.bralevo.ngm.games.common4.uacu.animation.win.UACUWinAnimator;
import com.bralevo.ngm.games.common4.uacu.animation.win.widgets.UACULineWinPanel;
import com.bralevo.ngm.games.common4.uacu.model.config.UACUConfiguration;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.UACUCascadeReel;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.UACUSideButton;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.UACUWinPanel;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.WinLabel;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.winlines.DynamicWinlines;
import com.bralevo.ngm.uicore.UICoreModule;
import com.bralevo.ngm.uicore.project.Widgets;

import java.util.Arrays;
import java.util.List;

/**
 * Registers what the UACU slots add to the slot framework: their configuration section, win
 * animator and widgets (registered after the slot ones, so their tags take the UACU classes).
 */
public class UACUModule extends UICoreModule {

    @Override
    public void init() {
        // Registered under its class so GameContext.config(UACUConfiguration.class) finds it;
        // UACUFeatureSymbolAnimation still allows for a null result.
        GameContext.setConfig(UACUConfiguration.class, new UACUConfiguration());
        UIComponentsProvider.registerWinAnimator(UACUWinAnimator.class);

        // Tags the slot module also registers are taken over here; requires() puts SlotGameModule
        // first.
        Widgets.register("cascade-reel", UACUCascadeReel.class);
        Widgets.register("side-button", UACUSideButton.class);
        Widgets.register("win-panel", UACUWinPanel.class);
        Widgets.register("line-win", UACULineWinPanel.class);
        Widgets.register("win-label", WinLabel.class);
        Widgets.register("dynamic-winlines", DynamicWinlines.class);
    }

    @Override
    public List<Class<? extends UICoreModule>> requires() {
        // SlotGameModule must be set up before this module.
        return Arrays.asList(SlotGameModule.class);
    }
}
