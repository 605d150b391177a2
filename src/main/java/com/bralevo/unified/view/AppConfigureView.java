/*
 * A panel that slides sideways through translationX between opened (0) and closed (minus its width
 * less the icon's width), so the icon stays in view when closed. A touch listener moves the panel
 * by the raw-X delta of each move. On release it decides between a tap (opens a closed panel or
 * reports a click) and a swipe that animates to the end matching the last move. All movement, from
 * drags and from animations, goes through setPosition, which clamps the offset, sets the state and
 * notifies the listener at each end. onLayout re-applies the opened or closed position after every
 * layout.
 */
package com.bralevo.unified.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.IntDef;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.unified.R;
import com.bralevo.unified.ice2017.configure.AppConfigureViewBehaviour;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * CoordinatorLayout attaches this behaviour automatically when the view is one of its direct
 * children.
 */
@CoordinatorLayout.DefaultBehavior(AppConfigureViewBehaviour.class)
public class AppConfigureView extends LinearLayout {

    /**
     * STATE_MOVING is set whenever the translation is strictly between the two ends. Until
     * setState or a drag runs, state is 0, which matches none of these values.
     */
    public static final int STATE_OPENED = 1;
    public static final int STATE_CLOSED = 2;
    public static final int STATE_MOVING = 3;

    @IntDef({STATE_OPENED, STATE_CLOSED, STATE_MOVING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State { }

    /**
     * The direction field starts at 0, so a release with no prior move makes swipe do nothing.
     */
    private static final int LEFT = 1;
    private static final int RIGHT = 2;

    @IntDef({LEFT, RIGHT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Direction { }

    private static final int ANIMATE_DURATION = 150; //millis

    /**
     * Measured in raw screen pixels on each axis.
     */
    private static final int CLICK_THRESHOLD = 30;

    private TextView text;

    private ImageView image;

    /**
     * previousX holds the last raw X so each move applies only the new delta. startX and startY
     * keep the touch-down point for telling a tap from a drag.
     */
    private float previousX;

    private float startX;

    private float startY;

    private @Direction int direction;

    private @State int state;

    private Animator animator;

    private Listener listener;

    public interface Listener {
        void onStateChanged(@State int state);

        void onClick();
    }

    public AppConfigureView(Context context) {
        super(context);
        inflate();
    }

    public AppConfigureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public AppConfigureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    private void inflate() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_app_configure, this);
        text = (TextView) view.findViewById(R.id.app_configure_view_text);
        image = (ImageView) view.findViewById(R.id.icon);

        setOnTouchListener(touchListener);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Only records the state: the position is applied on the next layout and the listener is not
     * called.
     */
    public void setState(@State int state) {
        this.state = state;
    }

    /**
     * The width can change between layouts, so the end positions are recomputed here. A
     * STATE_MOVING panel keeps its current translation.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        switch (state) {
            case STATE_OPENED:
                setPosition(0);
                break;
            case STATE_CLOSED:
                setPosition(-getMaxOffset());
                break;
        }
    }

    /**
     * A tap means movement under 30 px on both axes. For example, 29 px across is a tap, but 30 px
     * is a swipe.
     */
    private boolean isClickAction(float startX, float endX, float startY, float endY) {
        float differenceX = Math.abs(startX - endX);
        float differenceY = Math.abs(startY - endY);

        return !(differenceX >= CLICK_THRESHOLD || differenceY >= CLICK_THRESHOLD);
    }

    /**
     * A tap on a closed panel opens it. When the panel is opened or moving, the tap goes to the
     * listener instead.
     */
    private void handleClick() {
        if (state == STATE_CLOSED)
            show();
        else if (listener != null)
            listener.onClick();
    }

    private void changePosition(int dx) {
        int currentX = (int) ViewCompat.getTranslationX(this);
        currentX += dx;
        setPosition(currentX);
    }

    /**
     * Example: width 300 and icon 60 give maxOffset 240, so x = -250 is clamped to -240 and
     * becomes closed. The listener is notified on every call that lands on an end, so repeated
     * frames at an edge notify again.
     */
    private void setPosition(int x) {
        if (x <= -getMaxOffset()) {
            x = -getMaxOffset();
            state = STATE_CLOSED;
            notifyStateChanged();
        } else if (x >= 0) {
            x = 0;
            state = STATE_OPENED;
            notifyStateChanged();
        } else {
            state = STATE_MOVING;
        }
        ViewCompat.setTranslationX(this, x);
    }

    private void notifyStateChanged() {
        if (listener != null)
            listener.onStateChanged(state);
    }

    /**
     * Follows only the last ACTION_MOVE, so a drag that reverses at the end goes the way of its
     * final move.
     */
    private void swipe() {
        switch (direction) {
            case LEFT:
                hide();
                break;
            case RIGHT:
                show();
                break;
            default:
                break;
        }
    }

    /**
     * Example: maxOffset 240 and x = -60 leave 180 px, giving 180 * 150 / 240 = 112 ms in integer
     * arithmetic.
     */
    public void hide() {
        if (state == STATE_CLOSED) return;

        int x = (int) ViewCompat.getTranslationX(this);
        // x lies in [-maxOffset, 0], so the remaining distance is maxOffset + x
        final long duration = Math.abs((getMaxOffset() + x) * ANIMATE_DURATION / getMaxOffset());

        animate(duration, x, -getMaxOffset());
    }

    /**
     * Example: x = -60 with maxOffset 240 gives 60 * 150 / 240 = 37 ms.
     */
    public void show() {
        if (state == STATE_OPENED) return;

        int x = (int) ViewCompat.getTranslationX(this);
        final long duration = Math.abs(x * ANIMATE_DURATION / getMaxOffset());

        animate(duration, x, 0);
    }

    /**
     * Cancels any running animation so two animators never drive the position at once. Each frame
     * goes through setPosition, so state changes and notifications follow the animation.
     */
    private void animate(long duration, int... values) {
        if (animator != null)
            animator.cancel();

        ValueAnimator valueAnimator = ValueAnimator.ofInt(values);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                setPosition(value);
            }
        });
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator = valueAnimator;
        animator.start();
    }

    /**
     * Returning true on ACTION_DOWN is what lets this view receive the later MOVE and UP events.
     * Raw coordinates keep the view's own translation from distorting the deltas. Other actions,
     * such as cancel, return false and leave the panel where it is.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean result = false;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = previousX = event.getRawX();
                    startY = event.getRawY();
                    result = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float x = event.getRawX();
                    float dx = x - previousX;
                    // A zero delta counts as LEFT.
                    direction = dx > 0 ? RIGHT : LEFT;
                    previousX = x;
                    changePosition((int) dx);
                    result = true;
                    break;
                case MotionEvent.ACTION_UP:
                    result = true;
                    if (isClickAction(startX, event.getRawX(), startY, event.getRawY()))
                        handleClick();
                    else
                        swipe();
                    break;
            }

            return result;
        }
    };

    /**
     * The distance that hides the whole panel except the icon.
     */
    private int getMaxOffset() {
        return getWidth() - image.getWidth();
    }
}
