/*
 * Hosts the card grid on a whole screen; a click on a card opens the built-in detail activity, not
 * the class set in the grid options.
 */
package com.pribelix.android.sdk.inbox.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

public class InboxCardGridActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InboxCardGridUtils inboxCardGridUtils = new InboxCardGridUtils();
        GridView gridView = inboxCardGridUtils.buildCardGridView(this, InboxCardDetailActivity.class);
        setContentView(gridView);
    }
}
