package com.bralevo.ngm.uicore.graphic.effects;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DCanvas;
import com.bralevo.ngm.uicore.graphic.G2DSurface;
import com.bralevo.ngm.uicore.graphic.common.G2DComposite;
import com.bralevo.ngm.uicore.utils.PointUtils;
import com.bralevo.ui.Color;
import com.bralevo.utils.MathUtils;

import java.util.Arrays;

import playn.core.PixelBuffer;
import playn.core.gl.GL20Context;
import playn.core.gl.GLProgram;
import playn.core.gl.GLShader;
import playn.core.gl.QuadShader;

/**
 * Blur effect with a two-pass separable GPU path and a reduced-resolution CPU path. The surfaces
 * and canvas are kept between calls and resized, not recreated, so repeated frames reuse them.
 */
public class BlurEffect extends G2DEffect.GPU<BlurEffect.BlurShader> {
	private float blurRadius = 0;
	private G2DSurface gpuCache;
	private G2DSurface gpuCache2;
	private G2DCanvas cpuCache;

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		if (cfg.isValue(CFG.RADIUS)) {
			setBlurRadius(cfg.getFloat(CFG.RADIUS));
		}
	}

	@Override
	protected BlurShader createShader(GL20Context ctx) {
		return new BlurShader(ctx);
	}

	public float getBlurRadius() {
		return this.blurRadius;
	}

	public void setBlurRadius(float radius) {
		// Negative radii clamp to 0. invalidate() runs only on a real change, so setting the same
		// value does not bump the effect version or force a repaint.
		float curRadius = Math.max(0, radius);
		if (this.blurRadius != curRadius) {
			this.blurRadius = curRadius;
			invalidate();
		}
	}

	/**
	 * Returns the first ping-pong surface, created once and resized on later calls. Callers must
	 * not keep it across calls with other sizes.
	 */
	protected G2DSurface getCache(int width, int height) {
		if (gpuCache == null) {
			this.gpuCache = G2D.createSurface(width, height);
		} else {
			this.gpuCache.resize(width, height);
		}
		return gpuCache;
	}
	protected G2DSurface getCache2(int width, int height) {
		if (gpuCache2 == null) {
			this.gpuCache2 = G2D.createSurface(width, height);
		} else {
			this.gpuCache2.resize(width, height);
		}
		return gpuCache2;
	}
	protected G2DCanvas getCPUCache(int width, int height) {
		if (cpuCache == null) {
			this.cpuCache = G2D.createCanvas(width, height);
		} else {
			this.cpuCache.resize(width, height);
		}
		return cpuCache;
	}
	/**
	 *
	 * @param g2d destination context where we paint result
	 * @param src source image to paint
	 * @param dx target location X (in destination context)
	 * @param dy target location Y (in destination context)
	 * @param dw target width (in destination context)
	 * @param dh target height (in destination context)
	 * @param sx source location X
	 * @param sy source location Y
	 * @param sw source width
	 * @param sh source height
	 */
	@Override
	protected void gpuPaint(G2D g2d, G2D src, float dx, float dy, float dw, float dh, float sx, float sy, float sw, float sh) {
		BlurShader shader = getShader();

		// The cache size is rounded up so a fractional target such as 10.2 x 5.5 still gets an 11
		// x 6 surface without clipping the last row or column.
		int cw = MathUtils.iceil(dw);
		int ch = MathUtils.iceil(dh);
		G2DSurface cache1 = getCache(cw, ch);
		// SRC composite plus clear() keeps each pass an overwrite. Blending over the previous
		// frame's content would accumulate the blur.
		cache1.getState().setComposite(G2DComposite.SRC);
		cache1.clear();
		cache1.setShader(shader);
		G2DSurface cache2 = getCache2(cw, ch);
		cache2.getState().setComposite(G2DComposite.SRC);
		cache2.clear();
		cache2.setShader(shader);

		//first pass
		shader.setBlurRadius(0, 0);
		cache1.drawImage(src.getImage(), 0, 0, dw, dh, sx, sy, sw, sh);
		// Six horizontal and vertical pairs with a shrinking radius. With radius 12, the pass
		// radii are 2, 1, 0.667, 0.5, 0.4 and 0.333. Cache1 always holds the latest result after
		// each pair.
		int iterations = 6;
		for(int i = 1; i <= iterations; i++){
			float radius = (this.blurRadius / iterations) / i;
			shader.setBlurRadius(radius, 0);
			cache2.drawImage(cache1.getImage(), 0, 0, cw, ch);
			shader.setBlurRadius(0, radius);
			cache1.drawImage(cache2.getImage(), 0, 0, cw, ch);
		}


		G2DSurface sur = g2d.toG2DSurface();
		// Only the cw x ch cache region is mapped back onto the fractional dw x dh target.
		sur.drawImage(cache1.getImage(), dx, dy, dw, dh, 0, 0, cw, ch);
	}

	/**
	 * implementation of CPU blur effect on the pixels of a canvas.
	 * The effective blur radius is reduced until it is at most 4.
	 * Per-pixel image processing is very expensive on CPU, so we downscale result in few times
	 * for large radius values
	 *
	 * @param src image to blur
	 * @param dst destination context
	 * @param dx target context X
	 * @param dy target context Y
	 * @param dw target width
	 * @param dh target height
	 * @param sx source image X
	 * @param sy source image Y
	 * @param sw source width
	 * @param sh source height
	 */
	@Override
	public void applyEffectCPU(G2D src, G2D dst, float dx, float dy, float dw, float dh, float sx, float sy, float sw, float sh){
		float scale = 1;
		// The fractional part of the radius is dropped here, so a radius below 1 produces no blur
		// on the CPU path.
		int blurRadiusCurrent = (int)getBlurRadius();
		//little optimization: reduce image in few times for large radius
		while (blurRadiusCurrent > 4){
			scale = (float)(scale/1.2);
			blurRadiusCurrent = blurRadiusCurrent - 2;
		}
		int w = MathUtils.iceil(dw * scale);
		int h = MathUtils.iceil(dh * scale);
		G2D cache = getCPUCache(w, h);
		cache.getState().setComposite(G2DComposite.SRC);
		cache.clear();
		cache.drawImage(src.getImage(), 0, 0, w, h, sx, sy, sw, sh);
		// The two reads give two separate buffers. The horizontal pass writes into temp, and the
		// vertical pass writes back into originalPixels, which is then uploaded.
		PixelBuffer originalPixels = cache.getPixels(0, 0, w, h);
		PixelBuffer temp = cache.getPixels(0, 0, w, h);
		//filter
		blurPixels(originalPixels, temp, blurRadiusCurrent);
		cache.setPixels(originalPixels, 0, 0);
		dst.drawImage(cache.getImage(), dx, dy, dw, dh, 0, 0, w, h);
	}



	/**
	 * helper method to return pixel value, that is clamped to safe Point limits
	 * @param in PixelBuffer to get pixel from
	 * @param point coordinates to sample
	 * @return pixel value at coordinates clamped to [0, in.width() - 1] x [0, in.height() - 1]
	 */
	private int getPixel(PixelBuffer in, Point2D point){
		// The coordinates are clamped before truncation, so offsets past an edge repeat the border
		// pixel instead of reading out of range.
		int x = (int)Math.max(0, Math.min(point.x(), in.width()-1));
		int y = (int)Math.max(0, Math.min(point.y(), in.height()-1));
		return in.getPixel(x, y);
	}



	/**
	 * Separable blur: rows go from in to temp, then columns go from temp back to in. Only RGB is
	 * written, so alpha in the output buffers is left as it was read. A radius below 1 leaves both
	 * buffers untouched.
	 */
	private void blurPixels(PixelBuffer in, PixelBuffer temp, int blurRadius){
		if (blurRadius < 1){
			return;
		}
		final int w = in.width();
		final int h = in.height();
		int i, j, k;
		float r, g, b;
		float sum;

		//pre-generate kernel. Next steps only multiplies values to kernel elements
		float[] weights = generateWeights(blurRadius+1);

		//horizontal blur
		for(j = 0; j < h; j++) {
			for (i = 0; i < w; i++) {
				// sum collects only the weights of taps that fall inside the image, so dividing by
				// it renormalises at the edges instead of darkening them.
				sum = weights[0];
				r = in.getRed(i,j) * sum;
				g = in.getGreen(i,j) * sum;
				b = in.getBlue(i,j) * sum;
				for (k = 1; k <= blurRadius; k++) {
					if (k + i < w){
						r = r + (in.getRed(i + k, j) * weights[k]);
						g = g + (in.getGreen(i + k, j) * weights[k]);
						b = b + (in.getBlue(i + k, j) * weights[k]);
						sum += weights[k];
					}
					if (i - k >= 0){
						r = r + (in.getRed(i - k, j) * weights[k]);
						g = g + (in.getGreen(i - k, j) * weights[k]);
						b = b + (in.getBlue(i - k, j) * weights[k]);
						sum += weights[k];
					}
				}
				r = r / sum;
				g = g / sum;
				b = b / sum;
				// clampComponent keeps truncated float results in the valid channel range.
				temp.setRed(Color.clampComponent((int)r), i, j);
				temp.setGreen(Color.clampComponent((int)g), i, j);
				temp.setBlue(Color.clampComponent((int)b), i, j);
			}
		}

		//vertical blur
		for(j = 0; j < h; j++) {
			for (i = 0; i < w; i++) {
				sum = weights[0];
				r = temp.getRed(i,j) * sum;
				g = temp.getGreen(i,j) * sum;
				b = temp.getBlue(i,j) * sum;
				for (k = 1; k <= blurRadius; k++) {
					if (k + j < h ){
						r = r + (temp.getRed(i, j+k) * weights[k]);
						g = g + (temp.getGreen(i, j+k) * weights[k]);
						b = b + (temp.getBlue(i, j+k) * weights[k]);
						sum += weights[k];
					}
					if (j - k >= 0){
						r = r + (temp.getRed(i, j-k) * weights[k]);
						g = g + (temp.getGreen(i, j-k) * weights[k]);
						b = b + (temp.getBlue(i, j-k) * weights[k]);
						sum += weights[k];
					}

				}
				r = r / sum;
				g = g / sum;
				b = b / sum;
				in.setRed(Color.clampComponent((int)r), i, j);
				in.setGreen(Color.clampComponent((int)g), i, j);
				in.setBlue(Color.clampComponent((int)b), i, j);
			}
		}
	}

	/**
	 * Horizontal nine-taps gaussian blur: every pixel of the image is influenced
	 * by its horizontal neighbours (no vertical component here).
	 * The result is written to temp.
	 * @param in image to blur
	 * @param temp buffer receiving the blurred pixels
	 * @param blurRadius radius for blur
	 */
	private void blurPixels1(PixelBuffer in, PixelBuffer temp, float blurRadius){
		int i, j;

		// The nine-tap kernel folds into five samples by reading between texels. The weights sum
		// to 0.227 + 2*0.316 + 2*0.070 ≈ 1.
		float[] dir = {blurRadius, 0};
		//9 taps gaussian blur
		float w0 = 0.2270270270f;
		float w1 = 0.3162162162f;
		float w2 = 0.0702702703f;
		int value0, value1, value2;
		Point2D off1 = new Point2D();
		Point2D off2 = new Point2D();
		Point2D pos = new Point2D();
		Point2D ofs = new Point2D();
		int color;

		final int w = in.width();
		final int h = in.height();

		//horizontal blur
		for(j = 0; j < h; j++) {
			for (i = 0; i < w; i++) {
				pos.set(i, j);
				off1.set(dir[0] * 1.3846153846f, dir[1] * 1.3846153846f);
				off2.set(dir[0] * 3.2307692308f, dir[1] * 3.2307692308f);
				value0 = in.getPixel(i, j);
				value0 = Color.multiply(value0, w0);

				PointUtils.add(pos, off1, ofs);
				value1 = getPixel(in, ofs);
				value1 = Color.multiply(value1, w1);
				color = Color.sum(value0, value1);

				PointUtils.sub(pos, off1, ofs);
				value1 = getPixel(in, ofs);
				value1 = Color.multiply(value1, w1);
				color = Color.sum(color, value1);

				PointUtils.add(pos, off2, ofs);
				value2 = getPixel(in, ofs);
				value2 = Color.multiply(value2, w2);
				color = Color.sum(color, value2);

				PointUtils.sub(pos, off2, ofs);
				value2 = getPixel(in, ofs);
				value2 = Color.multiply(value2, w2);
				color = Color.sum(color, value2);

				temp.setPixel(color, i, j);
			}
		}
	}

	/**
	 * This is the standard normal density.
	 */
	public static float gauss(float x) {
		return MathUtils.exp(-x*x / 2) / MathUtils.SQRT_TWO_PI;
	}

	public static float gauss(float x, float mu, float sigma) {
		return gauss((x-mu) / sigma) / sigma;
	}

	/**
	 * creates array of weight factors, based on value returned by gauss function
	 * @param count number of weights (kernel size)
	 * @return array [count] of weights
	 */
	public static float[] generateWeights(int count) {
		float[] result = new float[count];
		for (int i = 0; i < count; i++) {
			// Samples the Gaussian with sigma 0.4 over x in [0, 1) in steps of 1/count. The
			// weights are not normalised, and blurPixels divides by their sum.
			result[i] = gauss((float)i/count, 0, 0.4f);
		}
		return result;
	}

	public static void main(String[] args){// for debug purposes
		System.out.println("weights: " + Arrays.toString(generateWeights(9)));
	}


	public static class BlurShader extends QuadShader {
		private String fragmentShaderText;
		/**
		 * The shader instance is shared by both cache surfaces. Set the radius before each draw,
		 * because BlurCore.prepare reads it at draw time.
		 */
		private float xRadius = 0, yRadius = 0;
		public void setBlurRadius(float xRadius, float yRadius){
			this.xRadius = xRadius;
			this.yRadius = yRadius;
		}
		public void applyState(float xRadius, float yRadius){
			this.xRadius = xRadius;
			this.yRadius = yRadius;
		}

		/** Creates the blur texture shader. */
		protected BlurShader(GL20Context ctx){
			// The fragment source is built in the constructor. textureFragmentShader() returns
			// this field.
			super(ctx, 5);
			this.fragmentShaderText =
					"#ifdef GL_ES\n" +
							"precision lowp float;\n" +
							"#else\n" +
							"#define lowp\n" +
							"#define mediump\n" +
							"#define highp\n" +
							"#endif\n" +
							"uniform vec2 blurRadius;\n" +
							"uniform vec2 resolution;\n" +
							textureUniforms() +
							textureVaryings() +
							getBlur9Function() +
							"void main(void) {\n" +
							"gl_FragColor = blur(u_Texture, v_TexCoord, resolution, blurRadius);}";
		}

		private static String getBlur9Function() {
			return "vec4 blur(sampler2D image, vec2 uv, vec2 resolution, vec2 direction) {\n" +
					"  vec4 color = texture2D(image, uv) * 0.2270270270;\n" +
					"  vec2 off1 = (vec2(1.3846153846) * direction) / resolution;\n" +
					"  vec2 off2 = (vec2(3.2307692308) * direction) / resolution;\n" +
					"  color += texture2D(image, uv + off1) * 0.3162162162;\n" +
					"  color += texture2D(image, uv - off1) * 0.3162162162;\n" +
					"  color += texture2D(image, uv + off2) * 0.0702702703;\n" +
					"  color += texture2D(image, uv - off2) * 0.0702702703;\n" +
					"  return color;\n" +
					"}";
		}

		/**
		 * Not referenced here. It uses GLSL array constructors, and those are not available in
		 * GLSL ES 1.00.
		 */
		private String getBlurDFunction() {
			return "vec4 blur(sampler2D image, vec2 uv, vec2 resolution, vec2 direction) {\n" +
					"float offset[5] = float[]( 0.0, 1.0, 2.0, 3.0, 4.0 );\n" +
					"float weight[5] = float[]( 0.2270270270, 0.1945945946, 0.1216216216, 0.0540540541, 0.0162162162 );\n" +
					"vec4 tex = texture2D(image, uv);//vec4 color = vec4(0.);\n" +
					"vec4 color = texture2D(image, uv/resolution) * weight[0];\n" +
					"for (int i = 1; i < 5; i++) {\n" +
					"  vec2 offset = (offset[i] * direction)/resolution;\n" +
					"  color+= texture2D(image, uv + offset) * weight[i];\n" +
					"  color+= texture2D(image, uv - offset) * weight[i];\n" +
					"}\n" +
					"return color;\n" +
					"}";
		}

		@Override
		protected String textureFragmentShader() {
			return fragmentShaderText;
		}

		@Override
		protected Core createTextureCore() {
			return new BlurCore(vertexShader(), textureFragmentShader());
		}

		class BlurCore extends QuadCore {
			GLShader.Uniform2f uResolution;
			GLShader.Uniform2f uBlurRadius;

			public BlurCore(String vertShader, String fragShader) {
				super(vertShader, fragShader);
				GLProgram prog = getGLProgram();
				uResolution = prog.getUniform2f("resolution");
				uBlurRadius = prog.getUniform2f("blurRadius");
			}

			@Override
			public void activate(int fbufWidth, int fbufHeight) {
				super.activate(fbufWidth, fbufHeight);
				uResolution.bind(fbufWidth, fbufHeight);
			}

			@Override
			public void prepare(int tex, int tint) {
				// The uniform is bound per draw, so a change made between drawImage calls takes
				// effect on the next draw.
				uBlurRadius.bind(xRadius, yRadius);
				super.prepare(tex, tint);
			}
		}

	}

	public interface CFG extends G2DEffect.CFG {
		String RADIUS = "radius";
	}

}
