/*
 * Callback that receives a URL when one is clicked.
 */
package com.bralevo.unified.dialogs;

public interface UrlClickListener {
    void onUrlClicked(String url);
}
