package settings

/**
 * The app's settings. Readers cast it to PreferencesHolder to reach the values.
 */
interface SettingsStore
