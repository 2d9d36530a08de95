/*
 * Starts Koin with the application context and appModule in Application.onCreate, which runs
 * before any activity asks for its view models.
 */
package com.fenvefen.timely

import android.app.Application
import com.fenvefen.timely.common.di.appModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class TimelyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@TimelyApplication)
            modules(appModule)
        }
    }
}
