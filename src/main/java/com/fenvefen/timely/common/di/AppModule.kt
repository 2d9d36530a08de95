/*
 * Declares the Koin graph. Each single is built once, on its first request, and is then shared.
 * Each get() fills a constructor argument by type from this same module, so every type a get()
 * asks for must be declared here. The two view models come from the definitions passed in and are
 * scoped to their owners.
 */
package com.fenvefen.timely.common.di

import app.analytics.events.PendoEventTracker
import app.events.StripeConfigurator
import app.events.StripeTerminalHost
import app.events.StripeTerminalManager
import com.fenvefen.timely.webview.WebViewDependencies
import com.fenvefen.timely.webview.WebViewEmptyMarker
import device.CameraPhotoStore
import device.DownloadEnqueuer
import device.PermissionChecker
import environment.EnvironmentInteractor
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import platform.IntentCreator
import platform.NetworkDetector
import platform.StartupNavigator
import settings.PreferencesHolder
import settings.SettingsStore
import wrapper.BuildConfigWrapper
import wrapper.ContextWrapper

/**
 * Every type the view models and fragments get or inject.
 */
val appModule = module {
    // Registered only under SettingsStore, so asking Koin for PreferencesHolder itself finds no
    // definition.
    single<SettingsStore> { PreferencesHolder(androidContext()) }
    single { NetworkDetector(androidContext()) }
    single { StartupNavigator() }
    single { IntentCreator() }
    single { PendoEventTracker() }
    single { ContextWrapper(androidContext()) }
    single { BuildConfigWrapper() }
    // Receives the SettingsStore and the ContextWrapper declared above, matched by parameter type.
    single { EnvironmentInteractor(get(), get()) }
    single { WebViewDependencies(get(), get()) }
    single { PermissionChecker(androidContext(), get()) }
    single { CameraPhotoStore(androidContext()) }
    single { DownloadEnqueuer(androidContext()) }
    single { WebViewEmptyMarker() }
    // Only the StripeTerminalHost interface is exposed; StripeConfigurator is built inline and is
    // not shared through the graph.
    single<StripeTerminalHost> { StripeTerminalManager(androidContext(), StripeConfigurator(get(), get())) }
    viewModel(definition = mainViewModelDefinition)
    viewModel(definition = webViewViewModelDefinition)
}
