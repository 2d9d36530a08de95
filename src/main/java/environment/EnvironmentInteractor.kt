package environment

import com.fenvefen.timely.R
import settings.PreferencesHolder
import settings.SettingsStore
import wrapper.ContextWrapper

class EnvironmentInteractor(
    private val settings: SettingsStore,
    private val contextWrapper: ContextWrapper
) {
    /**
     * The web app's start address: the "baseUrl" setting, else the base_url string.
     */
    val baseUrl: String
        get() = (settings as PreferencesHolder).sharedPreferences.getString("baseUrl", null)
            ?: contextWrapper.context.getString(R.string.base_url)
}
