/*
 * Shows an image that the user can drag sideways to reveal a background and a one-line text, and
 * dragging past a width threshold opens the view and fires an action. One signed offset,
 * currentSwipeWidth, drives everything: touch moves and ValueAnimator updates both feed
 * changeCurrentSwipeWidth, which stores the offset, requests layout, derives the closed, swiping
 * or opened state and notifies listeners. onMeasure and onLayout then widen the view by the
 * offset's size and place the image, background and text from it. A bounce animation suppresses
 * the action, and saved state restores only an open or closed position.
 */
package com.bralevo.unified.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.utils.GlideImageProvider;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SwipeActionView extends ViewGroup {

    /**
     * The mode sets the offset's sign: the touch clamp keeps MODE_LEFT within 0..swipeWidth+1 and
     * MODE_RIGHT within -swipeWidth-1..0.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MODE_LEFT, MODE_RIGHT})
    public @interface Mode {
    }

    /**
     * STATE_SWIPING covers any nonzero offset up to swipeWidth in size; STATE_OPENED needs a size
     * strictly above swipeWidth.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_CLOSED, STATE_SWIPING, STATE_OPENED})
    public @interface State {
    }

    private static final int DEFAULT_CLOSE_DURATION_MS = 300;
    private static final int DEFAULT_BOUNCE_DURATION_MS = 500;
    /**
     * Fraction of swipeWidth that bounce() travels when the attribute is absent; with a 300px
     * swipe width it reaches 99px.
     */
    private static final float DEFAULT_BOUNCE = 0.33f;

    public static final int MODE_LEFT = 1;
    public static final int MODE_RIGHT = 2;
    public static final int STATE_CLOSED = 1;
    public static final int STATE_SWIPING = 2;
    public static final int STATE_OPENED = 3;

    /**
     * Copy-on-write lists let a callback add or remove listeners without breaking the loop that is
     * notifying it; the add methods skip duplicates.
     */
    private final List<SwipeListener> swipeListenerList = new CopyOnWriteArrayList<>();
    private final List<StateListener> stateListenerList = new CopyOnWriteArrayList<>();
    private final List<ActionListener> actionListenerList = new CopyOnWriteArrayList<>();
    private final List<ImageListener> imageListenerList = new CopyOnWriteArrayList<>();

    @Mode
    private int mode;
    /**
     * Offset size that must be exceeded to reach STATE_OPENED; also the denominator of the
     * fraction sent to SwipeListener and the cap on text width.
     */
    private int swipeWidth;
    /**
     * Signed horizontal shift of the image in pixels: positive moves it right and exposes space on
     * its left, negative exposes space on its right.
     */
    private int currentSwipeWidth;
    private int swipeTextOffset;
    /**
     * Negative, the default, means no cap of its own, so the text is limited only by swipeWidth.
     */
    private int swipeTextMaxWidth;
    private long closeDuration;
    private long bounceDuration;
    private float bounce;
    /**
     * When true, reaching STATE_OPENED with the action enabled starts close() right after the
     * action listeners run.
     */
    private boolean autoClose;
    /**
     * Raw screen X of the last touch event, used to turn each move into a delta.
     */
    private float previousX;
    /**
     * True only while a bounce animation runs; it hides the text and background and keeps the
     * action from firing.
     */
    private boolean isActionDisabled;
    private boolean isSwipeDisabled;

    @State
    private int state;

    private ImageView backgroundImageView;
    private ImageView draweeView;
    private ImageView foregroundImageView;
    private TextView textView;
    private Animator animator;


    public SwipeActionView(@NonNull Context context) {
        super(context);
        initialize(context, null);
    }

    public SwipeActionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public SwipeActionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    /**
     * The image is measured with the parent's specs, and the view's width adds the offset's size
     * so the revealed gap fits beside it; the height is the image's. Example: a 200px image with
     * offset -60 gives a 260px wide view. Background and text are measured under the same
     * condition that onLayout uses to place them.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        draweeView.measure(widthMeasureSpec, heightMeasureSpec);
        if (foregroundImageView != null) {
            foregroundImageView.measure(widthMeasureSpec, heightMeasureSpec);
        }

        int draweeWidth = draweeView.getMeasuredWidth();
        int draweeHeight = draweeView.getMeasuredHeight();

        int width = draweeWidth + Math.abs(currentSwipeWidth);
        int height = draweeHeight;

        if (currentSwipeWidth != 0 && !isActionDisabled) {
            if (backgroundImageView != null) {
                backgroundImageView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            }
            // Text may be no wider than swipeWidth, or swipeTextMaxWidth if that is set and
            // smaller: with 150 and 120 the limit is 120.
            int maxTextWidth = swipeTextMaxWidth < 0 ? swipeWidth : Math.min(swipeWidth, swipeTextMaxWidth);
            int maxTextHeight = MeasureSpec.getSize(heightMeasureSpec);
            textView.measure(MeasureSpec.makeMeasureSpec(maxTextWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(maxTextHeight, MeasureSpec.AT_MOST));
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Zero counts as a left offset, but with zero offset the else branch below hides the text
        // anyway.
        boolean isLeftOffset = currentSwipeWidth >= 0;
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int draweeWidth = draweeView.getMeasuredWidth();
        int draweeHeight = draweeView.getMeasuredHeight();

        // A positive offset pushes the image right by that amount; a negative one leaves it at 0
        // and the extra width lies on its right.
        int draweeLeft = isLeftOffset ? currentSwipeWidth : 0;
        int draweeRight = draweeLeft + draweeWidth;
        draweeView.layout(draweeLeft, 0, draweeRight, draweeHeight);

        if (foregroundImageView != null) {
            foregroundImageView.layout(draweeLeft, 0, draweeRight, draweeHeight);
        }

        if (currentSwipeWidth != 0 && !isActionDisabled) {
            if (backgroundImageView != null) {
                backgroundImageView.layout(0, 0, draweeWidth + Math.abs(currentSwipeWidth), height);
            }

            int textWidth = textView.getMeasuredWidth();
            int textHeight = textView.getMeasuredHeight();
            int textTop = (height - textHeight) / 2;
            int textLeft;
            int textRight;

            // Text sits in the gap with swipeTextOffset between it and the image. Example: 200px
            // image, offset 50, 30px text, text offset 5: the view is 250px, textLeft = 250 - 200
            // - 5 - 30 = 15 and the text ends at 45, five pixels before the image at 50.
            if (isLeftOffset) {
                textLeft = width - draweeWidth - swipeTextOffset - textWidth;
            } else {
                textLeft = draweeRight + swipeTextOffset;
            }

            textRight = textLeft + textWidth;
            textView.layout(textLeft, textTop, textRight, textTop + textHeight);
        } else {
            // A zero-size layout hides the background and text without touching their visibility,
            // so they stay out of sight when closed or during a bounce.
            if (backgroundImageView != null) {
                backgroundImageView.layout(0, 0, 0, 0);
            }
            textView.layout(0, 0, 0, 0);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only the state and the swipe-disabled flag are saved; the offset is rebuilt from the
        // state on restore.
        return new SavedState(super.onSaveInstanceState(), state, isSwipeDisabled);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        // A drag in progress is restored as closed; opened restores the offset to exactly
        // swipeWidth in the mode's direction. The fields are set directly rather than through
        // changeCurrentSwipeWidth, so no listener is notified and no action fires.
        switch (savedState.state) {
            case STATE_CLOSED:
            case STATE_SWIPING:
                this.state = STATE_CLOSED;
                this.currentSwipeWidth = 0;
                break;
            case STATE_OPENED:
                this.state = STATE_OPENED;
                this.currentSwipeWidth = mode == MODE_LEFT ? swipeWidth : -swipeWidth;
                break;
            default:
                break;
        }
        this.isSwipeDisabled = savedState.isSwipeDisabled;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running animation so its updates no longer change the offset or request layout
        // once the view is off screen.
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Loads the uri into the image through GlideImageProvider with a corner radius from resources
     * and a placeholder drawable found by a name that the application's layout config provides,
     * then reports the outcome to image listeners.
     */
    public void setImageUri(@Nullable Uri uri) {
        int imageCornerRadius = (int) getContext().getResources().getDimension(R.dimen.phone_30dp_w);

        GlideImageProvider.ImageLoaderBuilder.forView(draweeView)
                .path(uri)
                .radius(imageCornerRadius)
                .placeholder(AndroidUtils.drawableByName(draweeView.getContext(),
                        ((LobbyApplication) draweeView.getContext().getApplicationContext())
                                .getMiddleLayer().getLayouts().placeHolderImage()))
                .listener(new RequestListener<Drawable>() {
                    // Belongs to this one listener, so each call to setImageUri starts with a
                    // fresh flag.
                    private boolean onImageLoadedNotificationWasSent;

                    @Override
                    public boolean onLoadFailed(
                            @Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Listeners get the exception's cause, or null when Glide passes no
                        // exception; returning false leaves the failure to Glide's own handling.
                        notifyImageLoadFailed(e != null ? e.getCause() : null);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(
                            Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                            boolean isFirstResource) {
                        // Notify only once, on the first successful load
                        if (!onImageLoadedNotificationWasSent) {
                            onImageLoadedNotificationWasSent = true;
                            notifyImageLoaded();
                        }
                        // Returning false lets Glide still put the drawable on the target.
                        return false;
                    }
                })
                .build();
    }

    public void setImageDefaultPlaceholder(int imageResource) {
        draweeView.setBackgroundResource(imageResource);
    }
    /**
     * A null string passes through as a null Uri.
     */
    public void setImageUri(@Nullable String uri) {
        setImageUri(uri != null ? Uri.parse(uri) : null);
    }

    public void setSwipeText(@Nullable CharSequence text) {
        textView.setText(text);
    }

    public void setSwipeText(@StringRes int resourceId) {
        textView.setText(resourceId);
    }

    @Mode
    public int getMode() {
        return mode;
    }

    @State
    public int getState() {
        return state;
    }

    public boolean isSwipeDisabled() {
        return isSwipeDisabled;
    }

    public void setSwipeDisabled(boolean swipeDisabled) {
        isSwipeDisabled = swipeDisabled;
    }

    /**
     * Animates to one pixel past swipeWidth because STATE_OPENED needs an offset size strictly
     * greater than swipeWidth; with 100 the target is 101 or -101, which opens the view and fires
     * the action unless it is disabled.
     */
    public void open() {
        animateSwipe(closeDuration, swipeAnimatorListener, currentSwipeWidth,
                mode == MODE_RIGHT ? -swipeWidth - 1 : swipeWidth + 1);
    }

    public void close() {
        // Animates from wherever the offset is back to 0 over closeDuration; reaching 0 sets
        // STATE_CLOSED.
        animateSwipe(closeDuration, swipeAnimatorListener, currentSwipeWidth, 0);
    }

    /**
     * Jumps to 0 without animation; going through changeCurrentSwipeWidth still sends the swipe
     * and state notifications.
     */
    public void closeImmediate() {
        if (state != STATE_CLOSED) {
            changeCurrentSwipeWidth(0);
        }
    }

    public void bounce() {
        // Example: swipeWidth 300 and bounce 0.33 give 99, so the offset runs from its current
        // value to 0, then to plus or minus 99, then back to 0. The bounce listener disables the
        // action for the whole run.
        int bounceWidth = (int) (swipeWidth * bounce);
        animateSwipe(bounceDuration, bounceAnimatorListener, currentSwipeWidth, 0,
                mode == MODE_RIGHT ? -bounceWidth : bounceWidth, 0);
    }

    public void addSwipeListener(@NonNull SwipeListener swipeListener) {
        if (!swipeListenerList.contains(swipeListener)) {
            swipeListenerList.add(swipeListener);
        }
    }

    public void removeSwipeListener(@NonNull SwipeListener swipeListener) {
        swipeListenerList.remove(swipeListener);
    }

    public void addStateListener(@NonNull StateListener stateListener) {
        if (!stateListenerList.contains(stateListener)) {
            stateListenerList.add(stateListener);
        }
    }

    public void removeStateListener(@NonNull StateListener stateListener) {
        stateListenerList.remove(stateListener);
    }

    public void addActionListener(@NonNull ActionListener actionListener) {
        if (!actionListenerList.contains(actionListener)) {
            actionListenerList.add(actionListener);
        }
    }

    public void removeActionListener(@NonNull ActionListener actionListener) {
        actionListenerList.remove(actionListener);
    }

    public void addImageListener(@NonNull ImageListener imageListener) {
        if (!imageListenerList.contains(imageListener)) {
            imageListenerList.add(imageListener);
        }
    }

    public void removeImageListener(@NonNull ImageListener imageListener) {
        imageListenerList.remove(imageListener);
    }

    /**
     * Attached to the image only. Raw screen coordinates are used because the image moves under
     * the finger as the offset changes, which would skew coordinates taken relative to it.
     */
    private final View.OnTouchListener draweeTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning false refuses the gesture, so no further events of it reach this
                    // listener.
                    if (isSwipeDisabled) {
                        return false;
                    }
                    // Grabbing the image stops any open, close or bounce animation at its current
                    // offset.
                    if (animator != null) {
                        animator.cancel();
                    }
                    previousX = event.getRawX();
                    return true;

                case MotionEvent.ACTION_MOVE:
                    float currentX = event.getRawX();
                    float deltaX = currentX - previousX;
                    previousX = currentX;

                    // This local swipeWidth shadows the field, hence the qualified field reads
                    // below. Clamp example: with swipeWidth 100 in MODE_RIGHT, an offset of -90
                    // moved by -20 gives -110, clamped to -101, which opens the view.
                    int swipeWidth = currentSwipeWidth + Math.round(deltaX);
                    switch (mode) {
                        case MODE_LEFT:
                            swipeWidth = Math.max(0, Math.min(SwipeActionView.this.swipeWidth + 1, swipeWidth));
                            break;
                        case MODE_RIGHT:
                            swipeWidth = Math.max(-SwipeActionView.this.swipeWidth - 1, Math.min(0, swipeWidth));
                            break;
                    }

                    changeCurrentSwipeWidth(swipeWidth);
                    return true;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A release mid-swipe springs back; if the view has already opened and
                    // autoClose is off, it stays open.
                    if (state == STATE_SWIPING) {
                        close();
                    }
                    return true;

                default:
                    return false;
            }
        }
    };

    /**
     * Shared by every animation; routes each animated int through changeCurrentSwipeWidth so
     * animated and dragged offsets follow the same state rules.
     */
    private final ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            changeCurrentSwipeWidth((int) animation.getAnimatedValue());
        }
    };

    private final Animator.AnimatorListener swipeAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Clears the field once the animation ends; Android's animator also calls this after a
            // cancel.
            animator = null;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    private final Animator.AnimatorListener bounceAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            // Set for the whole bounce so crossing into STATE_OPENED fires no action and the text
            // stays hidden.
            isActionDisabled = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Also runs after a cancel, so the flag is cleared when a drag or a new animation
            // interrupts the bounce.
            isActionDisabled = false;
            animator = null;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    /**
     * Reads the styled attributes, then adds children in drawing order: optional background, the
     * image, the text, then an optional foreground, so each later child draws on top.
     */
    private void initialize(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SwipeActionView);
        int swipeTextAppearance = array.getResourceId(R.styleable.SwipeActionView_swipeTextAppearance, -1);
        // Without the attribute the view swipes in MODE_RIGHT, toward negative offsets.
        mode = array.getInteger(R.styleable.SwipeActionView_swipeMode, MODE_RIGHT);
        swipeWidth = array.getDimensionPixelSize(R.styleable.SwipeActionView_swipeMaxWidth,
                getResources().getDimensionPixelSize(R.dimen.swipe_action_view_default_swipe_width));
        Drawable backgroundDrawable = array.getDrawable(R.styleable.SwipeActionView_swipeBackground);
        int backgroundPadding = array.getDimensionPixelSize(R.styleable.SwipeActionView_swipeBackgroundPadding, 0);
        swipeTextOffset = array.getDimensionPixelSize(R.styleable.SwipeActionView_swipeTextOffset, 0);
        swipeTextMaxWidth = array.getDimensionPixelSize(R.styleable.SwipeActionView_swipeTextMaxWidth, -1);
        int imageViewPadding = array.getDimensionPixelSize(R.styleable.SwipeActionView_imageViewPadding, 0);
        Drawable foregroundDrawable = array.getDrawable(R.styleable.SwipeActionView_swipeForeground);
        autoClose = array.getBoolean(R.styleable.SwipeActionView_swipeAutoClose, false);
        closeDuration = array.getInteger(R.styleable.SwipeActionView_swipeCloseDuration, DEFAULT_CLOSE_DURATION_MS);
        // With base and pbase of 1 the fraction comes back as a plain ratio, so 33% yields 0.33.
        bounce = array.getFraction(R.styleable.SwipeActionView_swipeBounce, 1, 1, DEFAULT_BOUNCE);
        bounceDuration = array.getInteger(R.styleable.SwipeActionView_swipeBounceDuration, DEFAULT_BOUNCE_DURATION_MS);
        array.recycle();

        if (backgroundDrawable != null) {
            backgroundImageView = new ImageView(context);
            backgroundImageView.setPadding(backgroundPadding, 0, backgroundPadding, 0);
            backgroundImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            backgroundImageView.setImageDrawable(backgroundDrawable);
            addView(backgroundImageView);
        }

        draweeView = new ImageView(context);
        draweeView.setPadding(imageViewPadding, imageViewPadding, imageViewPadding, imageViewPadding);
        draweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(draweeView);
        // Only the image takes touches, so a drag must start on it.
        draweeView.setOnTouchListener(draweeTouchListener);

        textView = new TextView(context);
        // One line with an end ellipsis keeps the text within the width limit set in onMeasure.
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        if (swipeTextAppearance != -1) {
            textView.setTextAppearance(context, swipeTextAppearance);
        }
        addView(textView);

        if (foregroundDrawable != null) {
            foregroundImageView = new ImageView(context);
            foregroundImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            foregroundImageView.setImageDrawable(foregroundDrawable);
            addView(foregroundImageView);
        }

        state = STATE_CLOSED;
        isActionDisabled = false;
        isSwipeDisabled = false;
        currentSwipeWidth = 0;
        previousX = 0f;
        animator = null;
    }

    /**
     * Single entry point for offset changes from touch, animation and closeImmediate. An equal
     * value returns early, so repeated updates cause no layout or notifications. The state depends
     * only on the offset size: 0 is closed, above swipeWidth is opened, anything else is swiping,
     * and listeners hear a state only when it changes.
     */
    private void changeCurrentSwipeWidth(int newSwipeWidth) {
        if (newSwipeWidth != currentSwipeWidth) {
            currentSwipeWidth = newSwipeWidth;
            requestLayout();
            // The fraction can pass 1 slightly: an offset of 101 with swipeWidth 100 reports 1.01.
            notifySwipe(Math.abs(currentSwipeWidth) / (float) swipeWidth);
            if (currentSwipeWidth == 0) {
                if (state != STATE_CLOSED) {
                    state = STATE_CLOSED;
                    notifyStateChanged(state);
                }
            } else if (Math.abs(currentSwipeWidth) > swipeWidth) {
                if (state != STATE_OPENED) {
                    state = STATE_OPENED;
                    notifyStateChanged(state);
                    // The action fires once per entry into STATE_OPENED, and not while bouncing or
                    // with swipe disabled.
                    if (!isActionDisabled && !isSwipeDisabled) {
                        notifyAction();
                        // close() starts a new animation, cancelling any animation that may be
                        // driving this very update.
                        if (autoClose) {
                            close();
                        }
                    }
                }
            } else {
                if (state != STATE_SWIPING) {
                    state = STATE_SWIPING;
                    notifyStateChanged(state);
                }
            }
        }
    }

    /**
     * A running animation is cancelled before the new one is stored; the cancelled animation's end
     * callback sets animator to null, so the new animator is assigned only after cancel returns.
     */
    private void animateSwipe(long duration, Animator.AnimatorListener animatorListener, int... values) {
        if (animator != null) {
            animator.cancel();
        }

        // values lists the keyframes: the current offset and a target, or several points for a
        // bounce.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(values);
        valueAnimator.addUpdateListener(animatorUpdateListener);
        valueAnimator.addListener(animatorListener);
        valueAnimator.setDuration(duration);
        animator = valueAnimator;
        animator.start();
    }

    private void notifySwipe(float width) {
        for (SwipeListener listener : swipeListenerList) {
            listener.onSwipe(width);
        }
    }

    private void notifyStateChanged(@State int state) {
        for (StateListener listener : stateListenerList) {
            listener.onStateChanged(state);
        }
    }

    private void notifyAction() {
        for (ActionListener listener : actionListenerList) {
            listener.onAction();
        }
    }

    private void notifyImageLoaded() {
        for (ImageListener listener : imageListenerList) {
            listener.onImageLoaded();
        }
    }
    private void notifyImageLoadFailed(@Nullable Throwable error) {
        for (ImageListener listener : imageListenerList) {
            listener.onImageLoadFailed(error);
        }
    }

    /**
     * Reading and writing must use the same parcel order: the int state, then the flag as one
     * byte.
     */
    static class SavedState extends BaseSavedState {

        final int state;
        final boolean isSwipeDisabled;

        SavedState(@NonNull Parcel source) {
            super(source);
            state = source.readInt();
            isSwipeDisabled = source.readByte() != 0;
        }

        SavedState(@Nullable Parcelable superState, @State int state, boolean isSwipeDisabled) {
            super(superState);
            this.state = state;
            this.isSwipeDisabled = isSwipeDisabled;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.state);
            out.writeByte((byte) (isSwipeDisabled ? 1 : 0));
        }

        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }

    public interface SwipeListener {
        /**
         * Called on every offset change with the offset size as a fraction of swipeWidth.
         */
        void onSwipe(float swipeWidthFraction);
    }

    public interface StateListener {
        void onStateChanged(@State int state);
    }

    public interface ActionListener {
        /**
         * Called each time the view enters STATE_OPENED while the action is enabled.
         */
        void onAction();
    }

    public interface ImageListener {
        /**
         * onImageLoaded fires at most once per setImageUri call; onImageLoadFailed fires on each
         * failure Glide reports.
         */
        void onImageLoaded();
        void onImageLoadFailed(@Nullable Throwable error);
    }
}
