/*
 * Keeps one or more slider bars and text labels in step with the engine's bet line count. Every
 * extra slider's position is bound both ways to the first slider, and a slider index is the line
 * count minus one. When lines are not fixed, selecting an index asks the engine to change lines,
 * and line changes made by the engine are pushed back into the sliders; labels show the line
 * count. With no sliders, the labels follow the engine's line count directly.
 */
package com.bralevo.ngm.games.common4.slot.ui.controller;

import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.core.events.StopAllAnimationsEvent;
import com.bralevo.ngm.games.common4.core.ui.widgets.SliderBar;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.utils.Converter;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

public class LinesSliderController {

    protected boolean disabled;
    protected List<SliderBar> sliders;
    protected List<Label> labels;
    protected Converter<Integer, String> textConverter;

    public LinesSliderController(List<SliderBar> sliders, List<Label> labels) {
        this.sliders = sliders;
        this.labels = labels;
        // Each slider is initialised before any binding, so that the binding acts on sliders that
        // already have their range.
        if (sliders != null && !sliders.isEmpty()) {
            for (SliderBar slider : sliders) {
                initSlider(slider);
            }

            final SliderBar base = sliders.get(0);
            for (int i = 1; i < sliders.size(); i++) {
                sliders.get(i).getSlider().posProperty().bindBidirectional(base.getSlider().posProperty());
            }

            // The slider index is zero-based: 10 lines select index 9.
            updateIndexes(null, SlotGame.engine().getBet().getLines() - 1, false);
            Widgets.setDisabled(SlotGame.config().isFixedLines(), sliders);

            if (!SlotGame.config().isFixedLines()) {
                if (labels != null) {
                    // Only the first slider's index is watched; the label shows the index plus
                    // one.
                    base.indexProperty().addListener(new InvalidationListener<IntegerProperty>() {
                        @Override
                        public void invalidated(final IntegerProperty property) {
                            updateLabels(property.getValue() + 1);
                        }
                    });
                }

                SlotGame.engine().getBet().linesProperty().addListener(new InvalidationListener<IntegerProperty>() {
                    @Override
                    public void invalidated(final IntegerProperty property) {
                        // A change made by the engine reaches every slider, because the initiator
                        // is null.
                        updateIndexes(null, property.getValue() - 1, false);
                    }
                });
            }
        }

        if (labels != null) {
            // The default converter is set before the first updateLabels call below, which would
            // otherwise convert with a null converter.
            textConverter = new Converter.ToString<>();
            if (sliders == null || sliders.isEmpty()) {
                // Without sliders, nothing else updates the labels, so they show the engine value
                // directly, with no index offset.
                SlotGame.engine().getBet().linesProperty().addListener(new InvalidationListener<IntegerProperty>() {
                    @Override
                    public void invalidated(final IntegerProperty property) {
                        updateLabels(property.getValue());
                    }
                });
            }
            updateLabels(SlotGame.engine().getBet().getLines());
        }
    }

    protected void initSlider(final SliderBar slider) {
        // The range starts at 1 with step 1 and ends at the payline count under the PAYLINES math
        // pattern, or otherwise at the current bet line count.
        slider.initValues(1, SlotGame.config().getMathPattern() == SlotGameConfiguration.MathPattern.PAYLINES ?
                SlotGame.config().getPaylines().size() : SlotGame.engine().getBet().getLines(), 1);

        if (!SlotGame.config().isFixedLines()) {
            slider.addEventHandler(SliderBar.IndexSelected.class, new Handler<SliderBar.IndexSelected>() {
                @Override
                public void handle(final SliderBar.IndexSelected event) {
                    Events.fire(new StopAllAnimationsEvent());
                    // If the engine refuses the change, every slider, the one that was dragged
                    // included, goes back to the engine's value; if it accepts, only the other
                    // sliders follow, and the choice is logged to analytics.
                    if (!SlotGame.engine().setLines(event.getIndex() + 1)) {
                        updateIndexes(null, SlotGame.engine().getBet().getLines() - 1, false);
                    } else {
                        updateIndexes(slider, event.getIndex(), false);
                        Analytics.log("Lines", "Select", SlotGame.engine().getBet().getLines());
                    }
                }
            });

            slider.indexProperty().addListener(new InvalidationListener<IntegerProperty>() {
                @Override
                public void invalidated(final IntegerProperty property) {
                    // Index changes reach the other sliders with local set to true, skipping the
                    // slider that changed.
                    updateIndexes(slider, property.getValue(), true);
                }
            });
        }
    }

    protected void updateIndexes(final SliderBar initiator, final Integer index, final boolean local) {
        for (SliderBar slider : sliders) {
            // A null initiator updates every slider.
            if (slider != initiator) {
                slider.setIndex(index, local);
            }
        }
    }

    protected void updateLabels(final Integer lines) {
        // Called only when labels is non-null.
        for (Label label : labels) {
            label.setText(textConverter.convert(lines));
        }
    }

    public void setTextConverter(Converter<Integer, String> textConverter) {
        this.textConverter = textConverter;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        if (sliders != null) {
            // With fixed lines in the configuration, the sliders stay disabled whatever flag is
            // passed.
            Widgets.setDisabled(disabled || SlotGame.config().isFixedLines(), sliders);
        }
    }

    public boolean isDisabled() {
        return disabled;
    }

    public List<SliderBar> getSliders() {
        return sliders;
    }
}
