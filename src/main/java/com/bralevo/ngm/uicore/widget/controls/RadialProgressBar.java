/*
 * Draws a progress bar widget outlined by a rounded rectangle, and can animate that outline as a
 * sweep around the rim. createLineImage renders the outline once into borderLine whenever size,
 * color, line width or corner radius change. A SnapshotCallback tracks the pending render.
 * BoundaryImpl drives the animation: start builds an offscreen canvas and a 0-to-1 tween, whose
 * updateHandler turns tween progress into currentAngle and forces a repaint. paint then calls
 * drawBorder, which clips the outline to a polygon built from that angle. Pausing records the
 * remaining fraction so that continuing resumes at the same angle, and reaching a full circle
 * resets the state and hands the onAnimationEnd action to Project.runLater.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.RadialDir;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DCanvas;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.MathUtils;

import java.util.ArrayList;
import java.util.List;

import playn.core.CanvasImage;
import playn.core.Image;

public class RadialProgressBar extends ProgressBar {
	
	/**
	 * Shared accessor for the JSON key strings of both key enums, so callers read a key through
	 * key() whatever enum it comes from.
	 */
	public interface LiteralKey {
		
		String key();

	}
	
	/**
	 * setup reads COLOR, RADIUS, POSITION and DIRECTION unconditionally, so a declaration missing
	 * one of them reaches cfg with that key absent; LINE_WIDTH is read only when present.
	 */
	public enum RadialKey implements LiteralKey {
		
		/**
		 * Key for the radial progress bar type json declaration.
		 */
		TYPE("radial_progress_bar"),
		/**
		 * Key for the color. 
		 */
		COLOR("color"),
		/**
		 * Key for the json declaration of the corner radius. 
		 */
		RADIUS("radius"),
		/**
		 * Key for the json declaration of the line width.
		 */
		LINE_WIDTH("lineWidth"),
		/**
		 * Key for the start position of the border animation in degrees.
		 */
		POSITION("position"),
		/**
		 * Key for the direction value of the border animation. 
		 */
		DIRECTION("direction");
		

		private final String key;
		
		RadialKey(String key) {
			this.key = key;
		}

		@Override
		public String key() {
			return key;
		}
	}
	
	/**
	 * Key strings named after the base progress bar's settings, exposed through the same key()
	 * accessor as RadialKey.
	 */
	public enum ProgressBarKey implements LiteralKey {
		
		/**
		 * Key for the minimum value of this widget.
		 */
		MIN("min"),
		/**
		 * Key for the maximum value of this widget.
		 */
		MAX("max"),
		/**
		 * Key for the background image.
		 */
		BAR_BACKGROUND("bar-background"),
		/**
		 * Key for the slice image.
		 */
		SLICE("slice"),
		/**
		 * Key for the glow image.
		 */
		GLOW("glow"),
		/**
		 * Key for the indicator image.
		 */
		INDICATOR("indicator");
		
		
		private final String key;
		
		ProgressBarKey(String key) {
			this.key = key;
		}

		@Override
		public String key() {
			return key;
		}
		
	}
	
	/**
	 * An object which handles logic of showing border progress of RadialProgressBar.
	 */
	static final class BoundaryImpl implements IBoundary {
		
		//in radians
		private static final float FULL_CIRCLE = (float) Math.PI * 2;
		/**
		 * Angles here are in radians, with zero pointing at the middle of the right edge and
		 * growing counterclockwise on screen. The corner constants are fixed angles whatever the
		 * widget's aspect ratio.
		 */
		private static final float RIGHT_ANGLE = (float) Math.PI / 2;
		private static final float UPPER_LEFT_CORNER = 2.3561945F;
		private static final float BOTTOM_LEFT_CORNER = 3.9269907F;
		private static final float UPPER_RIGHT_CORNER = (float) Math.PI / 4;
		private static final float BOTTOM_RIGHT_CORNER = 5.497787F;
		
		/**
		 * Axis directions that getPoint matches exactly and maps straight to an edge midpoint
		 * before any tangent is taken.
		 */
		private static final float UNSUPPORTED_TAN_RIGHT = (float) Math.PI;
		private static final float UNSUPPORTED_TAN_LEFT = 0;
		private static final float UNSUPPORTED_TAN_UPPER = RIGHT_ANGLE;
		private static final float UNSUPPORTED_TAN_BOTTOM = 4.712389F;
		
		final RadialProgressBar model;
		
		/**
		 * atan(width / height), recomputed by createpath on every frame; getPoints uses it to stop
		 * stepping by right angles before the sweep wraps past a full circle.
		 */
		private float angle;
		int duration;
		RadialDir direction = RadialDir.COUNTERCLOCKWISE;
		Interpolator interpolator = Interpolator.LINEAR;
		float initialAngle = 0;
		
		Runnable action;
		
		/**
		 * After a completed run (executed), true stops drawBorder from drawing the outline at all,
		 * and false keeps drawing the full outline.
		 */
		boolean hideBorder = true;
		
		boolean animating = false;
		
		/**
		 * Set by drawBorder only after a run reaches the full circle; start and reset clear it.
		 */
		boolean executed = false;
		boolean pause = false;
		float currentAngle = 0;
		/**
		 * Fraction of a full turn that was still left when the current tween began: 1 for a fresh
		 * start, smaller after a pause. updateHandler and continueTween both scale by it.
		 */
		float progress = 1;
		
		private float width;
		private float height;
		private float middleX;
		private float middleY;
		
		Animation.One animation;
		/**
		 * Created by startTween and set back to null by reset; drawBorder dereferences it whenever
		 * animating is true, so only start (through startTween) may switch animating on.
		 */
		private G2DCanvas animationCanvas;
		
		Animation.Value updateHandler = new Animation.Value(){

			@Override
			public void set(float process) {
				// Maps the tween's 0-to-1 value onto the part of the circle still left. Fresh
				// start, progress 1: currentAngle = 2π·process. After a pause at π, progress is
				// 0.5, so currentAngle = π + π·process and the sweep resumes at π.
				currentAngle = (1 - progress) * FULL_CIRCLE + progress * FULL_CIRCLE * process;
				// Pins the final value to exactly FULL_CIRCLE so float rounding cannot leave the
				// run just short of completion.
				if(process >= 1)
					currentAngle = FULL_CIRCLE;
				// The end action is queued rather than run inside the tween callback; it is not
				// cleared afterwards, so a later run queues it again.
				if(currentAngle >= FULL_CIRCLE && action != null)
					Project.runLater(action);
				model.forceRepaint();
			}
		};
		
		@Override
		public RadialProgressBar getRadialProgress(){
			return model;
		}
		
		BoundaryImpl(RadialProgressBar radial) {
			model = radial;
		}
		
		@Override
		public void setDuration(int millsec) {
			if (millsec <= 0)
				throw new IllegalArgumentException("You have specified zero or negative value for time duration parameter of border animation!");
			duration = millsec;
		}

		@Override
		public int getDuration() {
			return duration;
		}

		@Override
		public void setDirection(RadialDir dir) {
			if (dir == null)
				throw new IllegalArgumentException("You have specified undefined direction as null parameter in border animation.");
			direction = dir;
		}

		@Override
		public RadialDir getDirection() {
			return direction;
		}

		@Override
		public void setInterpolator(Interpolator iter) {
			if (iter == null)
				throw new IllegalArgumentException("You have specified undefined iterator as null parameter in border animation.");
			interpolator = iter;
		}

		@Override
		public Interpolator getInterpolator() {
			return interpolator;
		}

		@Override
		public void setStartPositionInRadians(float angle) {
			initialAngle = angle;
		}

		@Override
		public float getStartPositionInRadians() {
			return initialAngle;
		}

		@Override
		public void setStartPositionInDegrees(float angle) {
			setStartPositionInRadians(MathUtils.toRadians(angle));
		}

		@Override
		public float getStartPositionInDegrees() {
			return MathUtils.toDegrees(initialAngle);
		}
		
		@Override
		public void hideBorder(boolean flag) {
			hideBorder = flag;
		}
		
		@Override
		public boolean isBorderHidden() {
			return hideBorder;
		}

		@Override
		public void onAnimationEnd(Runnable act) {
			action = act;
		}
		
		@Override
		public boolean isAnimated(){
			return animating;
		}
		
		@Override
		public void start() {
			// Clears every leftover of a previous or paused run so the tween begins at angle 0
			// with the whole turn remaining.
			if (animating)
				throw new IllegalStateException("The border animation is executing now. You can't start it again.");
			
			animating = true;
			pause = false;
			executed = false;
			currentAngle = 0;
			progress = 1;
			
			startTween();
		}

		@Override
		public boolean pause() {
			// Returns false, and changes nothing, when no run is active or it is already paused;
			// otherwise it stops the tween and records how much of the turn is left.
			boolean result = true;
			if (pause || !animating) 
				result = false;
			else{
				pause = true;
				pauseTween();
			}
			return result;
		}

		@Override
		public void continueAnimation() {
			// Does nothing unless pause succeeded earlier, so calling it on a running or stopped
			// animation is harmless.
			if (pause){
				pause = false;
				continueTween();
			}
		}

		@Override
		public void reset() {
			// Stops any live tween and returns to the idle state, also clearing executed, so the
			// outline is drawn whole again until a new run.
			if(animation != null && animation.isAnimating()){
				animation.stop();
			}
			animating = false;
			pause = false;
			currentAngle = 0;
			progress = 1;
			
			animationCanvas = null;
			
			executed = false;
		}
		
		@SuppressWarnings("deprecation")
		void drawBorder(G2D g2d) {
			
			// Idle: the full outline is drawn before any run, and after a finished run only when
			// hideBorder is false.
			if (!animating){
				if(!executed || !hideBorder)
					g2d.drawImage(model.getBorderImage(), 0, 0);
			} else {
				// The frame that first sees the full circle draws nothing. reset must come before
				// executed = true, because reset clears executed.
				if (currentAngle >= FULL_CIRCLE){
					reset();
					executed = true;
				} else {
					// The offscreen canvas follows widget resizes made during a run, so the clip
					// path, computed from the model size, matches it.
					if(animationCanvas.width() != model.width() || animationCanvas.height() != model.height()){
						animationCanvas.resize((int) model.width(), (int) model.height());
					}
					animationCanvas.clear();
					drawAnimation();
					g2d.drawImage(animationCanvas.getImage(), 0, 0);
				}				
			}
		}

		private void drawAnimation() {
			// At angle 0 no sector has been swept yet, so the whole outline is drawn without
			// building a clip path.
			if (currentAngle != 0) {
				animationCanvas.save();
				animationCanvas.clipStart(createpath());
				animationCanvas.drawImage(model.getBorderImage(), 0, 0);
				animationCanvas.restore();
			}else{
				animationCanvas.drawImage(model.getBorderImage(), 0, 0);
			}
		}

		/**
		 * Builds the clip polygon: start point on the rim, then the centre, then the current sweep
		 * point, then each corner ahead of it, back to the start. The outline is thus shown from
		 * the sweep point onward to the start, and the shown part shrinks as currentAngle grows.
		 */
		private Path createpath(){
			Path path = new Path();
			
			width = model.width();
			height = model.height();
			middleX = width / 2;
			middleY = height / 2;
			
			angle = (float) java.lang.Math.atan(width / height);
			
			IPoint2D initPoint = getPoint(initialAngle);
			path.moveTo(initPoint.x(), initPoint.y());
			path.lineTo(middleX, middleY);
			
			IPoint2D point = getPoint(initialAngle + currentAngle);
			path.lineTo(point.x(), point.y());
			
			for(IPoint2D nextPoint : getPoints(initPoint)){
				path.lineTo(nextPoint.x(), nextPoint.y());
			}
			path.lineTo(initPoint.x(), initPoint.y());
			path.close();			
			return path;
		}
		
		private List<IPoint2D> getPoints(IPoint2D initPoint) {
			List<IPoint2D> points = new ArrayList<IPoint2D>();
			
			IPoint2D lastPoint = defineLastPoint(initPoint);
			IPoint2D tempPoint = null;
			float tempCurrentAngle = currentAngle;
			// Each pass steps a quarter turn and adds the next corner ahead of that rim point,
			// returning as soon as it adds the corner just before the start point.
			while(tempCurrentAngle < FULL_CIRCLE - angle){
				tempPoint = defineNextPoint(getPoint(initialAngle + tempCurrentAngle));
				points.add(tempPoint);
				
				if(tempPoint.equals(lastPoint))
					return points;
				
				tempCurrentAngle += RIGHT_ANGLE;
			}
			
			// One more step past the loop bound catches that final corner when the loop stopped
			// short; any other corner is left out.
			tempPoint = defineNextPoint(getPoint(initialAngle + tempCurrentAngle));
			
			if(tempPoint.equals(lastPoint)){
				points.add(tempPoint);
			}
			
			return points;
		}

		/**
		 * Returns the corner reached next when moving along the edge in the current direction, for
		 * example a left-edge point goes to (0,0) clockwise or to (0,height) counterclockwise. The
		 * tests run in order, so a point on two edges counts as the first edge tested. Returns
		 * null off the rim.
		 */
		private IPoint2D defineNextPoint(IPoint2D point) {
			IPoint2D nextPoint = new Point2D();
			if(point.x() == 0 ){
				if(direction == RadialDir.CLOCKWISE)
					nextPoint.set(0,0);
				else nextPoint.set(0, height);
			}else if(point.y() == 0){
				if(direction == RadialDir.CLOCKWISE)
					nextPoint.set(width, 0);
				else nextPoint.set(0, 0);
			}else if(point.x() == width){
				if(direction == RadialDir.CLOCKWISE)
					nextPoint.set(width, height);
				else nextPoint.set(width, 0);
			}else if(point.y() == height){
				if(direction == RadialDir.CLOCKWISE)
					nextPoint.set(0, height);
				else nextPoint.set(width, height);
			} else nextPoint = null;
			return nextPoint;
		}

		/**
		 * Returns the opposite corner of the start point's edge, the last corner passed before the
		 * sweep comes back to the start; for example, a left-edge start gives (0,height)
		 * clockwise.
		 */
		private IPoint2D defineLastPoint(IPoint2D initPoint) {
			IPoint2D lastPoint = new Point2D();
			
			if(initPoint.x() == 0 ){
				if(direction == RadialDir.CLOCKWISE)
					lastPoint.set(0, height);
				else  lastPoint.set(0, 0);
			}else if(initPoint.y() == 0){
				if(direction == RadialDir.CLOCKWISE)
					lastPoint.set(0, 0);
				else lastPoint.set(width, 0);
			}else if(initPoint.x() == width){
				if(direction == RadialDir.CLOCKWISE)
					lastPoint.set(width, 0);
				else lastPoint.set(width, height);
			}else if(initPoint.y() == height){
				if(direction == RadialDir.CLOCKWISE)
					lastPoint.set(width, height);
				else lastPoint.set(0, height);
			} else lastPoint = null;
			return lastPoint;
		}

		private IPoint2D getPoint(float angle) {
			// Reduces the angle into one turn and projects it onto the rectangle's rim.
			float currentAngle = angle % FULL_CIRCLE;
			
			//in clockwise direction angle of point is to be a bit different
			if(direction == RadialDir.CLOCKWISE)
				currentAngle = FULL_CIRCLE - currentAngle;
			
			// Outside the exact matches, the sector picks the edge and a tangent gives the offset,
			// truncated to whole pixels. For a 100×100 widget at angle 0.2: tan ≈ 0.2027,
			// 50·0.2027 ≈ 10.13 → 10, so the point is (100, 40).
			IPoint2D result = null;
			
			if(currentAngle == RIGHT_ANGLE)
				return new Point2D(middleX, 0);
			else
			if(currentAngle == UNSUPPORTED_TAN_BOTTOM)
				return new Point2D(middleX, height);
			else
			if(currentAngle == UNSUPPORTED_TAN_LEFT)
				return new Point2D(width, middleY);
			else
			if(currentAngle == UNSUPPORTED_TAN_RIGHT)
				return new Point2D(0, middleY);
			else if(currentAngle == UPPER_RIGHT_CORNER)
				result = new Point2D(width, 0);
			else if(currentAngle == UPPER_LEFT_CORNER)
				result = new Point2D(0, 0);
			else if(currentAngle == BOTTOM_LEFT_CORNER)
				result = new Point2D(0, height);
			else if(currentAngle == BOTTOM_RIGHT_CORNER)
				result = new Point2D(width, height);
			else if(currentAngle < UPPER_RIGHT_CORNER || currentAngle > BOTTOM_RIGHT_CORNER )
				result = new Point2D(width, middleY - (int) (middleX * java.lang.Math.tan(currentAngle)));
			else if(currentAngle > UPPER_RIGHT_CORNER && currentAngle < UPPER_LEFT_CORNER)
				result = new Point2D( middleX + (int)(middleY / java.lang.Math.tan(currentAngle)), 0);
			else if(currentAngle > UPPER_LEFT_CORNER && currentAngle < BOTTOM_LEFT_CORNER)
				result = new Point2D(0, middleY + (int) (middleX * java.lang.Math.tan(currentAngle)));
			else if(currentAngle > BOTTOM_LEFT_CORNER && currentAngle < BOTTOM_RIGHT_CORNER)
				result = new Point2D(middleX - (int)(middleY / java.lang.Math.tan(currentAngle)), height);
			return result;
		}
		
		/**
		 * The canvas is sized once from the model here; drawBorder resizes it later if the widget
		 * changes size.
		 */
		private void startTween() {
			animationCanvas = G2D.createCanvas((int) model.width(),
					(int) model.height());

			animation = new Animation.One(updateHandler).from(0).to(1).in(duration);
			
			animation.start();
		}

		private void pauseTween() {
			animation.stop();
			// Example: paused at currentAngle = 1.5π gives progress = (2π − 1.5π) / 2π = 0.25.
			progress = (FULL_CIRCLE - currentAngle ) / FULL_CIRCLE;
		}
		
		private void continueTween() {
			// Runs only the remaining share of the time: with duration 2000 and progress 0.25 the
			// new tween lasts 500 ms while covering the last quarter turn.
			animation = new Animation.One(updateHandler).from(0).to(1).in(duration * progress);
			animation.start();
		}
		
		@Override
		public String toString() {
			return "BoundaryImpl [duration=" + duration + ", direction="
					+ direction + ", interpolator=" + interpolator
					+ ", initialAngle=" + initialAngle + ", action=" + action
					+ ", hideBorder=" + hideBorder + ", animating=" + animating
					+ ", executed=" + executed + ", pause=" + pause
					+ ", currentAngle=" + currentAngle + ", progress="
					+ progress + ", width=" + width + ", height=" + height
					+ ", middleX=" + middleX + ", middleY=" + middleY
					+ ", angle=" + angle + "]";
		}

	}
	
	public interface IBoundary {

		void setDuration(int millsec);
		int getDuration();
		void setDirection(RadialDir dir);
		RadialDir getDirection();
		void setInterpolator(Interpolator iter);
		Interpolator getInterpolator();

		void setStartPositionInRadians(float angle);
		float getStartPositionInRadians();
		void setStartPositionInDegrees(float angle);
		float getStartPositionInDegrees();

		void hideBorder(boolean flag);
		boolean isBorderHidden();
		void onAnimationEnd(Runnable action);
		
		boolean isAnimated();

		void start();
		boolean pause();
		void continueAnimation();
		void reset();
		
		RadialProgressBar getRadialProgress();
	}	
	
	/**
	 * Stroke width in pixels, default 3; setLineWidth keeps it above zero.
	 */
	private int lineWidth = 3;
	// opaque green (ARGB)
	private int lineColor = 0xFF00FF00;
	
	/**
	 * Color and width of the last render, reported back through loadedLineWidth and
	 * loadedLineColor. The -1 start can never equal a valid width, so the first comparison in
	 * createLineImage fails.
	 */
	private int loadedLineWidth = -1;
	private int loadedLineColor = 0;
	
	protected Image borderLine;
	
	private float rectRadius;
	
	/**
	 * Callback of the most recent render; createLineImage compares against it to avoid rendering
	 * the same parameters twice and cancels it when a newer render replaces it.
	 */
	private SnapshotCallback callback;
	
	private final BoundaryImpl boundary = new BoundaryImpl(this);
		
	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		setColor(cfg.getInt(RadialKey.COLOR.key()));
		// setShape clamps the radius against the line width set at this moment, because any
		// configured LINE_WIDTH is applied only afterwards.
		setShape(prefSizeProperty().getValue(), cfg.getFloat(RadialKey.RADIUS.key()));
		if (cfg.contains(RadialKey.LINE_WIDTH.key()))
			setLineWidth(cfg.getInt(RadialKey.LINE_WIDTH.key()));
		boundary.setStartPositionInDegrees(cfg.getFloat(RadialKey.POSITION.key()));
		boundary.setDirection(RadialDir.valueOf(cfg.getString(RadialKey.DIRECTION.key())));
	}
	
	@Override
	public JMObject<JMNode> getConfig() {
		return super.getConfig();
	}
	
	@Override
	public void requestLayout() {
		super.requestLayout();
		// Layout may change the size, so the outline is rebuilt; createLineImage returns early
		// when nothing it draws from has changed.
		createLineImage();
	}
	
	public void setShape(IPoint2D size, float radius) {
		if (size == null || radius < 0)
			throw new IllegalArgumentException(
					"Input arguments has been set to illegal values.\n"
					+ "The 'start' and 'end' point values, shouldn't be null and 'radius' input argument should be greater then zero. ");

		if (size.x() <= 0 || size.y() <= 0)
			throw new IllegalArgumentException("Size of element : " + toString() + "can't has negative size.");

		if (lineWidth +radius > size.x()/2 || lineWidth + radius > size.y()/2) {
			warn("Radius of rounded corner shouldn't be greater than, width or height devided by two.");
			if(size.x() < size.y()){
				radius = size.x()/2 - lineWidth; 
				
			}else{
				radius = size.y()/2 - lineWidth; 
				
			}
			// A very small widget could give a zero or negative radius, so 1 is the floor.
			if(radius < 1)
				radius = 1;
			warn("Radius will be :" + radius);
		}
		if(radius == 0)
			warn("Radius of rounded coreners is zero! It will depicted as square!");
		rectRadius = radius;

		// The shape's size becomes both the preferred and the current size before the outline is
		// rendered at that size.
		super.setPrefSize(size);
		super.setSize(size);
		createLineImage();
	}

	public IBoundary getBoundary() {
		return boundary;
	}

	public void setLineWidth(int width) {
		if (width <= 0)
			throw new IllegalArgumentException("You have tried set the width of bordered line zero or less : " + width);
		// Rebuilding only on a real change avoids a new render and snapshot for repeated identical
		// calls; setColor follows the same rule.
		if (this.lineWidth != width) {
			this.lineWidth = width;
			createLineImage();
		}
	}

	public int getLineWidth() {
		return lineWidth;
	}

	public void setColor(int col) {
		if (this.lineColor != col) {
			this.lineColor = col;
			createLineImage();
		}
	}

	public int getColor() {
		return lineColor;
	}
	
	public boolean isAnimated(){
		return boundary.isAnimated();
	}
	
	public void setSize(int width, int height){
		// Sizes and rebuilds only when either dimension differs from the current size.
		if(width != width() || height() != height){
			super.setPrefSize(width, height);
			super.setSize(width, height);
			createLineImage();
		}
	}

	@SuppressWarnings("deprecation")
	void forceRepaint(){
		// The tween's only route to the screen: invalidating the cache leads to paint and so to
		// drawBorder.
		invalidateCache();
	}

	@Override
	public void paint(G2D g2d){
		super.paint(g2d);
		// No border is drawn until createLineImage has produced an image, for example while the
		// size is still zero.
		if (borderLine != null)
			boundary.drawBorder(g2d);
	}
	
	
	void createLineImage() {
		IPoint2D size = sizeProperty().getValue();
		// A zero or negative size cannot hold a canvas, so rendering waits until layout gives a
		// real size.
		if (size.x() <= 0 || size.y() <= 0)
			return;

		// Skips the work when the existing image already matches the size and the last reported
		// color and width; the radius is not part of this check.
		if (borderLine != null && borderLine.width() == size.x()
				&& borderLine.height() == size.y() 
				&& loadedLineColor == lineColor
				&& loadedLineWidth == lineWidth)
			return;
		
		// Also skips when a render with the same parameters is already pending, so its callback
		// still reports back.
		if(callback != null){
			if (callback.width() == size.x()
				&& callback.height() == size.y() 
				&& callback.lineColor() == lineColor
				&& callback.lineWidth() == lineWidth)
					return;
		}
		
		CanvasImage canvasImage = G2D.createCanvasImage((int) size.x(), (int) size.y());
		canvasImage.canvas().setStrokeColor(lineColor);
		canvasImage.canvas().setStrokeWidth(lineWidth);
		// The stroke is centred on the rectangle edge, so it is inset by half the width (integer
		// division: width 3 gives 1) and the rectangle shrinks by the full width.
		canvasImage.canvas().strokeRoundRect(lineWidth / 2, lineWidth / 2,
				width() - lineWidth, height() - lineWidth, rectRadius);
		borderLine = canvasImage;
		
		// Only the newest render's callback should report back, so the previous one is cancelled
		// before being replaced.
		if(callback != null)
			callback.cancel();
		callback = new SnapshotCallback(this, size);
		
		canvasImage.snapshot().addCallback(callback);
		
		invalidateCache();
	}

	/**
	 * Records the width of the render that completed; createLineImage compares it with lineWidth
	 * to decide whether a rebuild is needed.
	 */
	void loadedLineWidth(int loadedWidth) { 
		loadedLineWidth = loadedWidth;
	}
	
	void loadedLineColor(int lineCol) { 
		loadedLineColor = lineCol;
	}

	Image getBorderImage() {
		return borderLine;
	}

	@Override
	public String toString() {
		return "RadialProgressBar [boundary=" + boundary + ", rectRadius="
				+ rectRadius + ", lineWidth=" + lineWidth + ", lineColor="
				+ lineColor + ", loadedLineWidth=" + loadedLineWidth
				+ ", loadedLineColor=" + loadedLineColor + ", callback="
				+ callback + "]";
	}

}
