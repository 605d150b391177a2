package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.interaction.PressEvent;
import com.bralevo.ngm.uicore.events.interaction.ReleaseEvent;
import com.bralevo.ngm.uicore.project.Project;

/**
 * Test handler that emulates click on specific X,Y coordinates.
 *
 * <p>Parameters:
 * <ul><li><code>"x"</code> - x coordinate of the click (float value). If value is negative an error is returned.</li>
 * <li><code>"y"</code> - y coordinate of the click (float value). If value is negative an error is returned.</li>
 * <li><code>"duration"</code> - click duration in millisecods. Default value is {@value #DEFAULT_DEFAULT_DURATION}.</li></ul>
 *
 * <p>Do not process result data.
 * 
 * <p><b>Attention!</b> The current version does not support multi-touch.
 */
public class ClickByXYHandler implements TestRequestHandler {

    private static final String DURATION_PARAM_NAME = "duration";

    /**
     * Zero means press and release happen in the same frame.
     */
    private static final int DEFAULT_DEFAULT_DURATION = 0;

    private final int defaultDuration;

    public ClickByXYHandler() {
        this(DEFAULT_DEFAULT_DURATION);
    }

    public ClickByXYHandler(int defaultDuration) {
        this.defaultDuration = defaultDuration;
    }

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        // -1 defaults make a missing coordinate fail the negative check below.
        final float x = request.getFloat("x", -1f);
        final float y = request.getFloat("y", -1f);
        final int duration = request.getInt(DURATION_PARAM_NAME, defaultDuration);

        if (x < 0  ||  y < 0) {
            throw new IllegalArgumentException("Click position is incorrect.");
        }

        if (duration < 0) {
            throw new IllegalArgumentException("Duration is incorrect.");
        }

        // Events are dispatched later through Project.runLater rather than on the request's
        // thread; the "ok" result only means the click was queued.
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                AutotestApi.getEventManager().onInteractionStart(new PressEvent(this, Project.now(), Pointer.CUSTOM, x, y, 0, 0));
                // With a duration of 0 the release follows the press immediately; otherwise it is
                // scheduled after duration ms, e.g. 1500 for a long click.
                if (duration == 0) {
                    AutotestApi.getEventManager().onInteractionEnd(new ReleaseEvent(this, Project.now(), Pointer.CUSTOM, x, y, 0, 0));
                } else {
                    Project.runAfterInBackground(duration, new InteractionEndRunnable(new Point2D(x, y)));
                }
            }
        });

        return new JMBasicObject<JMNode>("result", new JMText("ok"));
    }

    /**
     * The same as {@link ClickByXYHandler} but with longer click (by default {@value LongClickByXYHandler#LONGCLICK_DEFAULT_DURATION} ms).
     *
     * <p>Attention! Do not use <code>longClickByXY</code> request for those widgets that just do not have long click listener.
     * The longer click may have other flow than usual one in this case.
     */
    public static class LongClickByXYHandler extends ClickByXYHandler {

        /**
         * Used when the request has no "duration"; an explicit value still overrides it.
         */
        private static final int LONGCLICK_DEFAULT_DURATION = 1500;

        public LongClickByXYHandler() {
            super(LONGCLICK_DEFAULT_DURATION);
        }
    }

    /**
     * Sends the delayed release to the event manager at the same point as the press.
     */
    private class InteractionEndRunnable implements Runnable {

        private final IPoint2D clickPos;

        public InteractionEndRunnable(IPoint2D clickPos) {
            this.clickPos = clickPos;
        }

        @Override
        public void run() {
            AutotestApi.getEventManager().onInteractionEnd(new ReleaseEvent(this, Project.now(), Pointer.CUSTOM, clickPos.x(), clickPos.y(), 0, 0));
        }
    }
}
