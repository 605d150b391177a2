/*
 * Tracks a snapshot of GL settings (program and shader, framebuffer, blending, depth, clear color,
 * texture bindings, viewport and scissor bounds, capability and extension flags, attribute bits)
 * so one state can be copied from another and restored later. copy() builds a fresh instance sized
 * from the same capabilities and fills it through set(), which gives the copy its own clear color,
 * bounds, maps, bit sets and scissor stack but shares the program and shader references. init()
 * must run before set() or reset(), because the texture arrays are only allocated there. The
 * nested Scissors keeps a stack of pooled rectangles, each push intersected with the previous top,
 * and can park a stack per framebuffer id.
 */
package playn.core.gl;

import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.graphic.gl.GLCapabilities;
import com.bralevo.ngm.uicore.graphic.gl.enums.GLECapability;
import com.bralevo.ngm.uicore.graphic.gl.enums.GLEDepthFunc;
import com.bralevo.ngm.uicore.graphic.gl.enums.GLExtension;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;

import java.util.Arrays;
import java.util.BitSet;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import playn.core.TinyPool;
import playn.core.TinyStack;

/**
 * Stores gl state; can be copied to save and restore it.
 */
public class GLState {
	
	protected GLShader currentShader = null;
	protected GLProgram currentProgram = null;
	protected Scissors scissors = new Scissors();
	protected boolean premultiplyAlpha = false;
	
	protected int tintColor = -1;
	protected int fillColor = -1;
	protected boolean currentColorMask = true;
	protected ClearColor currentClear = new ClearColor(0, 0, 0, 0);
	protected boolean currentDepthMask = true;
	protected GLEDepthFunc currentDepthFunc = GLEDepthFunc.LESS;
	protected float currentDepthClear = 1.0f;
	protected GLContextState.Blending blending = GLContextState.Blending.NO_BLENDING;
	/**
	 * The blend values start at -1; reset() leaves them, blending and premultiplyAlpha untouched,
	 * so only set() changes them here.
	 */
	protected int blendEquation = -1;
	protected int blendSrc = -1;
	protected int blendDst = -1;
	protected int blendEquationAlpha = -1;
	protected int blendSrcAlpha = -1;
	protected int blendDstAlpha = -1;
	protected boolean currentFlipSided = false;
	protected int currentTextureSlot = -1;
	/**
	 * Both arrays stay null until init() sizes them to the maximum texture count; reset() fills
	 * bindings with 0 and types with -1.
	 */
	protected int currentBoundTextures[];
	protected int currentBoundTextureTypes[];
	
	protected int frameBuffer;
	protected int frameBufferWidth;
	protected int frameBufferHeight;
	
	protected Bounds viewportBounds = null;
	protected Bounds scissorBounds = null;
	
	/**
	 * The maps hold only the entries that have been recorded; reset() empties both.
	 */
	protected EnumMap<GLECapability, Boolean> capabilities = new EnumMap<GLECapability, Boolean>(GLECapability.class);
	protected EnumMap<GLExtension, Boolean> extensions = new EnumMap<GLExtension, Boolean>(GLExtension.class);
	
	protected BitSet newAttributes = new BitSet();
	protected BitSet enabledAttributes = new BitSet();
	
	private GLCapabilities glCapabilities;
	
	/**
	 * set() copies exactly this array length from its prototype, so a prototype with shorter
	 * arrays would make System.arraycopy throw.
	 */
	protected void init(GLCapabilities glCapabilities) {
		this.glCapabilities = glCapabilities;
		currentBoundTextures = new int[glCapabilities.getMaxTextures()];
		currentBoundTextureTypes = new int[glCapabilities.getMaxTextures()];
	}
	
	public GLState copy() {
		GLState copy = new GLState();
		// Passing the same capabilities gives the copy arrays of the same length, so the array
		// copies in set() fit.
		copy.init(glCapabilities);
		copy.set(this);
		return copy;
	}
	
	/**
	 * Copies the state of the given prototype into this one.
	 */
	public void set(GLState proto) {
		
		// Program and shader are shared references, not duplicated.
		currentProgram = proto.currentProgram;
		currentShader = proto.currentShader;
		
		frameBuffer = proto.frameBuffer;
		frameBufferWidth = proto.frameBufferWidth;
		frameBufferHeight = proto.frameBufferHeight;
		
		// The scissor stack is copied rather than shared, so pushes and pops on one state are not
		// seen by the other.
		scissors.set(proto.scissors);
		
		premultiplyAlpha = proto.premultiplyAlpha;
		tintColor = proto.tintColor;
		fillColor = proto.fillColor;
		currentColorMask = proto.currentColorMask;
		currentDepthMask = proto.currentDepthMask;
		currentDepthFunc = proto.currentDepthFunc;
		currentDepthClear = proto.currentDepthClear;
		// A new ClearColor keeps later set() calls on one state from changing the other.
		currentClear = new ClearColor(proto.currentClear);
		
		blending = proto.blending;
		blendEquation = proto.blendEquation;
		blendSrc = proto.blendSrc;
		blendDst = proto.blendDst;
		blendEquationAlpha = proto.blendEquationAlpha;
		blendSrcAlpha = proto.blendSrcAlpha;
		blendDstAlpha = proto.blendDstAlpha;
		
		currentFlipSided = proto.currentFlipSided;
		
		currentTextureSlot = proto.currentTextureSlot;
		System.arraycopy(proto.currentBoundTextures, 0, currentBoundTextures, 0,
				currentBoundTextures.length);
		System.arraycopy(proto.currentBoundTextureTypes, 0, currentBoundTextureTypes, 0,
				currentBoundTextureTypes.length);
		
		// Fresh Bounds objects are made so updateBounds() on one state cannot move the other's
		// frame; a null stays null.
		viewportBounds =	proto.viewportBounds == null ? null
									: new Bounds().setFrame(proto.viewportBounds);
		scissorBounds =	proto.scissorBounds == null ? null 
								: new Bounds().setFrame(proto.scissorBounds);
		
		// Clearing first keeps keys that exist only in this state from surviving the copy.
		capabilities.clear();
		capabilities.putAll(proto.capabilities);
		extensions.clear();
		extensions.putAll(proto.extensions);
		
		// clear() followed by or() leaves exactly the prototype's bits set.
		newAttributes.clear();
		newAttributes.or(proto.newAttributes);
		enabledAttributes.clear();
		enabledAttributes.or(proto.enabledAttributes);
	}
	
	public int getFrameBuffer() {
		return frameBuffer;
	}
	
	/**
	 * Resets the tracked state.
	 */
	public void reset() {
		
		currentFlipSided = false;
		
		currentColorMask = true;
		
		currentClear = new ClearColor(0, 0, 0, 0);
		
		currentDepthMask = true;
		// After reset the depth function is null, not the LESS it starts with.
		currentDepthFunc = null;
		currentDepthClear = 1f;
		
		capabilities.clear();
		extensions.clear();
		currentShader = null;
		
		currentProgram = null;
		
		currentTextureSlot = -1;

		Arrays.fill(currentBoundTextures, 0);
		Arrays.fill(currentBoundTextureTypes, -1);
		
		viewportBounds = null;
		scissorBounds = null;
		
		fillColor = -1;
		tintColor = -1;
	}
	
	/**
	 * A null bounds never matches, so after reset() any comparison against a frame reports a
	 * change.
	 */
	protected static boolean compareBounds(Bounds b, float x, float y, float w, float h) {
		return b != null && b.equalsFloats(x, y, w, h);
	}
	
	/**
	 * Reuses the existing object when there is one, so callers must store the returned value to
	 * cover the null case.
	 */
	protected static Bounds updateBounds(Bounds b, float x, float y, float w, float h) {
		return b == null ? new Bounds(x, y, w, h): b.setFrame(x, y, w, h);
	}
	
	protected static class ClearColor {
		float red;
		float green;
		float blue;
		float alpha;
		
		public ClearColor(ClearColor color) {
			set(color.red, color.green, color.blue, color.alpha);
		}
		
		public ClearColor(float red, float green, float blue, float alpha) {
			this.red = red;
			this.green = green;
			this.blue = blue;
			this.alpha = alpha;
		}
		
		ClearColor set(float red, float green, float blue, float alpha) {
			this.red = red;
			this.green = green;
			this.blue = blue;
			this.alpha = alpha;
			return this;
		}
		
		/**
		 * Uses exact float equality, so 0.1f and a value computed to nearly 0.1f compare unequal.
		 */
		boolean equal(float red, float green, float blue, float alpha) {
			return this.red == red && this.green == green && this.blue == blue
					&& this.alpha == alpha;
		}
	}
	
	protected static class FrameBuffer {
		int id;
		int width;
		int height;
		
		FrameBuffer set(int id, int width, int height) {
			this.id = id;
			this.width = width;
			this.height = height;
			return this;
		}
		
		static class Pool extends TinyPool<FrameBuffer> {
			
			@Override
			protected FrameBuffer[] createBuffer(int size) {
				return new FrameBuffer[size];
			}
			
			@Override
			protected FrameBuffer createNew() {
				return new FrameBuffer();
			}
		}
		
		static class Stack extends TinyStack<FrameBuffer> {
			@Override
			protected FrameBuffer[] createBuffer(int size) {
				return new FrameBuffer[size];
			}
		}
	}
	
	
	protected static class ScissorStack extends TinyStack<Rectangle> {
		@Override
		protected Rectangle[] createBuffer(int size) {
			return new Rectangle[size];
		}
	}
	
	protected static class ScissorPool extends TinyPool<Rectangle> {
		@Override
		protected Rectangle[] createBuffer(int size) {
			return new Rectangle[size];
		}
		
		@Override
		protected Rectangle createNew() {
			return new Rectangle();
		}
		
		/**
		 * Pooled rectangles may hold old values, so the bounds are always overwritten after
		 * take().
		 */
		public Rectangle take(float x, float y, float width, float height) {
			Rectangle rect = super.take();
			rect.setBounds(x, y, width, height);
			return rect;
		}
	}
	
	protected static class Scissors {
		
		/**
		 * Maps a framebuffer id to the scissor stack that was active before that buffer was
		 * pushed.
		 */
		protected Map<Integer, ScissorStack> fbufStates = new HashMap<>();
		
		ScissorPool pool = new ScissorPool();
		ScissorStack state = new ScissorStack();
		
		/**
		 * Each push is clipped to the rectangle peek() reports: top (0,0,100,100) and push
		 * (50,50,100,100) give minX 50, minY 50, maxX min(100,150)=100, maxY 100, so
		 * (50,50,50,50); a push at (200,0,10,10) gives width 100-200=-100.
		 */
		public Rectangle pushState(int x, int y, int width, int height) {
			Rectangle rect = null;
			if(state.isEmpty()) {
				rect = pool.take(x, y, width, height);
				
			} else {
				// intersect with the current top scissor rectangle
				Rectangle pr = state.first();
				float minX = Math.max(pr.x, x);
				float minY = Math.max(pr.y, y);
				float maxX = Math.min(pr.maxX(), x + width);
				float maxY = Math.min(pr.maxY(), y + height);
				rect = pool.take(minX, minY, maxX - minX, maxY - minY);
			}
			state.push(rect);
			return rect;
		}
		
		public Rectangle pushState1(int x, int y, int width, int height) {
			return null;
		}
		
		/**
		 * Returns null only when nothing was pushed; otherwise the popped rectangle goes back to
		 * the pool and the new top is returned.
		 */
		public Rectangle popState() {
			if(state.isEmpty()) {
				return null;
			}
			Rectangle r = state.pop();
			release(r);
			return peek();
		}

		/**
		 * Draining the prototype's stack into a reversed one and popping it back restores the
		 * prototype's order while this stack receives pooled copies in that same order, bottom
		 * first; width and height are rebuilt as maxX - x and maxY - y.
		 */
		public void set(Scissors proto) {
			ScissorStack src = proto.state;
			ScissorStack reversed = new ScissorStack();
			while(!src.isEmpty()) {
				reversed.push(src.pop());
			}
			ScissorStack copy = new ScissorStack();
			while(!reversed.isEmpty()) {
				Rectangle r = reversed.pop();
				src.push(r);
				copy.push(pool.take(r.x, r.y, r.maxX() - r.x, r.maxY() - r.y));
			}
			state = copy;
		}
		
		/**
		 * Only a non-empty stack is parked under the id and replaced by a new one; with an empty
		 * stack the current one stays in use and nothing is stored.
		 */
		public void pushBuffer(int frameBuffer) {
			if(!state.isEmpty()) {
				fbufStates.put(frameBuffer, state);
				state = new ScissorStack();
			}
		}

		/**
		 * Restores and removes the parked stack for this id; when none was parked, the current
		 * stack is kept as it is.
		 */
		public void popBuffer(int frameBuffer) {
			ScissorStack saved = fbufStates.get(frameBuffer);
			if(saved != null) {
				state = saved;
				fbufStates.remove(frameBuffer);
			} else if(!state.isEmpty()) {
			}
		}

		public Rectangle peek() {
			return state.first();
		}
		
		public void release(Rectangle rect) {
			pool.release(rect);
		}
		
		public boolean isEmpty() { return state.isEmpty(); }
	}
}
