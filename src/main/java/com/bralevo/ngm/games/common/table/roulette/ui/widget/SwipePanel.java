/*
 * Panel that turns a press and a release into a swipe. The start event is held until the
 * interaction ends, then both events go to the recognizer and its result is fired. init must run
 * before any interaction ends, since onInteractionEnd uses the recognizer it stores.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.RouletteSwipeRecognizer;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.SwipeEvent;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.concurrent.Handler;

public class SwipePanel extends Panel {

    protected RouletteSwipeRecognizer swipeRecognizer;
    protected InteractionEvent startEvent;

    public SwipePanel init(RouletteSwipeRecognizer swipeRecognizer, Handler<SwipeEvent> onSwipe) {
        this.swipeRecognizer = swipeRecognizer;
        setOnSwipe(onSwipe);
        return this;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Propagation is forced on after the config is applied, whatever the config says.
        setPropagative(true);
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        startEvent = event;
    }

    @Override
    public void onInteractionEnd(InteractionEvent endEvent) {
        // The recognizer returns null when it is disabled or the gesture misses its time, distance
        // or deviation limits, and that null goes to fireEvent as is.
        fireEvent(swipeRecognizer.recognize(startEvent, endEvent));
        // Cleared so every recognition needs a fresh start event.
        startEvent = null;
    }

    /**
     * Moves are ignored, and so is a cancel, which leaves the start event in place until the next
     * start replaces it.
     */
    @Override
    public void onInteractionMove(InteractionEvent event) {
    }

    @Override
    public void onInteractionCancel() {
    }
}
