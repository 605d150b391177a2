/*
 * Double-precision micro-benchmarks built on the shared Benchmark base. On each iteration, run
 * turns the current iteration count into an argument through getDoubleArg, passes it to the
 * subclass's operation and ignores the result. Trig subclasses replace the argument with an
 * angle-based one, and Pow keeps its exponent as state that also feeds its title. main runs the
 * list from getAllTests twice and prints only the second pass.
 */
package com.bralevo.ngm.uicore.benchmark.tests.math;

import com.bralevo.ngm.uicore.benchmark.Benchmark;
import com.bralevo.ngm.uicore.benchmark.BenchmarkLimits;
import com.bralevo.utils.MathUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class DoubleMathTest extends Benchmark{
    
    /**
     * Scales the iteration count down by ten, so iteration 25 gives 2.5 and iteration 0 gives 0.
     */
    public double getDoubleArg() {
        return getCurrentIteration() / 10d;
    }
    
    public abstract double operation(double arg);
    
    @Override
    public void run() {
        // The value returned by operation is ignored.
        operation(getDoubleArg());
    }
    
    /**
     * Each call creates new instances, so callers never share test state such as Rand's generator.
     * The order here is the order in which main prints results, with each multiplication chain
     * placed beside the Pow of the same exponent.
     */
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
        // The first pass uses each test's existing limits and discards what startSync returns.
        for(Benchmark test: tests) {
            test.startSync();
        }
        BenchmarkLimits lims = new BenchmarkLimits();
        // A single limits object, with maxIterations set to -2, is shared by every test in the
        // second pass, and each startSync result is printed.
        lims.setMaxIterations(-2);
        for(Benchmark test: tests) {
            test.setLimits(lims);
            System.out.println( test.startSync() );
        }
    }

    public static class Div extends DoubleMathTest{
        @Override
        public double operation(double arg) {
            // small epsilon keeps the divisor non-zero
            return 1/(1.1920928955078125e-07 + arg);
        }
    }
    
    /**
     * Ignores its argument; each instance draws from its own Random, obtained once from
     * MathUtils.random().
     */
    public static class Rand extends DoubleMathTest{
        Random random = MathUtils.random();
        @Override
        public double operation(double arg) {
            return random.nextDouble();
        }
    }
    
    public static class Pow extends DoubleMathTest{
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
         * Appends "^" and the exponent to the inherited title, so new Pow(3) ends in "^3" and the
         * three Pow entries in getAllTests can be told apart.
         */
        @Override
        protected String getDefaultTitle() {
            return super.getDefaultTitle() + "^" + getExp();
        }
        
        @Override
        public double operation(double arg) {
            return Math.pow(arg, getExp());
        }
    }
    
    public static class MulPow2 extends DoubleMathTest{
        @Override
        public double operation(double arg) {
            return arg * arg;
        }
    }
    
    public static class MulPow3 extends DoubleMathTest{
        @Override
        public double operation(double arg) {
            return arg * arg * arg;
        }
    }
    
    public static class MulPow4 extends DoubleMathTest{
        @Override
        public double operation(double arg) {
            return arg * arg * arg * arg;
        }
    }
    
    public static class Sqrt extends DoubleMathTest{
        @Override
        public double operation(double arg) {
            return Math.sqrt(arg);
        }
    }
    
    /**
     * Replaces the divide-by-ten argument for Sin, Cos and Tan: the iteration count goes through
     * MathUtils.toRadians and is then divided by a fixed float constant.
     */
    public static abstract class Trig extends DoubleMathTest {
        @Override
        public double getDoubleArg() {
            return MathUtils.toRadians(getCurrentIteration()) / 6.2831855F;
        }
    }
    
    public static class Sin extends Trig{
        @Override
        public double operation(double arg) {
            return Math.sin(arg);
        }
    }
    
    public static class Cos extends Trig{
        @Override
        public double operation(double arg) {
            return Math.cos(arg);
        }
    }
    
    public static class Tan extends Trig{
        @Override
        public double operation(double arg) {
            return Math.tan(arg);
        }
    }
}
