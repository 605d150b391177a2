/*
 * A stacked cell for one wheel pocket, holding a highlight child and, while this pocket has won,
 * the shared turret image. Highlight, blink-animation and turret calls each recompute whether the
 * cell is visible. The cell shows while the turret is visible or the highlight is drawn. The blink
 * tween defaults to a resource and can be overridden by the config's pocket.blink key.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.table;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;

public class PocketPlaceWidget extends StackPanel {
    protected static final String KEY_BLINK_ANIM = "pocket.blink";
    protected static final float TRANSPARENT = 0.0f;
    protected static final float HIGHLIGHT_OPACITY = 0.4f;
    protected TweenAnimation blinkingTween;
    protected Widget highlightPanel;

    public PocketPlaceWidget() {
        blinkingTween = Resources.getAnimation("pocket.highlight");
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        highlightPanel = (Widget) lookup("highlight");
        if (cfg.contains(KEY_BLINK_ANIM)) {
            blinkingTween = Resources.getAnimation(cfg.getString(KEY_BLINK_ANIM));
        }
    }

    public void setHighlightVisible(boolean visible) {
        // Opacity changes together with visibility, so a hidden highlight is also fully
        // transparent, and a shown one is at 0.4.
        highlightPanel.setOpacity(visible ? HIGHLIGHT_OPACITY : TRANSPARENT);
        highlightPanel.setVisible(visible);
        updateVisibility();
    }

    /**
     * Forces the highlight and the cell visible so the tween can run. Its end handler recomputes
     * visibility from the turret and the highlight, then runs endAction if one was given. The
     * caller has to start the returned animation.
     */
    public Animation highlightAnimation(Runnable endAction) {
        highlightPanel.setVisible(true);
        setVisible(true);
        Animation animation = blinkingTween.createAnimation(highlightPanel);
        animation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                updateVisibility();
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
        return animation;
    }

    public void showTurret(ImageRegion turretImage) {
        // The table passes the same ImageRegion for every winning pocket, so it is added as a
        // child of whichever pocket shows the result.
        addChildren(turretImage);
        turretImage.setVisible(true);
        setVisible(true);
    }

    public void hideTurret() {
        ImageRegion turretImage = turret();
        if (turretImage != null) {
            turretImage.setVisible(false);
        }
        // Unlike updateVisibility, this ignores the turret, which was just hidden, and keeps the
        // cell only while the highlight is drawn.
        setVisible(highlightPanel.isGraphicVisible());
    }

    protected void updateVisibility() {
        ImageRegion turretImage = turret();
        setVisible((turretImage != null && turretImage.isVisible()) || highlightPanel.isGraphicVisible());
    }

    protected ImageRegion turret() {
        // Looked up by id on every call instead of cached, so callers check for null before using
        // it.
        return (ImageRegion) lookup("turret_image");
    }
}
