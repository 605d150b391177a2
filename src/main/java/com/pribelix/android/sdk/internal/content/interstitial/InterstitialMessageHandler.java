/*
 * Callback contract for interstitial fetches: onSuccess gets the parsed message, onFailure an
 * error.
 */
package com.pribelix.android.sdk.internal.content.interstitial;

interface InterstitialMessageHandler {
    void onSuccess(InterstitialMessage interstitialMessage);

    void onFailure(Throwable error);
}
