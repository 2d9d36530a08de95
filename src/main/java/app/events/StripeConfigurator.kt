package app.events

import buildconfig.BuildConfigWrapper
import storage.SettingsStore

/**
 * StripeTerminalManager casts settings to PreferencesHolder, so it must be one.
 */
class StripeConfigurator(
    buildConfigWrapper: BuildConfigWrapper,
    val settings: SettingsStore,
)
