/*
 * Rewrites each intercepted URL before it is parsed as a command.
 */
package com.bralevo.unified.commons.webkit;

import android.support.annotation.NonNull;

public interface HtcmdUrlAdapter {
    @NonNull
    String adapt(@NonNull String source);
}
