/*
 * Paytable table that builds its rows from lists of strings and scrolls them vertically inside the
 * widget. Each data row gets one of three templates (title, even, odd), and the content's aspect
 * ratio is recomputed from the rows after data changes and on every stage orientation change.
 * Content y runs from getMinScrollValue, where the content bottom meets the view bottom, up to 0.
 * The drag animation, the scroll bar drag and click handlers and the wheel handlers all move the
 * content within that range, and the handlers do so through updateContentOnEvent. destroy releases
 * the orientation listener and every handler added by setScrollBar.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.paytable;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.ui.widgets.ScrollBar;
import com.bralevo.ngm.games.common.core.ui.widgets.SelectTable;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.DragEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.ScrollEvent;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.animation.DragWithSmoothAnimation;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public class ScrollPaytableContentWidget extends SelectTable {

    /**
     * Divisor applied to content height, so one unit of wheel velocity moves the content a tenth
     * of its height.
     */
    protected static final int DEFAULT_SCROLL_STEP = 10;
    protected JMObject<JMNode> oddRowCfg;
    protected JMObject<JMNode> titleRowCfg;

    /**
     * Handlers added in setScrollBar, removed together in destroy.
     */
    protected final List<HandlerRegistration> regs = new ArrayList<>();

    public ScrollPaytableContentWidget() {
        // invalidationListener is declared further down, but field initializers run before the
        // constructor body, so it is already set here.
        Stage.orientationProperty().addListener(invalidationListener);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Templates for title rows and odd rows; even rows use the inherited rowCfg.
        titleRowCfg = JMM.toObject(cfg.get("row.title"));
        oddRowCfg = JMM.toObject(cfg.get("row.odd"));

        // The drag animation only takes an event that passes both its own hit test and this
        // widget's hit test.
        scrollAnimation = new DragWithSmoothAnimation(content) {
            @Override
            public boolean hitTest(InteractionEvent event) {
                return super.hitTest(event) && ScrollPaytableContentWidget.this.hitTest(event);
            }

            @Override
            public boolean isPropagative() {
                return true;
            }
        };

        subscribedToInteractions = false;
        validateScrollRegistrations();
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        super.setScrollBar(scrollBar);
        // Each call adds four handler registrations to regs, and destroy releases all of them.
        regs.add(scrollBar.addEventHandler(DragEvent.class, new Handler<DragEvent>() {
            private float lastDy;
            private float lastYPos;

            @Override
            public void handle(DragEvent event) {
                // Ignores drag steps whose target point lies above or below the scroll bar, so the
                // content stops following once the pointer leaves the bar vertically.
                IPoint2D clickPointOnScroll = scrollBar.sceneToLocal(0, event.y() + event.dy());
                if (clickPointOnScroll.y() < 0 || clickPointOnScroll.y() > scrollBar.height()) {
                    return;
                }
                float currentY = event.y();
                // When event.y() changes, lastDy restarts at zero; while y stays the same, only
                // the part of event.dy() not yet applied is used.
                if (currentY != lastYPos) {
                    lastYPos = currentY;
                    lastDy = 0f;
                }
                // Scales bar movement to content movement by content height over view height. With
                // content 1000 and view 250, a 10 px change moves the content 40 px, upward for a
                // downward drag.
                float dy = (event.dy() - lastDy) * (content.height() / height());
                lastDy = event.dy();
                float contentPos = keepInBounds(content.y() - dy);
                updateContentOnEvent(contentPos);
            }

        }));
        regs.add(scrollBar.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                // Maps the click's y on the bar to a content offset by the same ratio. With
                // content 1000 and view 250, a click 50 px down gives -200 before clamping.
                float contentPos = keepInBounds(-event.getPos().y() * content.height() / height());
                updateContentOnEvent(contentPos);
            }
        }));
        // Separate handler instances for the bar and for this widget, so both respond to the
        // wheel.
        regs.add(scrollBar.addEventHandler(ScrollEvent.class, createScrollHandler()));
        regs.add(setOnScroll(createScrollHandler()));
    }

    protected Handler<ScrollEvent> createScrollHandler() {
        return new Handler<ScrollEvent>() {
            @Override
            public void handle(ScrollEvent event) {
                // There is nothing to scroll when the content fits the view.
                if (height() >= content.height()) {
                    return;
                }
                // With content 1000, a velocity of 1 gives a step of -100.
                float step = -event.getVelocity() * (content.height() / DEFAULT_SCROLL_STEP);
                float resultPos = content.y() + step;

                // Clamped here without snapPos, unlike in keepInBounds.
                if (resultPos < getMinScrollValue()) {
                    resultPos = getMinScrollValue();
                } else if (resultPos > getMaxScrollValue()) {
                    resultPos = getMaxScrollValue();
                }
                updateContentOnEvent(resultPos);
            }
        };
    }
    /**
     * Top position, with the content top aligned to the view top.
     */
    protected float getMaxScrollValue() {
        return 0.0f;
    }

    /**
     * Lowest allowed y. With view 250 and content 1000 it is -750, which aligns the content bottom
     * with the view bottom.
     */
    protected float getMinScrollValue() {
        return height() - content.height();
    }
    /**
     * Moves the content, lays it out, and then updates the scroll bar size and position from the
     * new y.
     */
    protected void updateContentOnEvent(float resultPos) {
        content.setY(resultPos);
        content.requestLayout();
        updateScrollSize();
        updateScrollPos();
    }

    /**
     * Clamps to the scroll range and then passes the result through snapPos.
     */
    protected float keepInBounds(float contentPos) {
        float minPos = getMinScrollValue();
        float maxPos = getMaxScrollValue();
        if (contentPos < minPos) {
            contentPos = minPos;
        } else if (contentPos > maxPos) {
            contentPos = maxPos;
        }
        return snapPos(contentPos);
    }

    /**
     * Each row is laid out first so its aspect ratio is current; summing the reciprocals and
     * inverting gives the ratio of the stacked rows. Rows of ratio 4 and 2 give 0.25 + 0.5 = 0.75,
     * so the content ratio is 1 / 0.75 ≈ 1.33. A row without a ratio adds nothing, and if no row
     * has one the content is hidden.
     */
    protected void updateContentRatio() {
        float ratio = 0f;
        for (Widget row : content.getChildren()) {
            ((Pane) row).layout();
            Float childRatio = row.getAspectRatio();
            ratio += childRatio != null ? 1f / childRatio : 0f;
        }
        if (ratio > 0) {
            content.setAspectRatio(1f / ratio);
            content.setVisible(true);
        } else {
            content.setVisible(false);
        }
    }

    @Override
    public void setData(List<List<String>> data) {
        // Old rows are always cleared; null data leaves the table empty and skips the ratio
        // update.
        content.removeChildren();
        if (data != null) {
            int evenRow = 0;
            for (List<String> rowData : data) {
                // A row with exactly one entry is a title. The counter counts title rows too, so
                // for the rows title, a, b, row a sits at 1 and gets the odd template, and b sits
                // at 2 and gets the even one.
                boolean isTitleRow = rowData.size() == 1;
                boolean isEvenRow = evenRow % 2 == 0;

                JMObject<JMNode> object;

                if (isTitleRow) {
                    object = titleRowCfg;
                } else {
                    object = isEvenRow ? rowCfg : oddRowCfg;
                }

                content.addChildren(createRow(rowData, object));
                evenRow++;
            }
            updateContentRatio();
        }
    }

    /**
     * Cells come from the row template, so rowData needs at least as many entries as the template
     * has cells. A null or empty entry hides the cell's cell_title label. A non-null entry,
     * including an empty one, is written to the value label when one exists.
     */
    protected Panel createRow(List<String> rowData, JMObject<JMNode> cfg) {
        Panel row = (Panel) Widgets.createAndSetupWidget(cfg);
        for (int i = 0; i < row.getChildren().size(); i++) {
            Pane cell = (Pane) row.getChildren().get(i);
            String cellData = rowData.get(i);
            if (cellData == null || cellData.isEmpty()) {
                ((Label) cell.lookup("cell_title")).setVisible(false);
            }
            Label label = (Label) cell.lookup("value");
            if (label != null && cellData != null) {
                label.setText(cellData);
            }
        }
        return row;
    }

    /**
     * Recomputes the content ratio whenever the stage orientation changes.
     */
    protected InvalidationListener invalidationListener =
            new InvalidationListener() {
                @Override
                public void invalidated(Observable observable) {
                    updateContentRatio();
                }
            };

    @Override
    public void destroy() {
        super.destroy();
        // The listener is removed before the field is nulled, because removal needs the same
        // instance. regs is cleared after its handlers are removed so none is removed twice.
        Stage.orientationProperty().removeListener(invalidationListener);
        invalidationListener = null;
        for (HandlerRegistration reg : regs) {
            reg.removeHandler();
        }
        regs.clear();
    }
}
