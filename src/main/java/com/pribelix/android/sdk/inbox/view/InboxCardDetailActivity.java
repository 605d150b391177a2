/*
 * Shows one inbox message on a whole screen. It reads the message id and source label from the
 * launching intent and looks the message up. It then records that the message was opened and sets
 * the card detail layout built for it as the content view.
 */
package com.pribelix.android.sdk.inbox.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.pribelix.android.sdk.PribeLix;
import com.pribelix.android.sdk.inbox.InboxMessage;
import com.pribelix.android.sdk.inbox.InboxUtility;

public class InboxCardDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The default -1 is used when the extra is absent; the key string is the same one the grid
        // puts on its click intent.
        int messageDbId = intent.getIntExtra(InboxCardDetailOptions.MESSAGE_DB_ID, -1);
        String sourceView = intent.getStringExtra(InboxCardDetailOptions.SOURCE_VIEW);
        InboxUtility inboxUtility = PribeLix.getInstance().getInboxUtility();
        InboxMessage inboxMessage = inboxUtility.getMessageForDisplay(messageDbId);
        if (inboxMessage != null) {
            inboxUtility.openMessage(inboxMessage, sourceView);
            InboxCardDetailUtils cardDetailUtils = new InboxCardDetailUtils();
            LinearLayout gridDetailView = cardDetailUtils.buildGridCardView(this, inboxMessage);
            setContentView(gridDetailView);
        }
    }
}
