/*
 * Single-precision counterpart of the double benchmarks: run converts the current iteration into a
 * float through getFloatArg, feeds it to operation and ignores the result. Powers, roots, random
 * numbers and trig functions here go through MathUtils instead of java.lang.Math. getAllTests
 * returns new instances in a fixed order. main runs them once, then again under one shared limits
 * object, and prints only the second results.
 */
package com.bralevo.ngm.uicore.benchmark.tests.math;

import com.bralevo.ngm.uicore.benchmark.Benchmark;
import com.bralevo.ngm.uicore.benchmark.BenchmarkLimits;
import com.bralevo.utils.MathUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class FloatMathTest extends Benchmark{
    
    /**
     * Iteration 7 gives 0.7f; iteration 0 gives 0, which is the case Div's epsilon covers.
     */
    public float getFloatArg() {
        return getCurrentIteration() / 10f;
    }
    
    public abstract float operation(float arg);
    
    @Override
    public void run() {
        // The float result is discarded.
        operation(getFloatArg());
    }
    
    public static List<Benchmark> getAllTests() {
        List<Benchmark> tests = new ArrayList<>();
        tests.add(new Div());
        tests.add(new Rand());
        tests.add(new Sqrt());
        tests.add(new MulPow2());
        tests.add(new Pow(2));
        tests.add(new MulPow3());
        tests.add(new Pow(3));
        tests.add(new MulPow4());
        tests.add(new Pow(4));
        tests.add(new Sin());
        tests.add(new Cos());
        tests.add(new Tan());
        return tests; 
    }
    
    public static void main(String[] args) {
        List<Benchmark> tests = getAllTests();
        // The first loop runs each test with the limits it already has and throws the results
        // away.
        for(Benchmark test: tests) {
            test.startSync();
        }
        BenchmarkLimits lims = new BenchmarkLimits();
        // Every test then receives the same limits instance with maxIterations set to -2, and the
        // string form of each startSync result is printed.
        lims.setMaxIterations(-2);
        for(Benchmark test: tests) {
            test.setLimits(lims);
            System.out.println( test.startSync() );
        }
    }

    public static class Div extends FloatMathTest{
        @Override
        public float operation(float arg) {
            // small epsilon keeps the divisor non-zero
            return 1/(1.1920929e-07f + arg);
        }
    }
    
    /**
     * Hands the iteration-derived argument to MathUtils.random and returns what that yields;
     * unlike the double Rand, no generator is kept per instance.
     */
    public static class Rand extends FloatMathTest{
        @Override
        public float operation(float arg) {
            return MathUtils.random(arg);
        }
    }
    
    public static class Pow extends FloatMathTest{
        private int exp = 2;

        public Pow(int exp) {
            setExp(exp);
        }

        public int getExp() {
            return exp;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        /**
         * Suffixes the inherited title with "^" and the exponent, for example "^4" for new Pow(4).
         */
        @Override
        protected String getDefaultTitle() {
            return super.getDefaultTitle() + "^" + getExp();
        }
        
        @Override
        public float operation(float arg) {
            // The exponent stays an int and is passed to MathUtils.pow together with the float
            // base.
            return MathUtils.pow(arg, getExp());
        }
    }
    
    public static class MulPow2 extends FloatMathTest{
        @Override
        public float operation(float arg) {
            return arg * arg;
        }
    }
    
    public static class MulPow3 extends FloatMathTest{
        @Override
        public float operation(float arg) {
            return arg * arg * arg;
        }
    }
    
    public static class MulPow4 extends FloatMathTest{
        @Override
        public float operation(float arg) {
            return arg * arg * arg * arg;
        }
    }
    
    public static class Sqrt extends FloatMathTest{
        @Override
        public float operation(float arg) {
            return MathUtils.sqrt(arg);
        }
    }
    
    /**
     * Angle-based argument shared by Sin, Cos and Tan: MathUtils.toRadians of the iteration count,
     * divided by a fixed float constant.
     */
    public static abstract class Trig extends FloatMathTest {
        @Override
        public float getFloatArg() {
            return MathUtils.toRadians(getCurrentIteration()) / 6.2831855F;
        }
    }
    
    public static class Sin extends Trig{
        @Override
        public float operation(float arg) {
            return MathUtils.sin(arg);
        }
    }
    
    public static class Cos extends Trig{
        @Override
        public float operation(float arg) {
            return MathUtils.cos(arg);
        }
    }
    
    public static class Tan extends Trig{
        @Override
        public float operation(float arg) {
            return MathUtils.tan(arg);
        }
    }
}
