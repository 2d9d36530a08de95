/*
 * Registers three activity result launchers with the registry when the owner is created:
 * permission request, content picker and camera capture. Each launcher's result goes to a
 * WebViewResultCallback whose kind index (0, 1, 2) picks the matching lateinit callback field to
 * invoke. Each open or request method stores a fresh callback and launches, so only the most
 * recent caller receives a result. The callback fields are read only when the result arrives.
 */
package com.fenvefen.timely.webview

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.ValueCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.fenvefen.timely.SwitchingFunction

class WebViewLaunchers(private  val registry: ActivityResultRegistry)
    : DefaultLifecycleObserver {
    /**
     * Invoked by the kind-1 callback with the picked Uri, or null when the user picks nothing.
     */
    lateinit var filePickerResultCallback: SwitchingFunction
    /**
     * Invoked by the kind-0 callback with whether the permission was granted.
     */
    lateinit var requestPermissionResultCallback: (Boolean) -> Unit
    /**
     * Invoked by the kind-2 callback with the raw camera ActivityResult.
     */
    lateinit var photoPickerResultCallback: WebViewResultHandler

    lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
    lateinit var filePickerLauncher: ActivityResultLauncher<String>
    lateinit var photoPickerLauncher: ActivityResultLauncher<Intent>

    /**
     * Launchers must be registered here before any launch call, because reading an unset lateinit
     * launcher throws.
     */
    override fun onCreate(owner: LifecycleOwner) {
        // The index passed to each WebViewResultCallback must match this launcher's slot, since
        // that index decides which callback field and cast apply.
        requestPermissionLauncher = registry.register("requestPermission", owner,
            ActivityResultContracts.RequestPermission(), WebViewResultCallback(this, 0)::onActivityResult)
        filePickerLauncher = registry.register("filePicker", owner,
            ActivityResultContracts.GetContent(), WebViewResultCallback(this, 1)::onActivityResult)
        photoPickerLauncher = registry.register("photoPicker", owner,
            ActivityResultContracts.StartActivityForResult(), WebViewResultCallback(this, 2)::onActivityResult)
    }

    fun requestPermission(permission: String, callback: (Boolean) -> Unit) {
        requestPermissionLauncher.launch(permission)
        requestPermissionResultCallback = callback
    }

    fun openFilePicker(fileUploadType: String, webViewFileUploadCallback: ValueCallback<Array<Uri>>) {
        filePickerLauncher.launch(fileUploadType)
        filePickerResultCallback = SwitchingFunction(webViewFileUploadCallback, 1)
    }

    /**
     * Lets the camera app write a photo into photoUri; the upload callback gets it, or null when
     * cancelled.
     */
    fun openPhotoPicker(photoUri: Uri, webViewFileUploadCallback: ValueCallback<Array<Uri>>) {
        photoPickerResultCallback = WebViewResultHandler(webViewFileUploadCallback, photoUri, 0)
        // EXTRA_OUTPUT tells the camera where to write, and on success the handler falls back to
        // this Uri when the result has no data.
        photoPickerLauncher.launch(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri))
    }
}
