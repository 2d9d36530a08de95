/*
 * Hosts one container whose fragment MainViewModel chooses. onCreate first reports the current
 * orientation. Then, while the activity is at least started, each class the view model emits
 * replaces the fragment in that container. Later orientation changes are reported along with
 * whether the web screen is the one showing.
 */
package com.fenvefen.timely

import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fenvefen.timely.webview.WebViewFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.reflect.KClass

/**
 * Shows the fragment MainViewModel picks (web or offline screen) and reports rotations to it.
 */
class MainActivity : FragmentActivity(R.layout.activity_main) {
    private val mainViewModel: MainViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No fragment has been shown yet, so the web-screen flag is false here.
        mainViewModel.onOrientationChanged(resources.configuration.orientation, false)

        lifecycleScope.launch {
            // Collection stops below STARTED and starts again on restart, so no fragment
            // transaction is committed while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mainViewModel.events.collect { showFragment(it as KClass<*>) }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val onWebScreen = supportFragmentManager.findFragmentById(R.id.container) is WebViewFragment
        // The flag is read after the configuration change, from whatever fragment the container
        // holds now.
        mainViewModel.onOrientationChanged(newConfig.orientation, onWebScreen)
    }

    fun showFragment(fragmentClass: KClass<*>) {
        @Suppress("UNCHECKED_CAST")
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragmentClass.java as Class<out Fragment>, null)
            .commit()
    }
}
