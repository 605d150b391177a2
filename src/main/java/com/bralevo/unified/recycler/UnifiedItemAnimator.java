/*
 * Replaces the default add and change animations with entrance animations that are queued per view
 * holder and all started when RecyclerView runs its pending animations. animateAdd and
 * animateChange only build a listener and a runnable for the holder. runPendingAnimations then
 * runs those runnables, and each hands the item view, its layout position and the listener to
 * AnimationUtils. The listener keeps the queued and running maps in step and reports start and
 * finish to RecyclerView. endAnimation either fires a still-queued listener at once or cancels the
 * running animator.
 */
package com.bralevo.unified.recycler;

import android.animation.Animator;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;

import com.bralevo.unified.utils.AnimationUtils;
import com.bralevo.unified.utils.AnimatorListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnifiedItemAnimator extends DefaultItemAnimator {

    /**
     * Filled by runEnterAnimation and drained by runPendingAnimations; iteration over the
     * copy-on-write list works on a snapshot, so the list can change during the loop without a
     * ConcurrentModificationException.
     */
    private final List<Runnable> pendingAnimations = new CopyOnWriteArrayList<>();
    /**
     * Animators that have started and not yet ended; the item whose end empties this set requests
     * a new layout.
     */
    private Set<Animator> currentAnimations = new HashSet<>();
    /**
     * Listener for each holder whose animation is queued but not started; a newer call for the
     * same holder replaces the entry, so the older runnable sees a different listener and returns
     * without animating.
     */
    private final Map<ViewHolder, AnimatorListener> queuedListeners = new HashMap<>();
    private final Map<ViewHolder, Animator> runningAnimators = new HashMap<>();

    private final InvisibleItemLayouter invisibleItemLayouter;

    public UnifiedItemAnimator(@Nullable InvisibleItemLayouter invisibleItemLayouter) {
        this.invisibleItemLayouter = invisibleItemLayouter;
    }

    public UnifiedItemAnimator() {
        this(null);
    }

    @Override
    public void runPendingAnimations() {
        // The base class still runs its remove and move animations here, in the same pass as the
        // queued entrance animations.
        super.runPendingAnimations();
        for (Runnable runnable : pendingAnimations) {
            runnable.run();
        }
        pendingAnimations.clear();
    }

    @Override
    public boolean animateAdd(final ViewHolder viewHolder) {
        runEnterAnimation(null, viewHolder);
        return true;
    }

    @Override
    public boolean animateChange(ViewHolder oldHolder, ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        if (newHolder != null) {
            // The old item stays hidden while the new one enters, and the listener makes it
            // visible again when the animation ends.
            oldHolder.itemView.setVisibility(View.INVISIBLE);
        }
        runEnterAnimation(oldHolder, newHolder);
        return true;
    }

    @Override
    public void endAnimation(ViewHolder viewHolder) {
        super.endAnimation(viewHolder);
        // A listener that is still queued is fired start-then-end with a null animator, so the add
        // or change is still dispatched as started and finished; its runnable then finds no entry
        // and returns.
        AnimatorListener queued = queuedListeners.remove(viewHolder);
        if (queued != null) {
            queued.onAnimationStart(null);
            queued.onAnimationEnd(null);
        }
        Animator running = runningAnimators.get(viewHolder);
        if (running != null) {
            running.cancel();
        }
        // Reset whatever the entrance animation left on the view, so a recycled holder starts from
        // rest.
        ViewCompat.setAlpha(viewHolder.itemView, 1);
        ViewCompat.setTranslationX(viewHolder.itemView, 0);
        ViewCompat.setTranslationY(viewHolder.itemView, 0);
    }

    private void runEnterAnimation(final ViewHolder oldHolder, final ViewHolder holder) {

        if (holder != null) {
            final AnimatorListener animatorListener = new AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    currentAnimations.add(animation);
                    runningAnimators.put(holder, animation);
                    holder.itemView.setVisibility(View.VISIBLE);
                    if (oldHolder != null) {
                        dispatchChangeStarting(oldHolder, true);
                        dispatchChangeStarting(holder, false);
                    } else {
                        dispatchAddStarting(holder);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (oldHolder != null) {
                        oldHolder.itemView.setVisibility(View.VISIBLE);
                        dispatchChangeFinished(oldHolder, true);
                        dispatchChangeFinished(holder, false);
                    } else {
                        dispatchAddFinished(holder);
                    }
                    currentAnimations.remove(animation);
                    runningAnimators.remove(holder);
                    if (invisibleItemLayouter != null) {
                        invisibleItemLayouter.setEnabled(false);
                    }
                    // With two items entering, only the second one to end finds the set empty, so
                    // layout is requested once after the last animation.
                    if (currentAnimations.isEmpty()) {
                        holder.itemView.requestLayout();
                    }
                }
            };

            queuedListeners.put(holder, animatorListener);
            pendingAnimations.add(new Runnable() {
                @Override
                public void run() {
                    if (queuedListeners.get(holder) != animatorListener) {
                        return;
                    }
                    queuedListeners.remove(holder);
                    AnimationUtils.animateViewFromBottom(holder.itemView, holder.getLayoutPosition(), animatorListener);
                }
            });
        }
    }
}
