package com.bralevo.unified.login.weblogin;

/**
 * How the web login offers a retry after a page error (R.string.web_login_retry_style).
 */
public enum RetryStyle {
    /**
     * Renaming a constant changes its name() and valueOf() results.
     */
    FullScreen,
    Popup
}
