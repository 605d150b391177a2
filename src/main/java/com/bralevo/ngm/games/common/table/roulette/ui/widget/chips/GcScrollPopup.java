/*
 * A popup whose content region scrolls vertically inside a container, with a scroll bar kept in
 * sync. Swipe and wheel input go through a RouletteSwipeController, which moves scrollContent.
 * Listeners on the popup size, the content size and the content position then update the bar's
 * visibility, slider ratio and slider position. Drags and clicks on the bar are turned into a
 * target content y and fed to the same controller as a ScrollEvent. The controller is registered
 * with the global Events only while the popup is interactive and visible, and
 * subscribedToInteractions tracks that registration.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.chips;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.ui.widgets.InfoPopup;
import com.bralevo.ngm.games.common.core.ui.widgets.ScrollBar;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.RouletteSwipeController;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.DragEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.interaction.ScrollEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public class GcScrollPopup extends InfoPopup {

    /**
     * Divisor that turns a scroll distance into a speed: a 100-unit move gives speed 5.
     */
    public static final int DEFAULT_SCROLL_STEP = 20;

    protected ParentWidget scrollParent;
    protected Region scrollContent;
    protected ScrollBar scrollBar;
    /**
     * The slider offset recorded when an interaction starts; each drag adds its dy to this value,
     * so the distance is measured from where the drag began.
     */
    protected float lastScrollBarPos;

    /**
     * Handlers attached to the scroll bar, all removed in destroy.
     */
    protected final List<HandlerRegistration> regs = new ArrayList<>();
    protected RouletteSwipeController swipeController;
    /**
     * Keeps the controller from being registered or unregistered twice.
     */
    protected boolean subscribedToInteractions;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        // These lookups must find their children, because every scroll calculation below
        // dereferences them.
        scrollParent = lookup("scroll_container");
        scrollContent = lookup("scroll_content");
        scrollBar = lookup("scroll");

        // The controller is created before validateScrollRegistrations runs, since that method
        // does nothing while swipeController is null.
        swipeController = createInteractionController(scrollParent, scrollContent);
        validateScrollRegistrations();

        // Attaches the drag, click and scroll handlers to the looked-up bar and syncs it to the
        // current content.
        addScrollBar(scrollBar);

        // A change in popup size can change the visible height, so both the slider ratio and the
        // slider position are recomputed.
        sizeProperty().addListener(new InvalidationListener<Point2DProperty>() {
            @Override
            public void invalidated(Point2DProperty observable) {
                updateScrollSize();
                updateScrollPos();
            }
        });

        scrollContent.sizeProperty().addListener(new InvalidationListener<Point2DProperty>() {
            @Override
            public void invalidated(Point2DProperty observable) {
                updateScrollSize();
                updateScrollPos();
            }
        });
        // Moving the content changes only the slider position, not its length.
        scrollContent.posProperty().addListener(new InvalidationListener<Point2DProperty>() {
            @Override
            public void invalidated(Point2DProperty observable) {
                updateScrollPos();
            }
        });
    }

    protected RouletteSwipeController createInteractionController(ParentWidget scrollParent, Widget scrollContent) {
        return new RouletteSwipeController(scrollParent, scrollContent, Orientation.PORTRAIT);
    }

    @Override
    protected void validateRegistrations() {
        super.validateRegistrations();
        validateScrollRegistrations();
    }

    @Override
    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }

    protected void validateScrollRegistrations() {
        if (swipeController != null) {
            // Registers on the not-listening to listening transition and unregisters on the
            // reverse; repeated calls in the same state do nothing.
            if (listenInteractions()) {
                if (!subscribedToInteractions) {
                    Events.registerListener(swipeController);
                    subscribedToInteractions = true;
                }
            } else {
                if (subscribedToInteractions) {
                    Events.unregisterListener(swipeController);
                    subscribedToInteractions = false;
                }
            }
        }
    }

    public void addScrollBar(final ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        regs.add(scrollBar.addEventHandler(DragEvent.class, new Handler<DragEvent>() {
            @Override
            public void handle(DragEvent event) {
                // The drag is mapped proportionally. For example, with a bar height of 200 and a
                // slider length of 50 the track is 150; with a container of 300 and content of 600
                // the minimum scroll is -300. A start of 30 plus dy 45 gives 75, so contentY =
                // -300 * 75/150 = -150. The result is not clamped here.
                float y2 = lastScrollBarPos + event.dy();
                float contentY = getMinScrollValue() * (y2 / (scrollBar.height() - getScrollBarLength()));
                onInteractionCustomEvent(event, contentY);
            }
        }));
        regs.add(scrollBar.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                float y = event.getPos().y();
                float sbLength = getScrollBarLength();
                float sbPos = getScrollBarPos(sbLength);
                // Clicks on the slider itself are ignored. Clicks below it subtract the slider
                // length, so the click point becomes the slider's top edge. For example, with
                // sbPos 60 and length 50, a click at 150 becomes 100, so contentY = -300 * 100/150
                // = -200; a click at 20 gives -40.
                if (!(y >= sbPos && y <= (sbPos + sbLength))) {
                    y = (y < sbPos ? y : y - sbLength);
                    float contentY = getMinScrollValue() * (y / (scrollBar.height() - sbLength));
                    onInteractionCustomEvent(event, contentY);
                }
            }
        }));
        // Wheel-style scroll events on the bar go to the controller unchanged.
        regs.add(scrollBar.addEventHandler(ScrollEvent.class, createScrollHandler()));
        updateScrollSize();
        updateScrollPos();
    }

    private Handler<ScrollEvent> createScrollHandler() {
        return new Handler<ScrollEvent>() {
            @Override
            public void handle(ScrollEvent event) {
                swipeController.onInteractionCustomEvent(event);
            }
        };
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        // Records the slider offset before the base class handles the interaction, so the drag
        // handler works from this starting value.
        lastScrollBarPos = getScrollBarPos(getScrollBarLength());
        super.onInteractionStart(event);
    }

    private void onInteractionCustomEvent(Event event, float contentY) {
        // The speed is the remaining distance divided by the step: moving from y -100 to -150
        // gives 50/20 = 2.5. The result is wrapped in a ScrollEvent that carries contentY and this
        // speed.
        float speed = (scrollContent.y() - contentY) / DEFAULT_SCROLL_STEP;
        swipeController.onInteractionCustomEvent(new ScrollEvent(event, 0, Pointer.MOUSE, 0, contentY, speed));
    }

    private float getScrollBarPos(float barLength) {
        // The slider fraction times the free track length: a fraction of 0.2 on a 150-unit track
        // gives 30.
        return (scrollBar.height() - barLength) * scrollBar.getSliderPos();
    }

    private float getScrollBarLength() {
        // The slider ratio times the bar height: 0.5 on a 200-unit bar gives 100.
        return scrollBar.getSliderRatio() * scrollBar.height();
    }

    private float getMinScrollValue() {
        // Negative when the content is taller than the container; this is the lowest y the content
        // can reach.
        return scrollParent.height() - scrollContent.height();
    }

    protected void updateScrollSize() {
        if (scrollBar != null) {
            // The bar shows only when the content overflows. The ratio is container over content,
            // for example 300/600 = 0.5.
            scrollBar.setVisible(scrollContent.height() > scrollParent.height());
            scrollBar.setSliderRatio(scrollParent.height() / scrollContent.height());
        }
    }

    protected void updateScrollPos() {
        if (scrollBar != null) {
            // The fraction scrolled, the inverse of the drag mapping: a y of -150 with content 600
            // and container 300 gives 150/300 = 0.5.
            scrollBar.setSliderPos(-scrollContent.y() / (scrollContent.height() - scrollParent.height()));
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        // Detaches every handler that addScrollBar attached and empties the list.
        for (HandlerRegistration reg : regs) {
            reg.removeHandler();
        }
        regs.clear();
    }

}
