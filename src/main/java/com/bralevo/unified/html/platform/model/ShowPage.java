/*
 * Asks the platform to open a page; execute passes the pageType string unchanged to showPage, not
 * converted to PageType.
 */
package com.bralevo.unified.html.platform.model;

import com.bralevo.unified.html.platform.ClientPlatform;

public class ShowPage extends Message {
    private String pageType;

    public ShowPage(long id) {
        super(id);
    }

    @Override
    public void execute(final ClientPlatform clientPlatform) {
        clientPlatform.showPage(pageType);
    }
}
