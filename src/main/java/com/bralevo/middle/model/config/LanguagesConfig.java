/*
 * Holds three string-to-string maps for language-dependent URL requests, URL templates and
 * external JSON, each starting empty.
 */
package com.bralevo.middle.model.config;

import java.util.HashMap;
import java.util.Map;

public class LanguagesConfig {
    public Map<String, String> urlRequestMapping = new HashMap<>();
    public Map<String, String> urlTemplateMapping = new HashMap<>();
    public Map<String, String> externalJsonMapping = new HashMap<>();

}
