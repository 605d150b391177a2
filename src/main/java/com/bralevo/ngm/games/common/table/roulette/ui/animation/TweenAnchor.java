/*
 * Tweens one anchor of a widget in an AnchorLayout. The animated value is written as pixels to the
 * top, right, bottom or left anchor chosen by constraint. The start value defaults to the widget's
 * current distance from that parent edge, computed by getPxAnchor. The constraint can be set in
 * code or from the "constraint" config key. A second getPxAnchor converts a percent anchor into
 * pixels of the parent's size.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.animation;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.UiUtils;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;

import java.util.Locale;

public class TweenAnchor extends TweenAnimation.One {

    protected static final String KEY_CONSTRAINT = "constraint";
    /**
     * Divisor that turns a percent anchor into a fraction; for example, 25 becomes 0.25.
     */
    protected static final float PERCENTS = 100f;

    protected Constraint constraint = Constraint.LEFT;

    /**
     * Computes the distance from the chosen parent edge using position and size. For RIGHT, with
     * parent width 800, x 600 and width 100, this gives 100 px. RIGHT and BOTTOM need a parent.
     */
    public static UnitValue getPxAnchor(Widget widget, Constraint constraint) {
        UnitValue value;
        switch (constraint) {
            case TOP:
                value = UiUtils.px(widget.y());
                break;
            case RIGHT:
                value = UiUtils.px(widget.getParent().width() - widget.x() - widget.width());
                break;
            case BOTTOM:
                value = UiUtils.px(widget.getParent().height() - widget.y() - widget.height());
                break;
            // LEFT falls to this branch, measuring from the parent's left edge, which is the
            // widget's x.
            default:
                value = UiUtils.px(widget.x());
                break;
        }

        return value;
    }

    /**
     * Only the numeric value of percentAnchor is read; its unit is not checked. For example, 25
     * with parent width 800 gives 200 px for LEFT or RIGHT, while TOP and BOTTOM use the parent
     * height.
     */
    public static UnitValue getPxAnchor(Widget widget, UnitValue percentAnchor, Constraint constraint) {
        float percents = percentAnchor.getValue() / PERCENTS;
        Widget parent = widget.getParent();
        UnitValue value;
        switch (constraint) {
            case TOP:
                value = UiUtils.px(parent.height() * percents);
                break;
            case RIGHT:
                value = UiUtils.px(parent.width() * percents);
                break;
            case BOTTOM:
                value = UiUtils.px(parent.height() * percents);
                break;
            default:
                value = UiUtils.px(parent.width() * percents);
                break;
        }
        return value;
    }

    public TweenAnchor setConstraint(Constraint constraint) {
        this.constraint = constraint;
        return this;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(KEY_CONSTRAINT)) {
            // Matching ignores case because the name is upper-cased with Locale.ROOT, which avoids
            // locale-specific case mapping. An unknown name makes valueOf throw
            // IllegalArgumentException.
            constraint = Constraint.valueOf(cfg.getString(KEY_CONSTRAINT).toUpperCase(Locale.ROOT));
        }
    }

    @Override
    protected void onApply(float value) {
        // The tweened float is always applied as pixels, matching the px start value from
        // getDefaultValue.
        UnitValue unitValue = new UnitValue(value, Unit.PX);
        switch (constraint) {
            case TOP:
                AnchorLayout.setTopAnchor(getWidget(), unitValue);
                break;
            case RIGHT:
                AnchorLayout.setRightAnchor(getWidget(), unitValue);
                break;
            case BOTTOM:
                AnchorLayout.setBottomAnchor(getWidget(), unitValue);
                break;
            case LEFT:
                AnchorLayout.setLeftAnchor(getWidget(), unitValue);
                break;
            default:
                break;
        }
    }

    @Override
    public TweenAnimation copy() {
        // setProto copies the base tween settings. The constraint is set separately because it is
        // stored only in this class.
        TweenAnchor copy = (TweenAnchor) new TweenAnchor().setProto(this);
        return copy.setConstraint(constraint);
    }

    @Override
    protected UnitValue getDefaultValue() {
        return getPxAnchor(getWidget(), constraint);
    }

    public enum Constraint {
        TOP, RIGHT, LEFT, BOTTOM
    }
}
