package com.bralevo.utils;

import java.util.Random;

/**
 * Float versions of the java.lang.Math functions, plus small numeric helpers.
 */
public final class MathUtils {

    public static final float PI = (float) Math.PI;
    public static final float SQRT_TWO_PI = (float) Math.sqrt(2 * Math.PI);
    /** Tolerance of isEqual. */
    public static final float EPSILON = 0.00001f;

    private static final float DEG_TO_RAD = (float) (Math.PI / 180);
    private static final float RAD_TO_DEG = (float) (180 / Math.PI);

    private static final Random random = new Random();

    private MathUtils() {
    }

    public static Random random() {
        return random;
    }

    /**
     * A random int from 0 to range, both included.
     */
    public static int random(int range) {
        return random.nextInt(range + 1);
    }

    /**
     * A random int from start to end, both included.
     */
    public static int random(int start, int end) {
        return start + random.nextInt(end - start + 1);
    }

    /**
     * A random float from 0 (included) to range (excluded).
     */
    public static float random(float range) {
        return random.nextFloat() * range;
    }

    /**
     * A random float from start (included) to end (excluded).
     */
    public static float random(float start, float end) {
        return start + random.nextFloat() * (end - start);
    }

    public static int round(float v) {
        return Math.round(v);
    }

    public static long round(double v) {
        return Math.round(v);
    }

    public static int iceil(float v) {
        return (int) Math.ceil(v);
    }

    public static int ifloor(float v) {
        return (int) Math.floor(v);
    }

    public static int abs(int v) {
        return Math.abs(v);
    }

    public static float abs(float v) {
        return Math.abs(v);
    }

    public static double abs(double v) {
        return Math.abs(v);
    }

    public static int clamp(int v, int min, int max) {
        return v < min ? min : (v > max ? max : v);
    }

    public static float clamp(float v, float min, float max) {
        return v < min ? min : (v > max ? max : v);
    }

    public static float sqrt(float v) {
        return (float) Math.sqrt(v);
    }

    public static float pow(float a, float b) {
        return (float) Math.pow(a, b);
    }

    public static float exp(float v) {
        return (float) Math.exp(v);
    }

    public static float sin(float rad) {
        return (float) Math.sin(rad);
    }

    public static float cos(float rad) {
        return (float) Math.cos(rad);
    }

    public static float tan(float rad) {
        return (float) Math.tan(rad);
    }

    public static float asin(float v) {
        return (float) Math.asin(v);
    }

    public static float acos(float v) {
        return (float) Math.acos(v);
    }

    public static float atan2(float y, float x) {
        return (float) Math.atan2(y, x);
    }

    public static float sinDeg(float deg) {
        return sin(deg * DEG_TO_RAD);
    }

    public static float cosDeg(float deg) {
        return cos(deg * DEG_TO_RAD);
    }

    public static float toRadians(float deg) {
        return deg * DEG_TO_RAD;
    }

    public static float toDegrees(float rad) {
        return rad * RAD_TO_DEG;
    }

    /**
     * True when a and b differ by no more than EPSILON.
     */
    public static boolean isEqual(float a, float b) {
        return Math.abs(a - b) <= EPSILON;
    }

    public static boolean isPowerOfTwo(int v) {
        return v > 0 && (v & (v - 1)) == 0;
    }

    /**
     * True when both sides are powers of two.
     */
    public static boolean isPowerOfTwo(int width, int height) {
        return isPowerOfTwo(width) && isPowerOfTwo(height);
    }

    /**
     * The smallest power of two that is not below v.
     */
    public static int nextPowerOfTwo(int v) {
        if (v <= 1) {
            return 1;
        }
        return Integer.highestOneBit(v - 1) << 1;
    }

    /**
     * Short text of a float: at most three decimals, without trailing zeros.
     */
    public static String toString(float v) {
        return pythagoras.f.MathUtil.toString(v);
    }
}
