/*
 * Maps a progress value t, normally in [0,1], to an eased value, and apply turns elapsed/allTime
 * into t and scales the result onto start + range. Subclasses supply only interpolateForward;
 * interpolate calls it directly, or, when the reverse flag is set, mirrors it as 1 - f(1 - t).
 * Each setup reads optional keys from a JMObject config, calling super.setup first so the reverse
 * key is always honoured, and leaves any setting whose key is absent unchanged. The static presets
 * are single shared instances, so a setter or setReverse called on one changes it for every user,
 * including the InOut presets built from them.
 */
package com.bralevo.ngm.uicore.animation;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.interpolators.InterpolatorSet;
import com.bralevo.ngm.uicore.animation.interpolators.TraceInterpolator;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public abstract class Interpolator implements Configurable<JMObject<JMNode>> {

    public static class Trace extends TraceInterpolator {

        public Trace() {
        }

        public Trace(Shape shape) {
            super(shape);
        }

    }

    public static class Set extends InterpolatorSet {

        public Set() {
        }

        public Set(JMArray<JMNode> cfg) {
            super(cfg);
        }

    }

    /**
     * Splits progress at center: before it, iIN is squeezed into [0, center]; after it, iOUT is
     * squeezed into [center, 1]. The no-argument constructor leaves both inner interpolators null,
     * so they must be set, by setter or setup, before interpolation.
     */
    public static class InOut extends Interpolator {

        /**
         * Interpolation center point
         */
        private float center = 0.5f;

        /**
         * inner interpolators
         */
        private Interpolator iIN;
        private Interpolator iOUT;

        public InOut() {
        }

        public InOut(Interpolator iIN, Interpolator iOUT) {
            this.iIN = iIN;
            this.iOUT = iOUT;
        }

        public InOut(Interpolator iIN, Interpolator iOUT, float center) {
            this(iIN, iOUT);
            this.center = center;
        }

        @Override
        public void setup(JMObject<JMNode> config) {
            super.setup(config);
            if (config.contains("center")) {
                setCenter(config.getFloat("center", 0.5f));
            }
            if (config.contains("in")) {
                // The value under "in" or "out" is handed to Animations.getInterpolator as a raw
                // JMNode, so whatever form that method accepts can be nested here.
                setInInterpolator(Animations.getInterpolator((JMNode) config.get("in")));
            }
            if (config.contains("out")) {
                setOutInterpolator(Animations.getInterpolator((JMNode) config.get("out")));
            }
        }

        public Interpolator getInInterpolator() {
            return iIN;
        }

        public void setInInterpolator(Interpolator iIN) {
            this.iIN = iIN;
        }

        public Interpolator getOutInterpolator() {
            return iOUT;
        }

        public void setOutInterpolator(Interpolator iOUT) {
            this.iOUT = iOUT;
        }

        public float getCenter() {
            return center;
        }

        public void setCenter(float center) {
            this.center = center;
        }

        @Override
        public float interpolateForward(float t) {
            if (t < center) { //IN
                // Example with center 0.5 and t 0.25: iIN sees 0.5 and its result is halved, so a
                // linear iIN gives 0.125. Inner interpolate is used rather than
                // interpolateForward, so each inner reverse flag applies.
                return iIN.interpolate(t / center) * center;
            }
            else { //OUT
                float rest = 1.0f - center;
                // Example with center 0.5 and t 0.75: rest is 0.5, iOUT sees 0.5, and a linear
                // iOUT gives 0.25 + 0.5 = 0.75.
                return iOUT.interpolate((t - center) / rest) * rest + center;
            }
        }

    }

    public static class Accelerate extends Interpolator {

        /*
         * Constants
         */
        public static final float DEFAULT_FACTOR = 1.5f;

        /**
         * Power
         */
        private float factor = DEFAULT_FACTOR;

        public Accelerate() {
        }

        public Accelerate(float factor) {
            setFactor(factor);
        }

        @Override
        public void setup(JMObject<JMNode> config) {
            super.setup(config);
            if (config.contains("factor")) {
                setFactor(config.getFloat("factor", DEFAULT_FACTOR));
            }
        }

        public float getFactor() {
            return factor;
        }

        public void setFactor(float factor) {
            this.factor = factor;
        }

        @Override
        public float interpolateForward(float t) {
            float c = getFactor();
            // Factor 1 and 1.5 are shortcuts that give the same result as pow(t, 2c), t squared
            // and t cubed. With the default 1.5 and t 0.5 the result is 0.125.
            return (c == 1) ? (t * t) : (c == 1.5f) ? (t * t * t) : MathUtils.pow(t, 2 * c);
        }
    }

    /**
     * Takes no notice of the inherited factor; it is always a cubic ease-in for the first half and
     * a cubic ease-out for the second.
     */
    public static class AccelerateBoth extends Accelerate {

        @Override
        public float interpolateForward(float t) {
            float hdtt = t * 2f;
            // Example: t 0.25 gives hdtt 0.5 and 0.0625; t 0.75 gives hdtt 1.5, shifted to -0.5,
            // and 0.5 * (-0.125 + 2) = 0.9375, so the curve is symmetric about (0.5, 0.5).
            return (hdtt < 1f) ? (0.5f * hdtt * hdtt * hdtt) : (0.5f * ((hdtt -= 2f) * hdtt * hdtt + 2f));
        }

    }

    public static class Anticipate extends Interpolator {

        /*
         * Constants
         */
        public static final float DEFAULT_TENSION = 1.70158f;

        /**
         * Tension
         */
        private float tension = DEFAULT_TENSION;

        public Anticipate() {
        }

        public Anticipate(float tension) {
            this.tension = tension;
        }

        @Override
        public void setup(JMObject<JMNode> config) {
            super.setup(config);
            if (config.contains("tension")) {
                setTension(config.getFloat("tension", DEFAULT_TENSION));
            }
        }

        public float getTension() {
            return tension;
        }

        public void setTension(float tension) {
            this.tension = tension;
        }

        @Override
        public float interpolateForward(float t) {
            float tens = getTension();
            // Equals t²((s+1)t - s), which drops below zero while t < s/(s+1) and reaches 1 at t
            // 1. With the default tension, t 0.5 gives about -0.088.
            return t * t * (((tens + 1) * t) - tens);
        }
    }

    public static class AnticipateBoth extends Anticipate {

        private float reverseTension = DEFAULT_TENSION;

        public AnticipateBoth() {
        }

        public AnticipateBoth(float tension, float reverseTension) {
            super(tension);
            this.reverseTension = reverseTension;
        }

        public AnticipateBoth(float tension) {
            this(tension, tension);
        }

        @Override
        public void setup(JMObject<JMNode> config) {
            super.setup(config);
            // Resets the reverse tension to the forward tension first, so a config without
            // "tension.reverse" mirrors whatever tension was just set instead of keeping an older
            // reverse value.
            setReverseTension(getTension());
            if (config.contains("tension.reverse")) {
                setReverseTension(config.getFloat("tension.reverse", DEFAULT_TENSION));
            }
        }

        public float getReverseTension() {
            return reverseTension;
        }

        public void setReverseTension(float reverseTension) {
            this.reverseTension = reverseTension;
        }

        @Override
        public float interpolateForward(float t) {
            float tens1 = getTension();
            float tens2 = getReverseTension();
            if (t < 0.5f) {
                float t2 = t * 2.0f;
                float t2q = t2 * t2;
                // The first half is the Anticipate curve on 2t, halved, so it reaches 0.5 as t
                // nears 0.5.
                return ((tens1 + 1) * (t2q * t2) - tens1 * t2q) * 0.5f;
            }
            float t2 = t * 2.0f - 2.0f;
            float t2q = t2 * t2;
            // The second half is the mirrored form using the reverse tension, overshooting above
            // 1. At t 0.5, t2 is -1 and the result is exactly 0.5; at t 1, t2 is 0 and the result
            // is 1.
            return ((tens2 + 1) * (t2q * t2) + tens2 * t2q) * 0.5f + 1.0f;
        }
    }

    /**
     * Has no setup override, so config can set only reverse; k1 and k2 change through their
     * setters alone.
     */
    public static class Bounce extends Interpolator {

        /**
         * Bounce factors
         */
        private float k1 = 2.75f, k2 = 7.5625f;

        public float getK1() {
            return k1;
        }

        public void setK1(float k1) {
            this.k1 = k1;
        }

        public float getK2() {
            return k2;
        }

        public void setK2(float k2) {
            this.k2 = k2;
        }

        @Override
        public float interpolateForward(float t) {
            float dttBounce;
            if (t < 1 / k1) {
                return k2 * (dttBounce = t) * dttBounce;
            }
            else if (t < 2 / k1) {
                return k2 * (dttBounce = (t - 1.5f / k1)) * dttBounce + 0.75f;
            }
            else if (t < 2.5f / k1) {
                return k2 * (dttBounce = (t - 2.25f / k1)) * dttBounce + 0.9375f;
            }
            else {
                // At t 1 with the defaults the shift is 1 - 2.625/2.75, about 0.04545; its square
                // times 7.5625 is 0.015625, and adding 0.984375 gives exactly 1.
                return k2 * (dttBounce = (t - 2.625f / k1)) * dttBounce + 0.984375f;
            }
        }
    }

    /**
     * Amplitude, period and phase shift are fixed at construction: there are no setters and no
     * setup override, so only reverse is configurable.
     */
    public static class Elastic extends Interpolator {

        private float amplitude;
        private float period,  phaseShift;

        public Elastic() {
            this(1f);
        }

        public Elastic(float amplitude) {
            this(amplitude, 0.3f);
        }

        public Elastic(float amplitude, float period) {
            this.amplitude = (amplitude < 1f) ? 1f : amplitude;
            this.period = period;
            // The phase shift is taken from the clamped field, so an argument below 1 takes the
            // period / 4 branch. 6.2831855 is 2π as a float.
            phaseShift = (this.amplitude == 1f) ? period / 4f : (period / 6.2831855f * MathUtils.asin(1f / this.amplitude));
        }

        @Override
        public float interpolateForward(float t) {
            if (t == 0f) {
                return 0f;
            }
            if ((t /= 1f) == 1f) {
                return 1f;
            }
            // Computes 1 + a * 2^(-10t) * sin((t - shift) * 2π / period), a sine that decays and
            // settles on 1. With the defaults the shift is 0.075, so at t 0.075 the sine is 0 and
            // the result is 1.
            return (amplitude * MathUtils.pow(2f, -10f * t) * MathUtils.sin(((t * 1f - phaseShift) * 6.2831855f) / period) + 1f);
        }
    }

    public static class Cycle extends Interpolator {

        private float cycles = 1;

        public Cycle() {
        }

        public Cycle(float cycles) {
            setCycles(cycles);
        }

        @Override
        public void setup(JMObject<JMNode> config) {
            super.setup(config);
            if (config.contains("cycles")) {
                setCycles(config.getFloat("cycles", 1f));
            }
        }

        public float getCycles() {
            return cycles;
        }

        public void setCycles(float cycles) {
            this.cycles = cycles;
        }

        @Override
        public float interpolateForward(float t) {
            // Starts at 0 and returns to 0 at t 1 for a whole number of cycles, so the animated
            // value ends back at start. Example with 2 cycles: t 0.25 gives 0.5 + 1/2 = 1.
            return 0.5f - MathUtils.cos(6.2831855f * getCycles() * t) / 2f;
        }
    }

    /*
     * Constants
     */
    public static final Interpolator NOOP = new Interpolator() {
        @Override
        public float interpolateForward(float t) {
            // Always 0, so apply returns start for any non-zero duration.
            return 0f;
        }
    };

    public static final Interpolator LINEAR = new Interpolator() {
        @Override
        public float interpolateForward(float t) {
            return t;
        }
    };

    public static final Interpolator EASE_IN = new Accelerate();

    /**
     * Reversed Accelerate gives 1 - (1 - t)³: fast first, slow at the end.
     */
    public static final Interpolator EASE_OUT = new Accelerate().setReverse(true);

    public static final Interpolator EASE_INOUT = new AccelerateBoth();

    public static final Interpolator ANTICIPATE_IN = new Anticipate();

    public static final Interpolator ANTICIPATE_OUT = new Anticipate().setReverse(true);

    public static final Interpolator ANTICIPATE_INOUT = new AnticipateBoth();

    public static final Interpolator ELASTIC_IN = new Elastic().setReverse(true);

    public static final Interpolator ELASTIC_OUT = new Elastic();

    /**
     * Reuses the shared ELASTIC_IN and ELASTIC_OUT instances rather than copies, so changing
     * either of them also changes this one.
     */
    public static final Interpolator ELASTIC_INOUT = new InOut(ELASTIC_IN, ELASTIC_OUT);

    public static final Interpolator BOUNCE_IN = new Bounce().setReverse(true);

    public static final Interpolator BOUNCE_OUT = new Bounce();

    public static final Interpolator BOUNCE_INOUT = new InOut(BOUNCE_IN, BOUNCE_OUT);

    public static final Interpolator CYCLE_1 = new Cycle(1);

    public static final Interpolator CYCLE_2 = new Cycle(2);

    public static final Interpolator CYCLE_3 = new Cycle(3);

    public static final Interpolator CYCLE_4 = new Cycle(4);

    public static final Interpolator CYCLE_5 = new Cycle(5);

    public static final Interpolator CYCLE_6 = new Cycle(6);

    public static final Interpolator CYCLE_7 = new Cycle(7);

    public static final Interpolator CYCLE_8 = new Cycle(8);

    public static final Interpolator CYCLE_9 = new Cycle(9);

    public static final Interpolator CYCLE_10 = new Cycle(10);

    private boolean reverse;

    /**
     * Returns this so a preset can be built and reversed in one expression.
     */
    public Interpolator setReverse(boolean reverse) {
        this.reverse = reverse;
        return this;
    }

    public boolean isReverse() {
        return reverse;
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        if (config.contains(CFG.REVERSE)) {
            setReverse(config.getBoolean(CFG.REVERSE));
        }
    }

    /**
     * @param start  start value
     * @param range  value range (end value = start value + range)
     * @param elapsed elapsed time
     * @param allTime full time
     * @return applied value
     */
    public float apply(float start, float range, float elapsed, float allTime) {
        // A zero duration returns the end value straight away instead of dividing by zero.
        if (allTime == 0f) {
            return start + range;
        }
        else {
            // t is not clamped: an elapsed time past allTime passes t above 1 to the curve.
            // Example with start 10, range 20, elapsed 1, allTime 4: t is 0.25 and LINEAR gives
            // 15.
            float t = elapsed / allTime;
            return start + range * interpolate(t);
        }
    }

    public float interpolate(float t) {
        return isReverse() ? interpolateBackward(t) : interpolateForward(t);
    }

    public float interpolateBackward(float t) {
        // Mirrors the forward curve through the centre point. With the default Accelerate, t 0.5
        // gives 1 - 0.125 = 0.875.
        return 1f - interpolateForward(1f - t);
    }

    /**
     * Interpolates forward.
     * Overall it is the only method, which determines interpolation result.
     * @param t input value [0;1]
     * @return interpolation result value
     */
    public abstract float interpolateForward(float t);

    public static interface CFG {

        String REVERSE = "reverse";
    }

}
