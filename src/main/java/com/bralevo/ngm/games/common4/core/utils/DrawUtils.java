/*
 * Draws images and backgrounds with position and size shifted so that, after the current
 * transform's translation, they land on whole pixels. The shift applies only on HTML without a GL
 * context in IE, Edge or Safari; elsewhere values pass through unchanged. BackgroundSnapToPixel
 * applies the same rule before Background.paint.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.platform.device.Container;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.utils.MathUtils;

import playn.core.Image;

public class DrawUtils {

	public static void drawImageSnapToPixel(G2D g2d, Image image, float x, float y, float w, float h, float sx, float sy, float sw, float sh) {
		float snx = x;
		float sny = y;
		float snw = w;
		float snh = h;
		// Width and height are snapped against the x and y translation too, just like the
		// position.
		if (Project.platformType().isHTML() && !G2D.hasGLContext()) {
			Container.Browser browser = Device.getBrowser();
			if (browser != null && (browser.isIE() || browser.isEdge() || browser.isSafari())) {
				float tx = g2d.getState().transform().tx();
				float ty = g2d.getState().transform().ty();
				snx = snap(x, tx);
				sny = snap(y, ty);
				snw = snap(w, tx);
				snh = snap(h, ty);
			}
		}
		g2d.drawImage(image, snx, sny, snw, snh, sx, sy, sw, sh);
	}

	/**
	 * Shifts val so that val plus the translation lands on the next whole pixel. With val 10.3 and
	 * tval 0.4, v is 10.7 and the result is 11 - 10.7 + 10.3 = 10.6, which drawn at offset 0.4
	 * lands on 11.
	 */
	public static float snap(float val, float tval) {
		float v = val + tval;
		return MathUtils.iceil(v) - v + val;
	}

	public static class BackgroundSnapToPixel extends Background {

		public BackgroundSnapToPixel(Slice slice) {
			super(slice);
		}

		@Override
		public void paint(G2D g2d, float x, float y, float w, float h) {
			float snx = x;
			float sny = y;
			float snw = w;
			float snh = h;
			if (Project.platformType().isHTML() && !G2D.hasGLContext()) {
				Container.Browser browser = Device.getBrowser();
				if (browser != null && (browser.isIE() || browser.isEdge() || browser.isSafari())) {
					float tx = g2d.getState().transform().tx();
					float ty = g2d.getState().transform().ty();
					snx = DrawUtils.snap(x, tx);
					sny = DrawUtils.snap(y, ty);
					snw = DrawUtils.snap(w, tx);
					snh = DrawUtils.snap(h, ty);
				}
			}
			super.paint(g2d, snx, sny, snw, snh);
		}
	}

}
