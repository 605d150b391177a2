package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for all clickHandlers involving lookup for widget
 */
public abstract class LookupAndActHandler<T extends Widget> implements TestRequestHandler {

    private static final String WIDGETS_SELECTOR_PROPERTY = "widgetsSelector";
    private static final String WIDGET_SELECTOR_PROPERTY = "widgetSelector";
    private static final String WIDGET_FIND_IN = "findIn";

    /**
     * Handles request for a single widget by selector
     *
     * @param request will be something like (depending on implementation):
     * <pre>
     * {
     *  "widgetSelector": "#myButton",
     *  "findIn": [ "scene1", "subScene",  "subSubScene" ] //optional
     * }
     * </pre>
     *
     * or for set of widgets by selector
     * <pre>
     * {
     *  "widgetsSelector":  ".slotButton"
     * }
     * </pre>
     * @return json with a result (depending on implementation)
     */
    @SuppressWarnings("unchecked")
    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        JMObject<JMNode> result = new JMBasicObject<>();

        // A non-null single selector wins over "widgetsSelector" when both are present.
        if (request.contains(WIDGET_SELECTOR_PROPERTY) && (request.getString(WIDGET_SELECTOR_PROPERTY) != null)) {
            //looking for single widget by selector, process and return

            String selector = request.getString(WIDGET_SELECTOR_PROPERTY);
            T widget = null;
            // At most two attempts, and only a general exception uses up an attempt; a lookup that
            // finishes without throwing ends the loop even when nothing was found.
            int repeat = 2;

            // lookup may not work from first attempt, because environment may be not ready
            while (repeat > 0) {
                try {
                    // With "findIn" the widget is searched only under the given scene chain, but a
                    // miss still falls through to the backstage and overlays below.
                    if (request.contains(WIDGET_FIND_IN)) {
                        widget = (T) lookupInParents(
                                JMM.stringArray(request.get(WIDGET_FIND_IN)), selector);
                    } else {
                        widget = (T) Stage.getCurrentScene().lookup(selector);
                    }
                    // Search order is current scene, then backstage, then overlays in list order;
                    // the first match wins.
                    if (widget == null && Stage.getBackstage() != null) {
                        widget = (T) Stage.getBackstage().lookup(selector);
                    }
                    if (widget == null) {
                        for (Scene overlay : Stage.getOverlays()) {
                            if ((widget = (T) overlay.lookup(selector)) != null) {
                                break;
                            }
                        }
                    }
                    repeat = 0;
                } catch (ClassCastException e) {
                    Logger.error("Widget found, but type is wrong.");
                    repeat = 0;
                } catch (Exception e) {
                    // After two failures the widget is still null and the request fails with "not
                    // found", not with the original exception.
                    Logger.error("Lookup is failed, probably from synchronization problem.");
                    repeat--;
                    continue;
                }
            }

            if (widget == null) {
                throw new IllegalArgumentException("Widget not found by selector '" + selector + "'");
            }
            process(widget, request, result);
        } else if (request.contains(WIDGETS_SELECTOR_PROPERTY)
                && (request.getString(WIDGETS_SELECTOR_PROPERTY) != null)) {
            String selector = request.getString(WIDGETS_SELECTOR_PROPERTY);
            List<T> widgets = new ArrayList<>();
            // All matches from scene, backstage and overlays are gathered with no de-duplication,
            // so a widget found in more than one place is reported more than once.
            widgets.addAll(Stage.getCurrentScene().<T>lookupAll(selector));
            Scene backstage = Stage.getBackstage();
            if (backstage != null) {
                widgets.addAll(backstage.lookupAll(selector));
            }
            for (Scene overlay : Stage.getOverlays()) {
                widgets.addAll(overlay.lookupAll(selector));
            }
            if (widgets.isEmpty()) {
                throw new IllegalArgumentException("Widgets not found by selector '" + selector + "'");
            }
            JMArray<JMObject> resultArray = new JMBasicArray<>();
            result.put("results", resultArray);
            for (T widget : widgets) {
                JMObject<JMNode> widgetResult = new JMBasicObject<>();
                // Each entry gets id, size and pos before process runs, so subclasses can
                // overwrite these keys per widget.
                widgetResult.put("widgetId", widget.getId());
                widgetResult.put("size", widget.sizeProperty().toString());
                widgetResult.put("pos", widget.posProperty().toString());
                process(widget, request, widgetResult);
                resultArray.add(widgetResult);
            }
            // processAll runs after every per-widget result is built and writes to the top-level
            // result, next to "results".
            processAll(widgets, request, result);
        } else {
            throw new IllegalArgumentException("Request doesn't have nor 'widgetSelector' nor 'widgetsSelector' property");
        }

        return result;
    }

    /**
     * Walks the ids in order, each looked up inside the previous one, starting from the current
     * scene. Every parent step is cast to ParentWidget, so a non-parent match throws
     * ClassCastException and the caller counts it as a wrong type. An empty array returns null.
     */
    private Widget lookupInParents(String[] parents, String selector) {
        ParentWidget parentWidget = null;
        for (int i = 0; i < parents.length; i++) {
            String id = parents[i];
            if (i == 0) {
                parentWidget = (ParentWidget) Stage.getCurrentScene().lookup(id);
            } else {
                if (parentWidget == null) {
                    return null;
                } else {
                    parentWidget = (ParentWidget) parentWidget.lookup(id);
                }
            }
        }
        if (parentWidget != null) {
            return parentWidget.lookup(selector);
        }
        return parentWidget;
    }

    /**
     * Implement in subclasses
     *
     * @param widget  found by selector
     * @param request original json request
     * @param result  will be the result json of request, implementations will add result fields into
     */
    protected abstract void process(T widget, JMObject<JMNode> request, JMObject<JMNode> result);

    /**
     * Optionally implement in sub-classes to process results on all of found widgets.
     *
     * @param widgets found by selector
     * @param request original json request
     * @param result  will be the result json of request, implementations will add result fields into
     */
    protected void processAll(List<T> widgets, JMObject<JMNode> request, JMObject<JMNode> result) {
    }
}
