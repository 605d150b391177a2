/*
 * Draws a cursor by painting an ordinary widget at the pointer. All instances share one stub
 * scene, created when the class loads and added to the stage. activate adds the widget to that
 * scene's root and lays it out, and deactivate empties the root. paint moves the widget so its
 * hotspot sits on the pointer, then repaints it.
 */
package com.bralevo.ngm.uicore.widget.cursors;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitPoint;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.RootPanel;

/**
 * Base class for cursors which use common widgets
 * It requires its own stub scene to layout widget locally
 */
public class WidgetCursor<T extends Widget> extends CustomCursor {

	public interface CFG extends CustomCursor.CFG{
		String WIDGET = "widget";
	}

	/**
	 * Shared by every WidgetCursor; deactivate removes all of its root's children, not only this
	 * cursor's widget.
	 */
	private static SceneStub stubScene = createStubScene();
	private T widget;

	static SceneStub createStubScene() {
		SceneStub scene = new SceneStub();
		scene.addToStage();
		return scene;
	}

	public WidgetCursor() {}

	public WidgetCursor(T widget) {
		setWidget(widget);
	}

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		if (cfg.contains(CFG.WIDGET)) {
			setWidget(Widgets.createAndSetupWidget(JMM.toObject(cfg.get(CFG.WIDGET))));
		}
	}

	@Override
	public void activate() {
		super.activate();
		RootPanel root = root();
		root.addChildren(widget);
		root.layout();
	}

	@Override
	public void deactivate() {
		super.deactivate();
		RootPanel root = root();
		root.removeChildren();
	}

	public T getWidget() {
		return widget;
	}

	public void setWidget(T widget) {
		this.widget = widget;
	}

	@Override
	public void paint(G2D g2d, float x, float y) {
		UnitPoint hSpot = getHotSpot();
		// Hotspot coordinates resolve against the widget's size. With a 4px, 4px hotspot and the
		// pointer at (100, 50), the widget is placed at (96, 46).
		float ox = hSpot.x().value(0, widget.width(), Unit.PX);
		float oy = hSpot.y().value(0, widget.height(), Unit.PX);
		widget.relocate(x - ox, y - oy);
		widget.repaint(g2d);
	}

	private RootPanel root() {
		return stubScene.root();
	}

	private static class SceneStub extends Scene<View> {

		@Override
		protected RootPanel createRoot() {
			RootPanel root = new RootPanel(this);
			root.setLayout(null);
			return root;
		}
	}
}
