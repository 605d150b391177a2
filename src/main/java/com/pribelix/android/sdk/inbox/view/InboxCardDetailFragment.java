/*
 * Fragment counterpart of the detail activity. It reads the message id and source label from its
 * host activity's intent, not from fragment arguments, so it finds a message only when that
 * activity was started with those extras. When the message is found, it marks it opened and
 * returns the built detail layout; otherwise it logs the id and returns null.
 */
package com.pribelix.android.sdk.inbox.view;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pribelix.android.sdk.PribeLix;
import com.pribelix.android.sdk.inbox.InboxMessage;
import com.pribelix.android.sdk.inbox.InboxUtility;
import com.pribelix.android.sdk.internal.log.Logger;

public class InboxCardDetailFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = null;
        Intent intent = getActivity().getIntent();
        int messageDbId = intent.getIntExtra(InboxCardDetailOptions.MESSAGE_DB_ID, -1);
        String sourceView = intent.getStringExtra(InboxCardDetailOptions.SOURCE_VIEW);
        InboxUtility inboxUtility = PribeLix.getInstance().getInboxUtility();
        InboxMessage inboxMessage = inboxUtility.getMessageForDisplay(messageDbId);
        if(inboxMessage != null) {
            inboxUtility.openMessage(inboxMessage, sourceView);
            InboxCardDetailUtils cardDetailUtils = new InboxCardDetailUtils();
            view = cardDetailUtils.buildGridCardView(this.getActivity(), inboxMessage);
        } else {
            // The null view returned below leaves the fragment with no UI.
            Logger.e("No InboxMessage found for id: " + messageDbId);
        }

        return view;
    }
}
