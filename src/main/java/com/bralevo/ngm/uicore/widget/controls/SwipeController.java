/*
 * Scrolls a content widget inside a parent widget along one axis, driven by drags, wheel events
 * and paging keys; LANDSCAPE uses HorizontalDirection on x and PORTRAIT uses VerticalDirection on
 * y. Each input ends in setScrollPct, so a single percentage of the overflow is the state, and
 * invalidateScrollPct turns it back into an offset between 0 and minus the overflow. A drag runs
 * start, move, end: the base offset holds still while deltas are added, and on release the last
 * two events give a velocity for an eased glide. Parent resizes reapply the same percentage, and
 * input only arrives after register.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Animator;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.ScrollEvent;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.events.manager.InteractionListener;
import com.bralevo.ngm.uicore.events.manager.keyboard.Key;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.Converter;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.FloatProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwipeController extends InteractionListener.Block {

	/**
	 * Pixels per unit of wheel velocity; wheel events reset the multiplier to this before
	 * scrolling.
	 */
	private static final float DEFAULT_SCROLL_MULTIPLIER = 20;

	/**
	 * Drag start and latest drag point, both in parent-local coordinates; their difference is
	 * added to the base offset while dragging.
	 */
	private IPoint2D firstPoint, lastPoint;
	/**
	 * Upper bound of the content offset on each axis, so valid offsets run from minus the overflow
	 * up to 0.
	 */
	private final float minX = 0, minY = 0;
	/**
	 * Base offset at the start of a drag, refreshed when a drag ends or is cancelled and by
	 * moveContentTo while no drag is active.
	 */
	private float currPosX, currPosY;
	/**
	 * Distinct events of the current drag, reset at each interaction start; the last two give the
	 * release velocity.
	 */
	private final List<InteractionEvent> events = new ArrayList<InteractionEvent>();
	private InteractionEvent[] twoLast = new InteractionEvent[2];
	private float scrollMultiplier = DEFAULT_SCROLL_MULTIPLIER;
	private int scrollReverse = -1;

	private final Map<Orientation, Direction> behaviorMap = new HashMap<Orientation, Direction>();

	private Animation inertialAnimation;
	private Animator animator;
	private Orientation orientation = Orientation.LANDSCAPE;

	private boolean subscribed;

	private final ParentWidget parent;
	private final Widget content;
	private FloatProperty scrollPctProperty;

	/**
	 * Scroll position as a percentage of the overflow, capped at 100 by adjustPct.
	 */
	private float _scrollPct;
	/**
	 * True from interaction start until end or cancel, so wheel events don't act during a drag.
	 */
	private boolean blockScrollEvent;

	/**
	 * Offset to percentage of the active axis overflow, dividing by at least 1: with 1000 px of
	 * overflow, -250 gives -25, which callers pass through Math.abs to get 25.
	 */
	private final Converter<Float, Float> toPct = new Converter<Float, Float>() {
		@Override
		public Float convert(Float data) {
			return data * 100 / Math.max(1, detectDirection().getMaxValue());
		}
	};

	/**
	 * Percentage back to pixels, treating a negative overflow (content smaller than parent) as 0
	 * so the content stays at offset 0; 25 with 1000 px of overflow gives 250.
	 */
	private final Converter<Float, Float> fromPct = new Converter<Float, Float>() {
		@Override
		public Float convert(Float data) {
			return data * Math.max(0, detectDirection().getMaxValue()) / 100f;
		}
	};

	public SwipeController(ParentWidget parent, Widget content) {

		this.parent = parent;
		this.content = content;

		behaviorMap.put(Orientation.LANDSCAPE, new HorizontalDirection());
		behaviorMap.put(Orientation.PORTRAIT, new VerticalDirection());

		parentSizeListen();
	}

	public SwipeController(ParentWidget parent, Widget content, Orientation orientation) {
		this(parent, content);
		setOrientation(orientation);
	}

	//////////////////////////////////////////	listeners  	//////////////

	private void parentSizeListen() {
		// A parent resize changes the overflow, so the stored percentage is reapplied: at 25% the
		// content moves to a quarter of the new overflow.
		parent.sizeProperty().addListener(new InvalidationListener<Point2DProperty>() {

			@Override
			public void invalidated(Point2DProperty observable) {

				// Deferred with Project.runLater so the new size is in place before the offset is
				// recomputed.
				Project.runLater(new Runnable() {

					@Override
					public void run() {
						// A running glide would keep writing positions aimed at the old overflow,
						// so it is stopped first.
						if (inertialAnimation != null)
							inertialAnimation.stop();
						invalidateScrollPct();
						parent.requestLayout();
					}
				});
			}
		});
	}

	/**
	 * Starts a glide after release; dependValue is the parent extent on the active axis and scales
	 * both the deceleration and the minimum glide length.
	 */
	private void inertialEffect(float baseXYPos, float dependValue) {
		if (events.size() >= 2) {
			InteractionEvent[] twoLast = getTwoLastEvents();
			final float dist = getDistance(twoLast[0], twoLast[1]);
			if (dist != 0) {
				float velocity = (float) (dist / (twoLast[0].time() - twoLast[1].time()));
				// Deceleration takes the sign of the motion so t comes out positive while event
				// times increase.
				float a = Math.signum(dist) * dependValue * 1e-6f;
				float t = velocity / a;
				// Glide distance v*t/3, truncated: parent 500 tall, a 10 px move over 10 time
				// units gives v = 1, a = 0.0005, t = 2000 and s = 666.
				int s = (int) (velocity * t / 3);
				// Glides shorter than 2% of the parent extent (10 px for 500) are dropped.
				if (Math.abs(s) < 2e-2f * dependValue) {
					return;
				}
				final float currXYPos = baseXYPos + s;
				detectDirection().createInertialAnimation(baseXYPos, currXYPos, t);

				if (animator != null) {
					inertialAnimation.start(animator);
				} else {
					inertialAnimation.start();
				}
			}
		}
	}

	private float getMaxX() {
		return content.width() - parent.width();
	}

	private float getMaxY() {
		return content.height() - parent.height();
	}

	private float getDeltaX() {
		return hasIteraction() ? lastPoint.x() - firstPoint.x() : 0;
	}

	private float getDeltaY() {
		return hasIteraction() ? lastPoint.y() - firstPoint.y() : 0;
	}

	private boolean hasIteraction() {
		return firstPoint != null && lastPoint != null;
	}

	private InteractionEvent[] getTwoLastEvents() {
		int size = events.size();
		twoLast[0] = events.get(size - 1);
		twoLast[1] = events.get(size - 2);
		return twoLast;
	}

	/**
	 * Moves repeating the last point or timestamp are ignored, which also keeps a non-zero time
	 * gap between recorded events for the velocity division.
	 */
	private boolean sameAsLast(InteractionEvent event) {
		if (!events.isEmpty()) {
			InteractionEvent lastEvent = events.get(events.size() - 1);
			return lastEvent.point().equals(event.point()) || (lastEvent.time() == event.time());
		}
		return false;
	}

	private float getDistance(InteractionEvent e1, InteractionEvent e2) {
		return getOrientation() == Orientation.PORTRAIT ? e1.y() - e2.y() : e1.x() - e2.x();
	}

	////////////////////////////////////////////// methods /////////////

	protected Direction detectDirection() {
		Orientation orientation = getOrientation();
		return behaviorMap.get(orientation == null ? Orientation.LANDSCAPE : orientation);
	}

	public Orientation getOrientation() {
		return orientation;
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}

	public float getScrollMultiplier() {
		return scrollMultiplier;
	}

	public void setScrollMultiplier(float scrollMultiplier) {
		this.scrollMultiplier = scrollMultiplier;
	}

	public boolean isScrollReversed() {
		return scrollReverse == -1;
	}

	/**
	 * Reverses the mouse wheel action when true (the default).
	 *
	 * @param reverse true to reverse the scroll direction
	 */
	public void setScrollReverse(boolean reverse) {
		this.scrollReverse = reverse ? -1 : 1;
	}

	/**
	 * Clamps an offset to [-max, min]: with max 1000 and min 0, -1200 becomes -1000 and 30 becomes
	 * 0.
	 */
	private float adjustPosition(float min, float max, float position) {

		if (-position >= max)
			position = -max;

		if (position >= min)
			position = min;

		return position;
	}

	/////////////////////////////////////////// listen ////////////////

	@Override
	public void onInteractionStart(InteractionEvent event) {
		super.onInteractionStart(event);

		blockScrollEvent = true;

		// Parent-local coordinates keep the delta in the same space as the content offset.
		firstPoint = parent.sceneToLocal(event.point());

		// A new touch stops any glide, and since the glide kept the base offset updated, the drag
		// continues from where it left the content.
		if (inertialAnimation != null)
			inertialAnimation.handle().cancel();
		events.clear();
		events.add(event);
	}

	@Override
	public void onInteractionMove(InteractionEvent event) {
		super.onInteractionMove(event);

		if (!sameAsLast(event)) {

			lastPoint = parent.sceneToLocal(event.point());

			detectDirection().onMove();

			events.add(event);
		}
	}

	@Override
	public void onInteractionEnd(final InteractionEvent event) {
		super.onInteractionEnd(event);

		// The release position becomes the base before onEnd may start a glide from it.
		currPosX = content.x();
		currPosY = content.y();

		detectDirection().onEnd();

		blockScrollEvent = false;
	}

	@Override
	public void onInteractionCancel() {
		super.onInteractionCancel();
		events.clear();

		// The content stays where the drag left it, and that becomes the base for the next drag.
		currPosX = content.x();
		currPosY = content.y();
		detectDirection().onMoved = false;

		blockScrollEvent = false;
	}

	@Override
	public void onInteractionCustomEvent(InteractionEvent event) {
		super.onInteractionCustomEvent(event);

		if (!blockScrollEvent && (event instanceof ScrollEvent))
		{
			ScrollEvent ev = (ScrollEvent) event;

			// Keys may have left multiplier 50 and another sign, so wheel defaults are restored
			// each time.
			setScrollMultiplier(DEFAULT_SCROLL_MULTIPLIER);
			setScrollReverse(true);

			// With the defaults, a wheel velocity of 1 shifts the content offset by -20 px.
			detectDirection().onScroll(scrollReverse * ev.getVelocity() * scrollMultiplier);
		}
	}

	@Override
	public void onInteractionKey(KeyEvent event) {
		super.onInteractionKey(event);
		Key eventKey = event.getKey();
		switch (eventKey) {
			case PAGE_UP:
			case PAGE_DOWN:
			case UP:
			case DOWN:
				setScrollMultiplier(50);
				// DOWN and PAGE_DOWN give a -50 px step (further into the content), UP and PAGE_UP
				// give +50, always along the active axis.
				boolean plus = (eventKey == Key.PAGE_DOWN || eventKey == Key.DOWN);
				setScrollReverse(plus);

				detectDirection().onScroll(scrollReverse * scrollMultiplier);
				break;
			default:
				setScrollReverse(true);
				setScrollMultiplier(DEFAULT_SCROLL_MULTIPLIER);
				break;
		}
	}

	@Override
	public boolean isKeyboardTrackable() {
		return true;
	}

	public void setAnimator(Animator animator) {
		this.animator = animator;
	}

	/**
	 * activate listen
	 */
	public void register() {
		// The subscribed flag keeps repeated calls from registering twice.
		if (!subscribed) {
			Events.registerListener(this);
			subscribed = true;
		}
	}

	/**
	 * deactivate listen
	 */
	public void unregister() {
		if (subscribed) {
			Events.unregisterListener(this);
			subscribed = false;
		}
	}

	/////////////////////////////////////////// property ////////////////

	public FloatProperty scrollPctProperty() {
		// Created on first request with the current percentage; from then on setScrollPct routes
		// through it so its listeners see every change.
		if (scrollPctProperty == null) {
			scrollPctProperty = new FloatProperty(_scrollPct) {
				@Override
				protected void invalidate() {
					_scrollPct = adjustPct(getValue());
					super.invalidate();
					invalidateScrollPct();
				}
			};
		}
		return scrollPctProperty;
	}

	public void setScrollPct(float pct) {
		if (scrollPctProperty != null) {
			scrollPctProperty.setValue(pct);
		} else {
			_scrollPct = adjustPct(pct);
			invalidateScrollPct();
		}
	}

	public float getScrollPct() {
		return _scrollPct;
	}

	protected abstract class Direction {
		
		/**
		 * While true, moveContentTo leaves the base offset alone so drag deltas stay relative to
		 * the drag start.
		 */
		private boolean onMoved;
		
		protected void createInertialAnimation(final float baseXYPos, float currXYPos, float time) {
			// Each frame is fed through setScrollPct, so a glide updates the percentage and its
			// listeners the same way a drag does.
			inertialAnimation = new Animation.One(new Animation.Value() {
				@Override
				public void set(float value) {
					setScrollPct(Math.abs(toPct.convert(value)));
				}
			}).from(baseXYPos).to(adjustPosition(minX, getMaxValue(), currXYPos)).in(time).using(Interpolator.EASE_OUT);
		}

		protected float getMaxValue() {
			return 0;
		}

		protected void moveContentTo(float position) {
			moveContentTo(position, true);
		}

		protected void moveContentTo(float position, boolean updateCurrPos) {

		}

		protected void onMove() {
			onMoved = true;
		}

		protected void onEnd() {
			onMoved = false;
		}

		protected void onScroll(float velocity) {

		}
	}

	/**
	 * Vertical swipe controller 
	 */
	protected class VerticalDirection extends Direction {

		@Override
		protected void moveContentTo(float position, boolean updateCurrPos) {
			content.setY(position);
			if (updateCurrPos) {
				currPosY = position;
			}
		}

		@Override
		protected void onMove() {
			super.onMove();
			// Base plus drag delta, clamped, then stored as a percentage; invalidateScrollPct
			// converts it back into the content's y.
			setScrollPct(Math.abs(toPct.convert(adjustPosition(minY, getMaxY(), currPosY + getDeltaY()))));
		}

		@Override
		protected void onEnd() {
			super.onEnd();
			inertialEffect(content.y(), parent.height());
		}

		@Override
		public void onScroll(float velocity) {
			// Wheel and key steps start from the live content y, not from the drag base.
			setScrollPct(Math.abs(toPct.convert(adjustPosition(minY, getMaxY(), content.y() + velocity))));
		}

		@Override
		protected float getMaxValue() {
			return getMaxY();
		}
	}

	/**
	 * Horizontal swipe controller 
	 */
	protected class HorizontalDirection extends Direction {

		@Override
		protected void moveContentTo(float position, boolean updateCurrPos) {
			content.setX(position);
			if (updateCurrPos) {
				currPosX = position;
			}
		}

		@Override
		protected void onMove() {
			super.onMove();
			setScrollPct(Math.abs(toPct.convert(adjustPosition(minX, getMaxX(), currPosX + getDeltaX()))));
		}

		@Override
		protected void onEnd() {
			super.onEnd();
			inertialEffect(content.x(), parent.width());
		}

		@Override
		public void onScroll(float velocity) {
			setScrollPct(Math.abs(toPct.convert(adjustPosition(minX, getMaxX(), content.x() + velocity))));
		}

		@Override
		protected float getMaxValue() {
			return getMaxX();
		}
	}

	///////////////////////////////// scroll pct

	protected void invalidateScrollPct() {

		// Turns the stored percentage into a negative offset: 25% of 1000 px of overflow puts the
		// content at -250.
		Direction direction = detectDirection();
		direction.moveContentTo(-1 * fromPct.convert(_scrollPct), !direction.onMoved);
	}

	private float adjustPct(float pct) {
		// Only the upper bound of 100 is enforced here.
		return Math.min(100, pct);
	}

	/////////////////// getters/setters 

	public float getCurrentX() {
		return currPosX;
	}

	public float getCurrentY() {
		return currPosY;
	}
}
