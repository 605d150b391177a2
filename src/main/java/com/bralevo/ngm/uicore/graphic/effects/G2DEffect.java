/*
 * Applies image effects from a source context to a destination, choosing a CPU or GPU path per
 * call. The overloads of applyEffect all funnel into the mode-taking variant, which resolves AUTO
 * from whether the destination has a surface. The CPU path throws unless a subclass overrides it,
 * and the GPU path falls back to CPU unless the GPU subclass is used. That subclass queues a
 * pooled draw task on the destination, which later calls gpuPaint with the lazily created shader.
 * A lazily bumped version number, together with the source image's version, lets tasks tell
 * whether anything changed since they last captured state.
 */
package com.bralevo.ngm.uicore.graphic.effects;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DSurface;
import com.bralevo.ngm.uicore.graphic.common.DrawTask;
import com.bralevo.ngm.uicore.graphic.common.RenderMode;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Dynamic;

import playn.core.TinyPool;
import playn.core.gl.GL20Context;
import playn.core.gl.GLShader;

@Dynamic(Dynamic.Type.INHERITORS)
public abstract class G2DEffect implements Configurable<JMObject<JMNode>>{

	private RenderMode mode = RenderMode.AUTO;
	private int version = -1;
	/**
	 * Starts dirty with version -1, so the first getVersion call returns 0.
	 */
	private boolean dirty = true;

	@Override
	public void setup(JMObject<JMNode> cfg) {
		if (cfg.contains(CFG.RENDER_MODE)) {
			setRenderMode(RenderMode.parse(cfg.getString(CFG.RENDER_MODE), RenderMode.AUTO));
		}
	}

	public final void applyEffect(G2D src, G2D dst, float dx, float dy, float dw, float dh, float sx, float sy, float sw, float sh) {
		applyEffect(getRenderMode(), src, dst, dx, dy, dw, dh, sx, sy, sw, sh);
	}

	public final void applyEffect(G2D src, G2D dst, float dx, float dy, float dw, float dh) {
		// The source region defaults to the whole source, from (0, 0) to its width and height.
		applyEffect(getRenderMode(), src, dst, dx, dy, dw, dh, 0, 0, src.width(), src.height());
	}

	public final void applyEffect(RenderMode mode, G2D ctx, float x, float y, float w, float h) {
		// Source and destination are the same context and the same rectangle.
		applyEffect(mode, ctx, ctx, x, y, w, h, x, y, w, h);
	}

	public void applyEffect(RenderMode mode, G2D src, G2D dst,
							float dx, float dy, float dw, float dh,
							float sx, float sy, float sw, float sh) {
		boolean isDstSurface = dst.hasSurface();
		final RenderMode actualMode;
		if (mode.isAuto()) {
			if (isDstSurface) {
				actualMode = RenderMode.GPU;
			} else {
				actualMode = RenderMode.CPU;
			}
		} else {
			actualMode = mode;
		}

		// A forced GPU mode on a destination without a surface draws nothing; a forced CPU mode on
		// a surface is still allowed.
		if (actualMode.isGPU() && !isDstSurface) {
			Logger.error("Try to force GPU-accelerated effect " + this + " on CPU context, skip");
		} else {
			switch (actualMode) {
				case CPU:
					applyEffectCPU(src, dst, dx, dy, dw, dh, sx, sy, sw, sh);
					break;

				case GPU:
					applyEffectGPU(src, dst, dx, dy, dw, dh, sx, sy, sw, sh);
					break;
			}
		}
	}

	public void applyEffectCPU(G2D src, G2D dst, float dx, float dy, float dw, float dh, float sx, float sy, float sw, float sh) {
		throw new UnsupportedOperationException("Not implemented");
	}

	/**
	 * Effects without a GPU implementation still render, through the CPU path.
	 */
	public void applyEffectGPU(G2D src, G2D dst, float dx, float dy, float dw, float dh, float sx, float sy, float sw, float sh) {
		applyEffectCPU(src, dst, dx, dy, dw, dh, sx, sy, sw, sh);
	}

	public RenderMode getRenderMode() {
		return mode;
	}

	public void setRenderMode(RenderMode mode) {
		this.mode = mode;
	}

	protected void invalidate() {
		this.dirty = true;
	}

	public int getVersion() {
		// Several invalidate calls between two reads bump the version only once, e.g. 0 then 1,
		// not 0 then 3.
		if (dirty) {
			version++;
			dirty = false;
		}
		return version;
	}


	public interface CFG {
		String RENDER_MODE = "render-mode";
	}

	public static class GPU<T extends GLShader> extends G2DEffect {

		private T shader;

		protected T getShader() {
			if (shader == null) {
				// Created once with the shared GL context; if createShader returns null, as the
				// default does, it is called again on every request.
				shader = createShader(G2D.getGLContext());
			}
			return shader;
		}

		protected T createShader(GL20Context ctx) {
			return null;
		}

		@Override
		public void applyEffectGPU(G2D src, G2D dst, float dx, float dy, float dw, float dh, float sx, float sy, float sw, float sh) {
			// Tasks come from a shared static pool, and set captures the effect and source
			// versions at queue time.
			GPUDrawTask task = drawTaskPool.take().set(this, src, dx, dy, dw, dh, sx, sy, sw, sh);
			dst.draw(task);
		}

		protected void applyShaderState(T shader, G2D src, G2DSurface dst, float dx, float dy, float dw, float dh, float sx, float sy, float sw, float sh) {
			applyShaderState(shader);
		}

		protected void applyShaderState(T shader) {

		}

		protected void gpuPaint(G2D g2d, G2D src, float dx, float dy, float dw, float dh, float sx, float sy, float sw, float sh) {
			G2DSurface sur = g2d.toG2DSurface();

			T shader = getShader();
			applyShaderState(shader, src, sur, dx, dy, dw, dh, sx, sy, sw, sh);
			// The push/pop pair limits the shader to this single drawImage call.
			sur.pushShader(shader);
			sur.drawImage(src.getImage(), dx, dy, dw, dh, sx, sy, sw, sh);
			sur.popShader();
		}

		static protected TinyPool<GPUDrawTask> drawTaskPool = new TinyPool<GPUDrawTask>() {
			@Override
			protected GPUDrawTask[] createBuffer(int size) {
				return new GPUDrawTask[size];
			}

			@Override
			protected GPUDrawTask createNew() {
				return new GPUDrawTask();
			}
		};

		static class GPUDrawTask implements DrawTask {
			G2DEffect.GPU effect;
			int effectVersion;
			G2D src;
			int srcVersion;
			float dx, dy, dw, dh, sx, sy, sw, sh;

			public GPUDrawTask set(GPU effect, G2D src, float dx, float dy, float dw, float dh,
								   float sx, float sy, float sw, float sh) {
				this.effect = effect;
				this.src = src;
				this.dx = dx;
				this.dy = dy;
				this.dw = dw;
				this.dh = dh;
				this.sx = sx;
				this.sy = sy;
				this.sw = sw;
				this.sh = sh;
				updateVersions();
				return this;
			}

			protected void updateVersions() {
				effectVersion = effect.getVersion();
				srcVersion = src.getImage().getVersion();
			}

			@Override
			public void paint(G2D g2d) {
				effect.gpuPaint(g2d, src, dx, dy, dw, dh, sx, sy, sw, sh);
				// Refreshing after painting makes the stored versions match what was actually
				// drawn.
				updateVersions();
			}

			@Override
			public boolean equals(Object o) {
				// Comparing a task with itself reports false once the effect or its source image
				// has changed since the last snapshot.
				if (this == o) return effectVersion == effect.getVersion()
						&& srcVersion == src.getImage().getVersion();

				if (o == null || getClass() != o.getClass()) return false;

				GPUDrawTask that = (GPUDrawTask) o;

				// Needs identical effect and source objects, equal versions and all eight
				// coordinates equal under float ==, so a NaN coordinate never matches.
				return that.src == src && that.srcVersion == srcVersion
						&& that.effect == effect && that.effectVersion == effectVersion
						&& that.dx == dx && that.dy == dy && that.dw == dw && that.dh == dh
						&& that.sx == sx && that.sy == sy && that.sw == sw && that.sh == sh;

			}
		}
	}
}
