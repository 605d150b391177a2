package com.bralevo.unified.language;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.language.Language;
import com.bralevo.middle.language.LanguageManager;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.splashscreen.SplashScreenActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * First-launch choice of the app language among the supported ones. The choice is stored, the
 * middle layer is invalidated and the app starts again from the splash screen in that language.
 */
public class LanguageSelectorActivity extends AppCompatActivity {

    private static final String EXTRA_CONFIG_JSON = "configJson";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_selector);

        final MiddleLayer middleLayer = ((LobbyApplication) getApplication()).getMiddleLayer();
        final LanguageManager languageManager = middleLayer.getLanguageManager();
        final List<Language> languages = languageManager.getSupportedLanguages();

        List<String> names = new ArrayList<>();
        for (Language language : languages) {
            // The locale names itself in its own language, so "de" is listed as "Deutsch" whatever
            // the current language.
            Locale locale = new Locale(language.getIsoCode());
            names.add(locale.getDisplayLanguage(locale));
        }

        ListView listView = (ListView) findViewById(R.id.language_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Names were built in the same order as languages, so one list position indexes both.
            languageManager.selectLanguage(languages.get(position));
            // Invalidated before the restart so the new start loads in the chosen language.
            middleLayer.invalidate();
            restartApp();
        });
    }

    private void restartApp() {
        Intent intent = new Intent(this, SplashScreenActivity.class);
        intent.putExtra(SplashScreenActivity.EXTRA_PLAY_SPLASH_VIDEO, false);
        // A config handed to this screen is passed on, so the restarted app uses the same one.
        String configJson = getIntent().getStringExtra(EXTRA_CONFIG_JSON);
        if (configJson != null) {
            intent.putExtra(EXTRA_CONFIG_JSON, configJson);
        }
        startActivity(intent);
        // Finished so back from the splash screen cannot return to the selector.
        finish();
    }
}
