/*
 * Integer consent codes set once in a static block; opt-in (1) is the default, 0 opts out and -1
 * means no choice is recorded.
 */
package com.weldevex.state;

public class DYOptConsent {
    public static int OPT_OUT;
    public static int OPT_IN;
    public static int OPT_NOT_SETTED;

    static {
        OPT_OUT = 0;
        OPT_IN = 1; //default state
        OPT_NOT_SETTED = -1;
    }
}
