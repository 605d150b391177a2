/*
 * Routes each text message from the platform messenger to one request object. onMessage parses the
 * text with JMM, reads its classifier field, and hands the parsed object plus the reply callback
 * to the first registered IRequest that accepts that classifier. The request list is built once in
 * the constructor, and most entries share the event bus obtained from Events at that moment.
 * Registration order therefore decides priority, and a message that no entry accepts is dropped
 * without the callback being touched.
 */
package com.bralevo.ngm.games.common.core.platform;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.requests.BlockUIRequest;
import com.bralevo.ngm.games.common.core.platform.requests.CasinoLoggedInRequest;
import com.bralevo.ngm.games.common.core.platform.requests.CloseButtonNotification;
import com.bralevo.ngm.games.common.core.platform.requests.CloseSceneRequest;
import com.bralevo.ngm.games.common.core.platform.requests.CloseTutorialRequest;
import com.bralevo.ngm.games.common.core.platform.requests.DeviceSpecificResizeRequest;
import com.bralevo.ngm.games.common.core.platform.requests.DisableGameScreenRequest;
import com.bralevo.ngm.games.common.core.platform.requests.GameButtonActionRequest;
import com.bralevo.ngm.games.common.core.platform.requests.GameLogoutRequest;
import com.bralevo.ngm.games.common.core.platform.requests.GameModeNotification;
import com.bralevo.ngm.games.common.core.platform.requests.GoldenChipsInfoNotification;
import com.bralevo.ngm.games.common.core.platform.requests.GoldenChipsNotification;
import com.bralevo.ngm.games.common.core.platform.requests.HelpParametersRequest;
import com.bralevo.ngm.games.common.core.platform.requests.LoadingProgressRequest;
import com.bralevo.ngm.games.common.core.platform.requests.LogoutConfirmRequest;
import com.bralevo.ngm.games.common.core.platform.requests.MainHandChangedRequest;
import com.bralevo.ngm.games.common.core.platform.requests.OpenMenuRequest;
import com.bralevo.ngm.games.common.core.platform.requests.PauseGameRequest;
import com.bralevo.ngm.games.common.core.platform.requests.SetGameBalanceRequest;
import com.bralevo.ngm.games.common.core.platform.requests.ShowHelpRequest;
import com.bralevo.ngm.games.common.core.platform.requests.ShowPaytableRequest;
import com.bralevo.ngm.games.common.core.platform.requests.ShowSettingsRequest;
import com.bralevo.ngm.games.common.core.platform.requests.ShowTutorialButtonRequest;
import com.bralevo.ngm.games.common.core.platform.requests.ShowTutorialPageRequest;
import com.bralevo.ngm.games.common.core.platform.requests.ShowTutorialRequest;
import com.bralevo.ngm.games.common.core.platform.requests.SoundRequest;
import com.bralevo.ngm.games.common.core.platform.requests.StartFreeSpinBonusRequest;
import com.bralevo.ngm.games.common.core.platform.requests.StopAutoplayRequest;
import com.bralevo.ngm.games.common.core.platform.requests.SwitchGameModeRequest;
import com.bralevo.ngm.games.common.core.platform.requests.SwitchToRealRequest;
import com.bralevo.ngm.games.common.core.platform.requests.UpdateFreeSpinBonusRequest;
import com.bralevo.ngm.games.common.core.platform.requests.WarningsStateNotification;
import com.bralevo.ngm.games.common.core.platform.requests.WidgetMoveEndRequest;
import com.bralevo.ngm.games.common.core.platform.requests.WidgetMoveStartRequest;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.messenger.api.IMessageHandler;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed on String, so both the incoming message and anything sent through the callback are plain
 * text.
 */
public class MessageHandler implements IMessageHandler<String> {

    /**
     * Filled only by initRequests and read by onMessage. An entry's position in this list sets its
     * priority when two entries accept the same classifier.
     */
    private final List<IRequest> requests = new ArrayList<>();

    public MessageHandler() {
        // The bus is fetched once here, so every request built with it keeps this instance even if
        // Events later returns another one.
        initRequests(Events.getEventBus());
    }

    @Override
    public void onMessage(String message, IMessageCallback<String> callback) {
        // The whole message is parsed before any matching, so the matched request's execute
        // receives the full object, not just its classifier.
        JMObject<JMNode> request = JMM.parse(message);
        for (IRequest platformRequest : requests) {
            // A message without a classifier field yields the empty string, which a
            // PlatformRequest accepts only if its own classifier is also empty.
            if (platformRequest.isApplicable(request.getString("classifier", ""))) {
                // The callback is passed along untouched, and this method sends no reply of its
                // own.
                platformRequest.execute(request, callback);
                // Stops at the first match, so a later entry with the same classifier never runs.
                // For example, if two entries both accepted "IShowHelpRequest", only the one added
                // earlier would execute.
                break;
            }
        }
    }

    /**
     * Entries are tried in the order they are added here, so put a more specific matcher before a
     * broader one that would otherwise shadow it.
     */
    private void initRequests(EventBus eventBus) {
        requests.add(new ShowHelpRequest(eventBus));
        requests.add(new ShowPaytableRequest(eventBus));
        requests.add(new ShowSettingsRequest(eventBus));
        requests.add(new WidgetMoveStartRequest(eventBus));
        requests.add(new WidgetMoveEndRequest(eventBus));
        requests.add(new OpenMenuRequest(eventBus));
        requests.add(new LoadingProgressRequest(eventBus));
        requests.add(new DisableGameScreenRequest(eventBus));
        requests.add(new SoundRequest(eventBus));
        requests.add(new SetGameBalanceRequest(eventBus));
        requests.add(new CasinoLoggedInRequest(eventBus));
        requests.add(new SwitchToRealRequest(eventBus));
        requests.add(new ShowTutorialRequest(eventBus));
        requests.add(new ShowTutorialPageRequest(eventBus));
        requests.add(new CloseTutorialRequest(eventBus));
        requests.add(new DeviceSpecificResizeRequest(eventBus));
        requests.add(new SwitchGameModeRequest(eventBus));
        requests.add(new ShowTutorialButtonRequest(eventBus));
        requests.add(new GameButtonActionRequest(eventBus));
        requests.add(new LogoutConfirmRequest(eventBus));
        // Several entries, starting with this one, are built without the bus and so do not receive
        // the shared instance through their constructors.
        requests.add(new GameLogoutRequest());
        requests.add(new CloseSceneRequest(eventBus));
        requests.add(new StartFreeSpinBonusRequest(eventBus));
        requests.add(new UpdateFreeSpinBonusRequest(eventBus));
        requests.add(new MainHandChangedRequest(eventBus));
        requests.add(new GameModeNotification(eventBus));
        requests.add(new CloseButtonNotification(eventBus));
        requests.add(new StopAutoplayRequest(eventBus));
        requests.add(new GoldenChipsInfoNotification());
        requests.add(new GoldenChipsNotification());
        requests.add(new PauseGameRequest());
        requests.add(new WarningsStateNotification());
        requests.add(new HelpParametersRequest(eventBus));
        // This is the last entry, so it is consulted only after every earlier one has declined the
        // classifier.
        requests.add(new BlockUIRequest());
    }
}
