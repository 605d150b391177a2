package com.bralevo.nativeclient.games.event.delegate;

/**
 * Interface for dispatching events from Core to games.
 */
public interface IGameEventsDelegate<E> {

    /**
     * fires event from Core to games
     *
     * @param event event to fire
     */
    void fireEvent(E event);
}
