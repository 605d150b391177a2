package com.bralevo.ngm.uicore.graphic.effects;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.shaders.ColorShaders;
import com.bralevo.utils.log.Logger;

import playn.core.PixelBuffer;
import playn.core.PixelFilter;
import playn.core.gl.GL20Context;
import playn.core.gl.GLShader;

/**
 * Raw GPU effect. On the CPU path it copies the pixels unchanged and logs a warning.
 */
public class ColorFilter extends G2DEffect.GPU {
	/**
	 * CPU version of filter
	 * Applying some kind of filter in CPU context to image
	 *
	 * @param src image to draw
	 * @param dst destination context
	 */
	public void applyEffectCPU(G2D src, G2D dst, float dx, float dy, float dw, float dh, float sx, float sy, float sw, float sh){
		// When src and dst are the same context, nothing is copied, because the pixels are already
		// in place. The warning is logged in every case.
		if(src != dst){
			PixelBuffer buf = src.getPixels((int)sx, (int)sy, (int)sw, (int)sh);
			dst.setPixels(buf, (int)dx, (int)dy);
		}

		Logger.warn("Not implemented for CPU contexts yet");
	}

	@Override
	protected GLShader createShader(GL20Context ctx) {
		return new ColorShaders.Quad(ctx);
	}

	//test filter
	public static class Filter implements PixelFilter {
		public void filterPixels(PixelBuffer buf) {
			int w = buf.width();
			int h = buf.height();
			for(int x = 0; x < w; x++){
				for (int y = 0; y < h; y++){
					int pix = buf.getBlue(x, y);
					buf.setRed(pix, x, y);
				}
			}
		}
	}
}
