/*
 * Callback delivering either the inbox message list or an error string.
 */
package com.pribelix.android.sdk.inbox;

import java.util.List;

public interface InboxMessagesResponseHandler {
    void onSuccess(List<InboxMessage> result);

    void onFailure(String error);
}
