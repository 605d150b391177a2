/*
 * Collects handler registrations so they can be removed together: clear calls removeHandler on
 * each one, then empties the list.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.utils;

import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Registrations {

    private final List<HandlerRegistration> list = new ArrayList<>();

    public HandlerRegistration add(HandlerRegistration registration) {
        list.add(registration);
        return registration;
    }

    public void addAll(HandlerRegistration... registrations) {
        Collections.addAll(list, registrations);
    }

    /**
     * removeHandler is called even when the registration was never added, and when the same
     * registration was added twice, only its first list entry is removed.
     */
    public void remove(HandlerRegistration registration) {
        registration.removeHandler();
        list.remove(registration);
    }

    public void clear() {
        for (HandlerRegistration registration : list) {
            registration.removeHandler();
        }
        list.clear();
    }
}
