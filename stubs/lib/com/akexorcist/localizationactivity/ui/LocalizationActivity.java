/*
 * Stand-in for com.akexorcist.localizationactivity.ui.LocalizationActivity (Localization Activity,
 * not served here): an AppCompatActivity shown in the chosen language. setLanguage stores the
 * language, switches the app's resources to it and recreates the activity unless it is finishing
 * (a caller that restarts the app finishes it right away); every activity started later uses it.
 */
package com.akexorcist.localizationactivity.ui;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import java.util.Locale;

public class LocalizationActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        Context app = newBase.getApplicationContext();
        Locale fallback = app instanceof LocalizationApplication
                ? ((LocalizationApplication) app).getDefaultLanguage(newBase) : Locale.getDefault();
        super.attachBaseContext(Language.wrap(newBase, Language.get(newBase, fallback)));
    }

    public void setLanguage(String language) {
        setLanguage(Locale.forLanguageTag(language));
    }

    public void setLanguage(Locale locale) {
        if (locale.equals(getResources().getConfiguration().getLocales().get(0))) return;
        Language.set(this, locale);
        Application app = getApplication();
        if (app instanceof LocalizationApplication) ((LocalizationApplication) app).languageChanged(locale);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isFinishing()) recreate();
        });
    }
}
