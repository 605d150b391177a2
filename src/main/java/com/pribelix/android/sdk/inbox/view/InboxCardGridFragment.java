/*
 * Returns the card grid as the fragment's view; card clicks launch the activity class set in
 * InboxCardGridOptions.inboxCardDetailActivity, which defaults to the built-in detail activity.
 */
package com.pribelix.android.sdk.inbox.view;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class InboxCardGridFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        InboxCardGridUtils inboxCardGridUtils = new InboxCardGridUtils();
        return inboxCardGridUtils.buildCardGridView(this.getActivity(), InboxCardGridOptions.inboxCardDetailActivity);
    }
}
