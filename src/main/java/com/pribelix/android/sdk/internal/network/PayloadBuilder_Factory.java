/*
 * Dagger-style factory that builds PayloadBuilder instances from three providers. get() delegates
 * to the static provideInstance, which asks each provider for a value on every call, so each get()
 * returns a new PayloadBuilder. Whether the Settings, PlatformDetails and AppDetails inside are
 * shared depends on the providers. create only stores the providers, while newPayloadBuilder skips
 * them and calls the constructor with values already in hand.
 */
package com.pribelix.android.sdk.internal.network;

import com.pribelix.android.sdk.internal.AppDetails;
import com.pribelix.android.sdk.internal.PlatformDetails;
import com.pribelix.android.sdk.internal.settings.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayloadBuilder_Factory implements Factory<PayloadBuilder> {
  private final Provider<Settings> settingsProvider;

  private final Provider<PlatformDetails> platformDetailsProvider;

  private final Provider<AppDetails> appDetailsProvider;

  public PayloadBuilder_Factory(
      Provider<Settings> settingsProvider,
      Provider<PlatformDetails> platformDetailsProvider,
      Provider<AppDetails> appDetailsProvider) {
    this.settingsProvider = settingsProvider;
    this.platformDetailsProvider = platformDetailsProvider;
    this.appDetailsProvider = appDetailsProvider;
  }

  @Override
  public PayloadBuilder get() {
    return provideInstance(settingsProvider, platformDetailsProvider, appDetailsProvider);
  }

  public static PayloadBuilder provideInstance(
      Provider<Settings> settingsProvider,
      Provider<PlatformDetails> platformDetailsProvider,
      Provider<AppDetails> appDetailsProvider) {
    // Providers are resolved in constructor argument order: settings, then platform details, then
    // app details.
    return new PayloadBuilder(
        settingsProvider.get(), platformDetailsProvider.get(), appDetailsProvider.get());
  }

  public static PayloadBuilder_Factory create(
      Provider<Settings> settingsProvider,
      Provider<PlatformDetails> platformDetailsProvider,
      Provider<AppDetails> appDetailsProvider) {
    return new PayloadBuilder_Factory(
        settingsProvider, platformDetailsProvider, appDetailsProvider);
  }

  public static PayloadBuilder newPayloadBuilder(
      Settings settings, PlatformDetails platformDetails, AppDetails appDetails) {
    return new PayloadBuilder(settings, platformDetails, appDetails);
  }
}
