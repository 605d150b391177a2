/*
 * Builds a scrollable, single-selection table from rows of strings. setup creates the content pane
 * from "content", keeps the "row" and "cell" configurations, and attaches a drag-scroll animation.
 * The drag listener is registered only while the table is interactive and visible. Size and
 * position listeners keep an optional ScrollBar in step with the content. setData rebuilds the
 * rows as toggles that share one group and selects the first row; the selected-index methods map
 * between the group and child positions.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.common.ToggleGroup;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.animation.DragWithSmoothAnimation;
import com.bralevo.ngm.uicore.widget.controls.ImageToggle;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.binding.listeners.InvalidationListener;

import java.util.List;

public class SelectTable extends Pane {

    protected static final String ROW_ID_PREFIX = "limits_row_";

    protected Pane content;
    protected JMObject<JMNode> rowCfg;
    protected JMObject<JMNode> cellCfg;
    protected ToggleGroup toggleGroup;
    protected ScrollBar scrollBar;
    protected DragWithSmoothAnimation scrollAnimation;
    protected boolean subscribedToInteractions;

    public SelectTable() {
        // The stack layout still sizes its children, but relocateInArea does nothing, so it never
        // moves the content; the content's y stays wherever dragging put it.
        setLayout(new StackLayout() {
            @Override
            protected void relocateInArea(Widget child, float areaX, float areaY, float areaWidth, float areaHeight, float areaBaselineOffset, Insets margin, HPos hpos, VPos vpos) {
            }
        });
        // Clipping hides the rows that are scrolled outside the table's bounds.
        setClipped(true);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        // The content configuration must produce a Pane, or the cast fails.
        content = (Pane) Widgets.createAndSetupWidget((JMObject) cfg.get("content"));
        addChildren(content);

        rowCfg = JMM.toObject(cfg.get("row"));
        cellCfg = JMM.toObject(cfg.get("cell"));

        scrollAnimation = new DragWithSmoothAnimation(content) {
            @Override
            public boolean hitTest(InteractionEvent event) {
                //Scrolling should be in progress only with hitting in table globalized bounds.
                return super.hitTest(event) && SelectTable.this.hitTest(event);
            }
        };

        // scrollAnimation is null until this point, so validateRegistrations calls made before it
        // do nothing; the registration is checked again here.
        validateScrollRegistrations();

        // Resizing either the table or the content changes both the thumb length and the scroll
        // fraction.
        sizeProperty().addListener(new InvalidationListener<Point2DProperty>() {
            @Override
            public void invalidated(Point2DProperty observable) {
                updateScrollSize();
                updateScrollPos();
            }
        });
        content.sizeProperty().addListener(new InvalidationListener<Point2DProperty>() {
            @Override
            public void invalidated(Point2DProperty observable) {
                updateScrollSize();
                updateScrollPos();
            }
        });
        // Moving the content changes only the thumb position.
        content.posProperty().addListener(new InvalidationListener<Point2DProperty>() {
            @Override
            public void invalidated(Point2DProperty observable) {
                updateScrollPos();
            }
        });
    }

    @Override
    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }

    @Override
    protected void validateRegistrations() {
        super.validateRegistrations();
        validateScrollRegistrations();
    }

    /**
     * subscribedToInteractions records the current state, so the drag listener is registered or
     * unregistered once per change and not on every validation.
     */
    protected void validateScrollRegistrations() {
        if (scrollAnimation != null) {
            if (listenInteractions()) {
                if (!subscribedToInteractions) {
                    Events.registerListener(scrollAnimation);
                    subscribedToInteractions = true;
                }
            } else {
                if (subscribedToInteractions) {
                    Events.unregisterListener(scrollAnimation);
                    subscribedToInteractions = false;
                }
            }
        }
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        updateScrollSize();
        updateScrollPos();
    }

    protected void updateScrollPos() {
        if (scrollBar != null) {
            // The scroll fraction is the content's upward offset divided by its overflow, for
            // example y -300, content height 1000 and table height 400 give 300/600 = 0.5.
            scrollBar.setSliderPos(-content.y() / (content.height() - height()));
        }
    }

    protected void updateScrollSize() {
        if (scrollBar != null) {
            // The bar is shown only when the content overflows, and its thumb length is the
            // visible fraction, for example 400/1000 = 0.4.
            scrollBar.setVisible(content.height() > height());
            scrollBar.setSliderRatio(height() / content.height());
        }
    }

    public void setData(List<List<String>> data) {
        content.removeChildren();
        // A new group replaces the old one, so no selection carries over from earlier rows.
        toggleGroup = new ToggleGroup();
        if (data != null) {
            float aspectSum = 0;

            for (int i = 0; i < data.size(); i++) {
                Row row = new Row();
                row.setId(ROW_ID_PREFIX + i);
                row.setup(rowCfg);
                row.setToggleGroup(toggleGroup);

                List<String> rowData = data.get(i);
                for (String cellData : rowData) {
                    ParentWidget cell = (ParentWidget) Widgets.createAndSetupWidget(cellCfg);
                    row.addChildren(cell);
                    // If the cell itself is not Labeled, its child "text" is tried; if that is not
                    // Labeled either, the cell stays in the row without text.
                    if (!(cell instanceof Labeled)) {
                        cell = (ParentWidget) cell.lookup("text");
                        if (!(cell instanceof Labeled)) {
                            continue;
                        }
                    }
                    ((Labeled) cell).setText(cellData);
                }

                content.addChildren(row);

                // Rows with no ratio add nothing. The content ratio is the reciprocal of the
                // summed reciprocals, for example two rows of ratio 4 give 0.25 + 0.25 = 0.5, so
                // the content ratio is 2.
                aspectSum += row.getAspectRatio() != null ? 1f / row.getAspectRatio() : 0;
            }

            // When no row has a ratio, the content has no size to use and is hidden.
            if (aspectSum > 0) {
                content.setAspectRatio(1f / aspectSum);
                content.setVisible(true);
            } else {
                content.setVisible(false);
            }

            // This selects the first row; for empty data the index is out of range, so the
            // selection becomes null.
            setSelectedIndex(0);
        }
    }

    public void setSelectedIndex(int index) {
        List<? extends Widget> children = content.getChildren();
        // An index outside the child range clears the selection and does not throw.
        toggleGroup.selectToggle(index >= 0 && index < children.size() ? (Toggle) children.get(index) : null);
    }

    public int getSelectedIndex() {
        // Returns -1 when nothing is selected.
        return content.getChildren().indexOf(toggleGroup.getSelectedToggle());
    }

    public class Row extends ImageToggle {

        /**
         * getAspectRatio reads this field instead of the inherited value, so it is null unless
         * "ratio" was configured or set.
         */
        private Float aspectRatio;

        @Override
        public void setup(JMObject<JMNode> cfg) {
            // The row's own layout and ratio are applied before the inherited setup runs with the
            // same configuration.
            if (cfg.isObject("layout")) {
                String type = ((JMObject) cfg.get("layout")).getString("type");
                if (type != null) {
                    setLayout(Widgets.createLayout(type));
                    getLayout().setup((JMObject) cfg.get("layout"), this);
                }
            }

            if (cfg.contains("ratio")) {
                setAspectRatio(cfg.getFloat("ratio"));
            }

            super.setup(cfg);
        }

        @Override
        public void addChildren(Widget... children) {
            super.addChildren(children);
        }

        @Override
        public void toggle() {
            // Toggling a row that is already selected does nothing, so one row always stays
            // selected.
            if (!isSelected()) {
                super.toggle();
            }
        }

        @Override
        public Float getAspectRatio() {
            return aspectRatio;
        }

        @Override
        public void setAspectRatio(Float aspectRatio) {
            this.aspectRatio = aspectRatio;
        }

    }

}
