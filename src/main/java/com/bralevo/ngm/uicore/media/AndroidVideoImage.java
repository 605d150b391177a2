/*
 * Shows the frames of an AndroidVideoPlayer as a PlayN image. The image registers a ready callback
 * on the player; on success it reads the video size on the UI thread, marks itself ready and
 * dispatches any image callbacks that were waiting. ensureTexture lazily makes an external OES
 * texture whose SurfaceTexture becomes the player's output surface, then drains the frames counted
 * by onFrameAvailable. draw renders that texture with the external-sampler shader into an
 * offscreen framebuffer, reads the pixels back into a Bitmap and paints the bitmap on the Android
 * canvas.
 */
package com.bralevo.ngm.uicore.media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.platform.device.AndroidDevice;

import java.nio.ByteBuffer;
import java.util.List;

import playn.android.AndroidCanvas;
import playn.android.AndroidGLContext;
import playn.core.Image;
import playn.core.Pattern;
import playn.core.PlayN;
import playn.core.gl.AbstractImageGL;
import playn.core.gl.GL20;
import playn.core.gl.GL20Context;
import playn.core.gl.GLShader;
import playn.core.gl.QuadShader;
import playn.core.gl.Scale;
import playn.core.util.Callback;
import playn.core.util.Callbacks;

public class AndroidVideoImage extends AbstractImageGL<AndroidCanvas> implements VideoImage, AndroidGLContext.Refreshable, SurfaceTexture.OnFrameAvailableListener {
	/**
	 * Frames from a SurfaceTexture arrive in an external texture, so the quad shader's sampler is
	 * replaced with samplerExternalOES.
	 */
	static class VideoShader extends QuadShader {
		public VideoShader(GL20Context ctx) {
			super(ctx, 1);
		}

		@Override
		protected String textureUniforms() {
			return "uniform samplerExternalOES u_Texture;\n";
		}

		@Override
		protected String textureFragmentShader() {    
			// The extension directive comes first so the external sampler type declared in the
			// uniforms is available.
			return "#extension GL_OES_EGL_image_external : require\n" +
					"#ifdef GL_ES\nprecision lowp float;\n#else\n#define lowp\n#define mediump\n#define highp\n#endif\n" + 
					textureUniforms() + 
					textureVaryings() + 

					"void main(void) {\n" + 
					textureColor() + 
					textureTint() + 
					textureAlpha() + 
					"  gl_FragColor = textureColor;\n" + 
					"}\n";
		}
	}

	/**
	 * Static, so every video image shares the shader built by the first constructor.
	 */
	private static GLShader videoShader;

	private Bitmap cacheBitmap;
	private int cacheTexId;
	private int cacheFBO;
	private ByteBuffer cachePixbuffer;

	/**
	 * Image callbacks waiting for readiness; the dispatch helpers return the list cleared after
	 * notifying it.
	 */
	private List<Callback<? super Image>> callbacks;

	private class AndroidPlayerReadyCallback implements com.bralevo.utils.concurrent.Callback<MediaPlayer> {
		@Override
		public void onSuccess(MediaPlayer result) {
			final Activity c = AndroidDevice.getActivity();
			// Size, ready flag and callbacks are changed on the UI thread.
			c.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					IPoint2D size = player.getVideoSize();
					width = (int) size.x();
					height = (int) size.y();
					ready = true;
					callbacks = Callbacks.dispatchSuccessClear(callbacks, AndroidVideoImage.this);
				}
			});
		}
		@Override
		public void onFailure(final Throwable cause) {
			final Activity c = AndroidDevice.getActivity();
			c.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					error = cause;
					callbacks = Callbacks.dispatchFailureClear(callbacks, cause);
				}
			});
		}
	};

	private AndroidPlayerReadyCallback playerReadyCallback = new AndroidPlayerReadyCallback();
	/**
	 * False until the player reports ready; while false, ensureTexture returns 0 and draw does
	 * nothing.
	 */
	private boolean ready;

	private int width;
	private int height;

	private Throwable error;

	private AndroidVideoPlayer player;

	private int videoTexId = 0;

	private int videoVersion;
	private SurfaceTexture videoTexture;

	/**
	 * Incremented by the frame listener and drained back to zero by ensureTexture.
	 */
	private int availableFrames = 0;

	public AndroidVideoImage(AndroidVideoPlayer player) {
		super(PlayN.graphics().ctx());
		videoVersion = 0;
		this.player = player;

		ctx().addRefreshable(this);

		if (videoShader == null) {
			videoShader = new VideoShader(ctx()); 
		}
		player.setOnReady(playerReadyCallback);
	}

	@Override
	protected AndroidGLContext ctx() {
		return (AndroidGLContext) super.ctx();
	}

	@Override
	public void onSurfaceLost() {
		System.out.println("Surface lost");
	}

	@Override
	public void onSurfaceCreated() {
		System.out.println("Surface created");
	}

	@Override
	public Scale scale() {
		return Scale.ONE;
	}

	@Override
	public int ensureTexture() {

		if (!isReady()) {
			return 0;
		}

		AndroidGLContext actx = ctx();
		if (videoTexId == 0) {
			createVideoTexture();
		}

		if (videoTexId != 0) {
			actx.oesTex = videoTexId;
		}

		if (availableFrames > 0) {
			// Each counted frame gets one updateTexImage call, with exceptions ignored; three
			// pending frames mean three calls and a counter of 0.
			while (availableFrames > 0) {
				availableFrames--;
				try {
					videoTexture.updateTexImage();
				} catch (Exception e) {}
			}
		}
		// Bumped on every call, even when no new frame arrived.
		videoVersion++;
		return videoTexId;
	}

	@Override
	public int getVersion() {
		return videoVersion;
	}

	protected void createVideoTexture() {
		videoTexId = ctx().createVideoTexture(false, false, false);
		videoTexture = new SurfaceTexture(videoTexId);
		// The buffer takes the video size read when the player became ready.
		videoTexture.setDefaultBufferSize(width, height);
		Surface surf = new Surface(videoTexture);
		player.getNativePlayer().setSurface(surf);
		// The local Surface handle is released once handed to the native player; the
		// SurfaceTexture stays in videoTexture.
		surf.release();
		videoTexture.setOnFrameAvailableListener(this);
	}

	// Counts new frames; they are consumed in ensureTexture().
	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {
		availableFrames++;
	}

	@Override
	public void clearTexture() {
		// Detaches the player's output before releasing the SurfaceTexture; resetting the id makes
		// the next ensureTexture build a new one.
		if (videoTexId > 0) {
			player.getNativePlayer().setSurface(null);
			videoTexture.release();
			ctx().destroyTexture(videoTexId);
			videoTexId = 0;
		}
	}

	@Override
	public void draw(AndroidCanvas ac, float dx, float dy, float dw, float dh) {
		// Uses the whole video frame as the source rectangle.
		draw(ac, dx, dy, dw, dh, 0, 0, width(), height());
	}

	@Override
	public void draw(AndroidCanvas ac, float dx, float dy, float dw, float dh, 
			float sx, float sy, float sw, float sh) {  

		if (!isReady()) {
			return;
		}

		ensureTexture();

		if (videoTexId != 0) {
			if (cachePixbuffer == null) {
				// Allocated once from the size at first draw, 4 bytes per RGBA pixel: 640x360
				// gives 921,600 bytes.
				cachePixbuffer = ByteBuffer.allocate(width * height * 4);
				cacheBitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
			}

			GL20Context actx = ctx();

			if (cacheTexId == 0) {
				cacheTexId = actx.createTexture(width, height, false, false, false);
			}

			if (cacheTexId != 0) {
				try {
					// A new framebuffer is made on every draw and deleted in the finally; push and
					// pop restore the previous render target.
					cacheFBO = actx.createFramebuffer(cacheTexId);
					actx.pushFrameBuffer();
					actx.bindFramebuffer(cacheFBO, width, height);
					actx.clear(0, 0, 0, 0);
					// Top 1 and bottom 0 swap the vertical texture coordinate of the quad.
					drawImpl(videoShader, Transform2D.IDENTITY, videoTexId, -1, 0, 0, width, height, 0, 1, 1, 0);
					// Flushes the queued quad so readPixels sees it drawn.
					actx.state().flush();
					// Rewinding before the read and before the copy makes both start at the
					// buffer's first byte.
					cachePixbuffer.rewind();
					actx.readPixels(0, 0, width, height, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, cachePixbuffer);
					cachePixbuffer.rewind();

					cacheBitmap.copyPixelsFromBuffer(cachePixbuffer);
					ac.draw(cacheBitmap, dx, dy, dw, dh, 0, 0, width, height);

				} finally {
					actx.popFrameBuffer();
					actx.deleteFramebuffer(cacheFBO);
				}
			}
		} 
	}

	@Override
	protected void drawImpl(GLShader shader, Transform2D xform, int tex, int tint, float dx, float dy, 
			float dw, float dh, float sl, float st, float sr, float sb) { 
		// A texture id of 0 or below draws nothing.
		if(tex > 0){
			ctx().quadShader(videoShader).prepareTexture(tex, tint).addQuad(xform, dx, dy, dx+dw, dy+dh, sl, st, sr, sb);
		}
	}

	@Override
	protected Pattern toSubPattern(AbstractImageGL<?> image, boolean repeatX,
			boolean repeatY, float x, float y, float width, float height) {
		return null;
	}



	@Override
	public float width() {
		return width;
	}

	@Override
	public float height() {
		return height;
	}

	@Override
	public boolean isReady() {
		return ready;
	}

	@Override
	public void addCallback(Callback<? super Image> callback) {
		// A recorded error wins over readiness; otherwise a ready image answers at once and an
		// unready one queues the callback.
		if (error != null) {
			callback.onFailure(error);
		} else if (isReady()) {
			callback.onSuccess(this); 
		} else {
			callbacks = Callbacks.createAdd(callbacks, callback);
		}
	}

	@Override
	public void clearCallbacks() {
		callbacks = null;
	}

}
