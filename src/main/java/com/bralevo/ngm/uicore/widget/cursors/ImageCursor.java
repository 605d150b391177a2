/*
 * Image cursor that, when the config has no "widget" key, passes the same config to a new
 * ImageRegion and uses it as its widget.
 */
package com.bralevo.ngm.uicore.widget.cursors;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;

/**
 * Widget cursor using image region
 */
public class ImageCursor extends WidgetCursor<ImageRegion> {

	public ImageCursor() {
	}

	public ImageCursor(ImageRegion widget) {
		super(widget);
	}

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		// super.setup already set a widget when the key is present, so this only fills the other
		// case.
		if (!cfg.contains(CFG.WIDGET)) {
			ImageRegion imageRegion = new ImageRegion();
			imageRegion.setup(cfg);
			setWidget(imageRegion);
		}
	}
}
