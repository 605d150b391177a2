package com.bralevo.ngm.uicore.platform.services;

/**
 * Services of the plain Android toolkit. Android itself brings no analytics backend, so trackers
 * only log (see {@link AnalyticsTracker.Stub}); an embedding app installs its own provider with the
 * real trackers.
 */
public class AndroidServiceProvider extends ServiceProvider {
}
