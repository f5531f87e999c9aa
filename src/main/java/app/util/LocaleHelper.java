/*
 * Stores a chosen language and country in the shared preferences file "languagepref.conf", and
 * returns a context whose configuration uses that language. applyStoredLanguage reads the stored
 * values and writes them back through persistLanguage, which calls updateLocale; updateLocale also
 * sets the JVM default locale. Callers must use the returned context, because the one passed in
 * keeps its old configuration.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class LocaleHelper {

    public static String getPersistedLanguage(Context context) {
        // Falls back to the device's current language code, for example "en", when nothing is
        // stored.
        String default_language = Locale.getDefault().getLanguage();
        return context.getSharedPreferences("languagepref.conf", Context.MODE_PRIVATE).getString("Locale.Helper.Selected.Language", default_language);
    }

    public static Context applyStoredLanguage(Context context, String defaultLangCountry){
        String language = context.getSharedPreferences("languagepref.conf", Context.MODE_PRIVATE).getString("Locale.Helper.Selected.Language", defaultLangCountry);
        // The country defaults to "0"; it is stored again but only the language reaches
        // updateLocale.
        String country = context.getSharedPreferences("languagepref.conf", Context.MODE_PRIVATE).getString("Locale.Helper.Selected.Language.country", "0");

        return persistLanguage(context, language, country);
    }

    public static Context persistLanguage(Context context, String language, String country) {
        // apply makes the new values visible in memory at once and writes them to disk in the
        // background.
        SharedPreferences.Editor languageEditor = context.getSharedPreferences("languagepref.conf", Context.MODE_PRIVATE).edit();
        languageEditor.putString("Locale.Helper.Selected.Language", language);
        languageEditor.apply();
        SharedPreferences.Editor countryEditor = context.getSharedPreferences("languagepref.conf", Context.MODE_PRIVATE).edit();
        countryEditor.putString("Locale.Helper.Selected.Language.country", country);
        countryEditor.apply();

        // Both branches call updateLocale, so the result does not depend on the SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateLocale(context, language);
        }

        return updateLocale(context, language);
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Context updateLocale(Context mContext, String language) {
        // The locale is built from the language alone, so "fr" gives French with no country.
        Locale newLocale = new Locale(language);
        // Changes the process-wide default, which later Locale.getDefault calls, including the
        // fallback in getPersistedLanguage, will see.
        Locale.setDefault(newLocale);

        Resources res = mContext.getResources();
        // Works on a copy, so the configuration of the passed context's resources is left
        // unchanged.
        Configuration configuration = new Configuration(res.getConfiguration());
        configuration.setLocale(newLocale);
        return mContext.createConfigurationContext(configuration);
    }

}
