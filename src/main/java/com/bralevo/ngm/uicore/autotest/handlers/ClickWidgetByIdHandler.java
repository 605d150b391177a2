package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.HitMask;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.interaction.PressEvent;
import com.bralevo.ngm.uicore.events.interaction.ReleaseEvent;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Test handler processing specified widget click.
 *
 * <p>Parameters:
 * <ul><li><code>"widgetId"</code> - id of widget to check.</li>
 * <li><code>"duration"</code> - click duration in millisecods. Default value is {@value #DEFAULT_DEFAULT_DURATION}.</li></ul>
 *
 * <p>Result data:
 * <ul><li><code>"clicked"</code> - value is <code>true</code> if the widget has been clicked,
 * otherwise - <code>false</code> (e.g. when widget is disabled or invisible).</li></ul>
 */
public class ClickWidgetByIdHandler extends LookupAndActHandler<Widget> {

    private static final String DURATION_PARAM_NAME = "duration";

    /**
     * Zero means press and release in one step.
     */
    private static final int DEFAULT_DEFAULT_DURATION = 0;

    private final int defaultDuration;
    private final Map<Widget, HitMask> savedMasks = new IdentityHashMap<Widget, HitMask>();
    private final Map<Widget, Integer> pendingClicks = new IdentityHashMap<Widget, Integer>();

    public ClickWidgetByIdHandler() {
        this(DEFAULT_DEFAULT_DURATION);
    }

    public ClickWidgetByIdHandler(int defaultDuration) {
        this.defaultDuration = defaultDuration;
    }

    @Override
    protected void process(final Widget widget, JMObject<JMNode> request, JMObject<JMNode> result) {
        final int duration = request.getInt(DURATION_PARAM_NAME, defaultDuration);

        if (duration < 0) {
            throw new IllegalArgumentException("Duration is incorrect.");
        }

        // Hidden, disabled or non-interactive widgets get "clicked": false and receive no events.
        if (!widget.isInteractive()  ||  !widget.isVisible(true)  ||  widget.isDisabled(true)) {
            result.put("clicked", false);
        } else {
            Project.runLater(new Runnable() {
                @Override
                public void run() {
                    // The hit mask is cleared so the press at the centre hits the widget whatever
                    // its mask shape, and is restored after the release. The original mask is kept
                    // per widget until its last pending click is released.
                    clearHitMask(widget);

                    // Clicks the widget's centre in scene coordinates, e.g. a 100x40 widget is
                    // pressed at local (50, 20).
                    IPoint2D clickPos = widget.localToScene(widget.width() / 2, widget.height() / 2);
                    widget.onInteractionStart(new PressEvent(this, Project.now(), Pointer.CUSTOM, clickPos.x(), clickPos.y(), 0, 0));
                    if (duration == 0) {
                        widget.onInteractionEnd(new ReleaseEvent(this, Project.now(), Pointer.CUSTOM, clickPos.x(), clickPos.y(), 0, 0));
                        restoreHitMask(widget);
                    } else {
                        Project.runAfterInBackground(duration, new InteractionEndRunnable(widget, clickPos));
                    }
                }
            });

            // true only means the click was queued; it runs later on runLater.
            result.put("clicked", true);
        }
    }

    private synchronized void clearHitMask(Widget widget) {
        Integer count = pendingClicks.get(widget);
        if (count == null) {
            savedMasks.put(widget, widget.getHitMask());
            count = 0;
        }
        pendingClicks.put(widget, count + 1);
        widget.setHitMask(null);
    }

    private synchronized void restoreHitMask(Widget widget) {
        int count = pendingClicks.get(widget) - 1;
        if (count == 0) {
            pendingClicks.remove(widget);
            widget.setHitMask(savedMasks.remove(widget));
        } else {
            pendingClicks.put(widget, count);
        }
    }

    /**
     * The same as {@link ClickWidgetByIdHandler} but with longer click (by default {@value LongClickWidgetByIdHandler#LONGCLICK_DEFAULT_DURATION} ms).
     *
     * <p>Attention! Do not use <code>longClickWidgetById</code> request for those widgets that just do not have long click listener.
     * The longer click may have other flow than usual one in this case.
     */
    public static class LongClickWidgetByIdHandler extends ClickWidgetByIdHandler {

        private static final int LONGCLICK_DEFAULT_DURATION = 1500;

        public LongClickWidgetByIdHandler() {
            super(LONGCLICK_DEFAULT_DURATION);
        }
    }

    /**
     * Sends the delayed release to the widget and then restores the saved hit mask.
     */
    private class InteractionEndRunnable implements Runnable {

        private final Widget widget;
        private final IPoint2D clickPos;

        public InteractionEndRunnable(Widget widget, IPoint2D clickPos) {
            this.widget = widget;
            this.clickPos = clickPos;
        }

        @Override
        public void run() {
            widget.onInteractionEnd(new ReleaseEvent(this, Project.now(), Pointer.CUSTOM, clickPos.x(), clickPos.y(), 0, 0));
            restoreHitMask(widget);
        }
    }
}
