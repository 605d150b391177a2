package com.bralevo.ngm.uicore.animation;

import com.bralevo.ngm.uicore.animation.events.AnimationEvent;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for all animation types.
 *
 * Provide methods for animation chaining (.then()), appliance (target),
 * state observing and others.
 *
 */
public abstract class Animation implements IAnimation {


	//
	// Specific animation interfaces

	/**
	 * Factory interface to create animation with target.
	 * @param <T> Animation target type.
	 */
	public interface Factory<T> {
		/**
		 * NOOP ignores the target and returns an animation that finishes on its first apply.
		 */
		Animation create(T target);

		Factory NOOP = new Factory() {
			@Override
			public Animation create(Object target) {
				return new Noop();
			}
		};
	}

	/**
	 * Interface for connection between animated value and progress updated methods.
	 * @param <T> Animation buffer type.
	 */
	public interface Target <T> {
		/**
		 * One, Two and Four call init once on the first apply of a run, and call finish on the
		 * apply that ends or cancels the run.
		 */
		void init(Animation a, float time);
		void finish(Animation a, float time);
		void set(T value);
	}

	/**
	 * Abstract class that provides specific value for single-fraction ({@link Float}) animation.
	 */
	public static abstract class Value implements Target <Float> {
		@Override public void init(Animation a, float time) {}
		@Override public void finish(Animation a, float time) {}
		@Override public final void set(Float value){ set(value.floatValue()); }
		public abstract void set(float value);
	}

	/**
	 * Abstract class that provides specific value for two-fraction ({@link IPoint2D}) animation.
	 */
	public static abstract class ValueXY implements Target <IPoint2D>{
		@Override public void init(Animation a, float time) {}
		@Override public void finish(Animation a, float time) {}
		@Override public abstract void set(IPoint2D value);
	}

	/**
	 * Abstract class that provides specific value for four-fraction ({@link Insets}) animation.
	 */
	public static abstract class ValueInsets implements Target <Insets> {
		@Override public void init(Animation a, float time) {}
		@Override public void finish(Animation a, float time) {}
		@Override  public abstract void set(Insets value);
	}

	/**
	 *	Handle that allows cancelling a started animation.
	 */
	public static interface Handle {
		public void cancel();
	}

	/**
	 * Animator that links the added animation after this one in the chain.
	 */
	protected abstract class ChainBuilder extends Animator {
		protected abstract Animation next();

		/**
		 * Set by the first add, so each then() result can link only one animation.
		 */
		protected boolean _added;

		// Append animation to chain
		@Override
		public <T extends Animation> T add(T anim) {
			if (_added) {
				throw new IllegalStateException("Cannot add multiple animations off the same then()");
			}
			_added = true;
			// Puts anim directly after this one and keeps what followed: with a→c, a.then().add(b)
			// gives a→b→c.
			anim._next = next();
			_next = anim;
			return anim;
		}
	}

	public static enum State {
		INACTIVE(AnimationEvent.Type.STOP), ACTIVE(AnimationEvent.Type.START), CANCELED(AnimationEvent.Type.CANCEL);

		AnimationEvent.Type aet;
		private State(AnimationEvent.Type eventType) {
			aet = eventType;
		}

		public AnimationEvent.Type getAEType() {
			return aet;
		}
	}

	//
	// Specific animation types

	public static class Sequence extends Animation {
		Animation first, last;

		public Sequence(Animation... anims) {
			_current = this;
			for (Animation a : anims) add(a);
		}

		// Skip until current is a valid animation
		@Override protected float apply(float time) {
			if (_canceled || first == null) return 0;
			else if (_current == this || _current == null) {
				_current = first;
				_current.init(_start);
			}

			// A child that ends during this frame passes on its overshoot, and the next child is
			// applied in the same frame.
			float remain = _current.apply(time);
			if (remain > 0) return remain;
			else {
				while (remain <= 0) {
					if (_canceled) return 0;

					_current = _current.next();
					// At the end of the chain the non-positive overshoot is returned, so a parent
					// can continue from the exact end time.
					if (_current == null) return remain;
					// Example: a Delay of 100 started at 0 and applied at 130 returns -30, so the
					// next child is initialised at 100 and sees 30 elapsed.
					_current.init(time, remain);

					// remainder is scheduled, start the loop
					remain = _current.apply(time);
				}
				return remain;
			}
		}

		// The sequence walks its own chain, so the base chaining is bypassed
		@Override protected float apply(Animator parent, float time) { return _canceled ? 0 : apply(time); }

		public Sequence add(Animation anim) {
			// Children are chained through their own _next fields, so the animations passed in are
			// modified.
			if (last != null) last.then().add(anim);
			else {
				first = anim;
				_current = first;
			}
			last = anim;
			return this;
		}

		public Sequence addAction(Runnable action) { return add(new Action(action)); }

		public Sequence addDelay(float delay) { return add(new Delay(delay)); }

		public void clear(){
			// Refused while ACTIVE because apply is walking the chain through _current.
			if(isActive())
				throw new IllegalStateException("Try to clear sequence while animation in process");

			_current = this;
			last = first = null;
		}
	}

	public static class Repeat extends Animation {

		private Animation repeated;
		private int cycles;
		private int remainCycles;

		public Repeat (Animation repeated, int cycles){
			this.cycles = cycles;
			this.repeated = repeated;
		}

		public Repeat (Animation repeated){
			// A negative count repeats until cancelled.
			this(repeated, -1);
		}

		@Override
		protected void init(float start) {
			super.init(start);
			if (repeated != null) repeated.init(start);
			// For a negative count remainCycles stays 1 and is never decremented. A count of 0
			// makes apply finish at once.
			remainCycles = cycles < 0 ? 1 : cycles;
		}

		@Override
		protected float apply(float time) {
			if (_canceled || cycles == 0 || repeated == null) return 0;

			float remains = repeated.apply(time);
			if (remains <= 0) {
				if (cycles > 0)
					remainCycles--;

				if (remainCycles > 0){
					// remains is zero or negative, so the next cycle starts where the last one
					// ended: a cycle ending at 1000 and applied at 1016 restarts at 1000.
					time += remains;
					repeated.init(time);
					// Any positive value keeps the parent applying. The restarted cycle is first
					// applied on the next frame.
					remains = 1;
				}
			}

			return remains;
		}
	}


	public static class Group extends GroupWrapper {

		public Group() {
		}

		public Group(Animation... anims) {
			for (Animation a : anims) add(a);
		}

		@Override
		public Group add(Animation delegate) {
			super.add(delegate);
			return this;
		}
	}

	public static abstract class GroupWrapper extends Animation {
		protected List<Animation> list;
		protected List<Animation> animated;

		protected boolean optimizations = true;

		protected GroupWrapper add(Animation delegate) {
			if (list == null) list = new ArrayList<Animation>(3);
			list.add(delegate);
			return this;
		}

		@Override protected float apply(float time) {
			// A group with no children finishes on its first apply.
			if (_canceled || animated == null || animated.isEmpty()) return 0;

			// Every child gets the same time. Finished children are dropped from the working copy
			// and are not applied again.
			if (optimizations) {
				int i = 0;
				float remain = 0;
				while (i < animated.size()) {
					Animation anim = animated.get(i);
					float remainCurr = anim.apply(time);
					if (remainCurr <= 0) {
						animated.remove(i--);
					} else {
						remain = Math.max(remain, remainCurr);
					}
					i++;
				}
				// Returns the longest remaining time, or 0 once all are done. A chained successor
				// then starts at the current frame time, not at the exact end of the last child.
				return remain;
			}

			// Here every child is applied each frame and 1 is returned, so the group only ends
			// when it is cancelled.
			final int size = animated.size();
			// apply all animations
			for (int i = 0; i < size; i++) {
				animated.get(i).apply(time);
			}
			return 1;
		}

		@Override protected void init(float start) {
			super.init(start);
			if (list != null) {
				final int size = list.size();
				for (int i = 0; i < size; i++) {
					Animation a = list.get(i);
					// All children start at the group's start time.
					a.init(start);
				}
				// working copy; finished animations are removed from it while applying
				animated = new ArrayList<Animation>(list);
			}
		}
	}

	// Executes optional runnable
	public static class Action extends Animation implements Runnable {
		protected Runnable _action;

		public Action() {}
		public Action(Runnable action) { _action = action; }

		@Override public void run() { if (_action != null) _action.run(); }

		@Override protected float apply(float time) {
			if (_canceled) return 0;
			run();
			// Runs once and finishes in the same apply. The non-positive result passes on the time
			// past _start.
			return _start - time;
		}
	}

	// Pauses for a given duration
	public static class Delay extends Animation {
		protected final float _duration;
		protected Handler<Float> onUpdate;

		public Delay(float duration) {
			_duration = duration;
		}

		public Delay(float duration, Handler<Float> progress) {
			this(duration);
			onUpdate = progress;
		}

		@Override protected float apply(float time) {
			if (_canceled) return 0;

			// Example: with duration 200 started at 0, time 50 gives remain 150 and progress 1 -
			// 150/200 = 0.25.
			float remain = _start + _duration - time;

			// Progress is 1 once remain reaches 0, which also avoids dividing by a zero duration.
			if (onUpdate != null)
				onUpdate.handle(remain > 0 ? 1 - Math.max(0, remain) / _duration : 1);

			return remain;
		}
	}

	// Does nothing.
	public static class Noop extends Animation {
		@Override protected float apply(float time) {
			return _start - time;
		}
	}

	//
	// Interpolated animations

	public static class Timed extends One {

		public Timed(final Animation fullAnim) {
			// The interpolated value becomes the wrapped animation's time. from and to are
			// positions within it, played over this duration with this easing.
			super(new AnimationTarget(fullAnim));
		}

		private static class AnimationTarget extends Value{
			private Animation inner;

			public AnimationTarget(Animation fullAnim){
				inner = fullAnim;
			}

			@Override
			public void init(Animation a, float time) {
				// The inner animation starts at 0, so each value set is read directly as elapsed
				// time in it.
				inner.init(0);
			}

			@Override
			public void set(float value) {
				// Only the inner animation's own apply runs. Its return value and its then() chain
				// are not used.
				inner.apply(value);
			}
		}
	}

	// Animation do not accept 'target' Object type, but special instance : 'Value', 'ValueInsets', 'ValueXY'
	// While 'apply' it refresh buffer by interpolated type value and give it to target via 'set' method
	public static class One extends Interped<One> {
		protected boolean firstCall = true;
		protected float _from = 0, _to = 0;
		protected Value _target;
		protected Handler<Float> _updateHandler;

		protected One() {
		}

		public One(Value target) {
			_target = target;
		}

		public One progress(Handler<Float> updateHandler) {
			_updateHandler = updateHandler;
			return this;
		}

		public One from(float from) {
			_from = from;
			return this;
		}

		public One to(float to) {
			_to = to;
			return this;
		}

		@Override protected void init(float start) {
			super.init(start);
			// Re-arms the target's init so that a restarted run calls it again.
			firstCall = true;
		}

		@Override
		protected float apply(float time) {
			if (_canceled) {
				_target.finish(this, time);
				return 0;
			} else {
				if (firstCall) {
					_target.init(this, time);
					firstCall = false;
				}
				float dt = time - _start;
				// t is capped at the duration so the value never passes the end of the curve, even
				// on a late frame.
				float t = dt < _duration ? dt : _duration;

				float value = _interp.apply(_from, _to - _from, t, _duration);
				_target.set(value);
				// This fraction follows the interpolated value, not elapsed time, unlike Two and
				// Four.
				if (_updateHandler != null) _updateHandler.handle((value - _from)/(_to - _from));

				float remain = _duration - dt;
				if (remain <= 0) {
					// finish is called in the same apply that returns the non-positive remainder.
					_target.finish(this, time);
				}
				return remain;
			}
		}

		@Override
		public String toString() {
			return getClass().getName() + ", id: " + getId() + " start:" + _start + " to " + _to;
		}
	}

	// Animation do not accept 'target' Object type, but special instance : 'Value', 'ValueInsets', 'ValueXY'
	// While 'apply' it refresh buffer by interpolated type value and give it to target via 'set' method
	public static class Two extends Interped<Two> {
		protected boolean firstCall = true;
		/**
		 * _value is one buffer reused every frame. A target that keeps the reference sees later
		 * values.
		 */
		protected IPoint2D _from = new Point2D(), _to = new Point2D(), _value = new Point2D();
		protected Target<IPoint2D> _target;
		protected Handler<Float> _updateHandler;
		/**
		 * Seeded from _interp while it is still LINEAR. apply reads only these per-axis
		 * interpolators.
		 */
		protected Interpolator interpX = _interp, interpY = _interp;

		protected Two() {
		}

		public Two(Target<IPoint2D> target) {
			_target = target;
		}

		public Two(final Value value1, final Value value2) {
			_target = new ValueXY() {
				@Override public void init(Animation a, float time) {
					value1.init(a, time);
					value2.init(a, time);
				}
				@Override public void finish(Animation a, float time) {
					value1.finish(a, time);
					value2.finish(a, time);
				}
				@Override public void set(IPoint2D value) {
					value1.set(value.x());
					value2.set(value.y());
				}
			};
		}

		public Two(final IPoint2D target) {
			_target = new ValueXY() {
				@Override
				public void set(IPoint2D value) {
					target.set(value);
				}
			};
		}

		public Two using(Interpolator interp) {
			// Overrides Interped.using, so easeIn() and the other ease methods set both axes.
			return using(interp, interp);
		}

		public Two using(Interpolator interpX, Interpolator interpY) {
			this.interpX = interpX;
			this.interpY = interpY;
			return this;
		}

		public Two progress(Handler<Float> updateHandler) {
			_updateHandler = updateHandler;
			return this;
		}

		public Two from(float fromX, float fromY) {
			_from.set(fromX, fromY);
			return this;
		}

		public Two from(IPoint2D from) {
			return from(from.x(), from.y());
		}

		public Two to(float toX, float toY) {
			_to.set(toX, toY);
			return this;
		}

		public Two to(IPoint2D to) {
			return to(to.x(), to.y());
		}

		@Override protected void init(float start) {
			super.init(start);
			firstCall = true;
		}

		@Override protected float apply(float time) {
			if (_canceled) {
				_target.finish(this, time);
				return 0;
			} else {
				if (firstCall) {
					_target.init(this, time);
					firstCall = false;
				}
				float dt = time - _start;
				float t = dt < _duration ? dt : _duration;

				_value.setX( interpX.apply(_from.x(), _to.x() - _from.x(), t, _duration) );
				_value.setY( interpY.apply(_from.y(), _to.y() - _from.y(), t, _duration) );
				_target.set(_value);//we don't provide a buffer, just send float value pair

				// Elapsed fraction, not capped: duration 1000 and dt 1016 give 1.016 on the last
				// frame.
				if (_updateHandler != null)
					_updateHandler.handle(dt/_duration);

				float remain = _duration - dt;
				if (remain <= 0)
					_target.finish(this, time);

				return remain;
			}
		}
	}

	// Animation do not accept 'target' Object type, but special instance : 'Value', 'ValueInsets', 'ValueXY'
	// While 'apply' it refresh buffer by interpolated type value and give it to target via 'set' method
	public static class Four extends Interped<Four> {
		protected Insets.Mutable _from = new Insets.Mutable(), _to = new Insets.Mutable(), _value = new Insets.Mutable();
		protected Interpolator interpTop = _interp,
							   interpRight = _interp,
							   interpBottom = _interp,
							   interpLeft = _interp;

		protected boolean firstCall = true;
		protected Target <Insets> _target;
		protected Handler<Float> _updateHandler;

		protected Four() {
		}

		public Four(Target <Insets> target) {
			_target = target;
		}

		public Four(final Value valueTop, final Value valueRight,
				final Value valueBottom, final Value valueLeft) {
			_target = new ValueInsets() {
				@Override public void init(Animation a, float time) {
					valueTop.init(a, time);
					valueRight.init(a, time);
					valueBottom.init(a, time);
					valueLeft.init(a, time);
				}
				@Override public void finish(Animation a, float time) {
					valueTop.finish(a, time);
					valueRight.finish(a, time);
					valueBottom.finish(a, time);
					valueLeft.finish(a, time);
				}
				@Override
				public void set(Insets value) {
					valueTop.set(value.top());
					valueRight.set(value.right());
					valueBottom.set(value.bottom());
					valueLeft.set(value.left());
				}
			};
		}

		public Four(final Insets.Mutable target) {
			_target = new ValueInsets() {
				@Override
				public void set(Insets value) {
					target.set(value);
				}
			};
		}

		public Four using(Interpolator interp) {
			// Overrides Interped.using, so the ease methods set all four sides. _interp itself is
			// only read when the fields are initialised.
			return using(interp, interp, interp, interp);
		}

		public Four using(Interpolator interpTop, Interpolator interpRight, Interpolator interpBottom, Interpolator interpLeft) {
			this.interpTop = interpTop;
			this.interpRight = interpRight;
			this.interpBottom = interpBottom;
			this.interpLeft = interpLeft;
			return this;
		}

		public Four progress(Handler<Float> updateHandler) {
			_updateHandler = updateHandler;
			return this;
		}

		public Four from(float fromTop, float fromRight, float fromBottom, float fromLeft) {
			_from.set(fromTop, fromRight, fromBottom, fromLeft);
			return this;
		}

		public Four from(Insets from) {
			return from(from.top(), from.right(), from.bottom(), from.left());
		}

		public Four to(float toTop, float toRight, float toBottom, float toLeft) {
			_to.set(toTop, toRight, toBottom, toLeft);
			return this;
		}

		public Four to(Insets to) {
			return to(to.top(), to.right(), to.bottom(), to.left());
		}

		@Override protected void init(float start) {
			super.init(start);
			firstCall = true;
		}

		@Override protected float apply(float time) {
			if (_canceled) {
				_target.finish(this, time);
				return 0;
			} else {
				if (firstCall) {
					_target.init(this, time);
					firstCall = false;
				}
				float dt = time - _start;
				float t = dt < _duration ? dt : _duration;

				float top = interpTop.apply(_from.top(), _to.top() - _from.top(), t, _duration),
						right = interpRight.apply(_from.right(), _to.right() - _from.right(), t, _duration),
						bottom = interpBottom.apply(_from.bottom(), _to.bottom() - _from.bottom(), t, _duration),
						left = interpLeft.apply(_from.left(), _to.left() - _from.left(), t, _duration);
				_value.set(top, right, bottom, left);
				_target.set(_value);

				// The same uncapped elapsed fraction as in Two.
				if (_updateHandler != null)
					_updateHandler.handle(dt/_duration);

				float remain = _duration - dt;
				if (remain <= 0)
					_target.finish(this, time);
				return remain;
			}
		}
	}


	//
	// Abstract classes

	// Interped animations have a duration and interpolation mode.
	public static abstract class Interped<R> extends Animation {
		protected Interpolator _interp = Interpolator.LINEAR;
		/**
		 * Uses the same units as the time passed to apply.
		 */
		protected float _duration = 1000;

		/**
		 * R is the concrete subclass, so chained setters keep its type.
		 */
		@SuppressWarnings("unchecked")
		public R using(Interpolator interp) {
			_interp = interp;
			return (R)this;
		}

		public R linear() { return using(Interpolator.LINEAR); }

		public R easeIn() { return using(Interpolator.EASE_IN); }

		public R easeOut() { return using(Interpolator.EASE_OUT); }

		public R easeInOut() { return using(Interpolator.EASE_INOUT); }

		public R easeInBack() { return using(Interpolator.ANTICIPATE_IN); }

		public R easeOutBack() { return using(Interpolator.ANTICIPATE_OUT); }

		public R bounceOut() { return using(Interpolator.BOUNCE_OUT); }

		public R easeOutElastic() { return using(Interpolator.ELASTIC_OUT); }

		@SuppressWarnings("unchecked")
		public R in(float duration) {
			_duration = duration;
			return (R)this;
		}
	}

	//
	// Fields and methods

	protected Animation _root = this;
	/**
	 * The animation currently applied in this chain. init sets it back to this.
	 */
	protected Animation _current;
	/**
	 * Followed after this one finishes when the chain is applied through apply(Animator, float).
	 */
	protected Animation _next;

	protected float _start;
	protected boolean _canceled;
	private String id;

	protected Handler<State> handler;
	private AnimationHandler animHandler;

	private State	state = State.INACTIVE;
	
	protected Animation() {}	// Subclasses exposed explicitly

	/**
	 * Sets an ID of the animation. This is useful for identifying the animation during debugging,
	 * does not have influence on the animation processing.
	 *
	 * @param id	The id to set.
	 * @return this <tt>Animation</tt>
	 *
	 * @see #getId()
	 */
	@SuppressWarnings("unchecked")
	public <T extends Animation> T setId(String id) {
		this.id = id;
		return (T)this;
	}

	/**
	 * @return	ID of the animation. Useful for debugging, does not have influence on the animation processing.
	 * You can set the ID via {@link #setId(String)}.
	 */
	public String getId() {
		return id;
	}


	protected void setState(State _state) {
		// Listeners fire only on an actual change.
		if(state != _state) {
			state = _state;
			if(handler != null){
				handler.handle(_state);
			}
		}
	}

	/**
	 * Return currently set {@link State} of animation.
	 * @return
	 */
	public State getState() {
		return state;
	}

	/**
	 * Get currently set {@link #handler} object.
	 * @return
	 */
	public Handler<State> getHandler() {
		return _root.handler;
	}

	/**
	 * Set {@link #handler} object.
	 * @param handler State handler.
	 */
	public void setHandler(Handler<State> handler){
		_root.handler = handler;
	}

	public boolean isActive() {
		return state == State.ACTIVE;
	}

	/**
	 * Get currently set {@link AnimationHandler} object.
	 * @return
	 */
	public AnimationHandler getAnimationHandler() {
		return animHandler;
	}

	/**
	 * Set {@link AnimationHandler} object.
	 * @param handler State handler.
	 */
	@Override
	public void setAnimationHandler(AnimationHandler handler) {
		if(handler !=  animHandler){
			// The state handler installed here replaces any handler set through setHandler, and
			// maps each State to its event type.
			if((animHandler = handler) != null) {
				setHandler(new Handler<Animation.State>() {
					@Override
					public void handle(Animation.State event) {
						 animHandler.handle(event.getAEType().getInstance());
					}
				});
			}
			else setHandler(null);
		}
	}

	@Override
	public boolean isAnimating(){
		return isActive();
	}

	/**
	 * Add next animation to execute-list after current one will be finished.
	 * @return	animator
	 */
	public Animator then() {
		return new ChainBuilder() {
			@Override protected Animation next() { return _next; }
		};
	}

	// First-time operations when schedule animation
	protected void init(float time, float remain) { init(time + remain); }

	// First-time operations when schedule animation
	protected void init(float time) { _start = time; _current = this; _canceled = false; }

	// Applies the animation at the given time and returns the remaining time
	protected abstract float apply(float time);

	// Returns next chained animation
	protected Animation next() { return _next; }

	// Apply single animation by parent
	protected float apply(Animator parent, float time) {
		// When one animation ends, the next is initialised at that end time and applied at once,
		// so several short ones can complete in one frame.
		float remain;
		if (_canceled) { _current.cancel(); _current.apply(time); remain = 0; }
		else if ((remain = _current.apply(time)) > 0) return remain;
		else {
			while (remain <= 0) {
				if (_canceled) return 0;

				_current = _current.next();
				// The chain is done. The non-positive overshoot makes the Animator drop it.
				if (_current == null) return remain;
				_current.init(time, remain);

				// remainder is scheduled, start the loop
				remain = _current.apply(time);
			}
		}
		return remain;
	}

	protected void cancel() {
		// Only sets the flag. The animation stops on its next apply.
		_canceled = true;
	}

	/**
	 * Return handler that can cancel current animation.
	 * @return
	 */
	public Handle handle() {
		return new Handle() {
			@Override public void cancel() {_root.cancel();}
			@Override public String toString(){return "handle:" + Animation.this;}
		};
	}

	/**
	 * Schedule animation in animator, that is using for add animation.
	 * The scheduled for animation start immediately on next {@link Animator#paint(playn.core.util.Clock)} call.
	 * The animation actually executes with real progress rendering.
	 */
	public void start(Animator anim) {
		// The root is only queued here. It is initialised and applied on the next paint.
		anim.add(_root);
	}

	@Override
	public void start() {
		start(Stage.animator());
	}

	@Override
	public void stop() {
		_root.cancel();
	}

	@Override public String toString() {
		String name = getClass().getName() + " id:" + getId();
		int startIndex = name.lastIndexOf(".");
		name = name.substring(startIndex+1);
		return name + ": " +  hashCode() + " start:" + _start;
	}
}
