/*
 * Builds InboxUtility objects from six javax.inject providers, in the shape of a Dagger Factory.
 * The instance path stores the providers, and each get() delegates to provideInstance.
 * provideInstance calls get() once on every provider and passes the results to the InboxUtility
 * constructor in a fixed order: context, inbox info, settings, inbox service, config service,
 * event service. The static create and newInboxUtility methods give the same two entry points
 * without an existing factory; the second takes ready values instead of providers.
 */
package com.pribelix.android.sdk.inbox;

import android.content.Context;

import com.pribelix.android.sdk.internal.config.ConfigService;
import com.pribelix.android.sdk.internal.content.inbox.InboxInfo;
import com.pribelix.android.sdk.internal.content.inbox.InboxService;
import com.pribelix.android.sdk.internal.settings.Settings;
import com.pribelix.android.sdk.internal.tracking.event.EventService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InboxUtility_Factory implements Factory<InboxUtility> {
  private final Provider<Context> contextProvider;
  private final Provider<InboxInfo> inboxInfoProvider;
  private final Provider<Settings> settingsProvider;
  private final Provider<InboxService> inboxServiceProvider;
  private final Provider<ConfigService> configServiceProvider;
  private final Provider<EventService> eventServiceProvider;
  public InboxUtility_Factory(
      Provider<Context> contextProvider,
      Provider<InboxInfo> inboxInfoProvider,
      Provider<Settings> settingsProvider,
      Provider<InboxService> inboxServiceProvider,
      Provider<ConfigService> configServiceProvider,
      Provider<EventService> eventServiceProvider) {
    this.contextProvider = contextProvider;
    this.inboxInfoProvider = inboxInfoProvider;
    this.settingsProvider = settingsProvider;
    this.inboxServiceProvider = inboxServiceProvider;
    this.configServiceProvider = configServiceProvider;
    this.eventServiceProvider = eventServiceProvider;
  }

  @Override
  public InboxUtility get() {
    // Every call goes back to the providers, so whether callers share one InboxUtility depends on
    // what those providers return, not on this factory.
    return provideInstance(contextProvider, inboxInfoProvider, settingsProvider, inboxServiceProvider, configServiceProvider, eventServiceProvider);
  }

  public static InboxUtility provideInstance(
      Provider<Context> contextProvider,
      Provider<InboxInfo> inboxInfoProvider,
      Provider<Settings> settingsProvider,
      Provider<InboxService> inboxServiceProvider,
      Provider<ConfigService> configServiceProvider,
      Provider<EventService> eventServiceProvider) {
    // Providers are read left to right with one get() each, so any work done while resolving them
    // happens in this order.
    return new InboxUtility(contextProvider.get(), inboxInfoProvider.get(), settingsProvider.get(), inboxServiceProvider.get(), configServiceProvider.get(), eventServiceProvider.get());
  }

  public static InboxUtility_Factory create(
      Provider<Context> contextProvider,
      Provider<InboxInfo> inboxInfoProvider,
      Provider<Settings> settingsProvider,
      Provider<InboxService> inboxServiceProvider,
      Provider<ConfigService> configServiceProvider,
      Provider<EventService> eventServiceProvider) {
    return new InboxUtility_Factory(contextProvider, inboxInfoProvider, settingsProvider, inboxServiceProvider, configServiceProvider, eventServiceProvider);
  }

  /**
   * Takes already resolved values and constructs directly, with no provider lookups.
   */
  public static InboxUtility newInboxUtility(Context context, InboxInfo inboxInfo, Settings settings, InboxService inboxService, ConfigService configService, EventService eventService) {
    return new InboxUtility(context, inboxInfo, settings, inboxService, configService, eventService);
  }
}
