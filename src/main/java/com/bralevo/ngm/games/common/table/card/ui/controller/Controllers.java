/*
 * Groups dynamic controllers and forwards each lifecycle call (show, update, hide, reset, destroy)
 * to every member in the collection's iteration order. The constructor keeps the caller's
 * collection reference, so add and getAll work on that same instance.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller;

import com.bralevo.ngm.games.common.table.roulette.ui.controller.IController;

import java.util.Collection;

public class Controllers implements IController {

    protected final Collection<IDynamicController> collection;

    public Controllers(Collection<IDynamicController> collection) {
        this.collection = collection;
    }

    /**
     * Returns the argument with its own type, so a caller can add a controller and keep a typed
     * reference in one expression.
     */
    public <C extends IDynamicController> C add(C controller) {
        collection.add(controller);
        return controller;
    }

    public Collection<IDynamicController> getAll() {
        return collection;
    }

    @Override
    public void onShow() {
        // With a null or empty collection, each lifecycle call does nothing.
        if (collection != null && !collection.isEmpty()) {
            for (IController controller : collection) {
                controller.onShow();
            }
        }
    }

    @Override
    public void update() {
        if (collection != null && !collection.isEmpty()) {
            for (IController controller : collection) {
                controller.update();
            }
        }
    }

    @Override
    public void onHide() {
        if (collection != null && !collection.isEmpty()) {
            for (IController controller : collection) {
                controller.onHide();
            }
        }
    }

    @Override
    public void reset() {
        if (collection != null && !collection.isEmpty()) {
            for (IController controller : collection) {
                controller.reset();
            }
        }
    }

    @Override
    public void destroy() {
        // Members are destroyed in iteration order, and an exception from one stops the calls to
        // the rest.
        if (collection != null && !collection.isEmpty()) {
            for (IController controller : collection) {
                controller.destroy();
            }
        }
    }

}
