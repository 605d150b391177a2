/*
 * Binds label texts to named values through "{key}" placeholders. A listener added in the
 * constructor registers every widget whose setup config has a "bind-text" string under each key
 * that string references, and sets its text right away. setValue() stores a value and redraws
 * every label bound to that key. getValue() does the rendering: each placeholder is replaced by
 * its stored value, or by the key itself when there is none, after passing through
 * Resources.getText; shutdown() removes the listener.
 */
package com.bralevo.ngm.games.common4.core.ui;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.WidgetLifecycleListener;
import com.bralevo.ngm.uicore.widget.controls.Labeled;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataBindingManager {

    public static final String TEXT_BINDING_PARAMETER = "bind-text";

    /**
     * Maps a referenced key to the widgets that use it, each with its full binding string, so a
     * widget bound to "{a} of {b}" sits under both "a" and "b" and is redrawn with its whole
     * string when either changes.
     */
    protected Map<String, Map<Widget, String>> boundWidgets = new HashMap<>();
    /**
     * Values stored by setValue (already expanded) or given to the constructor (stored as given).
     */
    protected Map<String, String> values = new HashMap<>();

    protected WidgetLifecycleListener listener;

    public DataBindingManager() {
        listener = createListener();
        Widgets.getLifecycleDispatcher().addListener(listener);
    }

    public DataBindingManager(Map<String, String> values) {
        this();
        // The initial values are copied as given, not expanded through getValue as setValue does.
        this.values.putAll(values);
    }

    public void shutdown() {
        if (listener != null) {
            Widgets.getLifecycleDispatcher().removeListener(listener);
        }
    }

    protected WidgetLifecycleListener createListener() {
        return new WidgetLifecycleListener.Stub() {
            @Override
            public void onSetup(Widget widget, JMObject<JMNode> cfg) {
                onWidgetSetup(widget, cfg);
            }
        };
    }

    protected void onWidgetSetup(Widget widget, JMObject<JMNode> cfg) {
        if (cfg.contains(TEXT_BINDING_PARAMETER)) {
            // The binding string is the raw "bind-text" value, e.g. "Win {amount}".
            String bindingKey = cfg.getString(TEXT_BINDING_PARAMETER);
            addBinding(bindingKey, widget);
        }
    }

    protected void addBinding(String key, Widget widget) {

        List<String> subKeys = getSubKeys(key);

        for (String reference : subKeys) {
            bindKey(reference, widget, key);
        }

        // Text is set at once from the current values; a placeholder without a value shows its key
        // resolved through Resources.getText.
        setText(widget, key);
    }

    protected void bindKey(String reference, Widget widget, String key) {
        Map<Widget, String> map = boundWidgets.get(reference);
        if (map == null) {
            map = new HashMap<>();
            boundWidgets.put(reference, map);
        }
        // A widget registered again under the same reference replaces its earlier binding string
        // there.
        map.put(widget, key);
    }

    public void setValue(String key, String value) {
        // The value's own placeholders are expanded now, so later changes to the keys it
        // references do not reach this stored value.
        String replaceStringReferences = getValue(value);
        values.put(key, replaceStringReferences);

        // Only widgets bound directly to this key are redrawn, and nothing happens if none is
        // bound.
        Map<Widget, String> map = boundWidgets.get(key);
        if (map != null) {
            for (Map.Entry<Widget, String> widgetEntry : map.entrySet()) {
                setText(widgetEntry.getKey(), widgetEntry.getValue());
            }
        }
    }

    protected void setText(Widget widget, String widgetBinding) {
        // Widgets that are not Labeled are registered, but their text is never changed.
        if (widget instanceof Labeled) {
            Labeled labeled = (Labeled) widget;
            labeled.setText(getValue(widgetBinding));
        }
    }


    protected List<String> getSubKeys(String string) {
        int pointer = 0;
        List<String> results = new ArrayList<>();

        // Each pass finds the next "{" and the "}" after it and keeps the text between them; the
        // search resumes at that "}". Example: "Win {amount} {currency}" gives ["amount",
        // "currency"].
        for (int nextOpenBrackets = string.indexOf("{", pointer); nextOpenBrackets > -1; nextOpenBrackets = string.indexOf("{", pointer)) {
            int nextClosingBrackets = string.indexOf("}", nextOpenBrackets);
            results.add(string.substring(nextOpenBrackets + 1, nextClosingBrackets));
            pointer = nextClosingBrackets;
        }

        return results;
    }

    public String getValue(String string) {
        String result;

        if (string == null) {
            result = null;
        } else {
            List<String> subReferences = getSubKeys(string);
            result = string;

            for (String reference : subReferences) {
                // The lookup falls back to the key itself, and both cases go through
                // Resources.getText. Example: with values {amount: "100"}, "Win {amount}" becomes
                // "Win " followed by Resources.getText("100").
                String replacedValue = values.get(reference);
                if (replacedValue == null) {
                    replacedValue = reference;
                }
                replacedValue = Resources.getText(replacedValue);
                // replace swaps every occurrence, so a key repeated in the string is handled on
                // its first pass and its later passes find nothing left.
                result = result.replace("{" + reference + "}", replacedValue);
            }
        }

        return result;
    }

}
