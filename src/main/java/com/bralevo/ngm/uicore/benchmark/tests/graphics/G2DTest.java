/*
 * Benchmarks 2D drawing on a G2D surface that is owned by an Env and created on first use.
 * Benchmarks that share one Env draw on the same surface. Before measurement, init clears the
 * surface, runs a single iteration of the subclass's run(), and clears again, so every benchmark
 * starts from an empty surface. Each subclass's run() performs one drawing or reading operation
 * per iteration.
 */
package com.bralevo.ngm.uicore.benchmark.tests.graphics;

import com.bralevo.ngm.uicore.benchmark.Benchmark;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.RenderMode;
import com.bralevo.ui.Color;
import com.bralevo.utils.MathUtils;

import playn.core.PixelBuffer;

/**
 * Measures 2D graphics render performance
 */
public abstract class G2DTest extends Benchmark {

	Env env;

	public G2DTest(Env env) {
		getLimits().setFrameMaxIterations(1000);
		this.env = env;
	}

	@Override
	public void init() {
		G2D ctx = getEnv().getG2D();
		ctx.clear();
		// This call draws once through the subclass's operation, and the second clear removes what
		// it drew.
		run();
		ctx.clear();
	}

	@Override
	public void finish() {
	}

	public Env getEnv() {
		return env;
	}

	public static class ReadRGB extends G2DTest {

		PixelBuffer buf;

		public ReadRGB(Env env) {
			super(env);
		}

		@Override
		public void run() {
			Env env = getEnv();
			G2D g2d = env.getG2D();
			g2d.fillRect(0, 0, 1, 1);
			// One pixel is filled first, then the full width by height area of the surface is read
			// back on each iteration.
			buf = g2d.getPixels(0, 0, env.getWidth(), env.getHeight());
		}
	}

	public static class DrawImage extends G2DTest {

		public DrawImage(Env env) {
			super(env);
		}

		@Override
		public void run() {
			Env env = getEnv();
			G2D g2d = env.getG2D();
			// Positions range over the whole surface, so images near the right or bottom edge can
			// extend past it.
			float x = MathUtils.random(0, env.getWidth());
			float y = MathUtils.random(0, env.getHeight());
			g2d.drawImage(G2D.errorImage(), x, y);
		}
	}

	public static class FillRect extends G2DTest {

		public FillRect(Env env) {
			super(env);
		}

		@Override
		public void run() {
			Env env = getEnv();
			G2D g2d = env.getG2D();
			float x = MathUtils.random(0, env.getWidth());
			float y = MathUtils.random(0, env.getHeight());
			float r = MathUtils.random(0, 100);
			int clr = Color.ahsb(0.5F, getCurrentIteration(), 1, 1);
			g2d.getState().setFillColor(clr);
			g2d.fillRect(x, y, x + r, y + r);
		}
	}

	public static class Env {

		private G2D g2d;
		private RenderMode mode = RenderMode.AUTO;
		private int width = 640, height = 480;

		public Env() {
		}

		public Env(RenderMode mode, int width, int height) {
			this.mode = mode;
			this.width = width;
			this.height = height;
		}

		public int getWidth() {
			return width;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public int getHeight() {
			return height;
		}

		public void setHeight(int height) {
			this.height = height;
		}

		public G2D getG2D() {
			// The surface is built once, with the mode and size set at that moment. Calling
			// setWidth or setHeight later does not resize a surface that already exists.
			if (g2d == null) {
				g2d = G2D.createCache(mode, getWidth(), getHeight());
			}
			return g2d;
		}
	}
}
