package com.bralevo.ngm.uicore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bralevo.jmnode.JMNode;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Animator;
import com.bralevo.ngm.uicore.animation.tween.TweenTranslate;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DRootStub;
import com.bralevo.ngm.uicore.graphic.common.BufferAttribute;
import com.bralevo.ngm.uicore.graphic.fill.ColorFill;
import com.bralevo.ngm.uicore.graphic.gl.GLAttributes;
import com.bralevo.ngm.uicore.graphic.gl.GLBuffer;
import com.bralevo.ngm.uicore.graphic.gl.GLRenderTargetCube;
import com.bralevo.ngm.uicore.graphic.textures.ImageTexture;
import com.bralevo.ngm.uicore.media.SoundSelector;
import com.bralevo.ngm.uicore.platform.device.DeviceHandler;
import com.bralevo.ngm.uicore.platform.device.DeviceInfo;
import com.bralevo.ngm.uicore.platform.device.Window;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Styles;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.ImageResource;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.resources.graphics.ImageTextureResource;
import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ngm.uicore.utils.parsing.ParserHelper;
import com.bralevo.ngm.uicore.widget.animation.SpriteAnimation;
import com.bralevo.ngm.uicore.widget.controls.ProgressBar;
import com.bralevo.ngm.uicore.widget.custom.particles.volumetrics.PointVolumetricView;
import com.bralevo.ngm.uicore.widget.layouts.HBoxLayout;
import com.bralevo.ngm.uicore.widget.layouts.VBoxLayout;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.StrUtils;
import com.bralevo.utils.reflection.DefaultClassHelper;
import com.bralevo.utils.reflection.Reflection;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import playn.core.Image;
import playn.core.Json;
import playn.core.Platform;
import playn.core.PlayN;
import playn.core.gl.GL20;
import playn.core.gl.GL20Context;
import playn.core.gl.GL20Stub;
import playn.core.json.JsonImpl;
import playn.core.util.Callback;
import playn.core.util.Clock;

/** Geometry under hit tests and layout, animation timing, the engine's JSON and text descriptions, and sound selection. */
public class UiEngineRulesTest {

    @BeforeClass
    public static void jsonPlatform() {
        final Json impl = new JsonImpl();
        PlayN.setPlatform((Platform) Proxy.newProxyInstance(Platform.class.getClassLoader(),
                new Class<?>[] {Platform.class}, (proxy, m, args) -> "json".equals(m.getName()) ? impl : null));
    }

    static JMNode node(String json) {
        return JMM.parse("{\"v\":" + json + "}").get("v");
    }

    static void widgetTypes() throws Exception {
        // what a project start sets up for widgets: type registries, reflection and a device
        Method init = Widgets.class.getDeclaredMethod("init");
        init.setAccessible(true);
        init.invoke(null);
        Reflection.setHelper(new DefaultClassHelper());
        Device.init(new DeviceHandler() {
            { init(); }
            @Override public void alert(String message, String title) { }
            @Override protected DeviceInfo obtainDeviceInfo() { return new DeviceInfo.Modifiable(); }
        });
        Widgets.registerLayout("hbox", HBoxLayout.class);
        Widgets.register("panel", Panel.class);
        Widgets.register("multistate", MultistatePanel.class);
    }

    static void assertFrame(Bounds b, float x, float y, float w, float h) {
        assertTrue(b + " != " + x + "," + y + "," + w + "," + h, b.equalsFloats(x, y, w, h));
    }

    @Test
    public void boundsAreReadFromEveryDescriptionForm() {
        assertFrame(new Bounds(node("{\"x\":1,\"y\":2,\"w\":30}")), 1, 2, 30, 0);
        assertFrame(new Bounds(node("[5,6,7,8]")), 5, 6, 7, 8);
        assertFrame(new Bounds(node("\" 5  6 7 8 \"")), 5, 6, 7, 8);
        Bounds sized = new Bounds(3, 4, 0, 0);
        sized.setup(node("[10,20]"));
        assertFrame(sized, 3, 4, 10, 20);
        // written config reads back as the same frame
        assertFrame(new Bounds(new Bounds(1, 2, 3, 4).getConfig()), 1, 2, 3, 4);
        try {
            new Bounds(node("[1,2,3]"));
            fail("3-element bounds accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void transformedBoundsAndInverseMappingAgree() {
        // scale 2, rotate 90 degrees, move by (100, 50)
        Transform2D t = new Transform2D(2f, 2f, (float) (Math.PI / 2), 100f, 50f);
        IPoint2D p = t.transform(3f, 4f, null);
        assertEquals(100f - 8f, p.x(), 1e-3f);
        assertEquals(50f + 6f, p.y(), 1e-3f);
        IPoint2D back = t.inverseTransform(p.x(), p.y(), null);
        assertEquals(3f, back.x(), 1e-3f);
        assertEquals(4f, back.y(), 1e-3f);

        Bounds b = new Bounds(0, 0, 10, 5);
        b.transform(t);
        assertEquals(90f, b.minX(), 1e-3f);
        assertEquals(50f, b.minY(), 1e-3f);
        assertEquals(10f, b.width(), 1e-3f);
        assertEquals(20f, b.height(), 1e-3f);

        Bounds u = new Bounds(0, 0, 10, 10);
        u.merge(new Bounds(-5, 20, 5, 5));
        assertFrame(u, -5, 0, 15, 25);

        // the pointer hit test (AbstractPointer, Widget) maps screen points back with transformInvert
        back = t.transformInvert(p.x(), p.y(), null);
        assertEquals(3f, back.x(), 1e-3f);
        assertEquals(4f, back.y(), 1e-3f);
    }

    @Test
    public void aBoxLayoutOffsetSetThroughItsPropertyStaysItsOwn() {
        HBoxLayout row = new HBoxLayout();
        row.getAlignmentOffsetProperty().setValue(5f);
        row.getContentOffsetProperty().setValue(7f);
        assertEquals(5f, row.getAlignmentOffset().getValue(), 0);
        assertEquals(7f, row.getContentOffset().getValue(), 0);
        assertEquals(Unit.PX, row.getAlignmentOffset().getUnit());
        // the other layouts keep their zero default
        assertEquals(0f, new VBoxLayout().getAlignmentOffset().getValue(), 0);
        assertEquals(0f, UnitValue.PX_ZERO.getValue(), 0);
    }

    @Test
    public void aBoxLayoutConfigReadsBackCenteredAndOffsets() throws Exception {
        widgetTypes();
        HBoxLayout row = new HBoxLayout();
        row.setup(JMM.toObject(node("{\"centered\":true,\"alignment-offset\":\"10\",\"content-offset\":\"4px\"}")), null);
        HBoxLayout copy = new HBoxLayout();
        copy.setup(row.getConfig(), null);
        assertTrue(copy.isCentered());
        assertEquals(new UnitValue(10f, Unit.PERCENT), copy.getAlignmentOffset());
        assertEquals(new UnitValue(4f, Unit.PX), copy.getContentOffset());
    }

    @Test
    public void aMultistatePanelConfigReadsBackItsStates() throws Exception {
        widgetTypes();
        MultistatePanel panel = Widgets.createAndSetupWidget(JMM.toObject(node("{\"type\":\"multistate\","
                + "\"content\":{\"idle\":{\"type\":\"panel\"},\"won\":{\"type\":\"panel\"}},\"state\":\"won\"}")));
        MultistatePanel copy = Widgets.createAndSetupWidget(panel.getConfig());
        assertEquals("won", copy.getState());
        assertTrue(copy.getCurrent() != null && copy.getCurrent().isVisible());
        assertEquals(1, copy.getManagedChildren().size());
    }

    @Test
    public void textDescriptionsAreReadValueByValue() {
        ParserHelper text = new ParserHelper("1.5e2, -3 ,, #F80, #80FF0000; 50%, 12, TRUE");
        text.setSeparators(ParserHelper.SEPARATORS_COMMA_SEMICOLON);
        assertEquals(150f, text.nextFloat(), 1e-4f);
        assertEquals(-3, text.nextInt());
        assertEquals(Integer.valueOf(0xFFFF8800), text.nextColor());
        assertEquals(Integer.valueOf(0x80FF0000), text.nextColor());
        UnitValue percent = text.nextUnitValue();
        assertEquals(50f, percent.getValue(), 0);
        assertEquals(Unit.PERCENT, percent.getUnit());
        UnitValue plain = text.nextUnitValue();
        assertEquals(12f, plain.getValue(), 0);
        assertEquals(Unit.PX, plain.getUnit());
        assertTrue(text.nextBoolean());
    }

    @Test
    public void aStyleBackgroundEndingInAChannelsColorIsRead() {
        Style style = new Style();
        Styles.getStyleParser().parse(style, "background: rgb(255, 0, 0)");
        assertEquals(0xFFFF0000, ((ColorFill) style.getBackground().patterns().get(0)).color());
    }

    static class TestClock implements Clock {
        float now;
        @Override public float time() { return now; }
        @Override public float dt() { return 0; }
        @Override public float alpha() { return 0; }
    }

    @Test
    public void chainedAnimationsCarryOvershootAndPausedTimeIsSkipped() {
        final List<String> log = new ArrayList<>();
        final float[] progress = {-1};
        TestClock clock = new TestClock();
        Animator animator = new Animator();
        animator.add(new Animation.Sequence(
                new Animation.Delay(100, v -> progress[0] = v),
                new Animation.Action(() -> log.add("a")),
                new Animation.Delay(50, v -> log.add("d2:" + Math.round(v * 100)))));

        clock.now = 1000;
        animator.paint(clock);
        assertEquals(0f, progress[0], 1e-4f);
        clock.now = 1050;
        animator.paint(clock);
        assertEquals(0.5f, progress[0], 1e-4f);

        animator.pause();
        clock.now = 1070;
        animator.paint(clock);
        clock.now = 5000;
        animator.paint(clock);
        animator.resume();
        // paused from the first paused frame (1070) to the first frame after resume: 5080 counts as 1070
        clock.now = 5080;
        animator.paint(clock);
        assertEquals(0.7f, progress[0], 1e-4f);
        assertTrue(log.isEmpty());

        // 1120 is 20 past the delay's end: the action runs and the next delay starts at that end (1100)
        clock.now = 5130;
        animator.paint(clock);
        assertEquals(1f, progress[0], 1e-4f);
        assertEquals("a", log.get(0));
        assertEquals("d2:40", log.get(1));
    }

    @Test
    public void translateTweenMovesTheWidgetAndThenAppliesItsAfterTransform() {
        TweenTranslate tween = new TweenTranslate();
        tween.setup(JMM.toObject(node("{\"duration\":100,\"from.x\":0,\"to.x\":100,\"from.y\":0,\"to.y\":0,"
                + "\"xform.before\":\"identity\",\"xform.after\":{\"scale\":[2,2]}}")));
        Panel widget = new Panel();
        TestClock clock = new TestClock();
        Animator animator = new Animator();
        animator.add(tween.createAnimation(widget));
        clock.now = 1000;
        animator.paint(clock);
        clock.now = 1050;
        animator.paint(clock);
        // halfway: moved to x 50, then scaled by the after-transform
        assertEquals(50f, widget.transform().tx(), 1e-3f);
        assertEquals(2f, widget.transform().scaleX(), 1e-3f);
    }

    @Test
    public void aPointEmissionAreaAddsItsPositionOnce() {
        IPoint2D p = new PointVolumetricView(5, 7).obtain(100, 200);
        assertEquals(105f, p.x(), 0);
        assertEquals(207f, p.y(), 0);
    }

    @Test
    public void aStubRootTakesDrawingCallsWithoutGraphics() {
        G2DRootStub root = new G2DRootStub();
        root.clear();
        root.fillRect(0, 0, 10, 10);
        root.clipStart(0, 0, 5, 5);
        root.clipEnd();
    }

    @Test
    public void bidirSelectorWithOneSoundKeepsPlayingIt() {
        // "selector.bidir" config; a text entry in content is a reference to a named sound
        SoundSelector.Bidir selector = new SoundSelector.Bidir();
        selector.setup(JMM.toObject(node("{\"type\":\"selector.bidir\",\"content\":[\"coin\"]}")));
        assertTrue(selector.play());
        assertTrue(selector.play());
    }

    @Test
    public void lastIndexOfInAnEmptyTextFindsNothing() {
        assertEquals(-1, StrUtils.lastIndexOf("", new char[] {'.'}));
    }

    @Test
    public void aNumericEntityAboveTheBasicPlaneBecomesItsSurrogatePair() {
        assertEquals("win \uD83C\uDFB0!", StrUtils.replaceCharsEntities("win &#x1F3B0;!"));
    }

    @Test
    public void unquotingAnEmptyQuotedTextLeavesNothing() {
        assertEquals("", StrUtils.unquote("\"\""));
    }

    @Test
    public void aRemovedAttributeDropsItsDeletedGLBuffer() {
        GLAttributes attributes = new GLAttributes(new GL20Stub());
        BufferAttribute attribute = new BufferAttribute(new GLBuffer(5), BufferAttribute.Type.SCALAR,
                BufferAttribute.ComponentType.FLOAT);
        attributes.update(attribute, GL20.GL_ARRAY_BUFFER);
        attributes.remove(attribute);
        // the next update must generate a new buffer instead of reusing the deleted one
        assertEquals(0, attribute.getGLBuffer().getBuffer());
    }

    @Test
    public void aResizedCubeTargetCopiesAsACubeOfItsNewSize() {
        GLRenderTargetCube cube = new GLRenderTargetCube(64, null);
        cube.setSize(128, 128);
        GLRenderTargetCube copy = (GLRenderTargetCube) cube.getCopy();
        assertEquals(128, copy.getWidth());
    }

    @Test
    public void aProgressBarFillsFromItsMinimum() {
        final float[] filled = {-1};
        ProgressBar bar = new ProgressBar();
        bar.resize(200, 10);
        bar.setBarBackground(new Background() {
            @Override public void paint(G2D g, float x, float y, float w, float h) { filled[0] = w; }
        });
        bar.setMin(50);
        bar.setProgress(75);
        bar.paint(new G2DRootStub());
        assertEquals(100f, filled[0], 1e-3f);
    }

    @Test
    public void aTextureOfAnImageThatFailedFailsToo() {
        ImageResource image = new ImageResource("missing.png") {
            @Override protected void prepareResource() { setException(new IOException("missing.png")); }
            @Override public Image image() { return null; }
        };
        image.prepare(null);
        Resources.registerFactory(ImageResource.class).addResource("missing.png", image);
        ImageTextureResource texture = new ImageTextureResource();
        texture.setup(JMM.toObject(node("{\"image\":\"missing.png\"}")));
        assertTrue(texture.hasException());
    }

    @Test
    public void aSpriteAnimationCutToFewerFramesPlaysOnlyThose() {
        // an image whose regions are itself, so every frame can be cut and drawn
        Image image = (Image) Proxy.newProxyInstance(Image.class.getClassLoader(),
                new Class<?>[] {Image.Region.class}, (proxy, m, args) -> "subImage".equals(m.getName()) ? proxy : null);
        // four 10x10 frames in a row, of which only the first two are used
        SpriteAnimation sprite = new SpriteAnimation(new Slice(image, 40, 10), 10, 10);
        sprite.setFramesCount(2);
        sprite.startAnimation();
        TestClock clock = new TestClock();
        for (clock.now = 1000; clock.now < 2000; clock.now += 100) {
            Stage.animator().paint(clock);
            sprite.paint(new G2DRootStub());
        }
        sprite.stopAnimation();
    }

    @Test
    public void aDisplayWindowGivenByAlignAndSizeAloneIsRead() {
        Project.setArgument("display", "CENTER,800,600");
        try {
            Window.Config window = Flag.DISPLAY.getValue().getWindows().get(0);
            assertEquals(Integer.valueOf(800), window.getWidth());
            assertEquals(Integer.valueOf(600), window.getHeight());
        } finally {
            Project.removeArgument("display");
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aTextureOfAnImageStillLoadingIsUploadedOnceItLoads() {
        final boolean[] ready = {false};
        final List<Callback<? super Image>> waiting = new ArrayList<>();
        Image image = (Image) Proxy.newProxyInstance(Image.class.getClassLoader(), new Class<?>[] {Image.class},
                (proxy, m, args) -> {
                    switch (m.getName()) {
                        case "isReady": return ready[0];
                        case "addCallback": waiting.add((Callback<? super Image>) args[0]); return null;
                        case "width": case "height": return 4f;
                        default: return null;
                    }
                });
        ImageTexture texture = new ImageTexture(image);
        GL20Context ctx = new GL20Context(null, new GL20Stub(), 1f, false);
        texture.prepare(ctx, ctx.gl, 0);
        ready[0] = true;
        for (Callback<? super Image> callback : waiting) {
            callback.onSuccess(image);
        }
        assertTrue(texture.prepare(ctx, ctx.gl, 0) > 0);
    }
}
