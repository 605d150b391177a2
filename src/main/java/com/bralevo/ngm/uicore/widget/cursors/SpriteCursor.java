/*
 * Sprite cursor that builds its sprite from the same config when no "widget" key is given, and
 * runs the sprite animation only while active.
 */
package com.bralevo.ngm.uicore.widget.cursors;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.controls.Sprite;

/**
 * Widget cursor using sprite
 */
public class SpriteCursor extends WidgetCursor<Sprite> {

	public SpriteCursor() {
	}

	public SpriteCursor(Sprite widget) {
		super(widget);
	}

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		if (!cfg.contains(CFG.WIDGET)) {
			Sprite sprite = new Sprite();
			sprite.setup(cfg);
			setWidget(sprite);
		}
	}

	@Override
	public void activate() {
		super.activate();
		// Runs after super.activate has added the sprite to the shared stub scene.
		getWidget().startSpriteAnimation();
	}

	@Override
	public void deactivate() {
		super.deactivate();
		getWidget().stopSpriteAnimation();
	}
}
