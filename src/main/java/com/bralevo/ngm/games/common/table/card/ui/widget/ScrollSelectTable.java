/*
 * Scrolls a table's content along one axis and keeps a scroll bar and a swipe controller in step
 * with it. The axis comes from the configured supported orientation, or from the stage when that
 * is BOTH, and it is re-read whenever the stage orientation changes. Swipes, scroll-bar drags,
 * clicks and wheel events all end in updateContentOnEvent, which moves the content and then
 * refreshes the slider size and position. setup must run before any orientation change or
 * interaction, because those paths use the swipe controller it creates; destroy removes the stage
 * listener and every scroll-bar handler.
 */
package com.bralevo.ngm.games.common.table.card.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration.SupportedOrientation;
import com.bralevo.ngm.games.common.core.ui.widgets.ScrollBar;
import com.bralevo.ngm.games.common.core.ui.widgets.SelectTable;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.RouletteSwipeController;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.DragEvent;
import com.bralevo.ngm.uicore.events.interaction.ScrollEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ScrollSelectTable extends SelectTable {

    protected static final String CFG_SUPPORTED_ORIENTATION = "supported_orientation";
    /**
     * Read from the "scroll_step" config key in setup; nothing shown here reads it after that.
     */
    protected static final int DEFAULT_SCROLL_STEP = 10;
    /**
     * Holds each scroll-bar handler added in setScrollBar, so destroy can remove them all.
     */
    protected final List<HandlerRegistration> regs = new ArrayList<HandlerRegistration>();

    protected RouletteSwipeController swipeController;
    protected SupportedOrientation sOrient = SupportedOrientation.LANDSCAPE;
    protected int scrollStep = DEFAULT_SCROLL_STEP;

    /**
     * Recomputes the content aspect ratio and pushes the new axis to the swipe controller and
     * scroll bar. It dereferences swipeController, so it only works once setup has run.
     */
    protected InvalidationListener orientationListener = new InvalidationListener() {

        @Override
        public void invalidated(Observable observable) {
            updateContentRatio();
            Orientation orientation = getOrientation();
            swipeController.setOrientation(orientation);
            if (scrollBar != null) {
                scrollBar.setOrientation(orientation);
            }
        }
    };

    /**
     * Registered here, before setup, and removed only in destroy.
     */
    public ScrollSelectTable() {
        Stage.orientationProperty().addListener(orientationListener);
    }

    /**
     * The lower-case config value is upper-cased with the root locale, so "both" maps to BOTH. A
     * fresh controller is built on each call, and the flag is reset so validateScrollRegistrations
     * registers that new instance.
     */
    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        scrollStep = cfg.getInt("scroll_step", scrollStep);
        if (cfg.contains(CFG_SUPPORTED_ORIENTATION)) {
            sOrient = SupportedOrientation.valueOf(cfg.getString(CFG_SUPPORTED_ORIENTATION).toUpperCase(Locale.ROOT));
        }
        swipeController = createInteractionController(this, content);
        subscribedToInteractions = false;
        validateScrollRegistrations();
    }

    protected RouletteSwipeController createInteractionController(ParentWidget rootWidget, Widget content) {
        return new RouletteSwipeController(rootWidget, content, getOrientation());
    }

    protected IPoint2D getLastInteractionDistance() {
        return swipeController.getLastInteractionDistance();
    }

    /**
     * Keeps the swipe controller registered with the global event dispatcher exactly while
     * listenInteractions() is true; the flag stops duplicate registration or unregistration.
     */
    @Override
    protected void validateScrollRegistrations() {
        if (swipeController != null) {
            if (listenInteractions()) {
                if (!subscribedToInteractions) {
                    Events.registerListener(swipeController);
                    subscribedToInteractions = true;
                }
            } else if (subscribedToInteractions) {
                Events.unregisterListener(swipeController);
                subscribedToInteractions = false;
            }
        }
    }

    /**
     * The bar takes the current axis, and its handlers are kept in regs so destroy can remove
     * them. A drag uses the pointer's scene position plus its delta, converted into bar-local
     * coordinates.
     */
    @Override
    public void setScrollBar(final ScrollBar scrollBar) {
        super.setScrollBar(scrollBar);
        scrollBar.setOrientation(getOrientation());
        regs.add(scrollBar.addEventHandler(DragEvent.class, new Handler<DragEvent>() {
            @Override
            public void handle(DragEvent event) {
                IPoint2D localScrollPoint = scrollBar.sceneToLocal(event.x() + event.dx(), event.y() + event.dy());
                IPoint2D contentPos = pxContentPos(localScrollPoint);
                updateContentOnEvent(contentPos);
            }

        }));

        regs.add(scrollBar.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                IPoint2D contentPos = pxContentPos(event.getPos());
                updateContentOnEvent(contentPos);
            }
        }));

        regs.add(scrollBar.addEventHandler(ScrollEvent.class, createScrollHandler()));
    }

    /**
     * Wheel events on the bar go to the swipe controller rather than moving content directly.
     */
    protected Handler<ScrollEvent> createScrollHandler() {
        return new Handler<ScrollEvent>() {

            @Override
            public void handle(ScrollEvent event) {
                swipeController.onInteractionCustomEvent(event);
            }
        };
    }

    @Override
    protected void updateScrollPos() {
        if (scrollBar != null) {
            float sliderPos = calculateSliderPos();
            scrollBar.setSliderPos(sliderPos);
        }
    }

    /**
     * Maps content offset to a slider fraction. Landscape with width 100 and content width 400:
     * x=0 gives 1 and x=-300 gives 0. Portrait with height 100 and content height 400: y=0 gives 0
     * and y=-300 gives 1.
     */
    protected float calculateSliderPos() {
        return getOrientation().isLandscape() ? 1 + content.x() / (content.width() - width())
                : -content.y() / (content.height() - height());
    }

    /**
     * The bar is hidden when the ratio is 1 or more, meaning the content fits in the viewport.
     */
    @Override
    protected void updateScrollSize() {
        if (scrollBar != null) {
            float sliderRatio = calculateSliderRatio();
            scrollBar.setVisible(sliderRatio < 1);
            scrollBar.setSliderRatio(sliderRatio);
        }
    }

    protected float calculateSliderRatio() {
        return getOrientation().isLandscape() ? width() / content.width() : height() / content.height();
    }

    /**
     * Scales a bar-local point to a content offset. Landscape with width 100 and content width
     * 400: x=25 becomes -25*4 = -100, then it is clamped into [-300, 0].
     */
    protected IPoint2D pxContentPos(IPoint2D relativePos) {
        Orientation orientation = getOrientation();
        float contentPos;
        if (orientation.isLandscape()) {
            contentPos = -relativePos.x() * (content.width() / width());
        } else {
            contentPos = -relativePos.y() * (content.height() / height());
        }
        contentPos = checkScrollBounds(contentPos, orientation);
        return orientation.isLandscape() ? new Point2D(contentPos, 0) : new Point2D(0, contentPos);
    }

    /**
     * Clamps into [min, max]; when content is smaller than the viewport, min is positive and above
     * max, so the result is min.
     */
    protected float checkScrollBounds(float scrollPos, Orientation orientation) {
        float minPos = getMinScrollValue(orientation);
        float maxPos = getMaxScrollValue();
        return scrollPos < minPos ? minPos : (scrollPos > maxPos ? maxPos : scrollPos);
    }

    /**
     * The content moves first, so the slider size and position are computed from its new place.
     */
    protected void updateContentOnEvent(IPoint2D contentPos) {
        content.setPosition(contentPos);
        content.requestLayout();
        updateScrollSize();
        updateScrollPos();
    }

    protected float getMaxScrollValue() {
        return 0;
    }

    /**
     * The most negative offset, which leaves the content's far edge aligned with the viewport's
     * edge.
     */
    protected float getMinScrollValue(Orientation orientation) {
        return orientation.isLandscape() ? width() - content.width() : height() - content.height();
    }

    /**
     * Landscape sums the children's aspect ratios; portrait sums their reciprocals and inverts the
     * total. For example, ratios 2 and 4 give 6 in landscape, and 1/(0.5+0.25) = 1.33 in portrait.
     * Each child must be a Pane, and it is laid out first so its ratio is current; a null ratio
     * adds nothing. If every ratio is null or there are no children, the content is hidden;
     * otherwise it is shown and scrolled back to zero.
     */
    public void updateContentRatio() {
        float ratio = 0;
        float ratioPow = getOrientation().isPortrait() ? -1 : 1;
        for (Widget row : content.getChildren()) {
            ((Pane) row).layout();
            Float childRatio = row.getAspectRatio();
            ratio += childRatio != null ? Math.pow(childRatio, ratioPow) : 0;
        }
        if (ratio > 0) {
            content.setVisible(true);
            content.setAspectRatio((float) Math.pow(ratio, ratioPow));
            updateContentOnEvent(Point2D.ZERO);
        } else {
            content.setVisible(false);
        }
    }

    /**
     * For a fixed setting, Orientation must have a constant with the same name as the
     * SupportedOrientation value.
     */
    protected Orientation getOrientation() {
        return sOrient == SupportedOrientation.BOTH ? Stage.orientation() : Orientation.valueOf(sOrient.name());
    }

    /**
     * The listener is removed before being nulled, so no later stage orientation change reaches
     * it.
     */
    @Override
    public void destroy() {
        super.destroy();
        Stage.orientationProperty().removeListener(orientationListener);
        orientationListener = null;
        for (HandlerRegistration reg : regs) {
            reg.removeHandler();
        }
        regs.clear();
    }
}
