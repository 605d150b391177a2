/*
 * Keeps widgets in step with the device orientation. The lifecycle listener is registered on
 * construction. It records each widget whose setup config carries an "@O" block and merges that
 * block's entry for the current or configured orientation into the config. After init, orientation
 * changes take one of two paths. If only one orientation is supported, the game pauses and
 * rendering stops while the device is in an unsupported orientation. If both are supported, every
 * recorded widget is set up again with its entry for the new orientation. shutdown removes both
 * listeners, while reset only forgets the recorded widgets.
 */
package com.bralevo.ngm.games.common4.core.ui;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.WidgetLifecycleListener;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.ReadOnlyProperty;

import java.util.ArrayList;
import java.util.List;

public class OrientationManager {
	
	private InvalidationListener<ReadOnlyProperty<Orientation>> orientListener;
	private OrientableWidgetLifecycleListener widgetsListener;
	
	
	public OrientationManager() {
		widgetsListener = createWidgetsListener();
		Widgets.getLifecycleDispatcher().addListener(widgetsListener);
	}
	
	public void init() {
		orientListener = createOrientListener();
		Stage.orientationProperty().addListener(orientListener);
		// Fires the listener once by hand so the current orientation is applied right away instead
		// of waiting for the first change.
		if (Stage.orientation() != null) {
			orientListener.invalidated(Stage.orientationProperty());
		}
	}
	
	public void shutdown() {
		if (orientListener != null) {
			Stage.orientationProperty().removeListener(orientListener);
		}
		if (widgetsListener != null) {
			Widgets.getLifecycleDispatcher().removeListener(widgetsListener);
		}
	}
	
	public void reset() {
		if (widgetsListener != null) {
			widgetsListener.orientableWidgets.clear();
		}
	}
	
	protected void switchOrientation(Orientation orientation) {
		widgetsListener.switchOrientation(orientation);
	}
	
	
	protected InvalidationListener<ReadOnlyProperty<Orientation>> createOrientListener() {
		return new InvalidationListener<ReadOnlyProperty<Orientation>>() {
			@Override
			public void invalidated(ReadOnlyProperty<Orientation> orient) {
				// With a single supported orientation, widgets never switch entries; the game is
				// simply paused until the device returns to a supported orientation.
				if (GameContext.config().getSupportedOrientation() != GameConfiguration.SupportedOrientation.BOTH) {
					if (!GameContext.config().isOrientationSupported(orient.getValue())) {
						GameContext.pause();
						Stage.stopRender();
					} else {
						GameContext.resume();
						Stage.startRender();
					}
				} else {
					switchOrientation(orient.getValue());
				}
			}
		};
	}
	
	protected OrientableWidgetLifecycleListener createWidgetsListener() {
		return new OrientableWidgetLifecycleListener();
	}

	
	
	protected static class OrientableWidget {
		private Widget widget;
		private JMObject<JMNode> cfg;
		
		OrientableWidget(Widget w, JMObject<JMNode> cfg) {
			this.widget = w;
			this.cfg = cfg;
		}
		
		public Widget getWidget() {
			return widget;
		}
		
		public JMObject<JMNode> getCfg() {
			return cfg;
		}

		public void switchTo(Orientation orient) {
			// The entry key is the lowercased enum constant name, and setup is re-run with only
			// that entry rather than the full original config.
			getWidget().setup(JMM.toObject(cfg.get(orient.name().toLowerCase())));
		}
	}
	
	protected static class OrientableWidgetLifecycleListener extends WidgetLifecycleListener.Stub {
		
		static final String CFG_KEY = "@O";
		
		private List<OrientableWidget> orientableWidgets = new ArrayList<>();
		
		@Override
		public void onSetup(Widget w, JMObject<JMNode> cfg) {
			if (cfg.contains(CFG_KEY)) {
				/* get a specific orientation if SupportedOrientation is not BOTH,
				 * the actual orientation (Stage.orientation()) otherwise
				 */
				GameConfiguration.SupportedOrientation supportedOrientation = GameContext.config().getSupportedOrientation();
				// When both orientations are supported, the stage's current orientation picks the
				// entry. Otherwise the configured orientation's name is lowercased the same way to
				// form the key.
				String orient = (supportedOrientation == GameConfiguration.SupportedOrientation.BOTH ? Stage.orientation() : supportedOrientation)
									.name().toLowerCase();

				JMObject<JMNode> oConf = JMM.toObject(cfg.get(CFG_KEY));
				// Merging changes the incoming config in place, so the orientation-specific values
				// take part in this setup pass. The whole block is kept for later switches.
				JMM.merge(cfg,JMM.toObject(oConf.get(orient)));
				orientableWidgets.add(new OrientableWidget(w,oConf));
			}
		}
		
		protected void switchOrientation(Orientation orientation) {
			for (OrientableWidget wcf : orientableWidgets) {
				wcf.switchTo(orientation);
			}
		}
	}
	
}
