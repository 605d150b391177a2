/*
 * Builds the graphics page of the debug scene as a set of buttons. They flip the stage
 * orientation, toggle fullscreen, emulate GL context loss, toggle the G2D cache, the FPS meter,
 * stats and image drawing, and switch a timeline overlay, a zoom lens and an HSL visor. One more
 * button opens the paint report. The cache, FPS and stats buttons show On or Off and fade to half
 * opacity when off. Overlays and the report are created on first use and reused after that. The
 * owned FPS meter's size line follows a stage-size listener that is attached in onShow and
 * detached in onHide.
 */
package com.bralevo.ngm.uicore.stage.debug;

import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.DebugScene;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.TimelineScene;
import com.bralevo.ngm.uicore.utils.tracking.Stats;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

public class GraphicsDebug extends DebugScene.Section {

    private static final Log logger = Logger.getLogger(GraphicsDebug.class);

    /**
     * Kept in a field so onHide removes the same instance that onShow added.
     */
    private final InvalidationListener stageSizeListener = new InvalidationListener() {
        @Override
        public void invalidated(Observable observable) {
            updateSize();
        }
    };
    /**
     * Lives as long as the section. It is exposed through getFpsMeter and shown or hidden by the
     * FPS button.
     */
    private final FPSMeter fps = new FPSMeter();

    /**
     * Stays null until showReport first runs with stats active.
     */
    private PaintReport report;
    Zoomer zoom;
    HSLPostEffect hslPostEffect;
    Scene timelineScene;

    public GraphicsDebug() {
        // The section title includes the root G2D context's string form.
        super("Graphics [ctx: " + G2D.root() + "]");

        fps.setPrefSize(56, 25);

        init();
        // Fills the FPS meter's size label once at construction.
        updateSize();
    }

    public FPSMeter getFpsMeter() {
        return fps;
    }

    public PaintReport getPaintReport() {
        return report;
    }

    void init() {
        Button btn;

        addButton(createButton("Flip orient.", BG_H2), new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // Swapping width and height turns an 800x600 stage into 600x800.
                Stage.setSize(Stage.height(), Stage.width());
            }
        });
        addButton(createButton("FullScreen", BG_H2), new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Stage.setFullScreen(!Stage.isFullScreen());
            }
        }).setImpatient(true);
        addButton(createButton("Emulate lost", BG_H2), new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Device.getDisplay().emulateGLContextLost();
            }
        }).setImpatient(true);

        // The initial text and opacity follow the flag's state at the moment the buttons are
        // built.
        boolean btnState = Flag.G2D_CACHE.isActive();
        btn = addButton(createButton("Cache: " + (btnState ? "On" : "Off"), BG_H2), new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // Holds the toggled state. It is true when the cache was off and is being switched
                // on, and the project argument is set to match.
                boolean isCacheDisabled = !Flag.G2D_CACHE.isActive();
                Project.setArgument(Flag.G2D_CACHE.getId(), isCacheDisabled ? "on" : "off");

                Button btn = (Button) event.getSource();
                btn.setText("Cache: " + (isCacheDisabled ? "On" : "Off"));
                // Full opacity marks on and half opacity marks off, the same as on the FPS and
                // Stats buttons.
                btn.setOpacity(isCacheDisabled ? 1f : .5f);
            }
        });
        btn.setOpacity(btnState ? 1f : .5f);

        btnState = fps.isVisible();
        btn = addButton(createButton("FPS: " + (btnState ? "On" : "Off"), BG_H2), new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                boolean state = !fps.isVisible();
                fps.setVisible(state);
                fps.setManaged(state);

                Button btn = (Button) event.getSource();
                btn.setText("FPS: " + (state ? "On" : "Off"));
                btn.setOpacity(state ? 1f : .5f);

            }
        });
        btn.setOpacity(btnState ? 1f : .5f);

        btnState = Stats.isActive();
        btn = addButton(createButton("Stats: " + (btnState ? "On" : "Off"), BG_H2), new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                boolean isActive = Stats.isActive();
                // The owner panel is hidden only when stats are being switched on. Counters are
                // reset on every press.
                if (!isActive) {
                    hideOwner();
                }
                Stats.activate(!isActive);
                Stats.reset();

                // The label is read back from Stats after the change, not taken from the requested
                // value.
                boolean btnState = Stats.isActive();
                Button btn = (Button) event.getSource();
                btn.setText("Stats: " + (btnState ? "On" : "Off"));
                btn.setOpacity(btnState ? 1f : .5f);

            }
        });
        btn.setOpacity(btnState ? 1f : .5f);

        addButton("Report", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                showReport();
            }
        });

        Button noimages = addButton("Images: on", null);
        noimages.setOnAction(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // Passing the current draw state toggles it. If images are being drawn, true is
                // passed and they are disabled; otherwise false turns them back on.
                G2D.disableImages(G2D.isDrawImages());
                noimages.setText(G2D.isDrawImages() ? "Images: on" : "Images: off");
            }
        });

        Button timeline = addButton("Timeline", null);
        timeline.setOnAction(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // Created on the first press. Later presses add or remove the same overlay,
                // depending on whether it is currently active.
                if (timelineScene == null) {
                    timelineScene = new TimelineScene();
                }
                if (timelineScene.isActive()) {
                    Stage.removeOverlay(timelineScene);
                } else {
                    Stage.addOverlay(timelineScene);
                }
            }
        });

        Button zoomer = addButton("Zoom", null);
        zoomer.setOnAction(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // The Zoomer is built once. Each press flips it, which also registers or
                // unregisters its input tracker, then adds it to or removes it from the owner's
                // children to match, and finally hides the owner's panel.
                if (zoom == null) {
                    zoom = new Zoomer();
                }
                zoom.activate(!zoom.isActive());
                if (zoom.isActive()) {
                    getOwner().addChildren(new Widget[]{zoom});
                } else {
                    getOwner().removeChildren(zoom);
                }
                getOwner().hidePanel();
            }
        });

        Button hsl = addButton("HSL Visor", null);
        hsl.setOnAction(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // Follows the same pattern as zoom. Here the active flag only records the state,
                // so adding or removing the widget is what shows or hides the effect.
                if (hslPostEffect == null) {
                    hslPostEffect = new HSLPostEffect();
                }
                hslPostEffect.activate(!hslPostEffect.isActive());
                if (hslPostEffect.isActive()) {
                    getOwner().addChildren(new Widget[]{hslPostEffect});
                } else {
                    getOwner().removeChildren(hslPostEffect);
                }
                getOwner().hidePanel();
            }
        });
    }

    private void updateSize() {
        fps.updateStageSize();
    }

    void showReport() {
        // With stats inactive there is nothing to report, so the press is only logged.
        if (!Stats.isActive()) {
            logger.debug("Stats inactive - ignore action!");
        } else {
            // The report is added to the scene root once, anchored by the given string, and reused
            // on later presses.
            if (report == null) {
                report = new PaintReport();
                AnchorPanel.setAnchors(report, "50 10 20 10");
                getScene().root().addChildren(new Widget[]{report});
            }
            report.show();
            hideOwner();
        }
    }

    /**
     * Pairs with onHide so the listener is registered only while the section is shown.
     */
    public void onShow() {
        Stage.sizeProperty().addListener(stageSizeListener);
    }

    public void onHide() {
        Stage.sizeProperty().removeListener(stageSizeListener);
    }

}
