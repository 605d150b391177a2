/*
 * Callbacks a banner fragment makes just before and just after it first shows content.
 */
package com.pribelix.android.sdk.inbox.view;

public interface InboxCardBannerHandler {

    void willDisplayBanner();

    void bannerDidDisplay();
}
