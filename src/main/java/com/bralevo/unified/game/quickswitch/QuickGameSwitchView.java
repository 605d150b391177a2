/*
 * A frame overlay with two swipe handles, one for the previous game on the left and one for the
 * next game on the right, plus a dimmed tip layer with a close button. The view forwards user
 * actions to a presenter and carries out the presenter's display commands. Every constructor
 * creates the presenter and reads the pixel offsets, onFinishInflate binds the child views, and
 * attach and detach are reported to the presenter. A handle starts off-screen and slides in with a
 * bounce once its icon loads, or once showSwitchViews is called if the switches were hidden. The
 * shared hidden flag and the four animator fields tie these paths together.
 */
package com.bralevo.unified.game.quickswitch;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.game.QuickGameSwitch;
import com.bralevo.unified.utils.AnimatorListener;
import com.bralevo.unified.utils.Logger;
import com.bralevo.unified.view.SwipeActionView;

/**
 * Quick game switch view
 */

public class QuickGameSwitchView extends FrameLayout implements QuickGameSwitch, QuickGameSwitchContract.View {
    private static final String LOG_TAG = "QuickGameSwitchView";

    private static final long TIP_ANIMATION_DURATION_MS = 300L;
    private static final long SWIPE_HIDE_SHOW_ANIMATION_DURATION_MS = 250L;
    /**
     * Used both for the icon-loaded bounce and for a hide/show pass in which at least one handle
     * bounces back in.
     */
    private static final long SWIPE_TRANSLATION_ANIMATION_DURATION_MS = 500L;

    /**
     * Created in initialize, so it exists before any listener or override can call it; nearly
     * every public method and listener delegates to it.
     */
    private QuickGameSwitchContract.Presenter presenter;

    /**
     * Each field holds a running animator so it can be cancelled on detach or when superseded, and
     * is reset to null by its own end listener.
     */
    private Animator hideShowAnimator;
    private Animator tipAnimator;
    private Animator previousAnimator;
    private Animator nextAnimator;

    private View dimmedView;
    private ImageView closeImageView;
    private TextView tipTextView;

    private SwipeActionView previousSwipeActionView;
    private SwipeActionView nextSwipeActionView;

    /**
     * Both are pixel sizes read from dimension resources; the previous handle hides at the
     * negative hide offset and the next handle at the positive one.
     */
    private int swipeViewHideTranslation;
    private int swipeViewBounceTranslation;

    /**
     * Written by hideShowSwitchViews; a handle shown while this is true becomes INVISIBLE and
     * stays off-screen until showSwitchViews bounces it in.
     */
    private boolean hidden;
    /**
     * Read only in onAttachedToWindow, so it must be set before the view is attached to take
     * effect.
     */
    private boolean loginState;

    private final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.onCloseTip();
        }
    };

    private final SwipeActionView.ActionListener previousSwipeActionListener = new SwipeActionView.ActionListener() {
        @Override
        public void onAction() {
            presenter.onPreviousGameSwitchAction();
        }
    };

    private final SwipeActionView.ActionListener nextSwipeActionListener = new SwipeActionView.ActionListener() {
        @Override
        public void onAction() {
            presenter.onNextGameSwitchAction();
        }
    };

    private final SwipeActionView.ImageListener previousSwipeImageListener = new SwipeActionView.ImageListener() {
        @Override
        public void onImageLoaded() {
            // Only a VISIBLE handle bounces here; an INVISIBLE one, shown while the switches were
            // hidden, is bounced later by hideShowSwitchViews.
            if(previousSwipeActionView.getVisibility() == VISIBLE) {
                previousAnimator = createPreviousBounceAnimator();
                previousAnimator.addListener(new AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clearing the field keeps detach and hideShowSwitchViews from cancelling
                        // an animator that has already finished.
                        previousAnimator = null;
                    }
                });
                previousAnimator.setDuration(SWIPE_TRANSLATION_ANIMATION_DURATION_MS);
                previousAnimator.start();
            }
        }

        @Override
        public void onImageLoadFailed(@Nullable Throwable error) {
            Logger.e(LOG_TAG, "Failed to load previous game icon", error);
            // The handle keeps its visibility and gets the placeholder image, but no bounce starts
            // on this path.
            showGamePlaceholder(previousSwipeActionView);
        }
    };

    private SwipeActionView.ImageListener nextSwipeImageListener = new SwipeActionView.ImageListener() {
        @Override
        public void onImageLoaded() {
            if(nextSwipeActionView.getVisibility() == VISIBLE) {
                nextAnimator = createNextBounceAnimator();
                nextAnimator.addListener(new AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        nextAnimator = null;
                    }
                });
                nextAnimator.setDuration(SWIPE_TRANSLATION_ANIMATION_DURATION_MS);
                nextAnimator.start();
            }
        }

        @Override
        public void onImageLoadFailed(@Nullable Throwable error) {
            Logger.e(LOG_TAG, "Failed to load next game icon", error);
            showGamePlaceholder(nextSwipeActionView);
        }
    };

    /**
     * Inflates without attaching, so the parent only supplies layout params; the cast requires the
     * layout's root to be this class. Login state is set before the caller can attach the view.
     */
    public static QuickGameSwitchView newInstance(@NonNull Context context, @NonNull ViewGroup parent, boolean loginState) {
        QuickGameSwitchView view = (QuickGameSwitchView)LayoutInflater.from(context).inflate(R.layout.view_quick_game_switch, parent, false);
        view.setLoginState(loginState);
        return view;
    }

    public QuickGameSwitchView(@NonNull Context context) {
        super(context);
        initialize(context);
    }

    public QuickGameSwitchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public QuickGameSwitchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    @Override
    protected void onFinishInflate() {
        // The child fields are filled only here, so the other methods need a view built from the
        // layout. All overlay and swipe views start GONE, and listeners are registered once.
        super.onFinishInflate();
        dimmedView = findViewById(R.id.dimmedview);
        closeImageView = (ImageView)findViewById(R.id.close_imageview);
        tipTextView = (TextView)findViewById(R.id.tip_textview);
        previousSwipeActionView = (SwipeActionView)findViewById(R.id.previous_swipe_view);
        nextSwipeActionView = (SwipeActionView)findViewById(R.id.next_swipe_view);

        dimmedView.setVisibility(GONE);
        closeImageView.setVisibility(GONE);
        tipTextView.setVisibility(GONE);
        previousSwipeActionView.setVisibility(GONE);
        nextSwipeActionView.setVisibility(GONE);

        closeImageView.setOnClickListener(closeClickListener);
        previousSwipeActionView.addActionListener(previousSwipeActionListener);
        previousSwipeActionView.addImageListener(previousSwipeImageListener);
        nextSwipeActionView.addActionListener(nextSwipeActionListener);
        nextSwipeActionView.addImageListener(nextSwipeImageListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presenter gets the hosting activity along with the login state stored before
        // attachment.
        presenter.onAttachedToWindow(AndroidUtils.getViewActivity(this), loginState);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Animators are cancelled after the presenter is told; cancelling also runs their end
        // listeners, which reset the fields to null.
        presenter.onDetachedFromWindow();
        if(previousAnimator != null) {
            previousAnimator.cancel();
        }
        if(nextAnimator != null) {
            nextAnimator.cancel();
        }
        if(tipAnimator != null) {
            tipAnimator.cancel();
        }
        if(hideShowAnimator != null) {
            hideShowAnimator.cancel();
        }
    }

    @Override
    public void setDispatcher(@Nullable Dispatcher dispatcher) {
        presenter.setDispatcher(dispatcher);
    }

    @Override
    public void setCallback(@Nullable Callback callback) {
        presenter.setCallback(callback);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * The public hide and show calls go through the presenter, which may then call back into
     * hideSwitchViews or showSwitchViews to animate.
     */
    @Override
    public void hideSwitches() {
        presenter.onHideSwitches();
    }

    @Override
    public void showSwitches() {
        presenter.onShowSwitches();
    }

    @Override
    public void hideSwitchViews() {
        hideShowSwitchViews(true);
    }

    @Override
    public void showSwitchViews() {
        hideShowSwitchViews(false);
    }

    @Override
    public void showPreviousGameSwitch(@NonNull final Uri imageUri, @Nullable String text) {
        // The handle is parked at the hide offset; the slide-in comes from the image listener once
        // the icon loads, or from showSwitchViews.
        previousSwipeActionView.setTranslationX(-swipeViewHideTranslation);
        previousSwipeActionView.setVisibility(hidden ? INVISIBLE : VISIBLE);
        previousSwipeActionView.setSwipeText(text);
        previousSwipeActionView.setImageUri(imageUri);
    }

    @Override
    public void showNextGameSwitch(@NonNull final Uri imageUri, @Nullable String text) {
        nextSwipeActionView.setTranslationX(swipeViewHideTranslation);
        nextSwipeActionView.setVisibility(hidden ? INVISIBLE : VISIBLE);
        nextSwipeActionView.setSwipeText(text);
        nextSwipeActionView.setImageUri(imageUri);
    }

    @Override
    public void showTip(@Nullable String topText, @Nullable String bottomText) {
        // Does nothing unless the next handle is visible. The tip opens that handle and fades the
        // overlay in from alpha 0 to 1 over 300 ms.
        if(nextSwipeActionView.getVisibility() == VISIBLE) {
            tipTextView.setText(topText);
            nextSwipeActionView.setSwipeText(bottomText);
            nextSwipeActionView.open();
            // Swipe is blocked at once; the start listener also blocks the previous handle, and
            // only hideTip unblocks both.
            nextSwipeActionView.setSwipeDisabled(true);
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float offset = (Float)animation.getAnimatedValue();
                    dimmedView.setAlpha(offset);
                    closeImageView.setAlpha(offset);
                    tipTextView.setAlpha(offset);
                }
            });
            animator.setDuration(TIP_ANIMATION_DURATION_MS);
            animator.addListener(new AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    previousSwipeActionView.setSwipeDisabled(true);
                    nextSwipeActionView.setSwipeDisabled(true);
                    // Visibility flips when the animation starts, and the first update sets alpha
                    // 0, so the overlay fades in rather than appearing at full opacity.
                    dimmedView.setVisibility(VISIBLE);
                    closeImageView.setVisibility(VISIBLE);
                    tipTextView.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    tipAnimator = null;
                }
            });
            tipAnimator = animator;
            tipAnimator.start();
        }
    }

    @Override
    public void hideTip(@Nullable final String bottomText) {
        if(nextSwipeActionView.getVisibility() == VISIBLE) {
            // end() jumps the fade to its final frame and runs its listeners now, so none of them
            // can show the overlay again after it is hidden below.
            if(tipAnimator != null) {
                tipAnimator.end();
            }
            // The listener removes itself on the first closed state, so it runs once. Swipe is
            // re-enabled and the bottom text swapped only after the close settles.
            nextSwipeActionView.addStateListener(new SwipeActionView.StateListener() {
                @Override
                public void onStateChanged(int newState) {
                    // 1: swipe view settled in the closed state
                    if(newState == 1) {
                        nextSwipeActionView.removeStateListener(this);

                        previousSwipeActionView.setSwipeDisabled(false);
                        nextSwipeActionView.setSwipeDisabled(false);

                        nextSwipeActionView.setSwipeText(bottomText);
                    }
                }
            });
            nextSwipeActionView.close();
            // The overlay disappears immediately; unlike showTip there is no fade.
            dimmedView.setVisibility(GONE);
            closeImageView.setVisibility(GONE);
            tipTextView.setVisibility(GONE);
        }
    }

    @Override
    public void disableSwipe() {
        previousSwipeActionView.setSwipeDisabled(true);
        nextSwipeActionView.setSwipeDisabled(true);
    }

    @Override
    public void enableSwipe() {
        previousSwipeActionView.setSwipeDisabled(false);
        nextSwipeActionView.setSwipeDisabled(false);
    }

    private void initialize(@NonNull Context context) {
        // Assumes the application context is a LobbyApplication; the presenter gets this view, the
        // middle layer and that layer's user game service.
        LobbyApplication application = (LobbyApplication)context.getApplicationContext();
        presenter = new QuickGameSwitchPresenter(this, application.getMiddleLayer(), application.getMiddleLayer().getUserGameService());

        Resources resources = context.getResources();
        swipeViewHideTranslation = resources.getDimensionPixelSize(R.dimen.quick_game_switch_swipe_hide_translation);
        swipeViewBounceTranslation = resources.getDimensionPixelSize(R.dimen.quick_game_switch_swipe_bounce_translation);
    }

    /**
     * Animates each non-GONE handle either to its hide offset or back to 0. For example, with a
     * hide offset of 120 px, hiding moves the previous handle to -120 and the next one to +120
     * over 250 ms. A handle that is INVISIBLE when showing bounces instead, and the whole set then
     * uses 500 ms.
     */
    private void hideShowSwitchViews(final boolean hide) {
        final float hideNextTranslation = swipeViewHideTranslation;
        final float hidePreviousTranslation = -hideNextTranslation;
        hidden = hide;

        if(hideShowAnimator != null) {
            hideShowAnimator.cancel();
        }

        Animator previousAnimator = null;
        Animator nextAnimator = null;
        long duration = SWIPE_HIDE_SHOW_ANIMATION_DURATION_MS;
        if(previousSwipeActionView.getVisibility() != GONE) {
            // Any bounce still running on this handle is cancelled first, because both animators
            // write translationX.
            if(this.previousAnimator != null) {
                this.previousAnimator.cancel();
            }
            // When hiding, or when the handle is already visible, a plain translation from its
            // current position is used, so an interrupted move carries on from where it stopped.
            if(!hide && previousSwipeActionView.getVisibility() == INVISIBLE) {
                previousSwipeActionView.setVisibility(VISIBLE);
                previousAnimator = createPreviousBounceAnimator();
                duration = SWIPE_TRANSLATION_ANIMATION_DURATION_MS;
            } else {
                previousAnimator = ObjectAnimator.ofFloat(previousSwipeActionView, "translationX", previousSwipeActionView.getTranslationX(), hide ? hidePreviousTranslation : 0);
            }
        }
        if(nextSwipeActionView.getVisibility() != GONE) {
            if(this.nextAnimator != null) {
                this.nextAnimator.cancel();
            }
            if(!hide && nextSwipeActionView.getVisibility() == INVISIBLE) {
                nextSwipeActionView.setVisibility(VISIBLE);
                nextAnimator = createNextBounceAnimator();
                duration = SWIPE_TRANSLATION_ANIMATION_DURATION_MS;
            } else {
                nextAnimator = ObjectAnimator.ofFloat(nextSwipeActionView, "translationX", nextSwipeActionView.getTranslationX(), hide ? hideNextTranslation : 0);
            }
        }

        // A set is built only if at least one handle is animated. Swipe on both handles is
        // disabled here, and only the bounce animators' end listeners turn it back on.
        AnimatorSet animator = previousAnimator != null || nextAnimator != null ? new AnimatorSet() : null;
        if(animator != null) {
            previousSwipeActionView.setSwipeDisabled(true);
            nextSwipeActionView.setSwipeDisabled(true);
            if(previousAnimator != null && nextAnimator != null) {
                animator.play(previousAnimator).with(nextAnimator);
            } else if(previousAnimator != null) {
                animator.play(previousAnimator);
            } else {
                animator.play(nextAnimator);
            }
            animator.setDuration(duration);
            // The duration and interpolator set on the AnimatorSet apply to every child animator,
            // which overrides their own settings.
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addListener(new AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    hideShowAnimator = null;
                }
            });
            hideShowAnimator = animator;
            hideShowAnimator.start();
        }
    }

    private ObjectAnimator createPreviousBounceAnimator() {
        // Keyframes run from the current X through +bounce to 0. For example, starting at -120
        // with a bounce of 20, the handle moves -120 → 20 → 0, overshooting inward before it
        // settles.
        ObjectAnimator animator = ObjectAnimator.ofFloat(previousSwipeActionView, "translationX", previousSwipeActionView.getTranslationX(), swipeViewBounceTranslation, 0);
        animator.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // At the start the handle is snapped closed and its swipe is blocked; the swipe
                // comes back when the animation ends.
                previousSwipeActionView.closeImmediate();
                previousSwipeActionView.setSwipeDisabled(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                previousSwipeActionView.setSwipeDisabled(false);
            }
        });
        return animator;
    }

    private ObjectAnimator createNextBounceAnimator() {
        // Mirrors the previous handle's bounce, overshooting to -bounce because this handle enters
        // from the right.
        ObjectAnimator animator = ObjectAnimator.ofFloat(nextSwipeActionView, "translationX", nextSwipeActionView.getTranslationX(), -swipeViewBounceTranslation, 0);
        animator.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                nextSwipeActionView.closeImmediate();
                nextSwipeActionView.setSwipeDisabled(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                nextSwipeActionView.setSwipeDisabled(false);
                // After re-enabling swipe, tells the presenter that the next handle has finished
                // its entrance; this callback runs only from this animator.
                presenter.onNextGameSwitchInitialized();
            }
        });
        return animator;
    }

    private void showGamePlaceholder(@NonNull SwipeActionView swipeActionView) {
        new Uri.Builder().scheme("res").path(String.valueOf(getPlaceholderId())).build();
        // The placeholder is resolved on each call through getPlaceholderId.
        swipeActionView.setImageDefaultPlaceholder(getPlaceholderId());
    }

    private int getPlaceholderId() {
        // Android resource ids are never 0, so a 0 from the name lookup is treated as not found,
        // and the built-in logo drawable is used instead.
        int id = AndroidUtils.drawableByName(getContext(), "quick_switch_placeholder");
        if(id == 0) {
            id = R.drawable.placeholder_logo;
        }
        return id;
    }

    /**
     * Has effect only if called before the view is attached, because onAttachedToWindow hands this
     * value to the presenter; newInstance calls it for that reason.
     */
    public void setLoginState(boolean loginState) {
        this.loginState = loginState;
    }
}
