package com.bralevo.ngm.uicore.events.manager.pointers;

import com.bralevo.ngm.uicore.events.interaction.MoveEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.interaction.PressEvent;
import com.bralevo.ngm.uicore.events.interaction.ReleaseEvent;
import com.bralevo.ngm.uicore.events.manager.EventManager;
import com.bralevo.utils.log.Logger;

import playn.core.PlayN;
import playn.core.Touch;

/**
 * The Class TouchPointer.
 *
 */
public class TouchPointer extends AbstractPointer implements Touch.Listener {

    /**
     * The current touch id.
     */
    private Integer currentTouchId;

    /**
     * Instantiates a new touch pointer.
     *
     * @param mgr the mgr
     */
    public TouchPointer(EventManager mgr) {
        super(mgr);
        Logger.info("Create TOUCH Pointer");
    }

    /**
     * Register touch listener.
     */
    @Override
    public void register() {
        final Touch touch = PlayN.touch();
        if (touch != null) {
            enableTouch(true);
            touch.setListener(this);
        }
    }

    /**
     * Unregister touch listener.
     */
    @Override
    public void unregister() {
        final Touch touch = PlayN.touch();
        if (touch != null) {
            if (touch.listener() == this) {
                enableTouch(false);
                touch.setListener(null);
            }
        }
    }

    /**
     * Sets the prevent default.
     *
     * @param touches the new prevent default
     */
    private static void setPreventDefault(Touch.Event[] touches) {
        for (Touch.Event e : touches) {
            // Every touch in the batch is marked to suppress the platform default action, such as
            // scrolling or zooming.
            e.flags().setPreventDefault(true);
        }
    }

    /**
     * Reset current touch id.
     */
    @Override
    protected void reset() {
        currentTouchId = null;
    }

    /**
     * On touch start.
     *
     * @param touches the touches
     */
    @Override
    public void onTouchStart(Touch.Event[] touches) {
        // An empty batch is ignored; otherwise touches[0] below would fail.
        if (!isDisabled() && touches.length != 0) {
            setPreventDefault(touches);
            if (hasPressHandler()) {
                onPress(toPress(touches[0]));
            }

            // cancel previous touch
            if (currentTouchId != null) {
                // A new touch start always cancels the tracked interaction, so a second finger
                // ends it instead of continuing it.
                onInteractionCancel();
                currentTouchId = null;
            }

            // Multi-touch batches start no interaction; only a batch with exactly one touch is
            // tracked.
            if (touches.length == 1) {
                // a single touch
                currentTouchId = touches[0].id();
                onInteractionStart(toPress(touches[0]));
            }
        }
    }

    /**
     * On touch move.
     *
     * @param touches the touches
     */
    @Override
    public void onTouchMove(Touch.Event[] touches) {
        if (!isDisabled()) {
            setPreventDefault(touches);
            if (currentTouchId != null) {
                for (Touch.Event touch : touches) {
                    // Integer is unboxed for the comparison, so ids are compared by value; safe
                    // because currentTouchId was checked non-null above.
                    if (touch.id() == currentTouchId) {
                        onInteractionMove(toMove(touch));
                        // Only the tracked touch is forwarded, and at most once per batch.
                        return;
                    }
                }
            }
        }
    }

    /**
     * On touch end.
     *
     * @param touches the touches
     */
    @Override
    public void onTouchEnd(Touch.Event[] touches) {
        if (!isDisabled() && touches.length != 0) {
            if (hasReleaseHandler()) {
                // Release handlers get the first touch in the batch even when it is not the
                // tracked one.
                onRelease(toRelease(touches[0]));
            }
            setPreventDefault(touches);
            if (currentTouchId != null) {
                for (Touch.Event touch : touches) {
                    if (touch.id() == currentTouchId) {
                        // Cleared before notifying, so a reentrant touch event sees no active
                        // interaction.
                        currentTouchId = null;
                        onInteractionEnd(toRelease(touch));
                        return;
                    }
                }
            }
        }
    }

    /**
     * On touch cancel.
     *
     * @param touches the touches
     */
    @Override
    public void onTouchCancel(Touch.Event[] touches) {
        if (!isDisabled()) {
            if (touches.length != 0 && currentTouchId != null) {
                for (Touch.Event touch : touches) {
                    if (touch.id() == currentTouchId) {
                        currentTouchId = null;
                        // A cancelled tracked touch is reported to the manager as a cancel.
                        onInteractionCancel();
                        return;
                    }
                }
                // The tracked touch was not in the batch; the interaction is still cancelled and
                // tracking dropped.
                currentTouchId = null;
                onInteractionCancel();
            } else {
                // With an empty batch or no tracked touch the manager is still told to cancel.
                onInteractionCancel();
            }
        }
    }

    /**
     * To move.
     *
     * @param event the event
     * @return the move event
     */
    private MoveEvent toMove(Touch.Event event) {
        transform(event);
        return new MoveEvent(this, event.time(), Pointer.TOUCH, p.x(), p.y());
    }

    /**
     * To press.
     *
     * @param event the event
     * @return the press event
     */
    private PressEvent toPress(Touch.Event event) {
        transform(event);
        return new PressEvent(this, event.time(), Pointer.TOUCH, p.x(), p.y(), 0, event.pressure());
    }

    private ReleaseEvent toRelease(Touch.Event event) {
        transform(event);
        return new ReleaseEvent(this, event.time(), Pointer.TOUCH, p.x(), p.y(), 0, event.pressure());
    }
}
