/*
 * Registers game event callbacks by forwarding each one to a replaceable HandlerDelegate held in a
 * single field. Every add method passes the callback straight through, so which delegate receives
 * it depends only on the field's value at call time. switchToCore replaces that field with a new
 * delegate. Callbacks added before a switch stay on the old delegate instance and are not carried
 * over by this code, so register callbacks after choosing the core.
 */
package com.bralevo.gameplatform.core.events;

import com.bralevo.gameplatform.core.events.handler.HandlerDelegateCore20;
import com.bralevo.nativeclient.context.helper.CoreVersion;
import com.bralevo.nativeclient.games.event.adapter.BetLimitExceededEventAdapter;
import com.bralevo.nativeclient.games.event.adapter.BetLimitTooLowEventAdapter;
import com.bralevo.nativeclient.games.event.adapter.BetMaxEventAdapter;
import com.bralevo.nativeclient.games.event.adapter.BonusEventAdapter;
import com.bralevo.nativeclient.games.event.adapter.FreeSpinsEventAdapter;
import com.bralevo.nativeclient.games.event.adapter.GameSceneVisibleEventAdapter;
import com.bralevo.nativeclient.games.event.adapter.LoadingResourceEventAdapter;
import com.bralevo.nativeclient.games.event.adapter.MoreFreeSpinsEventAdapter;
import com.bralevo.nativeclient.games.event.adapter.ReSpinEventAdapter;
import com.bralevo.nativeclient.games.event.adapter.ResizeScreenEventAdapter;
import com.bralevo.nativeclient.games.event.handler.HandlerDelegate;
import com.bralevo.nativeclient.games.event.handler.HandlerRegistration;

public class GameHandlers implements HandlerDelegate {

    /**
     * Starts as a Core20 delegate so callbacks can be registered even if switchToCore is never
     * called.
     */
    private HandlerDelegate handlerDelegate = new HandlerDelegateCore20();

    @Override
    public void addResizeCallback(HandlerCallback<ResizeScreenEventAdapter> callback) {
        handlerDelegate.addResizeCallback(callback);
    }

    @Override
    public void addLoadingResourceCallback(HandlerCallback<LoadingResourceEventAdapter> callback) {
        handlerDelegate.addLoadingResourceCallback(callback);
    }

    @Override
    public void addReSpinCallback(HandlerCallback<ReSpinEventAdapter> callback) {
        handlerDelegate.addReSpinCallback(callback);
    }

    @Override
    public void addMoreFreeSpinsCallback(HandlerCallback<MoreFreeSpinsEventAdapter> callback) {
        handlerDelegate.addMoreFreeSpinsCallback(callback);
    }

    @Override
    public void addFreeSpinsCallback(HandlerCallback<FreeSpinsEventAdapter> callback) {
        handlerDelegate.addFreeSpinsCallback(callback);
    }

    @Override
    public void addBonusCallback(HandlerCallback<BonusEventAdapter> callback) {
        handlerDelegate.addBonusCallback(callback);
    }

    @Override
    public void addBetLimitTooLowCallback(HandlerCallback<BetLimitTooLowEventAdapter> callback) {
        handlerDelegate.addBetLimitTooLowCallback(callback);
    }

    @Override
    public void addBetLimitExceededCallback(HandlerCallback<BetLimitExceededEventAdapter> callback) {
        handlerDelegate.addBetLimitExceededCallback(callback);
    }

    @Override
    public void addBetMaxCallback(HandlerCallback<BetMaxEventAdapter> callback) {
        handlerDelegate.addBetMaxCallback(callback);
    }

    /**
     * Unlike the other add methods, this one returns the delegate's HandlerRegistration unchanged.
     */
    @Override
    public HandlerRegistration addGameSceneVisibleEventCallback(HandlerCallback<GameSceneVisibleEventAdapter> callback) {
        return handlerDelegate.addGameSceneVisibleEventCallback(callback);
    }

    /**
     * Both Core20 commons versions map to the same HandlerDelegateCore20 type, but each call still
     * builds a new instance and drops the one holding earlier registrations. Any other CoreVersion
     * leaves the current delegate in place, and a null coreVersion throws NullPointerException
     * from the enum switch.
     */
    @Override
    public void switchToCore(CoreVersion coreVersion) {
        switch (coreVersion) {
            case CORE20_COMMONS32:
            case CORE20_COMMONS40:
                handlerDelegate = new HandlerDelegateCore20();
                break;
        }
    }
}
