/*
 * Single method that returns an untyped Play services Task carrying the settings.
 */
package app.settings;

import com.google.android.gms.tasks.Task;

/** Source of the crash reporter's settings. */
public interface SettingsProvider {
    Task fetchSettings();
}
