/*
 * Holds a list of named scripts and returns a script's text by name.
 */
package com.bralevo.middle.model.config;

import java.util.ArrayList;

public class LicenseeScriptConfig {

    private ArrayList<Entry> scripts;

    public LicenseeScriptConfig() {
    }

    public ArrayList<Entry> getScripts() {
        return scripts;
    }

    public void setScripts(ArrayList<Entry> scripts) {
        this.scripts = scripts;
    }

    /**
     * Linear search in list order, so the first entry with a matching name wins. A null name
     * returns null without touching the list. For a non-null name, the list must be set, or the
     * loop throws.
     */
    public String getScript(String scriptName) {
        if (scriptName != null) {
            for (Entry e : scripts) {
                if (scriptName.equals(e.getName())) {
                    return e.getScript();
                }
            }
        }
        return null;
    }

    /**
     * Private name and script pair that the lookup compares by name.
     */
    private static class Entry {
        private String name;
        private String script;

        public Entry() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getScript() {
            return script;
        }

        public void setScript(String script) {
            this.script = script;
        }
    }

}
