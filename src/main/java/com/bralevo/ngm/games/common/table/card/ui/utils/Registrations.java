/*
 * Keeps handler registrations so they can be detached together: remove detaches and forgets one,
 * and clear detaches every stored one and empties the list.
 */
package com.bralevo.ngm.games.common.table.card.ui.utils;

import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Registrations {

    private final List<HandlerRegistration> list = new ArrayList<>();

    public Registrations() { }

    /**
     * Returns its argument, so a registration can be stored at the point where it is created.
     */
    public HandlerRegistration add(HandlerRegistration h) {
        list.add(h);
        return h;
    }

    public void addAll(HandlerRegistration... arr) {
        Collections.addAll(list, arr);
    }

    public void remove(HandlerRegistration h) {
        h.removeHandler();
        list.remove(h);
    }

    public void clear() {
        for (HandlerRegistration h : list) {
            h.removeHandler();
        }
        list.clear();
    }
}
