/*
 * A tiled debug page of buttons for graphics tools: orientation flip, fullscreen, the G2D cache
 * flag, an FPS meter, statistics, a paint report, image drawing, a timeline overlay, a zoomer and
 * an HSL effect. Its constructor places the FPS meter in the debug header, so the page must be
 * created while Debug's UI exists. Most toggle buttons show their state in the label and are
 * dimmed to half opacity when off. Each handler updates the button that fired the event.
 */
package com.bralevo.ngm.uicore.module.debug;

import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.TimelineScene;
import com.bralevo.ngm.uicore.stage.debug.FPSMeter;
import com.bralevo.ngm.uicore.stage.debug.HSLPostEffect;
import com.bralevo.ngm.uicore.stage.debug.PaintReport;
import com.bralevo.ngm.uicore.stage.debug.Zoomer;
import com.bralevo.ngm.uicore.utils.tracking.Stats;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

public class GraphicsDebugSection extends TiledDebugSection {
	
	private static final Log logger = Logger.getLogger(GraphicsDebugSection.class);
	
	private PaintReport report;
	private HSLPostEffect hslPostEffect;
	private TimelineScene timelineScene;
	private Zoomer zoom;
    private FPSMeter fps;
	
	public String getTitle() {
		return "Graphics";
	}

	public GraphicsDebugSection() {
		
		fps = new FPSMeter();
		fps.setPrefSize(56, 25);
		Debug.getHeader().addChildren(fps);

        addButtons();
    }

    private void addButtons() {
        addButton(createButton("Flip. orient", new Handler<ActionEvent>() {
            public void handle(ActionEvent event) {
                // Height is passed first and width second, which swaps the stage's two dimensions.
                Stage.setSize(Stage.height(), Stage.width());
            }
        }));

        addButton(createButton("FullScreen", new Handler<ActionEvent>() {
            public void handle(ActionEvent event) {
                Stage.setFullScreen(!Stage.isFullScreen());
            }
        })).setImpatient(true);

        boolean btnState = Flag.G2D_CACHE.isActive();
        addButton(createButton("Cache: " + (btnState ? "On" : "Off"), new Handler<ActionEvent>() {
            public void handle(ActionEvent event) {
                // This value is the negation of the current flag. When the cache flag is active it
                // is false, so the argument becomes off and the label reads Cache: Off at 0.5
                // opacity; the next click reverses this.
                final boolean isCacheDisabled = !Flag.G2D_CACHE.isActive();
                Project.setArgument(Flag.G2D_CACHE.getId(), isCacheDisabled ? "on" : "off");
                final Button btn = (Button) event.getSource();
                btn.setText("Cache: " + (isCacheDisabled ? "On" : "Off"));
                btn.setOpacity(isCacheDisabled ? 1f : .5f);
            }
        })).setOpacity(btnState ? 1 : .5f);
		
		// The initial label follows the meter's visibility as constructed.
		btnState = fps.isVisible();
		addButton(createButton("FPS: " + (btnState ? "On" : "Off"), new Handler<ActionEvent>() {
			public void handle(ActionEvent event) {
                final boolean state = !fps.isVisible();
                fps.setVisible(state);
                fps.setManaged(state);
				final Button btn = (Button) event.getSource();
				btn.setText("FPS: " + (state ? "On" : "Off"));
				btn.setOpacity(state ? 1f : .5f);
			}
		})).setOpacity(btnState ? 1 : .5f);
		
		btnState = Stats.isActive();
		addButton(createButton("Stats: " + (btnState ? "On" : "Off"), new Handler<ActionEvent>() {
			public void handle(ActionEvent event) {				
				boolean isActive = Stats.isActive();
				if (!isActive) {
					// The dialog is closed only when statistics are being turned on. The counters
					// are reset in both directions, and the label reads the resulting state.
					Debug.hide();
				}
				Stats.activate(!isActive);
				Stats.reset();				
				boolean btnState = Stats.isActive();				
				final Button btn = (Button)event.getSource();
				btn.setText("Stats: " + (btnState ? "On" : "Off"));
				btn.setOpacity(btnState ? 1f : .5f);
			}
		})).setOpacity(btnState ? 1 : .5f);
		
		addButton(createButton("Report", new Handler<ActionEvent>() {
			public void handle(ActionEvent event) {
				showReport();
			}
		}));		
		
		addButton(createButton("Images: on", new Handler<ActionEvent>() {
			public void handle(ActionEvent event) {
				// The current draw state is passed as the disable argument, so a click while
				// images are drawn disables them and a click while they are not re-enables them.
				// The label is then read back from G2D.
				G2D.disableImages(G2D.isDrawImages());
				Button btn = (Button)event.getSource();
				btn.setText(G2D.isDrawImages() ? "Images: on" : "Images: off");
			}
		}));
		
		addButton(createButton("Timeline", new Handler<ActionEvent>() {
			public void handle(ActionEvent event) {
				// The timeline scene is created once and reused. Its isActive state decides
				// whether this click removes it from the stage overlays or adds it.
				if (timelineScene == null) {
					timelineScene = new TimelineScene();
				}
				if (timelineScene.isActive()) {
					Stage.removeOverlay(timelineScene);
				} else {
					Stage.addOverlay(timelineScene);
				}
			}
		}));
		
		addButton(createButton("Zoom", new Handler<ActionEvent>() {
			public void handle(ActionEvent event) {
				if (zoom == null) {
					zoom = new Zoomer();
				}
				// Activation is toggled first, and the zoomer is then added to or removed from the
				// debug overlay to match. The dialog is closed afterwards. The HSL button below
				// works the same way.
				zoom.activate(!zoom.isActive());
				if (zoom.isActive()) {
					Debug.getOverlay().addChildren(zoom);
				} else {
					Debug.getOverlay().removeChildren(zoom);
				}
				Debug.hide();
			}
		}));
		
		addButton(createButton("HSL Visor", new Handler<ActionEvent>() {
			public void handle(ActionEvent event) {
				if (hslPostEffect == null) {
					hslPostEffect = new HSLPostEffect();
				}
				hslPostEffect.activate(!hslPostEffect.isActive());
				if (hslPostEffect.isActive()) {
					Debug.getOverlay().addChildren(hslPostEffect);
				} else {
					Debug.getOverlay().removeChildren(hslPostEffect);
				}
				Debug.hide();
			}
		}));
		
	}
	
	private void showReport() {
		// The report needs statistics to be on; otherwise the click is only logged. The
		// PaintReport is built and shown once, and later clicks open it again as a sub-section.
		if (!Stats.isActive()) {
			logger.debug("Stats inactive - ignore action!");
		} else {
			if (report == null) {
				report = new PaintReport();
				report.show();
			}
			showSubSection("Paint Report", report);
		}
	}


}
