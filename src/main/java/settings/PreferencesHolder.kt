/*
 * Backs SettingsStore with the app-private SharedPreferences file named "settings".
 */
package settings

import android.content.Context
import android.content.SharedPreferences

class PreferencesHolder(context: Context) : SettingsStore {
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("settings", Context.MODE_PRIVATE)
}
