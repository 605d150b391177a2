/*
 * Tween definitions are read from JMNode config or set through fluent setters, and later turned
 * into runtime Animation objects bound to a widget. createAnimation(Widget) copies the definition,
 * attaches the widget to the copy and builds from it, so the definition itself is never bound. It
 * also links parent and root and wraps the result for the repeat count. Interped resolves a
 * duration, either as a time or as a percent of the parent's duration, and can step or blend
 * through keyframes. One, Two and Four drive one, two or four channels: when the runtime animation
 * inits, they turn from/to/delta or keyframe settings into floats and then pass every update to
 * the abstract onApply.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.common.UnitPoint;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.resources.ConfigurableResource;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Dynamic;

import java.util.List;

/**
 * Abstract base for every tween definition; an instance holds configuration only and produces
 * runtime animations on demand.
 */
@Dynamic(Dynamic.Type.INHERITORS)
public abstract class TweenAnimation
		implements ConfigurableResource {

	/**
	 * Shared static logger, reachable from every subclass.
	 */
	protected static Log log = Logger.getLogger(TweenAnimation.class);
	private String id;

	/**
	 * Set only on the copy made in createAnimation(Widget); children reach it through getRoot().
	 */
	protected Widget widget;

	/**
	 * Parent and root are assigned by setParent when the runtime animation is built.
	 */
	protected TweenAnimation parent;
	protected TweenAnimation root;

	/**
	 * Repeat count: 0 builds a no-op, 1 runs once, any other value is handed to Animation.Repeat.
	 */
	private int repeat = 1;

	@Override
	public void setup(JMObject<JMNode> cfg) {
		// Each key is optional, so settings already present from a prototype or from setters
		// survive when the key is absent.
		if (cfg.contains(CFG.ID)) {
			setId(cfg.getString(CFG.ID));
		}
		if (cfg.contains(CFG.REPEATS)) {
			// The fallback of 1 keeps a single run when the value cannot be read as an int.
			repeat = cfg.getInt(CFG.REPEATS, 1);
		}
	}

	/**
	 * Copies the shared settings onto a fresh instance; subclasses chain to it to copy their own
	 * fields.
	 */
	protected TweenAnimation setProto(TweenAnimation proto) {
		setId(proto.getId());
		setRepeat(proto.getRepeat());
		return this;
	}

	public String getId() {
		return id;
	}

	/**
	 * The unchecked cast to T keeps the caller's subclass type through chained calls; choosing a T
	 * that does not match the real class fails with ClassCastException where the result is
	 * assigned.
	 */
	public <T extends TweenAnimation> T setId(String id) {
		this.id = id;
		return (T) this;
	}

	public int getRepeat() {
		return repeat;
	}

	public <T extends TweenAnimation> T setRepeat(int repeat) {
		this.repeat = repeat;
		return (T) this;
	}

	/**
	 * Builds with the repeat count that is already configured.
	 */
	public Animation createAnimation(Widget w) {
		return createAnimation(w, null);
	}

	public Animation createAnimation(Widget w, Integer repeats) {
		// Work happens on a copy, so the widget, the parent links and the resolved floats never
		// land on this definition, and it can be reused for other widgets.
		TweenAnimation copy = copy();
		copy.widget = w;
		if (repeats != null) {
			// A non-null argument overrides the configured repeat on the copy only.
			copy.setRepeat(repeats);
		}
		// The copy is passed as its own parent. When it has no root yet, setParent makes it its
		// own root, so getWidget resolves to the widget set just above. The runtime animation
		// takes this definition's id.
		return copy.createAnimation(copy)
				.setId(getId());
	}

	/**
	 * Each subclass must return a new instance with its settings, normally filled in through
	 * setProto.
	 */
	public abstract TweenAnimation copy();

	/**
	 * Root is inherited from the parent or, if the parent has none, is the parent itself. Example:
	 * A has no root; B.setParent(A) gives B.root = A; C.setParent(B) also gives C.root = A, so the
	 * whole tree shares A's widget.
	 */
	protected <T extends TweenAnimation> T setParent(TweenAnimation parent) {
		this.parent = parent;
		root = parent.root != null ? parent.root : parent;
		return (T) this;
	}

	protected Animation createAnimation(TweenAnimation parent) {
		// Parent links must exist before createAnimation(), because duration and widget lookups
		// there go through parent and root.
		setParent(parent);
		Animation a;
		// A repeat of zero still yields an Animation object, so callers never get null.
		if (repeat == 0) {
			a = new Animation.Noop();
		} else {
			a = createAnimation();
			// A count of 1 returns the plain animation; every other non-zero value, negative ones
			// included, is wrapped in Repeat.
			if (repeat != 1) {
				a = new Animation.Repeat(a, repeat);
			}
		}
		return a;
	}

	/**
	 * Builds one pass of the runtime animation; it runs after setParent, so parent, root and
	 * widget can be used.
	 */
	protected abstract Animation createAnimation();

	/**
	 * Duration in milliseconds, which children read to resolve percent durations.
	 */
	protected abstract float duration();

	public TweenAnimation getRoot() {
		return root;
	}

	public Widget getWidget() {
		// Goes through the root, so a nested definition animates the widget attached to the top of
		// its tree.
		return getRoot().widget;
	}

	/**
	 * The widget's transform, reached through the root like getWidget.
	 */
	protected Transform2D transform() {
		return getWidget().transform();
	}

	/**
	 * Adds duration handling, a main interpolator and keyframe blending to the base.
	 */
	public static abstract class Interped
			extends TweenAnimation {

		/**
		 * The main easing; Two and Four use it for any channel that has no interpolator of its
		 * own.
		 */
		protected Interpolator interpolator = Interpolator.LINEAR;
		/**
		 * NOOP makes interpolateValues step between keyframes; any other interpolator blends
		 * between them.
		 */
		protected Interpolator valuesInterpolator = Interpolator.NOOP;
		/**
		 * By default a child runs for 100% of its parent's duration.
		 */
		protected UnitValue duration = new UnitValue(100f, Unit.PERCENT);
		/**
		 * Resolved duration in ms. It stays 0 until init computes it, and it also stays unchanged
		 * when init's branches do not apply.
		 */
		protected float _duration;

		protected Interped() {
		}

		// +
		//////////////////////// CFG ////////////////////////
		//

		@Override
		public void setup(JMObject<JMNode> cfg) {
			// Base keys (id, repeat) are read first; the keys below then refine the settings.
			super.setup(cfg);

			if (cfg.contains(CFG.DURATION)) {
				// Duration text is parsed with Unit.MS, the same unit setDuration(String) uses.
				duration = UnitValue.parse(cfg.getString(CFG.DURATION), Unit.MS);
			}
			if (cfg.contains(CFG.INTERPOLATOR)) {
				interpolator = Animations.getInterpolator((JMNode) cfg.get(CFG.INTERPOLATOR));
			}
			if (cfg.contains(CFG.VALUES_INTERPOLATOR)) {
				valuesInterpolator = Animations.getInterpolator((JMNode) cfg.get(CFG.VALUES_INTERPOLATOR));
			}
		}

		/**
		 * Converts the configured duration into _duration. Subclasses call it at the start of
		 * createAnimation(), before duration() is read.
		 */
		public void init() {
			Unit durUnit = duration.getUnit();
			// Any time-type unit is converted to milliseconds.
			if (Unit.Type.TIME.equals(durUnit.getType())) {
				_duration = duration.value(0, Unit.MS);
			} else if (Unit.PERCENT.equals(durUnit)) {
				// With no parent a percent duration leaves _duration unchanged.
				if (parent != null) {
					// The percent value is scaled by the parent's resolved duration, so the parent
					// must be initialised first.
					_duration = parent.duration() * duration.value(0, Unit.PERCENT);
				}
			}
		}

		@Override
		protected float duration() {
			return _duration;
		}

		/**
		 * Unit used to parse from, to, delta and keyframe text, and for the zero defaults. It is
		 * called from field initialisers and constructors, so an override runs before the
		 * subclass's own fields are assigned and must not depend on them.
		 */
		protected Unit configUnit() {
			return Unit.PX;
		}

		/**
		 * Assigns references, so the duration object and the interpolators are shared with the
		 * prototype.
		 */
		protected Interped setProto(Interped proto) {
			super.setProto(proto);
			interpolator = proto.interpolator;
			duration = proto.duration;
			valuesInterpolator = proto.valuesInterpolator;
			return this;
		}

		public UnitValue getDuration() {
			return duration;
		}

		/**
		 * An int is taken as milliseconds.
		 */
		public <T extends Interped> T setDuration(int duration) {
			return setDuration(new UnitValue((float) duration, Unit.MS));
		}

		public <T extends Interped> T setDuration(UnitValue duration) {
			this.duration = duration;
			return (T) this;
		}

		public <T extends Interped> T setDuration(String duration) {
			this.duration = UnitValue.parse(duration, Unit.MS);
			return (T) this;
		}

		public Interpolator getInterpolator() {
			return interpolator;
		}

		public <T extends Interped> T setInterpolator(Interpolator interpolator) {
			this.interpolator = interpolator;
			return (T) this;
		}

		public Interpolator getValuesInterpolator() {
			return valuesInterpolator;
		}

		public <T extends Interped> T setValuesInterpolator(Interpolator valuesInterpolator) {
			this.valuesInterpolator = valuesInterpolator;
			return (T) this;
		}

		//
		//////////////////////// CFG ////////////////////////
		// -

		protected float interpolateValues(float[] values, float t) {
			// Expects a non-empty array and t in 0..1; that range keeps every computed index
			// inside the array.
			float newValue;
			if (Interpolator.NOOP.equals(valuesInterpolator)) {
				// Step mode picks the nearest keyframe. Example: 5 values and t = 0.6 give round(4
				// * 0.6) = round(2.4) = 2, so values[2].
				int index = Math.round((values.length - 1) * t);
				newValue = values[index];
			} else {
				// Blend mode finds the segment and the fraction within it. Example: 5 values and t
				// = 0.6 give location 2.4, fromIndex 2, toIndex 3 and coef 0.4.
				float location = (values.length - 1) * t;
				int fromIndex = (int) location;
				if (fromIndex < (values.length - 1)) {
					int toIndex = fromIndex + 1;
					float coef = location % 1;
					// The interpolator gets the segment start, the change to the next keyframe,
					// the fraction and 1 as the total.
					newValue = valuesInterpolator.apply(
							values[fromIndex],
							values[toIndex] - values[fromIndex],
							coef, 1);
				} else {
					// At t = 1 the location equals the last index, which has no next keyframe, so
					// the last value is returned as is.
					newValue = values[fromIndex];
				}
			}
			return newValue;
		}

		/**
		 * Key set for interpolated tweens: base keys plus duration, interpolator and keyframe
		 * keys.
		 */
		public interface CFG
				extends TweenAnimation.CFG, CFG_DURATION {

			String INTERPOLATOR = "interpolator";
			String VALUES_INTERPOLATOR = "values.interpolator";
			String VALUES = "values";

		}

	}

	/**
	 * Single-channel tween: one float is animated from a start to an end, or through a list of
	 * keyframes.
	 */
	public static abstract class One
			extends Interped {

		/**
		 * A null value marks the setting as unset; onInit then falls back to getDefaultValue.
		 */
		protected UnitValue from = new UnitValue(null, configUnit());
		protected UnitValue to = new UnitValue(null, configUnit());
		/**
		 * When this is non-null it takes over from from, to and delta.
		 */
		protected UnitValue[] values;
		protected UnitValue delta = new UnitValue(null, configUnit());
		/**
		 * The pivot defaults to zero pixels and is resolved against the widget's size in
		 * pivotX/pivotY.
		 */
		protected UnitValue pivotX = UnitValue.PX_ZERO;
		protected UnitValue pivotY = UnitValue.PX_ZERO;

		/**
		 * Resolved in onInit when the runtime animation starts, and read by subclasses and the
		 * value callback.
		 */
		protected float _from;
		protected float _to;
		protected float[] _values;

		protected <T extends One> T setProto(One proto) {
			// The values array is shared with the prototype, not copied, like the UnitValue
			// fields.
			super.setProto(proto);
			pivotX = proto.pivotX;
			pivotY = proto.pivotY;
			from = proto.from;
			to = proto.to;
			delta = proto.delta;
			values = proto.values;
			return (T) this;
		}

		// +
		//////////////////////// CFG ////////////////////////
		//

		@Override
		public void setup(JMObject<JMNode> cfg) {
			super.setup(cfg);

			if (cfg.contains(CFG.FROM)) {
				from = UnitValue.parse(cfg.getString(CFG.FROM), configUnit());
			}
			if (cfg.contains(CFG.TO)) {
				to = UnitValue.parse(cfg.getString(CFG.TO), configUnit());
			}
			if (cfg.contains(CFG.DELTA)) {
				delta = UnitValue.parse(cfg.getString(CFG.DELTA), configUnit());
			}
			if (cfg.contains(CFG.PIVOT_X)) {
				pivotX = UnitValue.parse(cfg.getString(CFG.PIVOT_X), Unit.PX);
			}
			if (cfg.contains(CFG.PIVOT_Y)) {
				pivotY = UnitValue.parse(cfg.getString(CFG.PIVOT_Y), Unit.PX);
			}
			if (cfg.contains(CFG.VALUES)) {
				// Each entry of the values array is read as a string and parsed with configUnit.
				JMArray<JMObject> array = (JMArray) cfg.get(CFG.VALUES);
				values = new UnitValue[array.size()];
				for (int i = 0; i < array.size(); i++) {
					values[i] = UnitValue.parse(array.getString(i), configUnit());
				}
			}
		}

		public <T extends One> T setValues(UnitValue... vals) {
			// Copies into a new array, so later changes to the caller's array do not reach this
			// tween.
			values = new UnitValue[vals.length];
			for (int i = 0; i < vals.length; i++) {
				values[i] = vals[i];
			}
			return (T) this;
		}

		public <T extends One> T setValues(List<UnitValue> vals) {
			values = new UnitValue[vals.size()];
			for (int i = 0; i < vals.size(); i++) {
				values[i] = vals.get(i);
			}
			return (T) this;
		}

		protected float pivotX() {
			// Resolved against the widget width, so a widget must be reachable through the root
			// when this is called.
			return pivotX.pixels(getWidget().width());
		}

		protected float pivotY() {
			return pivotY.pixels(getWidget().height());
		}

		/**
		 * Scale factor passed to every value resolution in onInit; subclasses can override the
		 * default of 1.
		 */
		protected float multiplier() {
			return 1;
		}

		public UnitValue getFrom() {
			return from;
		}

		public <T extends One> T setFrom(UnitValue from) {
			this.from = from;
			return (T) this;
		}

		public <T extends One> T setFrom(String from) {
			this.from = UnitValue.parse(from, configUnit());
			return (T) this;
		}

		public UnitValue getTo() {
			return to;
		}

		public <T extends One> T setTo(UnitValue to) {
			this.to = to;
			return (T) this;
		}

		public <T extends One> T setTo(String to) {
			this.to = UnitValue.parse(to, configUnit());
			return (T) this;
		}

		public UnitValue getDelta() {
			return delta;
		}

		public <T extends One> T setDelta(UnitValue delta) {
			this.delta = delta;
			return (T) this;
		}

		public <T extends One> T setDelta(String delta) {
			this.delta = UnitValue.parse(delta, configUnit());
			return (T) this;
		}

		public UnitValue getPivotX() {
			return pivotX;
		}

		public <T extends One> T setPivotX(UnitValue pivotX) {
			this.pivotX = pivotX;
			return (T) this;
		}

		public <T extends One> T setPivotX(String pivotX) {
			this.pivotX = UnitValue.parse(pivotX, Unit.PX);
			return (T) this;
		}

		public UnitValue getPivotY() {
			return pivotY;
		}

		public <T extends One> T setPivotY(UnitValue pivotY) {
			this.pivotY = pivotY;
			return (T) this;
		}

		public <T extends One> T setPivotY(String pivotY) {
			this.pivotY = UnitValue.parse(pivotY, Unit.PX);
			return (T) this;
		}

		public UnitPoint getPivot() {
			return new UnitPoint(pivotX, pivotY);
		}

		public <T extends One> T setPivot(UnitPoint pivot) {
			pivotX = pivot.x();
			pivotY = pivot.y();
			return (T) this;
		}

		//
		//////////////////////// CFG ////////////////////////
		// -

		@Override
		protected Animation createAnimation() {
			// init runs first so that duration() below returns the resolved time.
			super.init();

			// The runtime range starts as 0..1. onInit replaces it with real values when there are
			// no keyframes; with keyframes it stays 0..1 and works as progress.
			return new Animation.One(createValue())
					.using(interpolator)
					.in(duration())
					.from(0)
					.to(1);
		}

		/**
		 * Used for any of from, to or keyframes left unset; subclasses can override it to start
		 * from the widget's current state.
		 */
		protected UnitValue getDefaultValue() {
			return new UnitValue(0f, configUnit());
		}

		protected void onInit(Animation.One animation, float time) {
			UnitValue def = getDefaultValue();
			// Without keyframes the runtime animation interpolates directly between the resolved
			// start and end.
			if (values == null) {
				_from = from.value(def.getValue(), multiplier(), def.getUnit());
				animation.from(_from);

				// The same null test that marks a field as unset in the field initialisers.
				boolean hasDelta = delta.getValue() != null;
				boolean hasTo = to.getValue() != null;

				// Delta counts only when to is unset. Example: from resolving to 10, delta to 5
				// and no to gives _to = 15; when to is set, delta is ignored.
				if (!hasTo && hasDelta) {
					_to = _from + delta.value(0, multiplier(), configUnit());
				} else {
					_to = to.value(def.getValue(), multiplier(), def.getUnit());
				}
				animation.to(_to);
			} else {
				// Keyframes are resolved once per start, with the same default and multiplier as
				// from and to.
				_values = new float[values.length];
				for (int i = 0; i < values.length; i++) {
					_values[i] = values[i].value(def.getValue(), multiplier(), configUnit());
				}
			}
		}

		protected void onFinish(Animation.One animation, float time) {
		}

		protected Animation.Value createValue() {
			// Connects the runtime callbacks to onInit, onApply and onFinish, casting the
			// animation to the kind built in createAnimation().
			return new Animation.Value() {
				@Override
				public void init(Animation animation, float time) {
					onInit((Animation.One) animation, time);
				}

				@Override
				public void set(float value) {
					// With keyframes the incoming value is progress in 0..1 and is mapped through
					// interpolateValues; otherwise it is already the interpolated value.
					if (values != null) {
						float newValue = interpolateValues(_values, value);
						onApply(newValue);
					} else {
						onApply(value);
					}
				}

				@Override
				public void finish(Animation animation, float time) {
					onFinish((Animation.One) animation, time);
				}
			};
		}

		/**
		 * Receives each computed value; subclasses apply it to the widget.
		 */
		protected abstract void onApply(float val);

		/**
		 * Adds from, to, delta and the pivot keys.
		 */
		public interface CFG
				extends Interped.CFG, CFG_PIVOT {

			String FROM = "from";
			String TO = "to";
			String DELTA = "delta";

		}

	}

	/**
	 * Two-channel tween (x and y) with an optional interpolator for each axis.
	 */
	public static abstract class Two
			extends Interped {

		protected UnitValue fromX = new UnitValue(null, configUnit());
		protected UnitValue fromY = new UnitValue(null, configUnit());
		protected UnitValue toX = new UnitValue(null, configUnit());
		protected UnitValue toY = new UnitValue(null, configUnit());
		/**
		 * Null means the axis falls back to the main interpolator when the animation is built.
		 */
		protected Interpolator interpX;
		protected Interpolator interpY;
		protected UnitPoint[] values;
		protected UnitValue deltaX = new UnitValue(null, configUnit());
		protected UnitValue deltaY = new UnitValue(null, configUnit());
		protected UnitValue pivotX = UnitValue.PX_ZERO;
		protected UnitValue pivotY = UnitValue.PX_ZERO;

		/**
		 * Package-private resolved values, filled in onInit.
		 */
		float _fromX;
		float _fromY;
		float _toX;
		float _toY;
		float[] _xValues;
		float[] _yValues;

		protected Two() {
		}

		/**
		 * Assigns references, so the keyframe array and the UnitValue objects are shared with the
		 * prototype.
		 */
		protected <T extends Two> T setProto(Two proto) {
			super.setProto(proto);
			interpX = proto.interpX;
			interpY = proto.interpY;
			pivotX = proto.pivotX;
			pivotY = proto.pivotY;
			fromX = proto.fromX;
			fromY = proto.fromY;
			toX = proto.toX;
			toY = proto.toY;
			deltaX = proto.deltaX;
			deltaY = proto.deltaY;
			values = proto.values;
			return (T) this;
		}

		// +
		//////////////////////// CFG ////////////////////////
		//

		@Override
		public void setup(JMObject<JMNode> cfg) {
			super.setup(cfg);

			if (cfg.contains(CFG.INTERP_X)) {
				interpX = Animations.getInterpolator((JMNode) cfg.get(CFG.INTERP_X));
			}
			if (cfg.contains(CFG.INTERP_Y)) {
				interpY = Animations.getInterpolator((JMNode) cfg.get(CFG.INTERP_Y));
			}
			if (cfg.contains(CFG.FROM_X)) {
				fromX = UnitValue.parse(cfg.getString(CFG.FROM_X), configUnit());
			}
			if (cfg.contains(CFG.FROM_Y)) {
				fromY = UnitValue.parse(cfg.getString(CFG.FROM_Y), configUnit());
			}
			if (cfg.contains(CFG.TO_X)) {
				toX = UnitValue.parse(cfg.getString(CFG.TO_X), configUnit());
			}
			if (cfg.contains(CFG.TO_Y)) {
				toY = UnitValue.parse(cfg.getString(CFG.TO_Y), configUnit());
			}
			if (cfg.contains(CFG.PIVOT_X)) {
				pivotX = UnitValue.parse(cfg.getString(CFG.PIVOT_X), Unit.PX);
			}
			if (cfg.contains(CFG.PIVOT_Y)) {
				pivotY = UnitValue.parse(cfg.getString(CFG.PIVOT_Y), Unit.PX);
			}
			if (cfg.contains(CFG.DELTA_X)) {
				deltaX = UnitValue.parse(cfg.getString(CFG.DELTA_X), configUnit());
			}
			if (cfg.contains(CFG.DELTA_Y)) {
				deltaY = UnitValue.parse(cfg.getString(CFG.DELTA_Y), configUnit());
			}
			if (cfg.contains(CFG.VALUES)) {
				JMArray<JMObject> array = (JMArray) cfg.get(CFG.VALUES);
				values = new UnitPoint[array.size()];
				for (int i = 0; i < array.size(); i++) {
					// Each keyframe is an object with x and y keys, both parsed with configUnit.
					UnitValue x = UnitValue.parse(array.get(i).getString(CFG.X), configUnit());
					UnitValue y = UnitValue.parse(array.get(i).getString(CFG.Y), configUnit());
					values[i] = new UnitPoint(x, y);
				}
			}
		}

		public <T extends Two> T setValues(UnitPoint... vals) {
			// Copies into a new array, so later changes to the caller's array do not reach this
			// tween.
			values = new UnitPoint[vals.length];
			for (int i = 0; i < vals.length; i++) {
				values[i] = vals[i];
			}
			return (T) this;
		}

		public <T extends Two> T setValues(List<UnitPoint> vals) {
			values = new UnitPoint[vals.size()];
			for (int i = 0; i < vals.size(); i++) {
				values[i] = vals.get(i);
			}
			return (T) this;
		}

		protected float pivotX() {
			return pivotX.pixels(getWidget().width());
		}

		protected float pivotY() {
			return pivotY.pixels(getWidget().height());
		}

		public UnitValue getFromX() {
			return fromX;
		}

		public <T extends Two> T setFromX(UnitValue fromX) {
			this.fromX = fromX;
			return (T) this;
		}

		public <T extends Two> T setFromX(String fromX) {
			this.fromX = UnitValue.parse(fromX, configUnit());
			return (T) this;
		}

		public UnitValue getFromY() {
			return fromY;
		}

		public <T extends Two> T setFromY(UnitValue fromY) {
			this.fromY = fromY;
			return (T) this;
		}

		public <T extends Two> T setFromY(String fromY) {
			this.fromY = UnitValue.parse(fromY, configUnit());
			return (T) this;
		}

		public UnitValue getToX() {
			return toX;
		}

		public <T extends Two> T setToX(UnitValue toX) {
			this.toX = toX;
			return (T) this;
		}

		public <T extends Two> T setToX(String toX) {
			this.toX = UnitValue.parse(toX, configUnit());
			return (T) this;
		}

		public UnitValue getToY() {
			return toY;
		}

		public <T extends Two> T setToY(UnitValue toY) {
			this.toY = toY;
			return (T) this;
		}

		public <T extends Two> T setToY(String toY) {
			this.toY = UnitValue.parse(toY, configUnit());
			return (T) this;
		}

		public Interpolator getInterpX() {
			return interpX;
		}

		public <T extends Two> T setInterpX(Interpolator interpX) {
			this.interpX = interpX;
			return (T) this;
		}

		public Interpolator getInterpY() {
			return interpY;
		}

		public <T extends Two> T setInterpY(Interpolator interpY) {
			this.interpY = interpY;
			return (T) this;
		}

		public UnitValue getPivotX() {
			return pivotX;
		}

		public <T extends Two> T setPivotX(UnitValue pivotX) {
			this.pivotX = pivotX;
			return (T) this;
		}

		public <T extends Two> T setPivotX(String pivotX) {
			this.pivotX = UnitValue.parse(pivotX, Unit.PX);
			return (T) this;
		}

		public UnitValue getPivotY() {
			return pivotY;
		}

		public <T extends Two> T setPivotY(UnitValue pivotY) {
			this.pivotY = pivotY;
			return (T) this;
		}

		public <T extends Two> T setPivotY(String pivotY) {
			this.pivotY = UnitValue.parse(pivotY, Unit.PX);
			return (T) this;
		}

		public UnitValue getDeltaX() {
			return deltaX;
		}

		public <T extends Two> T setDeltaX(UnitValue deltaX) {
			this.deltaX = deltaX;
			return (T) this;
		}

		public <T extends Two> T setDeltaX(String deltaX) {
			this.deltaX = UnitValue.parse(deltaX, configUnit());
			return (T) this;
		}

		public UnitValue getDeltaY() {
			return deltaY;
		}

		public <T extends Two> T setDeltaY(UnitValue deltaY) {
			this.deltaY = deltaY;
			return (T) this;
		}

		public <T extends Two> T setDeltaY(String deltaY) {
			this.deltaY = UnitValue.parse(deltaY, configUnit());
			return (T) this;
		}

		public UnitPoint getDelta() {
			return new UnitPoint(deltaX, deltaY);
		}

		public <T extends Two> T setDelta(UnitPoint delta) {
			deltaX = delta.x();
			deltaY = delta.y();
			return (T) this;
		}

		public UnitPoint getPivot() {
			return new UnitPoint(pivotX, pivotY);
		}

		public <T extends Two> T setPivot(UnitPoint pivot) {
			pivotX = pivot.x();
			pivotY = pivot.y();
			return (T) this;
		}

		//
		//////////////////////// CFG ////////////////////////
		// -

		@Override
		protected Animation createAnimation() {
			super.init();
			// Fills in unset axis interpolators on this instance; the instance is normally the
			// copy, so the definition keeps its nulls.
			if (interpX == null) {
				interpX = interpolator;
			}
			if (interpY == null) {
				interpY = interpolator;
			}

			// The 0..1 ranges on both axes serve as placeholders or as keyframe progress, as in
			// One.
			return new Animation.Two(createValue())
					.using(interpX, interpY)
					.in(duration())
					.from(0, 0)
					.to(1, 1);
		}

		protected UnitValue getDefaultX() {
			return new UnitValue(0f, configUnit());
		}

		protected UnitValue getDefaultY() {
			return new UnitValue(0f, configUnit());
		}

		protected float multiplierX() {
			return 1;
		}

		protected float multiplierY() {
			return 1;
		}

		protected void onInit(Animation.Two animation, float time) {
			UnitValue defX = getDefaultX();
			UnitValue defY = getDefaultY();

			// Multipliers are read once and used for all x or all y resolutions.
			float mx = multiplierX();
			float my = multiplierY();

			if (values == null) {
				_fromX = fromX.value(defX.getValue(), mx, defX.getUnit());
				_fromY = fromY.value(defY.getValue(), my, defY.getUnit());
				// Per axis, delta is added to the start only when to is unset on that axis; the
				// two axes are decided on their own.
				if (deltaX.getValue() != null && toX.getValue() == null) {
					_toX = _fromX + deltaX.value(0, mx, defX.getUnit());
				} else {
					_toX = toX.value(defX.getValue(), mx, defX.getUnit());
				}
				if (deltaY.getValue() != null && toY.getValue() == null) {
					_toY = _fromY + deltaY.value(0, my, defY.getUnit());
				} else {
					_toY = toY.value(defY.getValue(), my, defY.getUnit());
				}
				// Real start and end points replace the 0..1 placeholders only in the non-keyframe
				// case.
				animation.from(_fromX, _fromY).to(_toX, _toY);
			} else {
				// Both arrays have the keyframe count, so index i always refers to the same
				// keyframe on both axes.
				_xValues = new float[values.length];
				_yValues = new float[values.length];
				for (int i = 0; i < values.length; i++) {
					_xValues[i] = values[i].x().value(defX.getValue(), mx, configUnit());
					_yValues[i] = values[i].y().value(defY.getValue(), my, configUnit());
				}
			}
		}

		protected void onFinish(Animation.Two animation, float time) {
		}

		protected Animation.ValueXY createValue() {
			return new Animation.ValueXY() {
				@Override
				public void init(Animation animation, float time) {
					onInit((Animation.Two) animation, time);
				}

				@Override
				public void set(IPoint2D pos) {
					// Each axis's progress is mapped through its own keyframe array and then
					// combined into a new point.
					if (values != null) {
						float x = interpolateValues(_xValues, pos.x());
						float y = interpolateValues(_yValues, pos.y());
						onApply(new Point2D(x, y));
					} else {
						onApply(pos);
					}
				}

				@Override
				public void finish(Animation animation, float time) {
					onFinish((Animation.Two) animation, time);
				}
			};
		}

		/**
		 * Receives each computed point; subclasses apply it to the widget.
		 */
		protected abstract void onApply(IPoint2D val);

		/**
		 * Adds per-axis interpolator, from, to and delta keys, plus the x/y keys used inside
		 * keyframe objects.
		 */
		public interface CFG
				extends Interped.CFG, CFG_PIVOT {

			String INTERP_X = "interpolator.x";
			String INTERP_Y = "interpolator.y";

			String FROM_X = "from.x";
			String FROM_Y = "from.y";
			String TO_X = "to.x";
			String TO_Y = "to.y";
			String DELTA_X = "delta.x";
			String DELTA_Y = "delta.y";

			String X = "x";
			String Y = "y";

		}

	}

	/**
	 * Four-channel tween over the top, right, bottom and left sides, each with an optional
	 * interpolator.
	 */
	public static abstract class Four
			extends Interped {

		protected UnitValue fromTop;
		protected UnitValue fromRight;
		protected UnitValue fromBottom;
		protected UnitValue fromLeft;
		protected UnitValue toTop;
		protected UnitValue toRight;
		protected UnitValue toBottom;
		protected UnitValue toLeft;
		/**
		 * Null means the side falls back to the main interpolator when the animation is built.
		 */
		protected Interpolator interpTop;
		protected Interpolator interpRight;
		protected Interpolator interpBottom;
		protected Interpolator interpLeft;
		protected UnitValue pivotX = UnitValue.PX_ZERO;
		protected UnitValue pivotY = UnitValue.PX_ZERO;
		protected UnitValue deltaTop;
		protected UnitValue deltaRight;
		protected UnitValue deltaBottom;
		protected UnitValue deltaLeft;
		protected UnitInsets[] values;

		/**
		 * Package-private resolved values, filled in onInit.
		 */
		float _fromTop;
		float _fromRight;
		float _fromBottom;
		float _fromLeft;
		float _toTop;
		float _toRight;
		float _toBottom;
		float _toLeft;
		float[] _topValues;
		float[] _rightValues;
		float[] _bottomValues;
		float[] _leftValues;

		/**
		 * The unset markers are built here with one configUnit() call rather than in field
		 * initialisers; the same rule about overrides running during construction applies.
		 */
		public Four() {
			Unit unit = configUnit();
			this.fromTop = new UnitValue(null, unit);
			this.fromRight = new UnitValue(null, unit);
			this.fromBottom = new UnitValue(null, unit);
			this.fromLeft = new UnitValue(null, unit);
			this.toTop = new UnitValue(null, unit);
			this.toRight = new UnitValue(null, unit);
			this.toBottom = new UnitValue(null, unit);
			this.toLeft = new UnitValue(null, unit);
			this.deltaTop = new UnitValue(null, unit);
			this.deltaRight = new UnitValue(null, unit);
			this.deltaBottom = new UnitValue(null, unit);
			this.deltaLeft = new UnitValue(null, unit);
		}

		protected <T extends Four> T setProto(Four proto) {
			// Every field is copied by reference, including the keyframe array.
			super.setProto(proto);
			interpTop = proto.interpTop;
			interpRight = proto.interpRight;
			interpBottom = proto.interpBottom;
			interpLeft = proto.interpLeft;
			pivotX = proto.pivotX;
			pivotY = proto.pivotY;
			fromTop = proto.fromTop;
			fromRight = proto.fromRight;
			fromBottom = proto.fromBottom;
			fromLeft = proto.fromLeft;
			toTop = proto.toTop;
			toRight = proto.toRight;
			toBottom = proto.toBottom;
			toLeft = proto.toLeft;
			deltaLeft = proto.deltaLeft;
			deltaTop = proto.deltaTop;
			deltaRight = proto.deltaRight;
			deltaBottom = proto.deltaBottom;
			values = proto.values;
			return (T) this;
		}

		// +
		//////////////////////// CFG ////////////////////////

		@Override
		public void setup(JMObject<JMNode> cfg) {
			super.setup(cfg);

			if (cfg.contains(CFG.INTERP_TOP)) {
				interpTop = Animations.getInterpolator((JMNode) cfg.get(CFG.INTERP_TOP));
			}
			if (cfg.contains(CFG.INTERP_RIGHT)) {
				interpRight = Animations.getInterpolator((JMNode) cfg.get(CFG.INTERP_RIGHT));
			}
			if (cfg.contains(CFG.INTERP_BOTTOM)) {
				interpBottom = Animations.getInterpolator((JMNode) cfg.get(CFG.INTERP_BOTTOM));
			}
			if (cfg.contains(CFG.INTERP_LEFT)) {
				interpLeft = Animations.getInterpolator((JMNode) cfg.get(CFG.INTERP_LEFT));
			}
			if (cfg.contains(CFG.FROM_TOP)) {
				fromTop = UnitValue.parse(cfg.getString(CFG.FROM_TOP), configUnit());
			}
			if (cfg.contains(CFG.FROM_RIGHT)) {
				fromRight = UnitValue.parse(cfg.getString(CFG.FROM_RIGHT), configUnit());
			}
			if (cfg.contains(CFG.FROM_BOTTOM)) {
				fromBottom = UnitValue.parse(cfg.getString(CFG.FROM_BOTTOM), configUnit());
			}
			if (cfg.contains(CFG.FROM_LEFT)) {
				fromLeft = UnitValue.parse(cfg.getString(CFG.FROM_LEFT), configUnit());
			}
			if (cfg.contains(CFG.TO_TOP)) {
				toTop = UnitValue.parse(cfg.getString(CFG.TO_TOP), configUnit());
			}
			if (cfg.contains(CFG.TO_RIGHT)) {
				toRight = UnitValue.parse(cfg.getString(CFG.TO_RIGHT), configUnit());
			}
			if (cfg.contains(CFG.TO_BOTTOM)) {
				toBottom = UnitValue.parse(cfg.getString(CFG.TO_BOTTOM), configUnit());
			}
			if (cfg.contains(CFG.TO_LEFT)) {
				toLeft = UnitValue.parse(cfg.getString(CFG.TO_LEFT), configUnit());
			}
			if (cfg.contains(CFG.PIVOT_X)) {
				pivotX = UnitValue.parse(cfg.getString(CFG.PIVOT_X), Unit.PX);
			}
			if (cfg.contains(CFG.PIVOT_Y)) {
				pivotY = UnitValue.parse(cfg.getString(CFG.PIVOT_Y), Unit.PX);
			}
			if (cfg.contains(CFG.DELTA_TOP)) {
				deltaTop = UnitValue.parse(cfg.getString(CFG.DELTA_TOP), configUnit());
			}
			if (cfg.contains(CFG.DELTA_RIGHT)) {
				deltaRight = UnitValue.parse(cfg.getString(CFG.DELTA_RIGHT), configUnit());
			}
			if (cfg.contains(CFG.DELTA_BOTTOM)) {
				deltaBottom = UnitValue.parse(cfg.getString(CFG.DELTA_BOTTOM), configUnit());
			}
			if (cfg.contains(CFG.DELTA_LEFT)) {
				deltaLeft = UnitValue.parse(cfg.getString(CFG.DELTA_LEFT), configUnit());
			}
			if (cfg.contains(CFG.VALUES)) {
				JMArray<JMObject> array = (JMArray) cfg.get(CFG.VALUES);
				values = new UnitInsets[array.size()];
				for (int i = 0; i < array.size(); i++) {
					// Each keyframe is an object with top, right, bottom and left keys, all parsed
					// with configUnit.
					UnitValue top = UnitValue.parse(array.get(i).getString(CFG.TOP), configUnit());
					UnitValue right = UnitValue.parse(array.get(i).getString(CFG.RIGHT), configUnit());
					UnitValue bottom = UnitValue.parse(array.get(i).getString(CFG.BOTTOM), configUnit());
					UnitValue left = UnitValue.parse(array.get(i).getString(CFG.LEFT), configUnit());
					UnitInsets value = new UnitInsets(top, right, bottom, left);
					values[i] = value;
				}
			}
		}

		public <T extends Four> T setValues(UnitInsets... vals) {
			// Copies into a new array, so later changes to the caller's array do not reach this
			// tween.
			values = new UnitInsets[vals.length];
			for (int i = 0; i < vals.length; i++) {
				values[i] = vals[i];
			}
			return (T) this;
		}

		public <T extends Four> T setValues(List<UnitInsets> vals) {
			values = new UnitInsets[vals.size()];
			for (int i = 0; i < vals.size(); i++) {
				values[i] = vals.get(i);
			}
			return (T) this;
		}

		protected float pivotX() {
			return pivotX.pixels(getWidget().width());
		}

		protected float pivotY() {
			return pivotY.pixels(getWidget().height());
		}

		protected float multiplierTop() {
			return 1;
		}

		protected float multiplierRight() {
			return 1;
		}

		protected float multiplierBottom() {
			return 1;
		}

		protected float multiplierLeft() {
			return 1;
		}

		public UnitValue getFromTop() {
			return fromTop;
		}

		public <T extends Four> T setFromTop(UnitValue fromTop) {
			this.fromTop = fromTop;
			return (T) this;
		}

		public <T extends Four> T setFromTop(String fromTop) {
			this.fromTop = UnitValue.parse(fromTop, configUnit());
			return (T) this;
		}

		public UnitValue getFromRight() {
			return fromRight;
		}

		public <T extends Four> T setFromRight(UnitValue fromRight) {
			this.fromRight = fromRight;
			return (T) this;
		}

		public <T extends Four> T setFromRight(String fromRight) {
			this.fromRight = UnitValue.parse(fromRight, configUnit());
			return (T) this;
		}

		public UnitValue getFromBottom() {
			return fromBottom;
		}

		public <T extends Four> T setFromBottom(UnitValue fromBottom) {
			this.fromBottom = fromBottom;
			return (T) this;
		}

		public <T extends Four> T setFromBottom(String fromBottom) {
			this.fromBottom = UnitValue.parse(fromBottom, configUnit());
			return (T) this;
		}

		public UnitValue getFromLeft() {
			return fromLeft;
		}

		public <T extends Four> T setFromLeft(UnitValue fromLeft) {
			this.fromLeft = fromLeft;
			return (T) this;
		}

		public <T extends Four> T setFromLeft(String fromLeft) {
			this.fromLeft = UnitValue.parse(fromLeft, configUnit());
			return (T) this;
		}

		public UnitValue getToTop() {
			return toTop;
		}

		public <T extends Four> T setToTop(UnitValue toTop) {
			this.toTop = toTop;
			return (T) this;
		}

		public <T extends Four> T setToTop(String toTop) {
			this.toTop = UnitValue.parse(toTop, configUnit());
			return (T) this;
		}

		public UnitValue getToRight() {
			return toRight;
		}

		public <T extends Four> T setToRight(UnitValue toRight) {
			this.toRight = toRight;
			return (T) this;
		}

		public <T extends Four> T setToRight(String toRight) {
			this.toRight = UnitValue.parse(toRight, configUnit());
			return (T) this;
		}

		public UnitValue getToBottom() {
			return toBottom;
		}

		public <T extends Four> T setToBottom(UnitValue toBottom) {
			this.toBottom = toBottom;
			return (T) this;
		}

		public <T extends Four> T setToBottom(String toBottom) {
			this.toBottom = UnitValue.parse(toBottom, configUnit());
			return (T) this;
		}

		public UnitValue getToLeft() {
			return toLeft;
		}

		public <T extends Four> T setToLeft(UnitValue toLeft) {
			this.toLeft = toLeft;
			return (T) this;
		}

		public <T extends Four> T setToLeft(String toLeft) {
			this.toLeft = UnitValue.parse(toLeft, configUnit());
			return (T) this;
		}

		public Interpolator getInterpTop() {
			return interpTop;
		}

		public <T extends Four> T setInterpTop(Interpolator interpTop) {
			this.interpTop = interpTop;
			return (T) this;
		}

		public Interpolator getInterpRight() {
			return interpRight;
		}

		public <T extends Four> T setInterpRight(Interpolator interpRight) {
			this.interpRight = interpRight;
			return (T) this;
		}

		public Interpolator getInterpBottom() {
			return interpBottom;
		}

		public <T extends Four> T setInterpBottom(Interpolator interpBottom) {
			this.interpBottom = interpBottom;
			return (T) this;
		}

		public Interpolator getInterpLeft() {
			return interpLeft;
		}

		public <T extends Four> T setInterpLeft(Interpolator interpLeft) {
			this.interpLeft = interpLeft;
			return (T) this;
		}

		public UnitValue getPivotX() {
			return pivotX;
		}

		public <T extends Four> T setPivotX(UnitValue pivotX) {
			this.pivotX = pivotX;
			return (T) this;
		}

		public <T extends Four> T setPivotX(String pivotX) {
			this.pivotX = UnitValue.parse(pivotX, Unit.PX);
			return (T) this;
		}

		public UnitValue getPivotY() {
			return pivotY;
		}

		public <T extends Four> T setPivotY(UnitValue pivotY) {
			this.pivotY = pivotY;
			return (T) this;
		}

		public <T extends Four> T setPivotY(String pivotY) {
			this.pivotY = UnitValue.parse(pivotY, Unit.PX);
			return (T) this;
		}

		public UnitPoint getPivot() {
			return new UnitPoint(pivotX, pivotY);
		}

		public <T extends Four> T setPivot(UnitPoint pivot) {
			pivotX = pivot.x();
			pivotY = pivot.y();
			return (T) this;
		}

		public UnitValue getDeltaTop() {
			return deltaTop;
		}

		public <T extends Four> T setDeltaTop(UnitValue deltaTop) {
			this.deltaTop = deltaTop;
			return (T) this;
		}

		public <T extends Four> T setDeltaTop(String deltaTop) {
			this.deltaTop = UnitValue.parse(deltaTop, configUnit());
			return (T) this;
		}

		public UnitValue getDeltaRight() {
			return deltaRight;
		}

		public <T extends Four> T setDeltaRight(UnitValue deltaRight) {
			this.deltaRight = deltaRight;
			return (T) this;
		}

		public <T extends Four> T setDeltaRight(String deltaRight) {
			this.deltaRight = UnitValue.parse(deltaRight, configUnit());
			return (T) this;
		}

		public UnitValue getDeltaBottom() {
			return deltaBottom;
		}

		public <T extends Four> T setDeltaBottom(UnitValue deltaBottom) {
			this.deltaBottom = deltaBottom;
			return (T) this;
		}

		public <T extends Four> T setDeltaBottom(String deltaBottom) {
			this.deltaBottom = UnitValue.parse(deltaBottom, configUnit());
			return (T) this;
		}

		public UnitValue getDeltaLeft() {
			return deltaLeft;
		}

		public <T extends Four> T setDeltaLeft(UnitValue deltaLeft) {
			this.deltaLeft = deltaLeft;
			return (T) this;
		}

		public <T extends Four> T setDeltaLeft(String deltaLeft) {
			this.deltaLeft = UnitValue.parse(deltaLeft, configUnit());
			return (T) this;
		}

		//
		//////////////////////// CFG ////////////////////////
		// -

		@Override
		protected Animation createAnimation() {
			// Resolves the duration, then gives each side without its own interpolator the main
			// one.
			super.init();
			if (interpTop == null) {
				interpTop = interpolator;
			}
			if (interpRight == null) {
				interpRight = interpolator;
			}
			if (interpBottom == null) {
				interpBottom = interpolator;
			}
			if (interpLeft == null) {
				interpLeft = interpolator;
			}

			// Arguments go in top, right, bottom, left order, the same order Insets uses.
			return new Animation.Four(createValue())
					.using(interpTop, interpRight, interpBottom, interpLeft)
					.in(duration())
					.from(0, 0, 0, 0)
					.to(1, 1, 1, 1);
		}

		protected UnitValue getDefaultTop() {
			return new UnitValue(0f, configUnit());
		}

		protected UnitValue getDefaultRight() {
			return new UnitValue(0f, configUnit());
		}

		protected UnitValue getDefaultBottom() {
			return new UnitValue(0f, configUnit());
		}

		protected UnitValue getDefaultLeft() {
			return new UnitValue(0f, configUnit());
		}

		/**
		 * Resolves all four sides the same way Two resolves its axes, each with its own default
		 * and multiplier.
		 */
		protected void onInit(Animation.Four animation, float time) {
			UnitValue defTop = getDefaultTop();
			UnitValue defRight = getDefaultRight();
			UnitValue defBottom = getDefaultBottom();
			UnitValue defLeft = getDefaultLeft();

			float mt = multiplierTop();
			float mr = multiplierRight();
			float mb = multiplierBottom();
			float ml = multiplierLeft();

			if (values == null) {
				_fromLeft = fromLeft.value(defLeft.getValue(), ml, defLeft.getUnit());
				_fromTop = fromTop.value(defTop.getValue(), mt, defTop.getUnit());
				_fromRight = fromRight.value(defRight.getValue(), mr, defRight.getUnit());
				_fromBottom = fromBottom.value(defBottom.getValue(), mb, defBottom.getUnit());
				// Delta is used only when to is unset on that side; otherwise to is resolved with
				// 0 as its fallback.
				if (deltaLeft.getValue() != null && toLeft.getValue() == null) {
					_toLeft = _fromLeft + deltaLeft.value(0, ml, configUnit());
				} else {
					_toLeft = toLeft.value(0, ml, configUnit());
				}
				if (deltaTop.getValue() != null && toTop.getValue() == null) {
					_toTop = _fromTop + deltaTop.value(0, mt, configUnit());
				} else {
					_toTop = toTop.value(0, mt, configUnit());
				}
				if (deltaRight.getValue() != null && toRight.getValue() == null) {
					_toRight = _fromRight + deltaRight.value(0, mr, configUnit());
				} else {
					_toRight = toRight.value(0, mr, configUnit());
				}
				if (deltaBottom.getValue() != null && toBottom.getValue() == null) {
					_toBottom = _fromBottom + deltaBottom.value(0, mb, configUnit());
				} else {
					_toBottom = toBottom.value(0, mb, configUnit());
				}
				// Real side values replace the 0..1 placeholders only when there are no keyframes.
				animation.from(_fromTop, _fromRight, _fromBottom, _fromLeft)
						.to(_toTop, _toRight, _toBottom, _toLeft);
			} else {
				// Four arrays of the keyframe count, indexed in step so index i refers to the same
				// keyframe on every side.
				_topValues = new float[values.length];
				_rightValues = new float[values.length];
				_bottomValues = new float[values.length];
				_leftValues = new float[values.length];
				for (int i = 0; i < values.length; i++) {
					UnitInsets value = values[i];
					_topValues[i] = value.top().value(defTop.getValue(), mt, configUnit());
					_rightValues[i] = value.right().value(defRight.getValue(), mr, configUnit());
					_bottomValues[i] = value.bottom().value(defBottom.getValue(), mb, configUnit());
					_leftValues[i] = value.left().value(defLeft.getValue(), ml, configUnit());
				}
			}
		}

		protected void onFinish(Animation.Four animation, float time) {
		}

		protected Animation.ValueInsets createValue() {
			return new Animation.ValueInsets() {
				@Override
				public void init(Animation animation, float time) {
					onInit((Animation.Four) animation, time);
				}

				@Override
				public void set(Insets value) {
					// Each side's progress goes through its own keyframe array before a new Insets
					// is built.
					if (values != null) {
						float top = interpolateValues(_topValues, value.top());
						float right = interpolateValues(_rightValues, value.right());
						float bottom = interpolateValues(_bottomValues, value.bottom());
						float left = interpolateValues(_leftValues, value.left());
						onApply(new Insets(top, right, bottom, left));
					} else {
						onApply(value);
					}
				}

				@Override
				public void finish(Animation animation, float time) {
					onFinish((Animation.Four) animation, time);
				}
			};
		}

		/**
		 * Receives each computed set of insets; subclasses apply it to the widget.
		 */
		protected abstract void onApply(Insets val);

		/**
		 * Adds per-side interpolator, from, to and delta keys, plus the side keys used inside
		 * keyframe objects.
		 */
		public interface CFG
				extends Interped.CFG, CFG_PIVOT {

			String INTERP_TOP = "interpolator.top";
			String INTERP_RIGHT = "interpolator.right";
			String INTERP_BOTTOM = "interpolator.bottom";
			String INTERP_LEFT = "interpolator.left";

			String FROM_TOP = "from.top";
			String FROM_RIGHT = "from.right";
			String FROM_BOTTOM = "from.bottom";
			String FROM_LEFT = "from.left";
			String TO_TOP = "to.top";
			String TO_RIGHT = "to.right";
			String TO_BOTTOM = "to.bottom";
			String TO_LEFT = "to.left";
			String DELTA_TOP = "delta.top";
			String DELTA_RIGHT = "delta.right";
			String DELTA_BOTTOM = "delta.bottom";
			String DELTA_LEFT = "delta.left";

			String TOP = "top";
			String RIGHT = "right";
			String BOTTOM = "bottom";
			String LEFT = "left";

		}

	}

	//////////////////////// CFG ////////////////////////

	public interface CFG {

		String ID = "id";
		/**
		 * The config key is the singular "repeat" even though the constant is named REPEATS.
		 */
		String REPEATS = "repeat";

	}

	/**
	 * Keys for transforms applied before and after the tween.
	 */
	public interface CFG_XFORM {

		String XFORM_BEFORE = "xform.before";
		String XFORM_AFTER = "xform.after";

	}

	public interface CFG_PIVOT {

		/**
		 * Pivot keys; their values are parsed with Unit.PX and resolved against the widget's width
		 * or height.
		 */
		String PIVOT_X = "pivot.x";
		String PIVOT_Y = "pivot.y";

	}

	public interface CFG_DURATION {

		/**
		 * Parsed with Unit.MS; Interped can also resolve a percent value against the parent's
		 * duration.
		 */
		String DURATION = "duration";

	}

}
