/*
 * Callback that receives one InboxMessage on success, or an onFail signal.
 */
package com.pribelix.android.sdk.internal.content.inbox;

import com.pribelix.android.sdk.inbox.InboxMessage;

public interface GetInboxMessageResponseHandler {

    void onSuccess(InboxMessage inboxMessage);

    void onFail();
}
