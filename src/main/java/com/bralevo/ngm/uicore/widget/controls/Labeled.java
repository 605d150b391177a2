/*
 * Holds a text string and a text format and hands both to a per-widget TextPainter, which lays out
 * and paints the text inside the widget's padded bounds. Text and format each have an observable
 * property that is only created on request. Until then the plain fields _text and _format are the
 * source of truth, and afterwards setters go through the property, whose invalidate hook writes
 * back to the field. Every text or format change ends in updatePainter, which pushes the data to
 * the painter, requests layout, notifies the optional LabeledGroup and invalidates the render
 * cache. The format listener and group membership follow the stage state and are toggled on attach
 * and detach.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMNull;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.common.properties.TextFormatProperty;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.paint.TextPainter;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.RenderCache;
import com.bralevo.ngm.uicore.widget.WidgetBundle;
import com.bralevo.ngm.uicore.widget.bundles.LabeledGroup;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.Property;
import com.bralevo.utils.binding.properties.StringProperty;

public abstract class Labeled extends Control {

    private Pos align = Pos.TOP_LEFT;
    /**
     * Null until textFormatProperty is first called; whether it is null decides which path
     * setTextFormat takes.
     */
    private Property<TextFormat> format;
    /**
     * Pixel insets derived from unitPadding by invalidateTextPadding, which is called again on
     * every resize so size-relative units stay current.
     */
    private Insets padding = Insets.EMPTY;
    private StringProperty text;
    private UnitInsets unitPadding = new UnitInsets();
    protected LabeledGroup group;
    
    /**
     * Created once per widget; wrap, fit, alignment and size settings are stored only in the
     * painter, not in fields here.
     */
    private final TextPainter tp = Widgets.createTextPainter(this);
    /**
     * Registered only on the current format and only while on stage; a change inside the format
     * object re-pushes the text data and forces a top-down cache invalidation so the painter lays
     * out again.
     */
    private final InvalidationListener formatListener = new InvalidationListener() {
        @Override
        public void invalidated(Observable observable) {
            updatePainter();
            invalidateCache(RenderCache.InvalidateMode.TOP_DOWN);
        }
    };

    /**
     * Never null once set through updateTextFormat, which maps null to TextFormat.DEFAULT.
     */
    private TextFormat _format = TextFormat.DEFAULT;
    /**
     * Can become null through setTextValue(null); getConfig and hasText both check for null.
     */
    private String _text = "";

    /**
     * Keys are applied in a fixed order: nowrap comes before wrap-width, so when both are present
     * the explicit wrap-width wins, and text-fit comes before fit base and bias.
     */
    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(CFG.TEXT)) {
            setText(cfg.getString(CFG.TEXT, ""));
        }
        if (cfg.contains(CFG.FORMAT)) {
            setTextFormat(JMM.textFormat(cfg.get(CFG.FORMAT)));
        }
        if (cfg.contains(CFG.TEXT_GROUP)) {
            String groupId = cfg.getString(CFG.TEXT_GROUP);
            // Groups are shared by id through Resources; the first widget that names an unknown id
            // creates and registers the group, and the group is set up again with each member's
            // config.
            LabeledGroup group = (LabeledGroup) Resources.widgetBundle(groupId);
            if (group == null) {
                Class bundleType = WidgetBundle.class;
                Resources.addResource(bundleType, groupId, group = new LabeledGroup());
            }
            group.setup(cfg);
            setTextGroup(group);
        }
        if (cfg.contains(CFG.TEXT_FIT)) {
            // A missing value falls back to JMNull.NULL, whose node type matches neither case in
            // setupTextFit, so nothing is set.
            setupTextFit(cfg.get(CFG.TEXT_FIT, JMNull.NULL));
        }
        if (cfg.contains(CFG.TEXT_FIT_BASE)) {
            IPoint2D tfb = JMM.point2D(cfg.get(CFG.TEXT_FIT_BASE));
            getTextPainter().setFitBase(tfb.x(), tfb.y());
        }
        if (cfg.contains(CFG.TEXT_FIT_BIAS)) {
            getTextPainter().setFitBias(Bias.parse(cfg.getString(CFG.TEXT_FIT_BIAS), Bias.FILLIN));
        }
        if (cfg.contains(CFG.NOWRAP)) {
            setNowrap(cfg.getBoolean(CFG.NOWRAP, false));
        }
        if (cfg.contains(CFG.WRAP_WIDTH)) {
            setWrapWidth(cfg.getFloat(CFG.WRAP_WIDTH, -1f));
        }
        if (cfg.contains(CFG.ALIGNMENT)) {
            setTextAlign(Pos.parse(cfg.getString(CFG.ALIGNMENT, ""), Pos.TOP_LEFT));
        }
        if (cfg.contains(CFG.TEXT_PAD)) {
            setTextPadding(new UnitInsets((JMNode) cfg.get(CFG.TEXT_PAD)));
        }
    }

    /**
     * A single value sets only the shrink flag. An array gives shrink, grow and unproportional in
     * that order, with false as the default for each, so [true, true] becomes setTextFit(true,
     * true, false). Other node types are ignored.
     */
    protected void setupTextFit(JMNode fit) {
        switch (fit.nodeType()) {
            case VALUE:
                setTextFit(((JMValue) fit).asBoolean(), false, false);
                break;
            case ARRAY:
                boolean[] fa = JMM.array(fit, new boolean[]{false, false, false});
                setTextFit(fa[0], fa[1], fa[2]);
                break;
        }
    }

    @Override
    public JMObject<JMNode> getConfig() {
        // Only the text is added to the parent's config, and only when it is non-empty.
        JMObject<JMNode> cfg = super.getConfig();
        String txt = getText();
        if (txt != null && !txt.isEmpty()) {
            cfg.put(CFG.TEXT, txt);
        }
        return cfg;
    }
    
    //
    // Text format functions
    //
    
    public Property<TextFormat> textFormatProperty() {
        if (format == null) {
            // The property starts from the current _format, and its invalidate hook runs
            // updateTextFormat before notifying observers, so they already see the new format
            // through getTextFormat.
            format = new TextFormatProperty(_format) {
                @Override
                protected void invalidate() {
                    updateTextFormat(getValue());
                    super.invalidate();
                }
            };
        }
        return format;
    }

    public TextFormat getTextFormat() {
        return _format;
    }

    /**
     * Without a property, the same format instance is skipped by identity; with one, the
     * property's invalidate hook does the update.
     */
    public void setTextFormat(TextFormat value) {
        if (format == null) {
            if (_format != value) {
                updateTextFormat(value);
            }
        } else {
            format.setValue(value);
        }
    }

    private void updateTextFormat(TextFormat newFormat) {
        // The old format is detached first so its later changes no longer repaint this widget;
        // invalidateListeners then attaches to the new one if on stage.
        getTextFormat().removeListener(formatListener);
        _format = newFormat == null ? TextFormat.DEFAULT : newFormat;
        invalidateListeners();
        updatePainter();
    }

    //
    // Text functions
    //
    
    public StringProperty textProperty() {
        if (text == null) {
            // The value is copied into _text before observers are notified, then the painter is
            // updated.
            text = new StringProperty(_text) {
                @Override
                protected void invalidate() {
                    _text = getValue();
                    super.invalidate();
                    updatePainter();
                }
            };
        }
        return text;
    }

    public void setTextValue(String value) {
        if (text == null) {
            // Null-safe comparison: an equal string causes no repaint, while null replaces any
            // non-null text.
            if (_text == null || !_text.equals(value)) {
                _text = value;
                updatePainter();
            }
        } else {
            text.setValue(value);
        }
    }

    public void setText(String text) {
        // The argument is passed through Resources.getText first; setTextValue stores whatever
        // that returns.
        setTextValue(Resources.getText(text));
    }

    public String getText() {
        return _text;
    }

    public boolean hasText() {
        String txt = getText();
        return txt != null && !txt.isEmpty();
    }

    public Pos getTextAlign() {
        return align;
    }

    public void setTextAlign(Pos align) {
        // Only forwards the alignment to the painter; no cache invalidation happens here.
        this.align = align;
        getTextPainter().setAlignment(align);
    }

    public Insets getTextPadding() {
        return padding;
    }

    public UnitInsets getUnitTextPadding() {
        return unitPadding;
    }

    /**
     * Copies into the existing UnitInsets object, whereas the other overload adopts the caller's
     * instance as the field itself.
     */
    public void setTextPadding(Insets padding) {
        unitPadding.set(padding);
        invalidateTextPadding();
    }

    public void setTextPadding(UnitInsets padding) {
        unitPadding = padding;
        invalidateTextPadding();
    }

    protected void invalidateTextPadding() {
        final float w = width(), h = height();
        // The pixel insets are resolved against the current width and height. The painter area is
        // the widget size minus the insets' width() and height() totals, so a 100×40 widget with
        // totals of 10 and 10 gives a 90×30 area.
        this.padding = unitPadding.toInsets(0, Unit.PX, h, w, h, w);
        getTextPainter().setSize(width() - padding.width(), height() - padding.height());
    }

    public void setWrapWidth(float width) {
        getTextPainter().setWrapWidth(width);
    }

    public void setNowrap(boolean nowrap) {
        // Float.MAX_VALUE as the wrap width means no wrapping; false restores -1f, the same value
        // setup uses as the wrap-width default.
        setWrapWidth(nowrap ? Float.MAX_VALUE : -1f);
    }

    public boolean shouldWrap() {
        return getTextPainter().shouldWrap();
    }

    public float getWrapWidth() {
        return getTextPainter().getWrapWidth();
    }

    public void setTextFit(boolean shrink, boolean grow, boolean unproportional) {
        // fit flags: 4 = shrink, 2 = grow, 1 = unproportional
        getTextPainter().setFit((unproportional ? 1 : 0) |
                (grow ? 2 : 0) |
                (shrink ? 4 : 0));
    }

    public void setTextFitBias(Bias bias) {
        getTextPainter().setFitBias(bias);
    }

    public void setTextFitBase(float w, float h) {
        getTextPainter().setFitBase(w, h);
    }

    public boolean isTextFitEnabled() {
        return getTextPainter().isFitEnabled();
    }

    public boolean isTextFitShrink() {
        return getTextPainter().isFitShrink();
    }

    public boolean isTextFitGrow() {
        return getTextPainter().isFitGrow();
    }

    public boolean isTextFitProportional() {
        return getTextPainter().isFitProportional();
    }

    public void setTextFit(boolean fit) {
        setTextFit(fit, false, false);
    }

    public Bias getTextFitBias() {
        return getTextPainter().getFitBias();
    }

    public IPoint2D getTextFitBase() {
        return getTextPainter().getFitBase();
    }

    //
    // Custom paint functions
    //

    @Override
    protected void onResize() {
        // Padding may be size-relative, so it is recomputed before the group is told this item
        // changed.
        invalidateTextPadding();
        LabeledGroup grp = getTextGroup();
        if (grp != null) {
            grp.invalidateItem(this);
        }
    }

    public TextPainter getTextPainter() {
        return tp;
    }

    protected TextPainter.Measurements getMeasurements() {
        return getTextPainter().getMeasurements();
    }

    /**
     * Called for every text or format change and from formatListener. The hook runs before the
     * cache is invalidated, so layout and group are notified first.
     */
    protected final void updatePainter() {
        getTextPainter().setTextData(getText(), getTextFormat());
        onTextDataInvalidated();
        invalidateCache();
    }

    @Override
    public void invalidateCache(RenderCache.InvalidateMode mode) {
        super.invalidateCache(mode);
        if (mode == RenderCache.InvalidateMode.TOP_DOWN) {
            TextPainter painter = getTextPainter();
            // tp is still null if this runs before the field initializers, for example from a
            // superclass constructor.
            if (painter != null) {
                painter.layoutChanged();
            }
        }
    }

    /**
     * Subclasses that override this should call super, or they lose the layout request and the
     * group update.
     */
    protected void onTextDataInvalidated() {
        requestLayout();
        LabeledGroup grp = getTextGroup();
        if (grp != null) {
            grp.invalidateItem(this);
        }
    }

    protected void paintText(G2D g2d, int x, int y) {
        if (hasText()) {
            Insets i = getTextPadding();
            // The painter gets the padded area; it returns true when its rendering was refreshed,
            // and only then is the group told to update its render.
            boolean renderUpdated = getTextPainter().paint(g2d, x + i.left(), y + i.top(), width() - i.width(), height() - i.height());
            if (renderUpdated) {
                LabeledGroup grp = getTextGroup();
                if (grp != null) {
                    grp.invalidateRender(this);
                }
            }
        }
    }

    protected void paintText(G2D g2d) {
        paintText(g2d, 0, 0);
    }

    /**
     * Attaches to the format while on stage and detaches otherwise, so an off-stage label ignores
     * format changes.
     */
    protected void invalidateListeners() {
        TextFormat format = getTextFormat();
        if (isOnStage()) {
            format.addListener(formatListener);
        } else {
            format.removeListener(formatListener);
        }
    }

    @Override
    protected void onStageAttach() {
        super.onStageAttach();
        invalidateListeners();
        invalidateTextGroup();
    }

    @Override
    protected void onStageDetach() {
        // Besides dropping the listener and group membership, detaching disposes the painter's
        // render cache before the superclass detaches.
        invalidateListeners();
        invalidateTextGroup();
        getTextPainter().disposeCache();
        super.onStageDetach();
    }
    
    @Override
    public void destroy() {
        getTextPainter().destroy();
        super.destroy();
    }

    @Override
    public Bias getContentBias() {
        // Reports LANDSCAPE bias only while the painter wraps, and no bias otherwise.
        return shouldWrap() ? Bias.LANDSCAPE : null;
    }

    public LabeledGroup getGroup() {
        return getTextGroup();
    }

    public LabeledGroup getTextGroup() {
        return group;
    }

    public void setGroup(LabeledGroup grp) {
        setTextGroup(grp);
    }

    public void setTextGroup(LabeledGroup grp) {
        // Assigning the same group does nothing. The old group always loses this item, but the new
        // one gains it only if the widget is on stage.
        if (group != grp) {
            if (group != null) {
                group.removeItem(this);
            }
            group = grp;
            invalidateTextGroup();
        }
    }

    /**
     * Group membership mirrors stage state, and the contains checks prevent a double add or
     * remove.
     */
    protected void invalidateTextGroup() {
        LabeledGroup grp = getTextGroup();
        if (grp != null) {
            if (!isOnStage()) {
                if (grp.contains(this)) {
                    grp.removeItem(this);
                }
            } else if (!grp.contains(this)) {
                grp.addItem(this);
            }
        }
    }

    @Override
    protected String toStringParams() {
        return super.toStringParams() + ", text='" + getText() + "'";
    }

    public static class Group extends LabeledGroup {}

    /**
     * Keys read by setup; getConfig writes back only TEXT.
     */
    interface CFG extends Region.CFG {
        String ALIGNMENT = "alignment";
        String FORMAT = "format";
        String TEXT_GROUP = "text-group";
        String TEXT = "text";
        String TEXT_FIT = "text-fit";
        String TEXT_FIT_BASE = "text-fit-base";
        String TEXT_FIT_BIAS = "text-fit-bias";
        String TEXT_PAD = "text-pad";
        String WRAP_WIDTH = "wrap-width";
        String NOWRAP = "nowrap";
    }
}
