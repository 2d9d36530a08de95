package com.fenvefen.timely.webview

import android.net.Uri
import android.webkit.ValueCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.fragment.app.W_2
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.fenvefen.timely.SwitchingFunction

class WebViewLaunchers(private  val registry: ActivityResultRegistry)
    : DefaultLifecycleObserver {
    lateinit var filePickerResultCallback: SwitchingFunction
    lateinit var requestPermissionResultCallback: (Boolean) -> Unit
    lateinit var photoPickerResultCallback: WebViewResultHandler

    lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
    lateinit var filePickerLauncher: ActivityResultLauncher<String>
    lateinit var photoPickerLauncher: ActivityResultLauncher<*>

    /**
     * Launchers must be registered here, before the owner reaches STARTED; before onCreate the
     * lateinit launchers throw when used.
     */
    override fun onCreate(owner: LifecycleOwner) {
        // Each key must stay unique within the registry.
        requestPermissionLauncher = registry.register("requestPermission", owner,
            W_2(3), WebViewResultCallback(this, 0))
        filePickerLauncher = registry.register("filePicker", owner,
            W_2(1), WebViewResultCallback(this, 1))
        photoPickerLauncher = registry.register("photoPicker", owner,
            W_2(4), WebViewResultCallback(this, 2))
    }

    /**
     * Each call replaces the stored callback, so only the latest request's callback gets the
     * result.
     */
    fun requestPermission(permission: String, callback: (Boolean) -> Unit) {
        requestPermissionLauncher.launch(permission)
        requestPermissionResultCallback = callback
    }

    fun openFilePicker(fileUploadType: String, webViewFileUploadCallback: ValueCallback<Array<Uri>>) {
        filePickerLauncher.launch(fileUploadType)
        filePickerResultCallback = SwitchingFunction(webViewFileUploadCallback, 1)
    }
}
