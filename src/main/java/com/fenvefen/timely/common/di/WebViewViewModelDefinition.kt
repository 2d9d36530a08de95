/*
 * Koin definition that builds WebViewViewModel from five dependencies resolved by type; the
 * WebViewDependencies instance is passed as androidAppInfoCreator, which init reads for the
 * context and SDK level.
 */
package com.fenvefen.timely.common.di

import com.fenvefen.timely.webview.WebViewDependencies
import com.fenvefen.timely.webview.WebViewViewModel
import environment.EnvironmentInteractor
import org.koin.core.definition.Definition
import platform.IntentCreator
import platform.NetworkDetector
import settings.SettingsStore

val webViewViewModelDefinition: Definition<WebViewViewModel> = {
    WebViewViewModel(
        environmentInteractor = get<EnvironmentInteractor>(),
        settings = get<SettingsStore>(),
        androidAppInfoCreator = get<WebViewDependencies>(),
        networkDetector = get<NetworkDetector>(),
        intentCreator = get<IntentCreator>()
    )
}
