/*
 * Extends a tween set with handler tweens fired on its state changes: onEnd on INACTIVE, onCancel
 * on CANCELED and onStart on any other state. setup builds the handlers from nested configs.
 * createAnimation wraps the set's group in a subclass that calls handleState on each change of
 * state, and invokeHandler runs the chosen handler against the same widget.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.ui.animation.NestedGroup;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenSet;
import com.bralevo.ngm.uicore.common.ExecMode;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;

public class TweenTrackable extends TweenSet {

	protected TweenAnimation onStart, onEnd, onCancel;
	protected boolean impatient;

	public TweenTrackable() {
	}

	public TweenTrackable(ExecMode execMode) {
		super(execMode);
	}

	@Override
	public TweenTrackable copy() {
		return new TweenTrackable().setProto(this);
	}

	protected TweenTrackable setProto(TweenTrackable other) {
		super.setProto(other);
		// Handlers are copied rather than shared, so each copy of the set owns its own handler
		// tweens.
		if (other.getOnStart()!=null) setOnStart(other.getOnStart().copy());
		if (other.getOnEnd()!=null) setOnEnd(other.getOnEnd().copy());
		if (other.getOnCancel()!=null) setOnCancel(other.getOnCancel().copy());
		setImpatient(other.isImpatient());
		return this;
	}

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		if (cfg.contains("on-start")) setOnStart(cfgToAnim(cfg.get("on-start")));
		if (cfg.contains("on-end")) setOnEnd(cfgToAnim(cfg.get("on-end")));
		if (cfg.contains("on-cancel")) setOnCancel(cfgToAnim(cfg.get("on-cancel")));
		if (cfg.contains("impatient")) setImpatient(cfg.getBoolean("impatient", false));
	}

	/**
	 * A config that fails to build is logged and yields null, which leaves that handler unset
	 * instead of failing setup.
	 */
	protected TweenAnimation cfgToAnim(JMNode node) {
		TweenAnimation ret;
		try {
			ret = Animations.createAndSetupTween(JMM.toObject(node));
		} catch (Exception ex) {
			log.error("Can't create animation " + node, ex);
			ret = null;
		}
		return ret;
	}

	@Override
	protected Animation createAnimation() {
		// The impatient flag selects NestedGroup as the wrapper instead of a plain Group; both
		// pass state changes to handleState the same way.
		Animation group = impatient ?
				new NestedGroup(super.createAnimation()) {
					@Override
					protected void setState(Animation.State state) {
						// Comparing first means a repeated setState with the same state fires no
						// second handler.
						if (getState()!=state) {
							super.setState(state);
							handleState(state);
						}
					}
				}
				:
				new Animation.Group(super.createAnimation()) {
					@Override
					protected void setState(Animation.State state) {
						if (getState()!=state) {
							super.setState(state);
							handleState(state);
						}
					}
				};
		return group;
	}

	protected void handleState(Animation.State state) {
		TweenAnimation ta;
		if (state==Animation.State.INACTIVE) {
			ta = onEnd;
		}
		else if (state==Animation.State.CANCELED) {
			ta = onCancel;
		}
		else {
			ta = onStart;
		}
		if (ta!=null) invokeHandler(ta.createAnimation(getWidget()));
	}

	protected void invokeHandler(final Animation animation) {
		new Animation.Group(animation) {
			@Override
			public void start() {
				// start is replaced so the handler is initialised and applied once at the current
				// clock time, giving its state at that instant in a single step.
				float time = Project.clock().time();
				init(time);
				apply(time);
			}
		}.start();
	}

	public TweenAnimation getOnStart() {
		return onStart;
	}

	public void setOnStart(TweenAnimation onStart) {
		this.onStart = onStart;
	}

	public TweenAnimation getOnEnd() {
		return onEnd;
	}

	public void setOnEnd(TweenAnimation onEnd) {
		this.onEnd = onEnd;
	}

	public TweenAnimation getOnCancel() {
		return onCancel;
	}

	public void setOnCancel(TweenAnimation onCancel) {
		this.onCancel = onCancel;
	}

	public boolean isImpatient() {
		return impatient;
	}

	public void setImpatient(boolean impatient) {
		this.impatient = impatient;
	}

}
