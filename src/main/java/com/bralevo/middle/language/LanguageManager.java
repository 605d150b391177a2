/*
 * Contract for choosing the app's language from a repository's supported list, remembering a
 * user's pick, and turning the active language into the codes used for JSON requests, URL requests
 * and URL templates. In the implementation shown, setRepository has to be called before any
 * repository-backed method.
 */
package com.bralevo.middle.language;

import android.content.Context;

import com.bralevo.middle.data.Repository;

import java.util.List;

public interface LanguageManager {
    void setRepository(Repository repository);

    boolean hasRepository();

    List<Language> getSupportedLanguages();

    void selectLanguage(Language language);

    Language getSelectedLanguage();

    boolean languageSelectorEnabled();

    boolean languageSelected();

    Language getDefaultLanguage();

    Language getLocalizedLanguage(Context context);

    String getLanguageWithCountryCode(Context context);

    String getLanguageForJsonRequest(Context context);

    String getLanguageForUrlRequest(Context context);

    String getLanguageForUrlTemplate(Context context);
}
