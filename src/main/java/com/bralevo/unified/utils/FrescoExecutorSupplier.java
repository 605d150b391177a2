/*
 * Declares an empty public class with no fields or methods.
 */
package com.bralevo.unified.utils;

public class FrescoExecutorSupplier {
}
