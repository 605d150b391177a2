/*
 * Gives controllers empty lifecycle hooks and a shared registration holder. Subclasses add handler
 * registrations through addRegistration, and destroy clears them all.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.controller;

import com.bralevo.ngm.games.common.table.roulette.ui.utils.Registrations;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.concurrent.HandlerRegistration;

public abstract class BaseController implements IController {

    protected final Registrations registrations = new Registrations();

    protected void addRegistration(HandlerRegistration r) {
        registrations.add(r);
    }

    protected Widget asWidget(Object o) {
        return (Widget) o;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void update() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void destroy() {
        // Drops every registration added through addRegistration. Subclass overrides, such as the
        // buttons controller's, call this after clearing their own registrations.
        registrations.clear();
    }

}
