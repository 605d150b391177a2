/*
 * Registers this library's widgets, layouts, interpolators, tween steps and sound types with the
 * UI core registries when the module is initialised. Each call ties a string key to a class, or
 * for interpolators to one ready-made instance, so that other code can name the type by its key.
 * The registrations run inside init, not when the class loads. Widgets and layouts are registered
 * through separate calls, which lets "anchor-ex" name both AnchorExPanel and AnchorExLayout.
 */
package com.bralevo.ngm.games.common4.core;

import com.bralevo.ngm.games.common4.core.audio.CrossLoop;
import com.bralevo.ngm.games.common4.core.audio.Loop;
import com.bralevo.ngm.games.common4.core.audio.Smooth;
import com.bralevo.ngm.games.common4.core.audio.Soundtrack;
import com.bralevo.ngm.games.common4.core.ui.CustomMessageBox;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.AbsToLocal;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.LocalToAbs;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.ManageSpriteParticles;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.ManageTweenAnimation;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.SetConfig;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.SetProps;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.SetWidget;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.SlideAbs;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.TweenAnchor;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.TweenAsync;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.TweenMove;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.TweenResize;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.TweenSound;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.TweenTickup;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.TweenTrackable;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.WidgetTweenAnimation;
import com.bralevo.ngm.games.common4.core.ui.animation.widget.SpritesGroup;
import com.bralevo.ngm.games.common4.core.ui.layout.AnchorExLayout;
import com.bralevo.ngm.games.common4.core.ui.layout.CenterHBoxLayout;
import com.bralevo.ngm.games.common4.core.ui.layout.CenterVBoxLayout;
import com.bralevo.ngm.games.common4.core.ui.widgets.AnchorExPanel;
import com.bralevo.ngm.games.common4.core.ui.widgets.CompositeButton;
import com.bralevo.ngm.games.common4.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common4.core.ui.widgets.InfoPopup;
import com.bralevo.ngm.games.common4.core.ui.widgets.MultistateButton;
import com.bralevo.ngm.games.common4.core.ui.widgets.MusicalButton;
import com.bralevo.ngm.games.common4.core.ui.widgets.ProgressBar;
import com.bralevo.ngm.games.common4.core.ui.widgets.ReversePanel;
import com.bralevo.ngm.games.common4.core.ui.widgets.ScrollBar;
import com.bralevo.ngm.games.common4.core.ui.widgets.SelectTable;
import com.bralevo.ngm.games.common4.core.ui.widgets.SliderBar;
import com.bralevo.ngm.games.common4.core.ui.widgets.TogglePanel;
import com.bralevo.ngm.uicore.UICoreModule;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Widgets;

/**
 * Extends UICoreModule and overrides only init; everything else is inherited.
 */
public class BaseGameModule extends UICoreModule {

    /**
     * All keys within each registry here are distinct, so no call in this method overwrites
     * another one from the same method.
     */
    @Override
    public void init() {
        // The key strings are the names other code must use, spelled exactly as written: for
        // example "reversable" is the key for ReversePanel, and "cbutton" is the key for
        // CompositeButton.
        Widgets.register("anchor-ex", AnchorExPanel.class);
        Widgets.register("slider-bar", SliderBar.class);
        Widgets.register("progress-bar", ProgressBar.class);
        Widgets.register("select-table", SelectTable.class);
        Widgets.register("reversable", ReversePanel.class);
        Widgets.register("ms-button", MultistateButton.class);
        Widgets.register("confirm-popup", ConfirmPopup.class);
        Widgets.register("info-popup", InfoPopup.class);
        Widgets.register("toggle-panel", TogglePanel.class);
        Widgets.register("custom-message", CustomMessageBox.class);
        Widgets.register("cbutton", CompositeButton.class);
        Widgets.register("mbutton", MusicalButton.class);
        Widgets.register("scrollbar", ScrollBar.class);
        Widgets.register("sprites-group", SpritesGroup.class);

        // Layouts go through registerLayout, which is a separate registry from widgets, so
        // "anchor-ex" below does not clash with the AnchorExPanel key above.
        Widgets.registerLayout("chbox", CenterHBoxLayout.class);
        Widgets.registerLayout("cvbox", CenterVBoxLayout.class);
        Widgets.registerLayout("anchor-ex", AnchorExLayout.class);

        // Interpolators are registered as instances rather than classes: one Accelerate object,
        // built with the argument 1.1f, is stored under this key.
        Animations.registerInterpolator("ease.in.symbol", new Interpolator.Accelerate(1.1f));
        // Uses the same curve and argument as the line above, with setReverse(true) applied to a
        // new instance. The two keys therefore hold separate objects, and reversing this one
        // leaves "ease.in.symbol" unchanged.
        Animations.registerInterpolator("ease.out.symbol", new Interpolator.Accelerate(1.1f).setReverse(true));

        // Registers 16 tween step types. A key need not match its class name: "win-tickup" maps to
        // TweenTickup and "tween-animation" to ManageTweenAnimation.
        Animations.registerTween("set-props", SetProps.class);
        Animations.registerTween("set-config", SetConfig.class);
        Animations.registerTween("set-widget", SetWidget.class);
        Animations.registerTween("slide-abs", SlideAbs.class);
        Animations.registerTween("async", TweenAsync.class);
        Animations.registerTween("move", TweenMove.class);
        Animations.registerTween("resize", TweenResize.class);
        Animations.registerTween("sound", TweenSound.class);
        Animations.registerTween("win-tickup", TweenTickup.class);
        Animations.registerTween("tween-animation", ManageTweenAnimation.class);
        Animations.registerTween("widget-tween", WidgetTweenAnimation.class);
        Animations.registerTween("manage-particles", ManageSpriteParticles.class);
        Animations.registerTween("anchor", TweenAnchor.class);
        Animations.registerTween("abs-to-local", AbsToLocal.class);
        Animations.registerTween("local-to-abs", LocalToAbs.class);
        Animations.registerTween("trackable", TweenTrackable.class);

        // Sound types. CrossLoop, Loop and Smooth in the audio package extend Sound.Frame
        // (CrossLoop does so through Loop), and each reads its own settings from a config object
        // in setup.
        Audio.registerSound("soundtrack", Soundtrack.class);
        Audio.registerSound("cross-loop", CrossLoop.class);
        Audio.registerSound("loop", Loop.class);
        Audio.registerSound("smooth", Smooth.class);
    }

}
