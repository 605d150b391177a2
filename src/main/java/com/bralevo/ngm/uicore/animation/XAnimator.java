/*
 * Keeps named sequences of Animation objects chained through then(), and starts one by handing
 * only its first animation to an Animator. The overloads without an animator argument use the
 * default animator and throw if it is null. The remaining methods build Delay, Noop, Repeat and
 * Action animations, including actions that start or cancel a sequence by its name.
 */
package com.bralevo.ngm.uicore.animation;

import java.util.HashMap;
import java.util.Map;

public class XAnimator {
    private final Map<String, Sequence> seqs = new HashMap<String, Sequence>();
    private Animator defaultAnimator;

    public XAnimator(Animator defaultAnimator) {
        this.defaultAnimator = defaultAnimator;
    }

    /**
     * A sequence already stored under the same name is dropped from the map without cancel being
     * called on it.
     */
    public Sequence sequence(String name) {
        Sequence seq = new Sequence(name);
        seqs.put(name, seq);
        return seq;
    }

    public static void animate(Sequence seq, Animator animator) {
        // A null or empty sequence does nothing; only first is added, because later animations are
        // linked behind it by Sequence.add.
        if (seq != null && seq.first != null) {
            animator.add(seq.first);
        }
    }

    public static void cancel(Sequence sequence) {
        if (sequence != null) {
            sequence.cancel();
        }
    }

    public void animate(String name, Animator animator) {
        // An unknown name gives a null sequence and so does nothing.
        animate(seqs.get(name), animator);
    }

    public void animate(Sequence seq) {
        // The check runs before the sequence is looked at, so a null sequence still throws when no
        // default animator is set.
        if (defaultAnimator == null)
            throw new IllegalStateException("Default animator is undefined");

        animate(seq, defaultAnimator);
    }

    public void animate(String name) {
        if (defaultAnimator == null)
            throw new IllegalStateException("Default animator is undefined");

        animate(name, defaultAnimator);
    }

    public XAnimator cancel(String name) {
        cancel(seqs.get(name));
        // Removing after cancelling means the name can be registered again with sequence(); an
        // unknown name does nothing.
        seqs.remove(name);
        return this;
    }

    public XAnimator cancelAll() {
        for (Sequence seq : seqs.values()) {
            cancel(seq);
        }
        // Clearing after the loop is safe because cancel(Sequence) never touches the map.
        seqs.clear();
        return this;
    }

    public Animation.Action action(Runnable runnable) {
        return new Animation.Action(runnable);
    }

    public Animation delay(float time) {
        return new Animation.Delay(time);
    }

    public Animation delayPositive(float time) {
        // A zero or negative time gives a Noop instead of a Delay.
        return time > 0 ? new Animation.Delay(time) : new Animation.Noop();
    }

    public Animation repeat(Animation repeated) {
        return new Animation.Repeat(repeated);
    }

    public Animation.Action runSequence(final String seqName) {
        return new Animation.Action(new Runnable() {
            @Override public void run() {
                // The name is looked up when the action runs, not when it is built, so whatever
                // sequence holds the name then is started, and a null default animator throws at
                // that point.
                XAnimator.this.animate(seqName);
            }
        });
    }

    public Animation.Action cancelSequence(final String seqName) {
        return new Animation.Action(new Runnable() {
            @Override public void run() {
                XAnimator.this.cancel(seqName);
            }
        });
    }




    public static class Sequence {
        Animation first, last;
        String name;

        public Sequence(String name) {
            this.name = name;
        }

        /**
         * Example add(a).add(b): first and last are a, then b goes into a.then() and becomes last.
         */
        public Sequence add(Animation anim) {
            if (last != null) {
                last.then().add(anim);
            } else {
                first = anim;
            }
            last = anim;
            return this;
        }

        public void cancel() {
            // an empty sequence has nothing to cancel
            if (first != null) {
                // Only the first animation's handle is cancelled.
                first.handle().cancel();
            }
        }
    }
}
