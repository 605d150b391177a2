package com.bralevo.unified.dialogs.virtualcard;

/**
 * The exception shows that Access Id Token is empty and a virtual card cannot be formed.
 */
public class EmptyAccessIdToken extends Exception {
}
