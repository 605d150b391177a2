/*
 * Turns events from the platform event bus into adapter objects and hands them to HandlerDelegate
 * callbacks. Each add method registers a Handler on the bus returned by Events.getEventBus(). When
 * the bus delivers a matching event, that handler builds an adapter and passes it to the caller's
 * callback. Most slot events pass no data on, so they go through addSimpleConvertCallback, which
 * builds an empty adapter by reflection. Loading progress copies its percent, and scene events are
 * filtered by state. Four callbacks are subscribed under both the common and the common4 event
 * class.
 */
package com.bralevo.gameplatform.core.events.handler;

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
import com.bralevo.ngm.games.common.slot.events.BetLimitExceededEvent;
import com.bralevo.ngm.games.common.slot.events.BetLimitTooLowEvent;
import com.bralevo.ngm.games.common.slot.events.BetMaxEvent;
import com.bralevo.ngm.games.common.slot.events.BonusEvent;
import com.bralevo.ngm.games.common.slot.events.FreeSpinsEvent;
import com.bralevo.ngm.games.common.slot.events.MoreFreeSpinsEvent;
import com.bralevo.ngm.games.common.slot.events.ReSpinEvent;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.common.ProgressEvent;
import com.bralevo.ngm.uicore.events.stage.SceneEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.concurrent.Handler;

public class HandlerDelegateCore20 implements HandlerDelegate {
    @Override
    public void addResizeCallback(final HandlerDelegate.HandlerCallback<ResizeScreenEventAdapter> callback) {
    }

    @Override
    public void addLoadingResourceCallback(final HandlerDelegate.HandlerCallback<LoadingResourceEventAdapter> callback) {
        Events.getEventBus().addHandler(ProgressEvent.class, new Handler<ProgressEvent>() {
            @Override
            public void handle(ProgressEvent event) {
                // The cast to int drops any fraction instead of rounding, so a percent of 42.9
                // reaches the callback as 42.
                LoadingResourceEventAdapter e = new LoadingResourceEventAdapter((int) event.getPercent());
                callback.handleEvent(e);
            }
        });
    }

    @Override
    public void addReSpinCallback(final HandlerDelegate.HandlerCallback<ReSpinEventAdapter> callback) {
        addSimpleConvertCallback(ReSpinEvent.class, ReSpinEventAdapter.class, callback);
    }

    @Override
    public void addMoreFreeSpinsCallback(final HandlerDelegate.HandlerCallback<MoreFreeSpinsEventAdapter> callback) {
        addSimpleConvertCallback(MoreFreeSpinsEvent.class, MoreFreeSpinsEventAdapter.class, callback);
        // Subscribing the same callback to the common4 event class as well means a
        // MoreFreeSpinsEvent from either package reaches it, and each delivered event calls it
        // once.
        addSimpleConvertCallback(com.bralevo.ngm.games.common4.slot.events.MoreFreeSpinsEvent.class, MoreFreeSpinsEventAdapter.class, callback);
    }

    @Override
    public void addFreeSpinsCallback(final HandlerDelegate.HandlerCallback<FreeSpinsEventAdapter> callback) {
        addSimpleConvertCallback(FreeSpinsEvent.class, FreeSpinsEventAdapter.class, callback);
    }

    @Override
    public void addBonusCallback(final HandlerDelegate.HandlerCallback<BonusEventAdapter> callback) {
        addSimpleConvertCallback(BonusEvent.class, BonusEventAdapter.class, callback);
    }

    @Override
    public void addBetLimitTooLowCallback(final HandlerDelegate.HandlerCallback<BetLimitTooLowEventAdapter> callback) {
        addSimpleConvertCallback(BetLimitTooLowEvent.class, BetLimitTooLowEventAdapter.class, callback);
        // Same two-package subscription as for more free spins, so the too-low adapter is produced
        // for the event from either library.
        addSimpleConvertCallback(com.bralevo.ngm.games.common4.slot.events.BetLimitTooLowEvent.class, BetLimitTooLowEventAdapter.class, callback);
    }

    @Override
    public void addBetLimitExceededCallback(final HandlerDelegate.HandlerCallback<BetLimitExceededEventAdapter> callback) {
        addSimpleConvertCallback(BetLimitExceededEvent.class, BetLimitExceededEventAdapter.class, callback);
        // Both the common and common4 bet-limit-exceeded events feed the same callback.
        addSimpleConvertCallback(com.bralevo.ngm.games.common4.slot.events.BetLimitExceededEvent.class, BetLimitExceededEventAdapter.class, callback);
    }

    @Override
    public void addBetMaxCallback(final HandlerDelegate.HandlerCallback<BetMaxEventAdapter> callback) {
        addSimpleConvertCallback(BetMaxEvent.class, BetMaxEventAdapter.class, callback);
        // Both the common and common4 bet-max events feed the same callback.
        addSimpleConvertCallback(com.bralevo.ngm.games.common4.slot.events.BetMaxEvent.class, BetMaxEventAdapter.class, callback);
    }

    @Override
    public HandlerRegistration addGameSceneVisibleEventCallback(final HandlerCallback<GameSceneVisibleEventAdapter> callback) {
        final com.bralevo.utils.concurrent.HandlerRegistration handlerRegistration =
                Events.getEventBus().addHandler(SceneEvent.class, new Handler<SceneEvent>() {
                    @Override
                    public void handle(SceneEvent event) {
                        // Only SHOW passes, and every other scene state is dropped, so the
                        // callback hears only that the scene became visible.
                        if (event.getState() == SceneEvent.State.SHOW) {
                            GameSceneVisibleEventAdapter e = new GameSceneVisibleEventAdapter();
                            callback.handleEvent(e);
                        }
                    }
                });

        // Wraps the bus registration from the utils package in the HandlerRegistration type this
        // interface returns. Calling removeHandler on the wrapper detaches the SceneEvent handler,
        // and the callback then stops firing.
        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                handlerRegistration.removeHandler();
            }
        };
    }

    @Override
    public void switchToCore(final CoreVersion version) {
    }

    /**
     * Subscribes callback to eventClazz and, for each delivered event, hands it a fresh
     * adapterClass instance; none of the event's own fields are copied. adapterClass.newInstance
     * needs an accessible no-argument constructor. The try also covers the callback, so a
     * Throwable from either the construction or the callback is printed and swallowed. The bus
     * keeps dispatching, and later events still reach the callback.
     */
    private <E extends Event, A> void addSimpleConvertCallback(Class<E> eventClazz, final Class<A> adapterClass, final HandlerCallback<A> callback) {
        Events.getEventBus().addHandler(eventClazz, new Handler<E>() {
            @Override
            public void handle(E e) {
                try {
                    callback.handleEvent(adapterClass.newInstance());
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

}
