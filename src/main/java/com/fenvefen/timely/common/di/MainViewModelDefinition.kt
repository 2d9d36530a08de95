/*
 * Koin definition that builds MainViewModel by resolving its four constructor dependencies by
 * type; get throws when the definition runs if any of them is not registered.
 */
package com.fenvefen.timely.common.di

import app.analytics.events.PendoEventTracker
import com.fenvefen.timely.MainViewModel
import org.koin.core.definition.Definition
import platform.NetworkDetector
import platform.StartupNavigator
import settings.SettingsStore

val mainViewModelDefinition: Definition<MainViewModel> = {
    MainViewModel(
        networkDetector = get<NetworkDetector>(),
        startupNavigator = get<StartupNavigator>(),
        analyticsTracker = get<PendoEventTracker>(),
        settings = get<SettingsStore>()
    )
}
