/*
 * Scrolls the single texture background of a Pane by tweening the top or left value of its first
 * background inset. createAnimation accepts only a Pane whose background has exactly one
 * TextureFill pattern, swaps in mutable insets and a rebuilt fill, and returns a no-op otherwise.
 * onInit sets the tween's endpoints in slice units from the current inset, and each onApply turns
 * the fractional slice part back into pixels.
 */
package com.bralevo.ngm.games.common.core.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.graphic.fill.Repetition;
import com.bralevo.ngm.uicore.graphic.fill.TextureFill;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;

public class ShiftBackgroundAnimation extends TweenAnimation.One {

    private Dir dir = Dir.UP();
    private float cycles = 1f;

    private Pane panel;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("dir"))
            dir = Dir.parse(cfg.getString("dir"), dir);
        if (cfg.contains("cycles"))
            cycles = cfg.getFloat("cycles", 1f);
    }

    @Override
    public Animation createAnimation() {
        Animation animation = super.createAnimation();
        Widget widget = getWidget();
        if(widget instanceof Pane &&
                //toDo prohibit for multi patterns
                ((Pane) widget).getBackground().patterns().size() == 1 &&
                ((Pane) widget).getBackground().patterns().get(0) instanceof TextureFill) {
            panel = (Pane) widget;

            Insets currentInsets = panel.getBackground().getInsets().get(0);
            // onApply casts inset 0 to Insets.Mutable, so an immutable inset is copied into a
            // mutable one here before any value is applied.
            if (!(currentInsets instanceof Insets.Mutable)) {
                Insets.Mutable mutableInsets = new Insets.Mutable();
                mutableInsets.set(currentInsets);
                panel.getBackground().getInsets().set(0, mutableInsets);
            }

            TextureFill textureFill = (TextureFill) panel.getBackground().patterns().get(0);
            // The fill is rebuilt with the same slice, and only its repetition mode changes,
            // chosen by whether dir is vertical.
            panel.getBackground().patterns().set(0,
                    new TextureFill(
                            textureFill.slice(),
                            getBackgroundRepetition()
                    ));
        }else {
            animation = new Animation.Noop();
        }
        return animation;
    }

    private Repetition.XY getBackgroundRepetition() {
        return dir.isVertical() ? Repetition.XY.STRETCH_REPEAT : Repetition.XY.REPEAT_STRETCH;
    }

    @Override
    protected void onInit(Animation.One animation, float duration) {
        setupEndPoints();
        super.onInit(animation, duration);
    }

    private void setupEndPoints() {
        float initialOffset = getInitialOffset();
        // Example: down with cycles 1.5 and initial offset 0.25 gives from -1.75 and to -0.25, so
        // the value climbs toward the start offset.
        if(dir.isDown() || dir.isRight()) {
            float minOffset = initialOffset - (float) Math.ceil(cycles); // we will move -1 first and move forward to 0
            setFrom(new UnitValue(minOffset, Unit.PX));
            setTo(new UnitValue(minOffset + cycles, Unit.PX));
        } else if(dir.isUp() || dir.isLeft()) {
            setFrom(new UnitValue(initialOffset, Unit.PX));
            setTo(new UnitValue(initialOffset - cycles, Unit.PX));
        }
    }

    private float getInitialOffset() {
        // Converts the current pixel inset into slice units, e.g. top 50 over a slice height of
        // 100 gives 0.5.
        Insets insets = panel.getBackground().getInsets().get(0);
        return dir.isVertical() ? insets.top() / getSingleSliceHeight() : insets.left() / getSingleSliceWidth();
    }

    @Override
    protected void onApply(float value) {
        // Only the fractional slice position is written, so the inset stays within one slice
        // length of zero whatever the tween value.
        float size = getCurrentInset(value);
        Insets.Mutable insets = (Insets.Mutable) panel.getBackground().getInsets().get(0);
        if (dir.isVertical())
            insets.setTop(size);
        else
            insets.setLeft(size);
    }

    private float getCurrentInset(float value) {
        float sliceProgress = getSliceProgress(value);
        return dir.isVertical() ? sliceProgress * getSingleSliceHeight() : sliceProgress * getSingleSliceWidth();
    }

    private float getSliceProgress(float animationProgress) {
        // Java % keeps the sign of the dividend: -1.75 gives -0.75 and 1.25 gives 0.25.
        return animationProgress % 1;
    }

    private float getSingleSliceHeight() {
        // Works out to panel width times prefHeight over prefWidth, the slice height when
        // stretched to the panel width: pref 100x50 on a 200x400 panel gives ratios 2 and 0.5,
        // four slices, height 100.
        float sliceRatio = panel.getBackground().getPrefWidth() / panel.getBackground().getPrefHeight();
        float panelRatio = panel.width() / panel.height();
        float repeatedSlicesCount = sliceRatio / panelRatio;
        return panel.height() / repeatedSlicesCount;
    }

    private float getSingleSliceWidth() {
        // Mirror of the height case, equal to panel height times prefWidth over prefHeight: pref
        // 100x50 on a 200x400 panel gives a width of 800.
        float sliceRatio = panel.getBackground().getPrefWidth() / panel.getBackground().getPrefHeight();
        float panelRatio = panel.width() / panel.height();
        float repeatedSlicesCount = panelRatio / sliceRatio;
        return panel.width() / repeatedSlicesCount;
    }

    @Override
    public TweenAnimation copy() {
        return new ShiftBackgroundAnimation().setProto(this);
    }

    protected <T extends ShiftBackgroundAnimation> T setProto(ShiftBackgroundAnimation proto) {
        super.setProto(proto);
        this.dir = proto.dir;
        this.cycles = proto.cycles;
        // The panel reference is shared, so a copy drives the same widget's insets as its
        // prototype.
        this.panel = proto.panel;
        return (T) this;
    }
}
