/*
 * A clipped, scrollable list of selectable rows built from string data. setData turns each inner
 * list into a Row toggle whose cells come from the "cell" config, adds the rows to a content pane,
 * and derives the pane's aspect ratio from the rows' ratios. Dragging moves the content pane
 * through a smooth drag animation, which is registered with the event system only while the table
 * listens to interactions. Listeners on the table's size and on the content's size and position
 * keep an optional ScrollBar in sync. setup must run before setData, and setData before the
 * selection methods, because they use the pane and toggle group it creates.
 */
package com.bralevo.ngm.games.common.core.ui.widgets;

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

    protected ToggleGroup toggleGroup;
    protected Pane content;
    protected JMObject<JMNode> rowCfg;
    protected JMObject<JMNode> cellCfg;
    protected DragWithSmoothAnimation scrollAnimation;
    protected boolean subscribedToInteractions;
    protected ScrollBar scrollBar;

    public SelectTable() {
        // The stack layout never relocates its child, so the content position is left to the drag
        // animation, and clipping hides whatever is scrolled out of view.
        setLayout(new StackLayout() {
            @Override
            protected void relocateInArea(Widget child, float areaX, float areaY, float areaWidth, float areaHeight, float areaBaselineOffset, Insets margin, HPos hpos, VPos vpos) {}
        });
        setClipped(true);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        content = (Pane) Widgets.createAndSetupWidget((JMObject) cfg.get("content"));
        addChildren(content);
        rowCfg = JMM.toObject(cfg.get("row"));
        cellCfg = JMM.toObject(cfg.get("cell"));
        // The drag starts only when the event hits both the content and the table itself, so
        // touches on content scrolled outside the visible area are ignored.
        scrollAnimation = new DragWithSmoothAnimation(content) {
            @Override
            public boolean hitTest(InteractionEvent event) {
                return super.hitTest(event) && SelectTable.this.hitTest(event);
            }
        };
        // validateScrollRegistrations does nothing while scrollAnimation is null, so the animation
        // is registered here, once it exists.
        validateScrollRegistrations();

        // A size change alters both the visible fraction and the scroll range, so both values are
        // recomputed; a content move only changes the position.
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
     * The flag keeps register and unregister calls paired, so repeated validations never register
     * the animation twice or unregister it when it isn't registered.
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

    /**
     * content.y() goes negative as the content scrolls up, so the position is the scrolled
     * distance over the scroll range: content 400 high, table 100 and y -150 give 150 / 300 = 0.5.
     */
    protected void updateScrollPos() {
        if (scrollBar != null)
            scrollBar.setSliderPos(-content.y() / (content.height() - height()));
    }

    /**
     * The bar shows only when the content is taller than the table. For example, 100 / 400 gives a
     * slider ratio of 0.25, and a ratio above 1 is clamped to 1 by ScrollBar.
     */
    protected void updateScrollSize() {
        if (scrollBar != null) {
            scrollBar.setVisible(content.height() > height());
            scrollBar.setSliderRatio(height() / content.height());
        }
    }

    /**
     * Each call discards the old rows and the old toggle group. A null list leaves the table empty
     * and makes no selection.
     */
    public void setData(List<List<String>> data) {
        content.removeChildren();
        toggleGroup = new ToggleGroup();
        if (data != null) {
            float ratio = 0;
            for (int i = 0; i < data.size(); i++) {
                Row row = new Row();
                row.setId(ROW_ID_PREFIX + i);
                row.setup(rowCfg);
                row.setToggleGroup(toggleGroup);
                List<String> rowData = data.get(i);
                for (String cellData : rowData) {
                    // A cell that isn't Labeled itself gets its text through a Labeled child with
                    // id "text". If there is no such child, the cell stays in the row without
                    // text.
                    ParentWidget cell = (ParentWidget) Widgets.createAndSetupWidget(cellCfg);
                    row.addChildren(cell);
                    if (!(cell instanceof Labeled)) {
                        cell = (ParentWidget) cell.lookup("text");
                        if (!(cell instanceof Labeled))
                            continue;
                    }
                    ((Labeled) cell).setText(cellData);
                }

                content.addChildren(row);

                // The content's ratio is the reciprocal of the summed reciprocals: two rows of
                // ratio 4 give 0.25 + 0.25 = 0.5, so the content ratio is 2. A row without a ratio
                // adds nothing.
                ratio += row.getAspectRatio() != null ? 1.0f / row.getAspectRatio() : 0;

            }

            // If no row has a ratio, the content is hidden rather than given a ratio derived from
            // zero.
            if (ratio > 0) {
                content.setAspectRatio(1.0f / ratio);
                content.setVisible(true);
            } else
                content.setVisible(false);

            // Selects the first row. With an empty list the index is out of range, so the
            // selection is cleared.
            setSelectedIndex(0);
        }
    }

    /**
     * Any index outside the rows clears the selection instead of throwing.
     */
    public void setSelectedIndex(int index) {
        List<? extends Widget> children = content.getChildren();
        toggleGroup.selectToggle((index >= 0 && index < children.size()) ? (Toggle) children.get(index) : null);
    }

    /**
     * Returns -1 when no row is selected.
     */
    public int getSelectedIndex() {
        return content.getChildren().indexOf(toggleGroup.getSelectedToggle());
    }

    /**
     * A toggle row that keeps its own optional aspect ratio, which setData reads back when sizing
     * the content.
     */
    public class Row extends ImageToggle {

        private Float aspectRatio;

        @Override
        public void setup(JMObject<JMNode> cfg) {
            // The layout is built from the "layout" type in the config and set up before
            // super.setup runs.
            if (cfg.isObject("layout")) {
                String type = ((JMObject) cfg.get("layout")).getString("type");
                if (type != null) {
                    setLayout(Widgets.createLayout(type));
                    getLayout().setup((JMObject) cfg.get("layout"), this);
                }
            }
            // Without a "ratio" key, getAspectRatio stays null, and setData counts that row as
            // contributing nothing.
            if (cfg.contains("ratio"))
                setAspectRatio(cfg.getFloat("ratio"));
            super.setup(cfg);
        }

        @Override
        public void addChildren(Widget... children) {
            super.addChildren(children);
        }

        /**
         * A selected row ignores toggling, so clicking it again never leaves the group without a
         * selection.
         */
        @Override
        public void toggle() {
            if (!isSelected())
                super.toggle();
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
