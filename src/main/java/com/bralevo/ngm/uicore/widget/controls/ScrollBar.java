/*
 * A scroll bar made of a slider between a decrement button and an increment button, all placed by
 * an inner pane that ScrollBar resizes to its own bounds. Pressing the min button calls
 * slider.decrement, and pressing the max button calls slider.increment. Orientation is kept in a
 * plain field and, once orientationProperty has been requested, also in a lazily built property
 * that writes back to the field. Either way a change ends in a relayout that stretches the buttons
 * across the bar and gives the slider the space between them. setup can configure the slider and
 * each button from nested config objects.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.concurrent.Handler;

public class ScrollBar extends Control {

    /**
     * Created only on the first call to orientationProperty; until then setOrientation writes
     * _orientation directly.
     */
    private ObjectProperty<Orientation> orientationProperty;
    /**
     * The value that getOrientation returns and that the pane layout consults.
     */
    private Orientation _orientation = Orientation.LANDSCAPE;

    private ControlsPane controlsPane;

    public ScrollBar() {
        controlsPane = new ControlsPane();
        // The pane is the only direct child; it places the slider and the buttons itself.
        addChildren(controlsPane);
    }

    public ScrollBar(Orientation orientation) {
        // this() runs first, so controlsPane exists before setOrientation triggers a layout.
        this();
        setOrientation(orientation);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // orientation is parsed with LANDSCAPE passed as the fallback; each nested object is
        // handed to the matching child's own setup.
        if (cfg.contains("orientation")) {
            setOrientation(Orientation.parse(cfg.getString("orientation"), Orientation.LANDSCAPE));
        }
        if (cfg.contains("slider")) {
            controlsPane.getSlider().setup(JMM.toObject(cfg.get("slider")));
        }
        if (cfg.contains("button-min")) {
            controlsPane.getButtonMin().setup(JMM.toObject(cfg.get("button-min")));
        }
        if (cfg.contains("button-max")) {
            controlsPane.getButtonMax().setup(JMM.toObject(cfg.get("button-max")));
        }
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();

        // The pane takes the bar's size and is laid out at once, so its children follow every bar
        // layout.
        controlsPane.resize(width(), height());
        controlsPane.layoutChildren();
    }

    /**
     * This object allows to get or bind the orientation of the scroll bar. LANDSCAPE by default.
     */
    public ObjectProperty<Orientation> orientationProperty() {
        if (orientationProperty == null) {
            orientationProperty = new ObjectProperty<Orientation>(_orientation) {
                @Override
                protected void invalidate() {
                    // The field is updated before super.invalidate notifies listeners, so both
                    // listeners and the relayout read the new orientation through getOrientation.
                    _orientation = getValue();
                    super.invalidate();
                    invalidateOrientation();
                }
            };
        }
        return orientationProperty;
    }

    protected void invalidateOrientation() {
        layoutChildren();
    }

    public void setOrientation(Orientation orientation) {
        // Routing through the property when it exists keeps bound listeners informed; otherwise
        // the field and layout are updated directly.
        if (orientationProperty != null)
            orientationProperty.setValue(orientation);
        else {
            _orientation = orientation;
            invalidateOrientation();
        }
    }

    public Orientation getOrientation() {
        return _orientation;
    }

    public Slider getSlider() {
        return controlsPane.getSlider();
    }

    public ImageButton getButtonMin() {
        return controlsPane.getButtonMin();
    }

    public ImageButton getButtonMax() {
        return controlsPane.getButtonMax();
    }

    protected ControlsPane getControlsPane() {
        return controlsPane;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Inner classes
    ///////////////////////////////////////////////////////////////////////////

    protected class ControlsPane extends Region {

        /**
         * Package-visible fields reached through the accessors below; the button handlers capture
         * slider.
         */
        Slider slider;
        ImageButton buttonMin, buttonMax;

        protected ControlsPane() {
            this.slider = new Slider();
            this.buttonMin = new ImageButton();
            this.buttonMin.setOnAction(new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    slider.decrement();
                }
            });
            this.buttonMax = new ImageButton();
            this.buttonMax.setOnAction(new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    slider.increment();
                }
            });

            addChildren(slider, buttonMin, buttonMax);
        }

        @Override
        protected void layoutChildren() {
            super.layoutChildren();

            float w = width();
            float h = height();

            // The buttons stretch across the bar, full width when PORTRAIT and full height when
            // LANDSCAPE, and keep their own size along the bar.
            boolean fillWidth = (ScrollBar.this.getOrientation() == Orientation.PORTRAIT);
            boolean fillHeight = !fillWidth;
            Layout.resizeInArea(buttonMin, isSnapToPixel(), w, h, Insets.EMPTY, fillWidth, fillHeight, false);
            Layout.resizeInArea(buttonMax, isSnapToPixel(), w, h, Insets.EMPTY, fillWidth, fillHeight, false);

            float minX = 0;
            float minY = 0;
            float maxX = 0;
            float maxY = 0;

            Orientation orientation = ScrollBar.this.getOrientation();
            // The slider gets the remaining length: a LANDSCAPE bar 200 wide with two 20-wide
            // buttons gives a 160-wide slider at x 20 and buttonMax at x 180.
            if (orientation == Orientation.LANDSCAPE) {
                slider.resize(w - buttonMin.width() - buttonMax.width(), h);
                slider.relocate(buttonMin.width(), 0);
                maxX = buttonMin.width() + slider.width();

            } else {
                slider.resize(w, h - buttonMin.height() - buttonMax.height());
                slider.relocate(0, buttonMin.height());
                maxY = buttonMin.height() + slider.height();
            }

            // buttonMin stays at the origin in both orientations; only one coordinate of buttonMax
            // changes.
            buttonMin.relocate(minX, minY);
            buttonMax.relocate(maxX, maxY);
            // The cached rendering is invalidated because the children may have moved or changed
            // size.
            invalidateCache();
        }

        protected ImageButton getButtonMin() {
            return buttonMin;
        }

        protected ImageButton getButtonMax() {
            return buttonMax;
        }

        protected Slider getSlider() {
            return slider;
        }
    }
}
