/*
 * Applies the SettingsNotification message to the global game settings by updating the
 * skip-splash-screen and skip-intro-movie flags; no event is fired and no reply is sent.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;

public class SettingsNotification extends PlatformRequest {

    public SettingsNotification() {
        super(Events.getEventBus(), "SettingsNotification");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // Each flag falls back to its current setting, so a field the message omits leaves that
        // setting unchanged; for example, a message with only skipMovieScreen true changes just
        // the intro-movie flag.
        GameContext.settings().setGlobalSkipSplashScreen(
                request.getBoolean("skipSplashScreen", GameContext.settings().isGlobalSkipSplashScreen()));
        GameContext.settings().setGlobalSkipIntroMovie(
                request.getBoolean("skipMovieScreen", GameContext.settings().isGlobalSkipIntroMovie()));
    }
}
