/*
 * Paints an image stretched over a widget's full width and height, shifted by a fixed offset, with
 * a chosen composite mode; the ImageResource constructors unwrap res.image(), and the shorter ones
 * use a zero offset.
 */
package com.bralevo.ngm.uicore.widget.custom;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DComposite;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.resources.ImageResource;
import com.bralevo.ngm.uicore.widget.PaintProcessor;
import com.bralevo.ngm.uicore.widget.Widget;

import playn.core.Image;

public class CompositePainter implements PaintProcessor {
	
	private Image image;
	private G2DComposite mode;
	private float offsetX, offsetY;

	public CompositePainter(Image image, G2DComposite mode, float offsetX, float offsetY) {
		this.image = image;
		this.mode = mode;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	public CompositePainter(Image image, G2DComposite mode) {
		this(image, mode, 0, 0);
	}
	
	public CompositePainter(ImageResource res, G2DComposite mode) {
		this(res, mode, 0, 0);
	}
	
	public CompositePainter(ImageResource res, G2DComposite mode, float offsetX, float offsetY) {
		this(res.image(), mode, offsetX, offsetY);
	}

	@Override
	public void paint(G2D g2d, Widget w) {
		// The mode is set on the state saved here, and restore() brings back the earlier state, so
		// the composite does not carry into later painting.
		G2DState state = g2d.save();
		state.setComposite(mode);
		g2d.drawImage(image, offsetX, offsetY, w.width(), w.height());
		g2d.restore();
	}

}
