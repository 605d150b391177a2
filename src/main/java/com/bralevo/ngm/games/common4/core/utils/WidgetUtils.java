/*
 * Static helpers that find widgets by slash-separated paths and attach one generic event handler
 * to a widget. lookupWidget walks from a starting widget and can jump to the root first. The click
 * helpers wrap a generic Event handler in a typed one: controls get it on action, and other
 * widgets get it on click.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Control;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.log.Logger;

public final class WidgetUtils {

    /**
     * Used as a regular expression by split, so it matches a single '/' character.
     */
    public static final String PATH_SEPARATOR = "\\/";
    public static final String PARENT_KEY = "..";
    public static final String ROOT_KEY = "#ROOT";

    private WidgetUtils() { /* Can't create instance of utils */ }

    public static Widget lookupWidget(Widget parent, String path) {
        if (path == null) {
            Logger.error("[WidgetUtils] Cannot find widget, path is null");
            return null;
        }
        Widget w = parent;
        // Worked example: "#ROOT/menu/../play" splits into [#ROOT, menu, .., play]. The walk
        // climbs to the root, looks up menu, goes back to its parent, then looks up play. An empty
        // path splits into one empty id, which is passed to lookup.
        String[] search = path.split(PATH_SEPARATOR);
        if (search.length > 0) {
            int i = 0;
            if (ROOT_KEY.equals(search[0])) {
                // Climbs until isRoot is true. If the chain of parents ends in null first, w stays
                // null and the loop below stops at once, so null is returned.
                while (w != null && !w.isRoot()) {
                    w = w.getParent();
                }
                i++;
            }
            for (; i < search.length; i++) {
                String id = search[i];
                // A failed lookup, or a '..' step above the top, leaves w null; the walk stops
                // here and null is returned.
                if (w == null) {
                    break;
                }
                if (PARENT_KEY.equals(id)) {
                    w = w.getParent();
                } else {
                    // Any id other than '..' needs a container, so stepping into a leaf widget
                    // ends the search with null.
                    if (w instanceof ParentWidget) {
                        w = ((ParentWidget) w).lookup(id);
                    } else {
                        //TODO log - not a parent widget
                        return null;
                    }
                }
            }
        }
        return w;
    }

    public static HandlerRegistration setClickHandler(Widget w, final Handler<Event> h) {
        if (w != null) {
            if (w instanceof Control) {
                // Returns whatever registration setOnAction or setOnClick gives back. A null h
                // passes null to the setter instead of a wrapper, and a null widget returns null.
                return w.setOnAction(h != null ? new Handler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent event) {
                        h.handle(event);
                    }
                } : null);
            } else {
                return w.setOnClick(h != null ? new Handler<ClickEvent>() {
                    @Override
                    public void handle(ClickEvent event) {
                        h.handle(event);
                    }
                } : null);
            }
        }

        return null;
    }

    public static HandlerRegistration addClickHandler(Widget w, final Handler<Event> h) {
        // Unlike setClickHandler, this adds the handler through addEventHandler instead of setting
        // it. A null widget or a null handler returns null and registers nothing.
        if (w == null || h == null) {
            return null;
        }
        if (w instanceof Control) {
            return w.addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    h.handle(event);
                }
            });
        } else {
            return w.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    h.handle(event);
                }
            });
        }
    }
}
