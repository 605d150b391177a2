/*
 * Supplies the language code used for image resources, checking a requested language against two
 * lists from the project configuration and falling back to "en" when either list rejects it. get()
 * resolves the language on its first call, caches it and logs a warning when the fallback is
 * taken. The static helpers can also be called directly with an explicit configuration object.
 */
package com.bralevo.ngm.games.common4.core.project;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.Supplier;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class LocalizedResourcesSupplier implements Supplier<JMValue> {

    /**
     * Resolved language, null until the first get(); it is computed once and then reused, so later
     * configuration changes are not seen.
     */
    private String langVar;
    
    private String lang; 
    
    public LocalizedResourcesSupplier(String lang) {
        this.lang = lang;
    }
    
    @Override
    public JMValue get() {
        if (langVar == null) {
            langVar = getLanguage(lang);
            // getLanguage returns either its argument itself or the literal "en", so a different
            // reference means the fallback was used.
            if (langVar != lang) {
                Logger.warn("Language \"" + lang + "\" is not supported, English was selected as default for image resources");
            }
        }
        return JMText.valueOf(langVar);
    }
    
    public static String getLanguage(String defVal) {
        return getLanguage(defVal, null);
    }

    public static String getLanguage(String defVal, JMObject<JMNode> cfg) {
        // Example: with the lists ["en", "de"] and empty, "de" is kept and "fr" becomes "en".
        return !isLanguageSupported(defVal, cfg) ? "en" : defVal;
    }

    public static boolean isLanguageSupported(String lang, JMObject<JMNode> cfg) {
        // A null configuration means the project-wide Project.config() is consulted.
        if (cfg == null) {
            cfg = Project.config();
        }
        // Both "gc.supported_languages" and "supported_languages" are read, with an empty list
        // given as the fallback, and the language must pass both checks.
        List<String> gcCfg = JMM.stringCollection(cfg.get("gc.supported_languages"), new ArrayList<String>());
        List<String> gameCfg = JMM.stringCollection(cfg.get("supported_languages"), new ArrayList<String>());
        return hasLanguage(lang, gcCfg) && hasLanguage(lang, gameCfg);
    }

    protected static boolean hasLanguage(String lang, List<String> supportedList) {
        // An empty list places no limit, so it accepts any language.
        return supportedList.isEmpty() || supportedList.contains(lang);
    }
    
}
