/*
 * Scrolls a widget vertically inside its parent by dragging, then keeps it moving with an eased
 * fling when the finger lifts. Start records the widget and pointer y, each distinct move shifts
 * the widget by the pointer's travel and is stored, and end turns the last two stored moves into
 * an animation. checkRange clamps every position, and a parent-size listener re-clamps after
 * resizes.
 */
package com.bralevo.ngm.uicore.widget.animation;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Animator;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.manager.InteractionListener;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.binding.listeners.InvalidationListener;

import java.util.ArrayList;
import java.util.List;

import playn.core.PlayN;

@Deprecated
public class DragWithSmoothAnimation extends InteractionListener.Stub {

	private final Widget widget;
	private float startPoint;
    private float eventPoint;
    private Animator animator;

 	private final List<InteractionEvent> events = new ArrayList<>();

	private Animation animation;

	public DragWithSmoothAnimation(Widget scrollable) {
		widget = scrollable;
        // The parent must already be set here. Its size sets the allowed range, so a resize stops
        // any fling and re-clamps y on a later pass.
        widget.getParent().sizeProperty().addListener(new InvalidationListener<Point2DProperty>() {
			@Override
			public void invalidated(Point2DProperty observable) {
				Project.runLater(new Runnable() {
					@Override
					public void run() {
						if (animation != null) {
							animation.stop();
						}
						widget.setY(checkRange(widget.y()));
						widget.getParent().requestLayout();
					}
				});
			}
		});
	}

	/**
	 * Speed comes from the last two samples and decays at a rate tied to screen height. Example:
	 * height 1000 gives drag 0.001; dy 20 over dt 10 gives vy 2, moveTime 2000 and pathY 1333.
	 */
	private void postEffect() {
		if (events.size() >= 2) {
			// using 2 last events to calc force
			InteractionEvent event1 = events.get(events.size() - 2);
			InteractionEvent event2 = events.get(events.size() - 1);
			float dt = (float) (event2.time() - event1.time());
			float dy = event2.y() - event1.y();
			if(dy != 0){
				float vy = dy / dt;
				float drag = .000001f * PlayN.graphics().height() * Math.signum(dy);
				// getting time of swipe (moving time)
				float moveTime = vy / drag;
				// actual moving distance (virtual)
				int pathY = (int) (vy * moveTime / 3);

				// Flings shorter than 2% of screen height are dropped, leaving the widget where
				// the drag ended.
				if (Math.abs(pathY) < PlayN.graphics().height() * 0.02) {
					return;
				}

				IPoint2D fromPoint = new Point2D(widget.x(), widget.y());
				IPoint2D toPoint = new Point2D(widget.x(), checkRange(widget.y() + pathY));
				
				animation = new Animation.Two(new Animation.ValueXY() {			
					@Override
					public void set(IPoint2D point) {
						widget.setPosition(point.x(), point.y());
					}
				}).from(fromPoint).to(toPoint).in(moveTime).using(Interpolator.EASE_OUT);

				// A supplied animator drives the fling; otherwise the default start is used.
				if (animator != null) {
					animation.start(animator);
				} else {
					animation.start();
				}
			}
			
		}
	}

	/**
	 * Rejecting events with the same point or time keeps stored neighbours apart in time, so dt in
	 * postEffect is never zero.
	 */
	private boolean sameAsLast(InteractionEvent e) {
		boolean result = false;
		if (!events.isEmpty()) {
			InteractionEvent lastEvent = events.get(events.size() - 1);
			if (lastEvent.point().equals(e.point()) 
					|| lastEvent.time() == e.time()) {
				result = true;
			}
		}
		return result;
	}

	
	@Override
	public void onInteractionStart(InteractionEvent event) {
		// Stopping the fling lets the new drag start from wherever the animation left the widget.
		if (animation != null) {
			animation.stop();
		}
        this.startPoint = widget.y();
		this.eventPoint = (int) event.y();
		events.clear();
		events.add(event);
	}

	@Override
	public void onInteractionMove(InteractionEvent event) {
		if (!sameAsLast(event)) {
            float dY = event.y() - this.eventPoint;
            float y = (int) (this.startPoint + dY);
            y = checkRange(y);
            this.widget.setY(y);
            events.add(event);
		}
	}

	@Override
    public void onInteractionEnd(InteractionEvent event) {
        postEffect();
    }

	/**
	 * Samples are dropped and no fling runs, because postEffect is only called from
	 * onInteractionEnd.
	 */
	@Override
    public void onInteractionCancel() {
		events.clear();
	}
	
	@Override
    public boolean hitTest(InteractionEvent e) {
        return widget.hitTest(e);
    }
    
    @Override
    public boolean isPropagative() {
        return false;
    }
    
    @Override
    public int getPriority() {
        return widget.getPriority();
    }

    /**
     * With parent 500 and widget 800 the range is -300 to 0, so -400 becomes -300. A widget no
     * taller than its parent is pinned at 0.
     */
    private float checkRange(float endY) {
        if (endY > 0 || widget.height() <= widget.getParent().height()) {
            endY = 0;
        } else if (widget.height()+endY < widget.getParent().height()) {
            endY = widget.getParent().height() - widget.height();
        }
        return endY;
    }

    public void setAnimator(Animator animator) {
        this.animator = animator;
    }
    
}
