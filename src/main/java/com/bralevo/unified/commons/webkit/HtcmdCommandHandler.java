/*
 * Receives each parsed web command dispatched for an action it was registered under.
 */
package com.bralevo.unified.commons.webkit;

public interface HtcmdCommandHandler {
    void onCommand(Htcmd htcmd);
}
