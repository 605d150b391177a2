/*
 * Game-level debug scene kept as a lazily created singleton. init extends the base debug panel
 * with buttons for environment info, hide/show, paytable, help, back and clearing storage, then
 * adds a resolution section. It also binds the debug button to F2 and locates the FPS meter.
 * toggleVisibility then shows or hides the revision label and the FPS meter together, using the
 * label's visibility as its on/off state.
 */
package com.bralevo.ngm.games.common4.core.ui.debug;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.platform.events.CloseButtonEvent;
import com.bralevo.ngm.games.common4.core.platform.events.HelpPanelEvent;
import com.bralevo.ngm.games.common4.core.platform.events.PaytableEvent;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.manager.keyboard.Key;
import com.bralevo.ngm.uicore.events.manager.keyboard.Shortcut;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.DebugScene;
import com.bralevo.ngm.uicore.stage.debug.EnvironmentInfo;
import com.bralevo.ngm.uicore.stage.debug.GraphicsDebug;
import com.bralevo.ngm.uicore.utils.storage.Storage;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

public class GameDebug extends DebugScene {
	
	protected static GameDebug instance;
	
	/**
	 * Creates the instance on first use; later calls return the same object until reset clears it.
	 */
	public static GameDebug getInstance() {
		if (instance == null) {
			instance = new GameDebug();
		}
		return instance;		
	}	
	
	protected Widget revision;
	protected Widget debugButton;
	protected Widget fps;

	@Override
	public void init() {
		// Runs the base setup before root() and getDebug() are used below.
		super.init();
		
		revision = revision();
		root().addChildren(revision);
		
		final Debug debug = getDebug();
		debug.addButton("Game info", new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				getEnvironmentInfo().show(EnvironmentInfo.Environment.GAME);
				debug.hidePanel();
			}
		}).setBackground(DebugScene.Section.BG_H2);
		debug.addButton("Device info", new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				getEnvironmentInfo().show(EnvironmentInfo.Environment.DEVICE);
				debug.hidePanel();
			}
		}).setBackground(DebugScene.Section.BG_H2);
		debug.addButton("Hide/Show", new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				toggleVisibility();	
			}
		});
		// Paytable, Help and Back only fire platform events and close the panel; listeners
		// elsewhere act on those events.
		debug.addButton("Paytable", new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				Events.fire(new PaytableEvent());
				debug.hidePanel();
			}
		});
		debug.addButton("Help", new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				Events.fire(new HelpPanelEvent());
				debug.hidePanel();
			}
		});
		debug.addButton("Back", new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				Events.fire(new CloseButtonEvent());
				debug.hidePanel();
			}
		});
		debug.addButton("Clear storage", new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// Clears both the local resource storage and the context provider's storage.
				Resources.getStorage(Storage.Type.LOCAL).clear();
				GameContext.cp().getStorage().clear();
				debug.hidePanel();
			}
		}).setBackground(DebugScene.Section.BG_H1);
		debug.addSection(1, new Resolutions("Set resolution"));
		debug.setVisible(true);
		
		// The lookup result is cast and used directly, so the base panel must contain a widget
		// with id "debugButton".
		debugButton = (Widget) debug.lookup("debugButton");
		debugButton.setShortcut(new Shortcut(Key.F2));
		
		// Walks a fixed path in the base panel's tree: child 1 of the debug widget, then that
		// node's child 0. The first GraphicsDebug among its children supplies the FPS meter.
		for (Widget w : ((ParentWidget)((ParentWidget)debug.getChildren().get(1)).getChildren().get(0)).getChildren()) {
			if (w instanceof GraphicsDebug) {
				this.fps = ((GraphicsDebug)w).getFpsMeter();
				break;
			}
		}
		// When no meter is found, fps becomes an empty Panel, so toggleVisibility never has a null
		// fps to deal with.
		if (this.fps == null) {
			Logger.warn("[GameDebug] Cannot find FPS meter");
			this.fps = new Panel();
		}
	}

	protected void toggleVisibility() {
		// Hiding makes the debug button fully transparent, closes the panel and hides the label
		// and FPS meter. Showing restores full opacity and makes both widgets visible again.
		if (revision.isVisible()) {
			debugButton.setOpacity(0.0f);
			getDebug().hidePanel();
			Widgets.setVisible(false, revision, fps);
		} else {
			debugButton.setOpacity(1.0f);
			Widgets.setVisible(true, revision, fps);
		}
	}	
	
	@Override
	public void hide() {
		super.hide();
		// Hiding the revision label here means the next toggleVisibility call takes the show
		// branch.
		revision.setVisible(false);
	}

	Widget revision() {
		final Label rev = new Label();

		rev.setBackground(new Background("#ddd"));		
		AnchorLayout.setAnchors(rev, 3f, null, null, 60f);
		
		rev.setTextPadding(new Insets(3f, 5f));

		final JMObject<JMNode> build = Project.buildInfo();
		// The revision key falls back to an empty string when missing; the build-time key is read
		// without a fallback.
		rev.setText("rev. " + build.getString("game.svn-revision", "") + ", " + build.getString("game.build-time"));
		
		return rev;
	}	
	
	
	/**
	 * Drops the singleton so the next getInstance call builds and returns a new GameDebug.
	 */
	public static void reset() {
		GameDebug.instance = null;
	}
	
	
	/** Section to handle changing the stage resolution */
	public static class Resolutions extends Section {
	
		private Handler<ActionEvent> resHandler = new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// Reads the Resolution attached in addResolution. When the stage already has that
				// size, width and height are swapped. For example, at 1280x720 a click on 1280x720
				// sets 720x1280, and the next click sets 1280x720 again because 720x1280 no longer
				// matches.
				Resolution r = (Resolution) ((Widget)event.getSource()).getProperty("resolution");
				if (Stage.width() == r.getWidth() && Stage.height() == r.getHeight()) {
					Stage.setSize(r.getHeight(), r.getWidth());
				} else {
					Stage.setSize(r.getWidth(), r.getHeight());
				}
			}
		};
		
		public Resolutions(String title) {
			super(title);
			initResolutions();
		}
		
		public void initResolutions() {
			// Sets the stage to the device display size, truncating fractional coordinates to int.
			addButton("Screen", new Handler<ActionEvent>() {
				@Override
				public void handle(ActionEvent event) {
					IPoint2D screen = Device.getDisplay().getScreenSize();
					Stage.setSize((int)screen.x(), (int)screen.y());
				}
			}).setBackground(BG_H2);
			// Each entry becomes one button labelled width "x" height, such as "1024x768". The
			// ratio and description are stored only on the Resolution object.
			addResolution(800, 440, 1f, "");
			addResolution(800, 600, 1f, "");
			addResolution(960, 640, 1f, "iPhone 4");
			addResolution(1024, 440, 1f, "Galaxy tab 7");
			addResolution(1136, 640, 1f, "iPhone 5");
			addResolution(1024, 768, 1f, "iPad");
			addResolution(1280, 720, 1f, "Galaxy S3");
			addResolution(1280, 768, 1f, "Lumia 920");
			addResolution(1280, 1024, 1f, "");
			addResolution(1920, 1080, 1f, "1080");
			addResolution(1920, 1200, 1f, "");
			addResolution(2048, 1536, 1f, "iPad gen. 3,4");
			addResolution(2560, 1600, 1f, "Nexus 10");
		}
		
		protected void addResolution(int width, int height, float ratio, String descr) {
			Resolution r = new Resolution(width, height, ratio, descr);
			// Attaches the Resolution as the "resolution" property, which the shared resHandler
			// reads back on click.
			addButton(width + "x" + height, resHandler).setProperty("resolution", r);
		}
		
		/**
		 * Value holder for one preset stage size.
		 */
		protected static class Resolution {
			int width, height;
			float ratio;
			String descr;
			
			public Resolution(int width, int height, float ratio, String descr) {
				this.width = width;
				this.height = height;
				this.ratio = ratio;
				this.descr = descr;
			}

			public int getWidth() {
				return width;
			}

			public int getHeight() {
				return height;
			}
			
			public float getRatio() {
				return ratio;
			}
			
			public String getDescr() {
				return descr;
			}
		}
	}	
	
}
