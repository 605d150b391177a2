/*
 * CoreModule fills the UI core's static registries with the built-in types, pairing string keys
 * with classes or factory objects. init() calls twelve protected register steps in a fixed order,
 * and each step talks to one registry: Resources, G2D, Widgets, Animations, Audio, Cursors or
 * AutotestApi. Resource setup goes through factory objects, some of them anonymous subclasses that
 * adjust configuration before handing it on. Every other step passes only a key and a class.
 * Because each step is protected, a subclass can override one to replace or extend a single group
 * of registrations.
 */
package com.bralevo.ngm.uicore.module;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.UICoreModule;
import com.bralevo.ngm.uicore.animation.tween.TweenClip;
import com.bralevo.ngm.uicore.animation.tween.TweenDelay;
import com.bralevo.ngm.uicore.animation.tween.TweenOpacity;
import com.bralevo.ngm.uicore.animation.tween.TweenPathTranslate;
import com.bralevo.ngm.uicore.animation.tween.TweenRotate;
import com.bralevo.ngm.uicore.animation.tween.TweenScale;
import com.bralevo.ngm.uicore.animation.tween.TweenSet;
import com.bralevo.ngm.uicore.animation.tween.TweenSetTransform;
import com.bralevo.ngm.uicore.animation.tween.TweenShear;
import com.bralevo.ngm.uicore.animation.tween.TweenSkew;
import com.bralevo.ngm.uicore.animation.tween.TweenSlide;
import com.bralevo.ngm.uicore.animation.tween.TweenSprite;
import com.bralevo.ngm.uicore.animation.tween.TweenTranslate;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.autotest.handlers.CheckSceneActiveHandler;
import com.bralevo.ngm.uicore.autotest.handlers.CheckWidgetEnabledHandler;
import com.bralevo.ngm.uicore.autotest.handlers.CheckWidgetInteractiveHandler;
import com.bralevo.ngm.uicore.autotest.handlers.CheckWidgetVisibleHandler;
import com.bralevo.ngm.uicore.autotest.handlers.ClickByXYHandler;
import com.bralevo.ngm.uicore.autotest.handlers.ClickWidgetByIdHandler;
import com.bralevo.ngm.uicore.autotest.handlers.ClickWidgetByIndexInGroupHandler;
import com.bralevo.ngm.uicore.autotest.handlers.EchoHandler;
import com.bralevo.ngm.uicore.autotest.handlers.GetClickableItemsHandler;
import com.bralevo.ngm.uicore.autotest.handlers.GetCurrentSceneIdHandler;
import com.bralevo.ngm.uicore.autotest.handlers.GetCurrentSceneLabelsWithTextHandler;
import com.bralevo.ngm.uicore.autotest.handlers.GetLabeledTextHandler;
import com.bralevo.ngm.uicore.autotest.handlers.GetStageSizeHandler;
import com.bralevo.ngm.uicore.autotest.handlers.GetToggleStatusHandler;
import com.bralevo.ngm.uicore.autotest.handlers.GetWidgetBoxById;
import com.bralevo.ngm.uicore.autotest.handlers.GetWidgetInfoHandler;
import com.bralevo.ngm.uicore.autotest.handlers.InfoHandler;
import com.bralevo.ngm.uicore.autotest.handlers.SetTimeSpeedHandler;
import com.bralevo.ngm.uicore.autotest.handlers.SetWidgetVisibleHandler;
import com.bralevo.ngm.uicore.autotest.handlers.TrackByXYHandler;
import com.bralevo.ngm.uicore.autotest.handlers.TrackWidgetByIdHandler;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.effects.BlurEffect;
import com.bralevo.ngm.uicore.graphic.effects.ColorFilter;
import com.bralevo.ngm.uicore.graphic.effects.GlowEffect;
import com.bralevo.ngm.uicore.graphic.effects.HSLFilter;
import com.bralevo.ngm.uicore.graphic.effects.MotionBlurLinear;
import com.bralevo.ngm.uicore.graphic.effects.TransformEffect;
import com.bralevo.ngm.uicore.graphic.effects.ZoomEffect;
import com.bralevo.ngm.uicore.graphic.fill.gradients.LinearGradient;
import com.bralevo.ngm.uicore.graphic.fill.gradients.RadialGradient;
import com.bralevo.ngm.uicore.graphic.text.UserFont;
import com.bralevo.ngm.uicore.media.AudioPool;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundSelector;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Cursors;
import com.bralevo.ngm.uicore.project.Fonts;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.DataResource;
import com.bralevo.ngm.uicore.resources.ImageResource;
import com.bralevo.ngm.uicore.resources.LoadableResourceFactory;
import com.bralevo.ngm.uicore.resources.ResourceFactory;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.resources.VideoResource;
import com.bralevo.ngm.uicore.resources.graphics.CubeMapTextureResource;
import com.bralevo.ngm.uicore.resources.graphics.GDXImageAtlasResource;
import com.bralevo.ngm.uicore.resources.graphics.ImageAtlasResource;
import com.bralevo.ngm.uicore.resources.graphics.ImageTextureResource;
import com.bralevo.ngm.uicore.resources.graphics.TextureResource;
import com.bralevo.ngm.uicore.resources.graphics.WidgetImageResource;
import com.bralevo.ngm.uicore.resources.texts.TextBundleResourceFactory;
import com.bralevo.ngm.uicore.widget.animation.SpriteAnimation;
import com.bralevo.ngm.uicore.widget.bundles.LabeledGroup;
import com.bralevo.ngm.uicore.widget.bundles.ToggleGroup;
import com.bralevo.ngm.uicore.widget.controls.AshSprite;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.CheckBox;
import com.bralevo.ngm.uicore.widget.controls.IconButton;
import com.bralevo.ngm.uicore.widget.controls.IconToggle;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.ImageSlideSwitcher;
import com.bralevo.ngm.uicore.widget.controls.ImageToggle;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.ListBox;
import com.bralevo.ngm.uicore.widget.controls.MediaProgress;
import com.bralevo.ngm.uicore.widget.controls.ProgressBar;
import com.bralevo.ngm.uicore.widget.controls.RadialProgressBar;
import com.bralevo.ngm.uicore.widget.controls.ScratchCard;
import com.bralevo.ngm.uicore.widget.controls.ScrollBar;
import com.bralevo.ngm.uicore.widget.controls.SelectBox;
import com.bralevo.ngm.uicore.widget.controls.SlideSwitcher;
import com.bralevo.ngm.uicore.widget.controls.Slider;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.controls.ToggleButton;
import com.bralevo.ngm.uicore.widget.controls.VideoRegion;
import com.bralevo.ngm.uicore.widget.controls.input.TextArea;
import com.bralevo.ngm.uicore.widget.controls.input.TextField;
import com.bralevo.ngm.uicore.widget.controls.natives.VideoView;
import com.bralevo.ngm.uicore.widget.controls.natives.WebView;
import com.bralevo.ngm.uicore.widget.cursors.ImageCursor;
import com.bralevo.ngm.uicore.widget.cursors.SpriteCursor;
import com.bralevo.ngm.uicore.widget.cursors.WidgetCursor;
import com.bralevo.ngm.uicore.widget.graphics.JVGImage;
import com.bralevo.ngm.uicore.widget.graphics.PostEffect;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.layouts.BorderLayout;
import com.bralevo.ngm.uicore.widget.layouts.FlowLayout;
import com.bralevo.ngm.uicore.widget.layouts.GridLayout;
import com.bralevo.ngm.uicore.widget.layouts.HBoxLayout;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;
import com.bralevo.ngm.uicore.widget.layouts.TileLayout;
import com.bralevo.ngm.uicore.widget.layouts.VBoxLayout;
import com.bralevo.ngm.uicore.widget.layouts.ViewPortLayout;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.BorderPanel;
import com.bralevo.ngm.uicore.widget.parents.FlowPanel;
import com.bralevo.ngm.uicore.widget.parents.Grid;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.ngm.uicore.widget.parents.OrientablePanel;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.ngm.uicore.widget.parents.SwipePanel;
import com.bralevo.ngm.uicore.widget.parents.TilePanel;
import com.bralevo.ngm.uicore.widget.parents.VBox;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;
import com.bralevo.ngm.uicore.widget.render.BlendPaintProcessor;
import com.bralevo.ngm.uicore.widget.render.EffectPaintProcessor;
import com.bralevo.ngm.uicore.widget.render.MaskPaintProcessor;

/**
 * Every registration here is a static call, so the effect of running init() is global rather than
 * held in fields of this module.
 */
public class CoreModule extends UICoreModule {

    @Override
    public void init() {
        // The steps run once per init() call, in exactly this order. A subclass that overrides a
        // step without calling super drops every key that step would have added.
        registerResources();
        registerPaint();
        registerEffects();
        registerWidgets();
        registerLayouts();
        registerWidgetBundles();
        registerPaintProcessors();
        registerInterpolators();
        registerAnimations();
        registerSoundTypes();
        registerCursors();
        registerTestRequestHandlers();
    }

    /**
     * Seven of the resource sections are set up through factory objects, and two through the
     * class-plus-key overload of registerFactory. Where a factory supports subtypes, those are
     * added under string keys on the returned factory.
     */
    protected void registerResources() {
        // This uses the class-and-key overload, so no factory object is built here and nothing is
        // customised for the "data" section.
        Resources.registerFactory(DataResource.class, "data");

        // registerFactory hands back the factory, typed as ResourceFactory. That lets subtype keys
        // be added to the "images" section right away.
        ResourceFactory<ImageResource> images = Resources.registerFactory(
                new LoadableResourceFactory<ImageResource>(ImageResource.class, "images"));
        // Within "images", the key "widget" selects WidgetImageResource.
        images.register("widget", WidgetImageResource.class);

        ResourceFactory<ImageAtlasResource> atlases = Resources.registerFactory(
                new LoadableResourceFactory<ImageAtlasResource>(ImageAtlasResource.class, "atlases"));
        // Within "atlases", the key "gdx" selects GDXImageAtlasResource.
        atlases.register("gdx", GDXImageAtlasResource.class);

        ResourceFactory<TextureResource> textures = Resources.registerFactory(
                new LoadableResourceFactory<TextureResource>(TextureResource.class, "textures"));
        // The "textures" section gets two subtype keys, "cubemap" and "image-texture", each bound
        // to its own class.
        textures.register("cubemap", CubeMapTextureResource.class);
        textures.register("image-texture", ImageTextureResource.class);

        // The slice factory is an anonymous subclass that gives every object-shaped slice config
        // an "id" entry before the inherited setup runs.
        Resources.registerFactory(new ResourceFactory<Slice>(Slice.class, "slices") {
            @Override
            protected Slice setupResource(String id, JMNode cfg) {
                // Configs that are not objects, such as a plain string or array node, skip the id
                // step and go to super unchanged.
                if (cfg.nodeType().isObject()) {
                    // The cast checks only the raw JMObject type at runtime, not its type
                    // argument. That unchecked part is why the warning is suppressed.
                    @SuppressWarnings("unchecked")
                    JMObject<JMNode> cfgObject = (JMObject<JMNode>) cfg;
                    // An id the config already carries wins. For example, under resource id
                    // "btnBg", {"x":1} becomes {"x":1,"id":"btnBg"}, while {"id":"other"} keeps
                    // "other".
                    if (!cfgObject.contains("id")) {
                        // cfgObject is the same object as cfg, so this put changes the caller's
                        // node in place, and any later reader of that node sees the added id.
                        cfgObject.put("id", id);
                    }
                }
                // The inherited setup always receives the possibly amended node, so the id is
                // already present when the slice is built.
                return super.setupResource(id, cfg);
            }
        });

        // Text bundles use their own factory class, keyed by the section name "texts".
        Resources.registerFactory(new TextBundleResourceFactory("texts"));

        // Formats are registered through the simple class-and-key overload, like "data".
        Resources.registerFactory(TextFormat.class, "formats");

        // For "fonts", setup is overridden to pass the whole section config to Fonts.setup. The
        // inherited setup is not called, so any handling it would do for this section does not
        // run.
        Resources.registerFactory(new ResourceFactory<UserFont>(UserFont.class, "fonts") {
            @Override
            public void setup(JMObject<JMNode> cfg) {
                Fonts.setup(cfg);
            }
        });

        // "audio" follows the same pattern as fonts, but on a LoadableResourceFactory: the section
        // config goes to Audio.setup and super.setup is skipped.
        Resources.registerFactory(new LoadableResourceFactory<AudioPool>(AudioPool.class, "audio") {
            @Override
            public void setup(JMObject<JMNode> cfg) {
                Audio.setup(cfg);
            }
        });

        // Videos use a plain LoadableResourceFactory, with no subtype keys and no overridden
        // setup.
        Resources.registerFactory(new LoadableResourceFactory<VideoResource>(VideoResource.class, "videos"));
    }

    /**
     * Sound keys name the class used for a sound entry. The six plain kinds are nested classes of
     * Sound.
     */
    protected void registerSoundTypes() {
        Audio.registerSound("ref", Sound.Ref.class);
        Audio.registerSound("silence", Sound.Silence.class);
        Audio.registerSound("frame", Sound.Frame.class);
        Audio.registerSound("vibrate", Sound.Vibrate.class);
        Audio.registerSound("group", Sound.Group.class);
        Audio.registerSound("sequence", Sound.Sequence.class);

        // The selector kinds carry a "selector." prefix and map to classes nested in
        // SoundSelector, which keeps their keys apart from the plain sound keys above.
        Audio.registerSound("selector.loop", SoundSelector.Loop.class);
        Audio.registerSound("selector.bidir", SoundSelector.Bidir.class);
        Audio.registerSound("selector.random", SoundSelector.Random.class);
    }

    /**
     * Cursor keys pair each name with the cursor class used for it.
     */
    protected void registerCursors() {
        Cursors.register("widget", WidgetCursor.class);
        Cursors.register("image", ImageCursor.class);
        Cursors.register("sprite", SpriteCursor.class);
    }

    /**
     * Each tween key is bound to one Tween class. "transform.set" goes to TweenSetTransform and is
     * separate from the plain "set" key.
     */
    protected void registerAnimations() {
        Animations.registerTween("set", TweenSet.class);
        Animations.registerTween("delay", TweenDelay.class);
        Animations.registerTween("opacity", TweenOpacity.class);
        Animations.registerTween("transform.set", TweenSetTransform.class);
        Animations.registerTween("translate", TweenTranslate.class);
        Animations.registerTween("scale", TweenScale.class);
        Animations.registerTween("shear", TweenShear.class);
        Animations.registerTween("skew", TweenSkew.class);
        Animations.registerTween("rotate", TweenRotate.class);
        Animations.registerTween("clip", TweenClip.class);
        Animations.registerTween("slide", TweenSlide.class);
        Animations.registerTween("sprite", TweenSprite.class);
        Animations.registerTween("pathTranslate", TweenPathTranslate.class);
    }

    /**
     * The work is left to Animations.registerDefaultInterpolators, so a subclass can override this
     * step to add to or replace the default interpolator set.
     */
    protected void registerInterpolators() {
        Animations.registerDefaultInterpolators();
    }

    /**
     * Several layout keys ("vport", "anchor", "stack", "hbox", "vbox", "tile", "flow", "grid",
     * "border") also appear as widget keys in registerWidgets. They go through registerLayout
     * rather than register, so layouts and widgets are kept in separate tables.
     */
    protected void registerLayouts() {
        Widgets.registerLayout("vport", ViewPortLayout.class);
        Widgets.registerLayout("anchor", AnchorLayout.class);
        Widgets.registerLayout("stack", StackLayout.class);
        Widgets.registerLayout("hbox", HBoxLayout.class);
        Widgets.registerLayout("vbox", VBoxLayout.class);
        Widgets.registerLayout("tile", TileLayout.class);
        Widgets.registerLayout("flow", FlowLayout.class);
        Widgets.registerLayout("grid", GridLayout.class);
        Widgets.registerLayout("border", BorderLayout.class);
    }

    /**
     * The widget keys fall into three runs: graphics ("jvg", "post-effect"), containers, and
     * controls. Aliases are added last.
     */
    protected void registerWidgets() {
        Widgets.register("jvg", JVGImage.class);
        Widgets.register("post-effect", PostEffect.class);

        // Container keys mostly match the layout keys registered in registerLayouts. "panel",
        // "swipe" and the two "multistate" keys have no layout counterpart there.
        Widgets.register("panel", Panel.class);
        Widgets.register("vport", ViewPort.class);
        Widgets.register("hbox", HBox.class);
        Widgets.register("vbox", VBox.class);
        Widgets.register("anchor", AnchorPanel.class);
        Widgets.register("stack", StackPanel.class);
        Widgets.register("tile", TilePanel.class);
        Widgets.register("flow", FlowPanel.class);
        Widgets.register("border", BorderPanel.class);
        Widgets.register("grid", Grid.class);
        Widgets.register("swipe", SwipePanel.class);
        Widgets.register("multistate", MultistatePanel.class);
        // The "multistate.orientable" key binds to OrientablePanel, not MultistatePanel.
        Widgets.register("multistate.orientable", OrientablePanel.class);

        Widgets.register("label", Label.class);
        Widgets.register("image", ImageRegion.class);
        Widgets.register("button", Button.class);
        Widgets.register("toggle", ToggleButton.class);
        Widgets.register("checkbox", CheckBox.class);
        Widgets.register("listbox", ListBox.class);
        Widgets.register("slider", Slider.class);
        Widgets.register("slideswitcher", SlideSwitcher.class);
        Widgets.register("scroll-bar", ScrollBar.class);
        Widgets.register("ibutton", ImageButton.class);
        Widgets.register("itoggle", ImageToggle.class);
        Widgets.register("islideswitcher", ImageSlideSwitcher.class);
        Widgets.register("iconbutton", IconButton.class);
        Widgets.register("icontoggle", IconToggle.class);
        Widgets.register("progress", ProgressBar.class);
        // "progress.media" binds to MediaProgress, a separate class from the ProgressBar behind
        // "progress".
        Widgets.register("progress.media", MediaProgress.class);
        Widgets.register("radial_progress_bar", RadialProgressBar.class);
        // The plain "sprite" key resolves to SpriteAnimation from the widget.animation package.
        // Sprite and AshSprite from the controls package sit under "sprite.new" and "sprite.ash".
        Widgets.register("sprite", SpriteAnimation.class);
        Widgets.register("sprite.new", Sprite.class);
        Widgets.register("sprite.ash", AshSprite.class);
        Widgets.register("scratchcard", ScratchCard.class);
        Widgets.register("videoregion", VideoRegion.class);
        Widgets.register("textfield", TextField.class);
        Widgets.register("textarea", TextArea.class);
        // "webview" and "video" bind classes from the natives package. These are separate from
        // VideoRegion, which is registered above under "videoregion".
        Widgets.register("webview", WebView.class);
        Widgets.register("video", VideoView.class);
        Widgets.register("selectbox", SelectBox.class);

        // Each alias names a key registered earlier in this method. Here "sprite.old" leads to
        // "sprite", that is, SpriteAnimation. The third argument is false for this alias but true
        // for the three panel aliases that follow; what it controls is decided inside
        // Widgets.addAlias.
        Widgets.addAlias("sprite.old", "sprite", false);
        // The hyphenated "-panel" names lead to the short container keys "stack", "tile" and
        // "flow".
        Widgets.addAlias("stack-panel", "stack", true);
        Widgets.addAlias("tile-panel", "tile", true);
        Widgets.addAlias("flow-panel", "flow", true);
    }

    /**
     * Bundle keys are registered through registerWidgetBundle, apart from plain widgets, so
     * "text-group" and "toggle-group" are not widget keys.
     */
    protected void registerWidgetBundles() {
        Widgets.registerWidgetBundle("text-group", LabeledGroup.class);
        Widgets.registerWidgetBundle("toggle-group", ToggleGroup.class);
    }

    /**
     * Each request name is bound to the handler class for that test request. Most names map one to
     * one to a top-level handler class.
     */
    protected void registerTestRequestHandlers() {
        AutotestApi.registerRequestHandler("getInfo", InfoHandler.class);
        AutotestApi.registerRequestHandler("echo", EchoHandler.class);
        AutotestApi.registerRequestHandler("isWidgetEnabled", CheckWidgetEnabledHandler.class);
        AutotestApi.registerRequestHandler("isWidgetVisible", CheckWidgetVisibleHandler.class);
        AutotestApi.registerRequestHandler("isWidgetInteractive", CheckWidgetInteractiveHandler.class);
        AutotestApi.registerRequestHandler("getWidgetText", GetLabeledTextHandler.class);
        AutotestApi.registerRequestHandler("clickWidget", ClickWidgetByIdHandler.class);
        AutotestApi.registerRequestHandler("clickXYPoint", ClickByXYHandler.class);
        // The long-click requests reuse nested classes of the click handlers, so "clickWidget" and
        // "longclickWidget" both live in ClickWidgetByIdHandler.
        AutotestApi.registerRequestHandler("longclickWidget", ClickWidgetByIdHandler.LongClickWidgetByIdHandler.class);
        // In the same way, "clickXYPoint" and "longclickXYPoint" are both served from
        // ClickByXYHandler and its nested class.
        AutotestApi.registerRequestHandler("longclickXYPoint", ClickByXYHandler.LongClickByXYHandler.class);
        AutotestApi.registerRequestHandler("getWidgetBox", GetWidgetBoxById.class);
        AutotestApi.registerRequestHandler("setWidgetVisible", SetWidgetVisibleHandler.class);
        AutotestApi.registerRequestHandler("getStageSize", GetStageSizeHandler.class);
        AutotestApi.registerRequestHandler("getCurrentSceneId", GetCurrentSceneIdHandler.class);
        AutotestApi.registerRequestHandler("isSceneActive", CheckSceneActiveHandler.class);
        AutotestApi.registerRequestHandler("getToggleStatus", GetToggleStatusHandler.class);
        AutotestApi.registerRequestHandler("clickWidgetInGroup", ClickWidgetByIndexInGroupHandler.class);
        AutotestApi.registerRequestHandler("getClickableItems", GetClickableItemsHandler.class);
        AutotestApi.registerRequestHandler("getCurrentSceneLabelsWithText", GetCurrentSceneLabelsWithTextHandler.class);
        AutotestApi.registerRequestHandler("trackXYPoint", TrackByXYHandler.class);
        AutotestApi.registerRequestHandler("trackWidget", TrackWidgetByIdHandler.class);
        AutotestApi.registerRequestHandler("getWidgetInfo", GetWidgetInfoHandler.class);
        // "setTimeSpeed" is the one handler registered here whose name points at timing rather
        // than at a widget or scene query.
        AutotestApi.registerRequestHandler("setTimeSpeed", SetTimeSpeedHandler.class);
    }

    /**
     * Fill styles are registered with G2D under hyphenated keys, separate from the effect keys
     * below.
     */
    protected void registerPaint() {
        G2D.registerFillStyle("linear-gradient", LinearGradient.class);
        G2D.registerFillStyle("radial-gradient", RadialGradient.class);
    }

    /**
     * Effect keys go through G2D.registerEffect, apart from the fill styles in registerPaint.
     * "color" and "hsl" bind filter classes rather than Effect-named ones.
     */
    protected void registerEffects() {
        G2D.registerEffect("transform", TransformEffect.class);
        G2D.registerEffect("zoom", ZoomEffect.class);
        G2D.registerEffect("blur", BlurEffect.class);
        G2D.registerEffect("color", ColorFilter.class);
        G2D.registerEffect("hsl", HSLFilter.class);
        G2D.registerEffect("motion-blur-linear", MotionBlurLinear.class);
        G2D.registerEffect("glow", GlowEffect.class);
    }

    /**
     * Paint processor keys are registered with Widgets, not G2D. "effect" names
     * EffectPaintProcessor, which is separate from the G2D effect keys in registerEffects.
     */
    protected void registerPaintProcessors() {
        Widgets.registerPaintProcessor("clip-mask", MaskPaintProcessor.class);
        Widgets.registerPaintProcessor("blend", BlendPaintProcessor.class);
        Widgets.registerPaintProcessor("effect", EffectPaintProcessor.class);
    }
}
