/*
 * Supplies Utils objects to dependency injection. Because Utils takes no arguments, create() hands
 * out one shared factory, and each get() builds a new Utils.
 */
package com.pribelix.android.sdk.internal;

import dagger.internal.Factory;

public final class Utils_Factory implements Factory<Utils> {
  private static final Utils_Factory INSTANCE = new Utils_Factory();

  @Override
  public Utils get() {
    return provideInstance();
  }

  public static Utils provideInstance() {
    return new Utils();
  }

  public static Utils_Factory create() {
    return INSTANCE;
  }

  public static Utils newUtils() {
    return new Utils();
  }
}
