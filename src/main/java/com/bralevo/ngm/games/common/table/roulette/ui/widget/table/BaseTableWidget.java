/*
 * Abstract base panel for roulette table views. Setup finds the "mask_image" child, and the widget
 * listens for interactions only while it is interactive and visible. The first event of each
 * interaction is stored so subclasses can compare it with later events. update() first hides limit
 * markers and then refreshes the bet places, and subclasses supply both steps.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.table;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.model.config.RouletteConfig;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.RouletteSwipeRecognizer;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.MaskImage;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.List;

public abstract class BaseTableWidget extends Panel implements IBaseTableWidget {

    protected MaskImage maskImage;
    protected RouletteSwipeRecognizer swipeRecognizer;
    /**
     * Read once when the widget is built from the game-wide accessor, so the game config must
     * exist before any table widget is created.
     */
    protected final RouletteConfig config = RouletteGame.config();

    /**
     * Set at every interaction start; TableWidget passes it to the swipe recognizer when the
     * interaction ends and then resets it to null.
     */
    protected InteractionEvent startEvent;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        maskImage = (MaskImage) lookup("mask_image");
    }

    @Override
    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        super.onInteractionStart(event);
        startEvent = event;
    }

    /**
     * Returns null, not an empty group, when the list is null or empty, so callers must check the
     * result before starting it; otherwise each animation is added to one group in list order.
     */
    protected Animation packAnimations(List<Animation> animations) {
        Animation.Group group = null;
        if (animations != null && !animations.isEmpty()) {
            group = new Animation.Group();
            for (Animation ani : animations) {
                group.add(ani);
            }
        }
        return group;
    }

    @Override
    public void update() {
        // Limits are cleared first so that the bet places are then refreshed from the model with
        // no limit markers left over.
        hidePlaceLimits();
        updateBetPlaces();
    }

    protected abstract void hidePlaceLimits();

    protected abstract void updateBetPlaces();

}
