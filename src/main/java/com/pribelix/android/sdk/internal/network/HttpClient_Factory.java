package com.pribelix.android.sdk.internal.network;

import dagger.internal.Factory;

/**
 * Creates a new HttpClient on every get(); the component decides whether one is shared.
 */
public final class HttpClient_Factory implements Factory<HttpClient> {
  /**
   * The factory holds no state, so one instance serves every create().
   */
  private static final HttpClient_Factory INSTANCE = new HttpClient_Factory();

  @Override
  public HttpClient get() {
    return new HttpClient();
  }

  public static HttpClient_Factory create() {
    return INSTANCE;
  }
}
