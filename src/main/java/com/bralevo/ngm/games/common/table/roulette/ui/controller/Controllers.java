/*
 * A composite controller that forwards every lifecycle call to its children in the order they were
 * added. Children can also be registered under an id, so other code can fetch them with a typed
 * get.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.controller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Controllers extends BaseController {

    protected final Map<String, IController> map = new HashMap<>();
    protected final List<IController> list = new ArrayList<>();

    /**
     * Children added without an id take part in lifecycle calls but cannot be fetched by get.
     */
    public <C extends IController> C add(C ctrl) {
        list.add(ctrl);
        return ctrl;
    }

    /**
     * Reusing an id replaces the map entry, but both controllers stay in the list and keep
     * receiving lifecycle calls.
     */
    public <C extends IController> C add(String id, C ctrl) {
        list.add(ctrl);
        map.put(id, ctrl);
        return ctrl;
    }

    /**
     * The cast is unchecked, so a type mismatch fails where the caller uses the result. An unknown
     * id returns null.
     */
    public <C extends IController> C get(String id) {
        return (C) map.get(id);
    }

    @Override
    public void onShow() {
        for (IController ctrl : list) {
            ctrl.onShow();
        }
    }

    @Override
    public void update() {
        for (IController ctrl : list) {
            ctrl.update();
        }
    }

    @Override
    public void onHide() {
        for (IController ctrl : list) {
            ctrl.onHide();
        }
    }

    @Override
    public void reset() {
        for (IController ctrl : list) {
            ctrl.reset();
        }
    }

    @Override
    public void destroy() {
        for (IController ctrl : list) {
            ctrl.destroy();
        }
    }

}
