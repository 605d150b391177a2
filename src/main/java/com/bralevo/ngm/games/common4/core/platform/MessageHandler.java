/*
 * Turns each incoming message string into a parsed JMObject and hands it to one handler chosen by
 * the message's classifier field. The constructor builds a fixed list of IRequest handlers, most
 * of them given the EventBus from Events. onMessage walks that list in insertion order and stops
 * at the first handler whose isApplicable accepts the classifier. A message that no handler
 * accepts is ignored, and this class never answers the callback itself, leaving any reply to the
 * chosen handler.
 */
package com.bralevo.ngm.games.common4.core.platform;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.requests.BlockUIRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.CasinoLoggedInRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.CloseButtonNotification;
import com.bralevo.ngm.games.common4.core.platform.requests.CloseSceneRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.DeviceSpecificResizeRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.DisableGameScreenRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.GameButtonActionRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.GameLogoutRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.GameModeNotification;
import com.bralevo.ngm.games.common4.core.platform.requests.GoldenChipsInfoNotification;
import com.bralevo.ngm.games.common4.core.platform.requests.GoldenChipsNotification;
import com.bralevo.ngm.games.common4.core.platform.requests.LoadingProgressRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.LogoutConfirmRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.MainHandChangedRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.OpenMenuRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.PauseGameRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.SetGameBalanceRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.SettingsNotification;
import com.bralevo.ngm.games.common4.core.platform.requests.ShowHelpRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.ShowPaytableRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.ShowSettingsRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.SoundRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.StartFreeSpinBonusRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.StopAutoplayRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.SwitchGameModeRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.SwitchToRealRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.UpdateFreeSpinBonusRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.WarningsStateNotification;
import com.bralevo.ngm.games.common4.core.platform.requests.WidgetMoveEndRequest;
import com.bralevo.ngm.games.common4.core.platform.requests.WidgetMoveStartRequest;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.messenger.api.IMessageHandler;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance creates its own request objects in the constructor; this class shares none of them
 * between instances.
 */
public class MessageHandler implements IMessageHandler<String> {
    /**
     * Filled once in the constructor and not changed afterwards; list order is dispatch priority
     * because onMessage stops at the first match.
     */
    private final List<IRequest> requests = new ArrayList<>();

    public MessageHandler() {
        // The event bus is fetched once here, so the requests stay bound to whatever bus Events
        // returns at construction time.
        initRequests(Events.getEventBus());
    }

    @Override
    public void onMessage(String request, IMessageCallback<String> callback) {
        // Parsing happens before any handler is consulted, so a message is fully parsed even when
        // no handler wants it.
        JMObject<JMNode> requestObject = JMM.parse(request);
        for (IRequest r : requests) {
            // A missing classifier reads as the empty string, so such a message reaches a handler
            // only if that handler's isApplicable accepts empty input. The classifier is read
            // again for each candidate.
            if (r.isApplicable(requestObject.getString("classifier", ""))) {
                // The callback goes to the handler unchanged; whether and when it is answered
                // depends on that handler.
                r.execute(requestObject, callback);
                // Stops after the first match, so if two handlers accept the same classifier only
                // the earlier one in the list runs.
                break;
            }
        }
    }

    /**
     * Order here sets precedence for onMessage: a new handler whose classifier overlaps an
     * existing one only takes effect if it is inserted before that one.
     */
    private void initRequests(EventBus e) {
        requests.add(new ShowHelpRequest(e));
        requests.add(new ShowPaytableRequest(e));
        requests.add(new ShowSettingsRequest(e));
        requests.add(new WidgetMoveStartRequest(e));
        requests.add(new WidgetMoveEndRequest(e));
        requests.add(new OpenMenuRequest(e));
        requests.add(new LoadingProgressRequest(e));
        requests.add(new DisableGameScreenRequest(e));
        requests.add(new SoundRequest(e));
        requests.add(new SetGameBalanceRequest(e));
        requests.add(new CasinoLoggedInRequest(e));
        requests.add(new SwitchToRealRequest(e));
        requests.add(new DeviceSpecificResizeRequest(e));
        requests.add(new SwitchGameModeRequest(e));
        requests.add(new GameButtonActionRequest(e));
        requests.add(new LogoutConfirmRequest(e));
        // This handler and several at the end of the list are constructed without the event bus.
        requests.add(new GameLogoutRequest());
        requests.add(new CloseSceneRequest(e));
        requests.add(new StartFreeSpinBonusRequest(e));
        requests.add(new UpdateFreeSpinBonusRequest(e));
        requests.add(new MainHandChangedRequest(e));
        requests.add(new GameModeNotification(e));
        requests.add(new CloseButtonNotification(e));
        requests.add(new StopAutoplayRequest(e));
        requests.add(new GoldenChipsInfoNotification());
        requests.add(new GoldenChipsNotification());
        requests.add(new PauseGameRequest());
        requests.add(new WarningsStateNotification());
        requests.add(new BlockUIRequest());
        requests.add(new SettingsNotification());
    }
}
