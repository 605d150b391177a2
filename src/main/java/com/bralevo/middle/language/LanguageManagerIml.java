/*
 * Builds the supported language list from the repository's regulation config and restores a saved
 * pick from settings. It then resolves the active language: the user's pick when the selector is
 * enabled and something was picked, otherwise whatever the config maps the device locale to. That
 * language's ISO code is passed through one of three mappings in the languages config, for JSON,
 * URL request or URL template use. Until setRepository runs, repository is null and the methods
 * that read it throw NullPointerException.
 */
package com.bralevo.middle.language;

import android.content.Context;

import com.bralevo.middle.data.Repository;
import com.bralevo.middle.model.config.RegulationConfig;
import com.bralevo.middle.settings.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LanguageManagerIml implements LanguageManager {

    public static final String SELECTED_APP_LANGUAGE = "SelectedAppLanguage";
    private static final String DEFAULT_LANG = "default";

    private Repository repository;
    private Language selectedLanguage;
    /**
     * The map and the list hold the same Language instances and are refilled together; the list
     * keeps config order, and the map serves lookups by ISO code.
     */
    private final Map<String, Language> languagesMap = new HashMap<>();
    private final List<Language> languages = new ArrayList<>();

    private final Settings settings;

    public LanguageManagerIml(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void setRepository(Repository repository) {
        this.repository = repository;
        initLanguages();
    }

    @Override
    public boolean hasRepository() {
        return repository != null;
    }

    /**
     * Clears both collections before refilling, so a second setRepository call replaces the
     * languages instead of appending; a saved code missing from the new list leaves
     * selectedLanguage null.
     */
    private void initLanguages() {
        RegulationConfig regulationConfig = repository.getRegulationConfig();
        languages.clear();
        languagesMap.clear();
        for (String langIso : regulationConfig.getSupportedLanguages()) {
            Language language = new Language(langIso);
            languages.add(language);
            languagesMap.put(langIso, language);
        }
        String selectedLangIso = settings.getCustomString(SELECTED_APP_LANGUAGE);
        selectedLanguage = selectedLangIso == null ? null : languagesMap.get(selectedLangIso);
    }

    @Override
    public List<Language> getSupportedLanguages() {
        // Returns the internal list itself, so callers see later refills.
        return languages;
    }

    @Override
    public void selectLanguage(Language language) {
        // Only the ISO code is persisted; initLanguages turns it back into a Language through the
        // map. A null argument throws when its code is read.
        selectedLanguage = language;
        settings.setCustomValue(SELECTED_APP_LANGUAGE, language.getIsoCode());
    }

    @Override
    public Language getSelectedLanguage() {
        return selectedLanguage;
    }

    @Override
    public boolean languageSelectorEnabled() {
        return repository.getRegulationConfig().isLanguageSelectorEnabled();
    }

    @Override
    public boolean languageSelected() {
        return selectedLanguage != null;
    }

    @Override
    public Language getDefaultLanguage() {
        // Null when the config's default code is not in the supported list.
        return languagesMap.get(repository.getRegulationConfig().getDefaultLanguage());
    }

    @Override
    public Language getLocalizedLanguage(Context context) {
        Language language;
        // Example: selector disabled, or nothing picked, and the config maps the device locale to
        // "de": the result is languagesMap.get("de"), which is null if "de" isn't supported.
        if (!languageSelectorEnabled() || !languageSelected()) {
            String langIso = repository.getRegulationConfig().
                    getLanguageForLocale(context.getResources().getConfiguration().locale);
            language = languagesMap.get(langIso);
        } else {
            language = selectedLanguage;
        }
        return language;
    }

    @Override
    public String getLanguageWithCountryCode(Context context) {
        return repository.getRegulationConfig().getLanguageWithCountryCode(context.getResources().getConfiguration().locale);
    }

    @Override
    public String getLanguageForJsonRequest(Context context) {
        // If getLocalizedLanguage returns null, getIsoCode throws here; the same holds for the two
        // methods below.
        String langIso = getLocalizedLanguage(context).getIsoCode();
        return getLangFromMap(langIso, repository.getLanguagesConfig().externalJsonMapping);
    }

    @Override
    public String getLanguageForUrlRequest(Context context) {
        String langIso = getLocalizedLanguage(context).getIsoCode();
        return getLangFromMap(langIso, repository.getLanguagesConfig().urlRequestMapping);
    }

    @Override
    public String getLanguageForUrlTemplate(Context context) {
        String langIso = getLocalizedLanguage(context).getIsoCode();
        return getLangFromMap(langIso, repository.getLanguagesConfig().urlTemplateMapping);
    }

    /**
     * Tries the exact ISO key, then the "default" key, then returns the ISO code unchanged; e.g.
     * "fr" with a map holding only default→"en" gives "en", and an empty map gives "fr".
     */
    private String getLangFromMap(String langIso, Map<String, String> langMap) {
        return langMap.containsKey(langIso) ?
                langMap.get(langIso) : langMap.containsKey(DEFAULT_LANG) ?
                langMap.get(DEFAULT_LANG) : langIso;
    }
}
