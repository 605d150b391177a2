/*
 * Fills the slot layer's registries when the module initialises: helper classes for sound and win
 * animation, widget tag names, one tween, and named feature, calculator and mode classes. Each
 * registration pairs a string key with a class, and the feature, calculator and mode providers are
 * each obtained from their own Features getter. SlotGameCore registers this module, and the module
 * declares BaseGameModule as its requirement.
 */
package com.bralevo.ngm.games.common4.slot;

import com.bralevo.ngm.games.common4.core.BaseGameModule;
import com.bralevo.ngm.games.common4.slot.audio.SoundHelper;
import com.bralevo.ngm.games.common4.slot.model.config.Feature;
import com.bralevo.ngm.games.common4.slot.model.config.FreeSpinsFeature;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsSpinFeature;
import com.bralevo.ngm.games.common4.slot.model.config.WavesFeature;
import com.bralevo.ngm.games.common4.slot.model.engine.math.DefaultWinCalculator;
import com.bralevo.ngm.games.common4.slot.model.engine.math.DisplayFeatureCalculator;
import com.bralevo.ngm.games.common4.slot.model.engine.math.DisplayWinCalculator;
import com.bralevo.ngm.games.common4.slot.model.engine.math.PaylineWinCalculator;
import com.bralevo.ngm.games.common4.slot.model.engine.math.WavesCalculator;
import com.bralevo.ngm.games.common4.slot.model.engine.math.WayWinCalculator;
import com.bralevo.ngm.games.common4.slot.model.state.BonusMode;
import com.bralevo.ngm.games.common4.slot.model.state.FSBonusMode;
import com.bralevo.ngm.games.common4.slot.model.state.FreeSpinsMode;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinFeatureMode;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinMode;
import com.bralevo.ngm.games.common4.slot.model.state.SlotMode;
import com.bralevo.ngm.games.common4.slot.model.state.WavesMode;
import com.bralevo.ngm.games.common4.slot.project.Features;
import com.bralevo.ngm.games.common4.slot.project.UIComponentsProvider;
import com.bralevo.ngm.games.common4.slot.ui.animation.tween.ManageWinAnimation;
import com.bralevo.ngm.games.common4.slot.ui.animation.widget.SymbolImageAnimation;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.widgets.FreeSpinsIntro;
import com.bralevo.ngm.games.common4.slot.ui.widgets.MessagePanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.MoreFreeSpinsIntro;
import com.bralevo.ngm.games.common4.slot.ui.widgets.OutroMessage;
import com.bralevo.ngm.games.common4.slot.ui.widgets.RoundButton;
import com.bralevo.ngm.games.common4.slot.ui.widgets.RoundButtons;
import com.bralevo.ngm.games.common4.slot.ui.widgets.SplashScreen;
import com.bralevo.ngm.games.common4.slot.ui.widgets.TurboPopup;
import com.bralevo.ngm.games.common4.slot.ui.widgets.WheelSelector;
import com.bralevo.ngm.games.common4.slot.ui.widgets.debug.AnimationsConfigSection;
import com.bralevo.ngm.games.common4.slot.ui.widgets.debug.ReelsConfigSection;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.CascadeReel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.ReelWidget;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.TVReelWidget;
import com.bralevo.ngm.games.common4.slot.ui.widgets.sidebuttons.SideButton;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.LineWinPanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Winlines;
import com.bralevo.ngm.uicore.UICoreModule;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.custom.SpinnerInput;

import java.util.Arrays;
import java.util.List;

public class SlotGameModule extends UICoreModule {

    @Override
    public void init() {
        // util classes
        UIComponentsProvider.registerSoundHelper(SoundHelper.class);
        UIComponentsProvider.registerWinAnimator(WinAnimator.class);
        UIComponentsProvider.registerWinAnimatorData(WinAnimatorData.class);
        // widgets
        Widgets.register("wheel-selector", WheelSelector.class);
        Widgets.register("round-buttons", RoundButtons.class);
        Widgets.register("round-button", RoundButton.class);
        Widgets.register("message-panel", MessagePanel.class);
        // fsb-info-popup is added as another tag name for the widget known as info-popup rather
        // than as a new class, with the flag argument set to false.
        Widgets.addAlias("fsb-info-popup", "info-popup", false);
        Widgets.register("reel", ReelWidget.class);
        Widgets.register("tv-reel", TVReelWidget.class);
        Widgets.register("cascade-reel", CascadeReel.class);
        Widgets.register("winlines", Winlines.class);
        Widgets.register("line-win", LineWinPanel.class);
        Widgets.register("side-button", SideButton.class);
        Widgets.register("turbo-popup", TurboPopup.class);
        Widgets.register("free-spins-intro", FreeSpinsIntro.class);
        Widgets.register("more-free-spins-intro", MoreFreeSpinsIntro.class);
        Widgets.register("outro-message", OutroMessage.class);
        // symbol-image maps to an animation class, and registering it through Widgets lets it be
        // used by tag like the other widgets.
        Widgets.register("symbol-image", SymbolImageAnimation.class);
        Widgets.register("spinner-input", SpinnerInput.class);
        Widgets.register("splash-screen", SplashScreen.class);
        // These two debug configuration sections are registered unconditionally, unlike the
        // autotest module, which SlotGameCore adds only under a flag.
        Widgets.register("reels-config", ReelsConfigSection.class);
        Widgets.register("animations-config", AnimationsConfigSection.class);

        // SLOT FEATURES ---
        // animations
        Animations.registerTween("win-animation", ManageWinAnimation.class);
        // feature providers
        Features.getFeatureProvider().register("feature", Feature.class);
        // Features, calculators and modes use separate providers, so a key may repeat across them:
        // waves names a feature, a calculator and a mode, while reels-spin and free-spins each
        // name both a feature and a mode.
        Features.getFeatureProvider().register("reels-spin", ReelsSpinFeature.class);
        Features.getFeatureProvider().register("free-spins", FreeSpinsFeature.class);
        Features.getFeatureProvider().register("waves", WavesFeature.class);
        // calculator providers
        Features.getCalculatorProvider().register("default", DefaultWinCalculator.class);
        // line-win is also a widget tag, but that entry lives in the Widgets registry, apart from
        // this calculator provider.
        Features.getCalculatorProvider().register("line-win", PaylineWinCalculator.class);
        Features.getCalculatorProvider().register("way-win", WayWinCalculator.class);
        Features.getCalculatorProvider().register("display-win", DisplayWinCalculator.class);
        Features.getCalculatorProvider().register("display-feature", DisplayFeatureCalculator.class);
        Features.getCalculatorProvider().register("waves", WavesCalculator.class);
        // mode providers
        Features.getModeProvider().register("slot-mode", SlotMode.class);
        // slot-mode, reels-spin-feature, fsb and default-bonus have no feature registered under
        // the same key, unlike reels-spin, free-spins and waves.
        Features.getModeProvider().register("reels-spin", ReelsSpinMode.class);
        Features.getModeProvider().register("reels-spin-feature", ReelsSpinFeatureMode.class);
        Features.getModeProvider().register("free-spins", FreeSpinsMode.class);
        Features.getModeProvider().register("fsb", FSBonusMode.class);
        Features.getModeProvider().register("default-bonus", BonusMode.class);
        Features.getModeProvider().register("waves", WavesMode.class);
    }

    @Override
    public List<Class<? extends UICoreModule>> requires() {
        // Arrays.asList returns a fixed-size list with BaseGameModule as the only requirement, and
        // MobileUIModule in turn requires this module.
        return Arrays.asList(BaseGameModule.class);
    }

}
