/*
 * Stand-in for com.akexorcist.localizationactivity.ui.LocalizationApplication (Localization
 * Activity, not served here). The app's resources carry the chosen language, or
 * getDefaultLanguage(base) when none was chosen; a LocalizationActivity.setLanguage switches them.
 */
package com.akexorcist.localizationactivity.ui;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import java.util.Locale;

public abstract class LocalizationApplication extends Application {

    private Context base;
    private Context localized;
    private Locale language;

    public abstract Locale getDefaultLanguage(Context base);

    @Override
    protected void attachBaseContext(Context base) {
        this.base = base;
        languageChanged(Language.get(base, getDefaultLanguage(base)));
        super.attachBaseContext(localized);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Puts the language back if the configuration was replaced after attach (Robolectric does).
        getResources();
    }

    /** The resources in the language; a configuration that replaced it (a configuration change) is fixed. */
    @Override
    public Resources getResources() {
        if (localized == null) return super.getResources();
        Resources resources = localized.getResources();
        if (!language.equals(resources.getConfiguration().getLocales().get(0))) Language.apply(resources, language);
        return resources;
    }

    void languageChanged(Locale locale) {
        language = locale;
        localized = Language.wrap(base, locale);
    }
}
