/*
 * Holds the settings store that StripeTerminalManager reads its discovery preferences from.
 */
package app.events

import settings.SettingsStore
import wrapper.BuildConfigWrapper

class StripeConfigurator(
    buildConfigWrapper: BuildConfigWrapper,
    val settings: SettingsStore,
)
