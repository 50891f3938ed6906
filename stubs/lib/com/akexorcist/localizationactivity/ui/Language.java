/*
 * Part of the stand-in for com.akexorcist.localizationactivity (Localization Activity, not served
 * here): the chosen language, kept in the app's SharedPreferences, and Contexts that carry it.
 */
package com.akexorcist.localizationactivity.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import java.util.Locale;

final class Language {

    private Language() {
    }

    private static android.content.SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("localization_activity_standin", Context.MODE_PRIVATE);
    }

    /** The chosen language, or the fallback when none was chosen. */
    static Locale get(Context context, Locale fallback) {
        String tag = preferences(context).getString("language", null);
        return tag == null ? fallback : Locale.forLanguageTag(tag);
    }

    static void set(Context context, Locale locale) {
        preferences(context).edit().putString("language", locale.toLanguageTag()).apply();
    }

    /** The base Context with its locale replaced. */
    static Context wrap(Context base, Locale locale) {
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }

    /** Puts the locale back into resources whose configuration was replaced. */
    @SuppressWarnings("deprecation")
    static void apply(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
