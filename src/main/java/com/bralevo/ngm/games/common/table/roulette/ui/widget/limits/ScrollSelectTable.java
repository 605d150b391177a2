/*
 * Scrolls a select table's content along one axis, horizontal in landscape and vertical in
 * portrait, with the orientation either fixed by configuration or following the stage. Content
 * position is kept in pixels between the widget size minus the content size and zero. The scroll
 * bar's drag and click handlers turn pointer points into such positions, while scroll events go to
 * a swipe controller. After each move the slider's visible ratio and position are derived from the
 * same sizes. The orientation listener, registered at construction, expects setup to have created
 * the swipe controller.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.limits;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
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

    protected static final int DEFAULT_SCROLL_STEP = 10;

    protected RouletteSwipeController swipeController;
    protected final List<HandlerRegistration> regs = new ArrayList<HandlerRegistration>();

    protected GameConfiguration.SupportedOrientation sOrient = GameConfiguration.SupportedOrientation.LANDSCAPE;
    protected int scrollStep = DEFAULT_SCROLL_STEP;

    public ScrollSelectTable() {
        // The listener field is already set here because field initializers run before the
        // constructor body; it stays registered until destroy.
        Stage.orientationProperty().addListener(orientationListener);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        scrollStep = cfg.getInt("scroll_step", scrollStep);
        if (cfg.contains(CFG_SUPPORTED_ORIENTATION)) {
            // The configured name is upper-cased and must match a SupportedOrientation constant,
            // otherwise valueOf throws IllegalArgumentException.
            sOrient = GameConfiguration.SupportedOrientation.valueOf(cfg.getString(CFG_SUPPORTED_ORIENTATION).toUpperCase(Locale.ROOT));
        }
        swipeController = createInteractionController(this, content);
        // Marking the new controller as unsubscribed makes the next call register it whenever
        // listenInteractions() is true.
        subscribedToInteractions = false;
        validateScrollRegistrations();
    }

    protected RouletteSwipeController createInteractionController(ParentWidget parent, Widget content) {
        return new RouletteSwipeController(parent, content, getOrientation());
    }

    protected IPoint2D getLastInteractionDistance() {
        return swipeController.getLastInteractionDistance();
    }

    @Override
    protected void validateScrollRegistrations() {
        // Does nothing before setup, or when the registration already matches
        // listenInteractions().
        if (swipeController != null && subscribedToInteractions != listenInteractions()) {
            if (subscribedToInteractions) {
                Events.unregisterListener(swipeController);
            } else {
                Events.registerListener(swipeController);
            }
            subscribedToInteractions = listenInteractions();
        }
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        super.setScrollBar(scrollBar);
        scrollBar.setOrientation(getOrientation());

        // Each handler registration is kept so destroy can remove it.
        regs.add(scrollBar.addEventHandler(DragEvent.class, new Handler<DragEvent>() {
            @Override
            public void handle(DragEvent event) {
                // The drag's end point, start plus delta, is taken into the bar's local space
                // before it is mapped to a content offset.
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
            scrollBar.setSliderPos(calculateSliderPos());
        }
    }

    protected float calculateSliderPos() {
        // In landscape x runs from width minus content width up to 0, giving 0 to 1, e.g. width
        // 300, content 900 and x -600 give 1 + -600 / 600 = 0; in portrait y = 0 gives 0 and the
        // lowest y gives 1. Equal sizes make the divisor zero, which float division turns into NaN
        // or infinity.
        return getOrientation().isLandscape() ? 1 + content.x() / (content.width() - width()) :
                -content.y() / (content.height() - height());
    }

    @Override
    protected void updateScrollSize() {
        if (scrollBar != null) {
            float sliderRatio = calculateSliderRatio();
            // The bar is hidden once the ratio reaches 1, that is, once all content fits.
            scrollBar.setVisible(sliderRatio < 1.0f);
            scrollBar.setSliderRatio(sliderRatio);
        }
    }

    protected float calculateSliderRatio() {
        // Visible share of the content, e.g. a width of 300 over a content width of 900 gives
        // about 0.33.
        return getOrientation().isLandscape() ? width() / content.width() : height() / content.height();
    }

    protected IPoint2D pxContentPos(IPoint2D relativePos) {
        //translate from relative position to pixel position
        float contentPos;
        Orientation orientation = getOrientation();
        if (orientation.isLandscape()) {
            // Scales a point on the bar by content size over widget size and negates it: width
            // 300, content 900 and x 100 give -300, which the bounds keep because they run from
            // -600 to 0.
            contentPos = -relativePos.x() * (content.width() / width());
        } else {
            contentPos = -relativePos.y() * (content.height() / height());
        }

        contentPos = checkScrollBounds(contentPos, orientation);
        return orientation.isLandscape() ? new Point2D(contentPos, 0) : new Point2D(0, contentPos);
    }

    protected float checkScrollBounds(float scrollPos, Orientation orientation) {
        float minPos = getMinScrollValue(orientation);
        float maxPos = getMaxScrollValue();
        // Clamps into [min, max]; when content is smaller than the widget, min lies above max and
        // the result is one of the two bounds.
        scrollPos = scrollPos < minPos ? minPos : (scrollPos > maxPos ? maxPos : scrollPos);
        return scrollPos;
    }

    protected void updateContentOnEvent(IPoint2D contentPos) {
        // Layout is requested after the move, then the slider size and position are recomputed
        // from the new offset.
        content.setPosition(contentPos);
        content.requestLayout();
        updateScrollSize();
        updateScrollPos();
    }

    protected float getMaxScrollValue() {
        // Zero keeps the content's leading edge from moving past the widget's leading edge.
        return 0;
    }

    protected float getMinScrollValue(Orientation orientation) {
        return orientation.isLandscape() ? width() - content.width() :
                height() - content.height();
    }

    public void updateContentRatio() {
        float ratio = 0;
        boolean isPortrait = getOrientation().isPortrait();

        // Each row is laid out before its ratio is read; rows must be Pane instances, and rows
        // without a ratio are skipped.
        for (Widget row : content.getChildren()) {
            ((Pane) row).layout();
            Float childRatio = row.getAspectRatio();
            if (childRatio != null) {
                // Landscape sums the ratios directly; portrait sums their inverses and inverts the
                // total, e.g. rows of 4 and 2 give 0.25 + 0.5 = 0.75, which becomes about 1.33.
                ratio += isPortrait ? 1 / childRatio : childRatio;
            }
        }
        if (ratio > 0) {
            if (isPortrait) {
                ratio = 1 / ratio;
            }
            content.setAspectRatio(ratio);
            content.setVisible(true);
            // A new ratio also resets the content to its start point.
            updateContentOnEvent(calculateStartPoint());
        } else {
            // With no usable ratio the content is hidden rather than sized.
            content.setVisible(false);
        }
    }

    protected IPoint2D calculateStartPoint() {
        IPoint2D startPoint = new Point2D(0, 0);
        if (getOrientation().isLandscape()) {
            // Smaller content is centered on the scroll axis, e.g. width 300 and content 200 give
            // x = 50; larger content starts at 0.
            if (content.width() < width()) {
                startPoint.setX((width() - content.width()) / 2);
            }
        } else {
            if (content.height() < height()) {
                startPoint.setY((height() - content.height()) / 2);
            }
        }
        return startPoint;
    }

    protected Orientation getOrientation() {
        // BOTH follows the stage; any other value maps by name to an Orientation constant, so the
        // names must match.
        return sOrient == GameConfiguration.SupportedOrientation.BOTH ? Stage.orientation() :
                Orientation.valueOf(sOrient.name());
    }

    protected InvalidationListener orientationListener = new InvalidationListener() {
        @Override
        public void invalidated(Observable observable) {
            // The ratio is recomputed before the controller and bar learn the new orientation;
            // swipeController stays null until setup.
            updateContentRatio();
            Orientation orientation = getOrientation();
            swipeController.setOrientation(orientation);
            if (scrollBar != null) {
                scrollBar.setOrientation(orientation);
            }
        }
    };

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
