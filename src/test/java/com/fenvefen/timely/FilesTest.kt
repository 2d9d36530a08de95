/*
 * Exercises file uploads and downloads from the web screen. Uploads go through the
 * WebChromeClient's onShowFileChooser with a shared callback that records whether it was answered
 * and which Uris came back. Image uploads ask for the camera first, then capture a photo if it is
 * granted or open an image picker if it is denied; other types open an any-file picker. Downloads
 * go from the WebView's download listener to DownloadManager, counted through its shadow, and
 * below API 29 they wait for the storage permission first.
 */
package com.fenvefen.timely

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.app.DownloadManager
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.FileChooserParams
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

class FilesTest : AppTest() {
    private var answered = false
    private var chosen: Array<Uri>? = null
    /**
     * Sets both fields, so a test can tell an answer of null apart from no answer at all.
     */
    private val upload = ValueCallback<Array<Uri>> { answered = true; chosen = it }

    /**
     * Calls the chrome client directly with a single accepted type. Because the upload callback is
     * shared, each call overwrites chosen.
     */
    private fun MainActivity.choose(type: String) = web.webView.webChromeClient!!.onShowFileChooser(
        web.webView, upload,
        object : FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf(type)
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent()
        }
    )

    @Test
    fun anImageUploadAsksForTheCameraOnceThenPicksAnImage() {
        val activity = launch()
        activity.choose("image/*")
        activity.answerPermission(CAMERA, PERMISSION_DENIED)
        // Kept so that the second upload can show that no new permission question was asked.
        val question = shadowOf(activity).lastRequestedPermission
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        assertEquals("image/*", pick.intent.type)
        val file = Uri.parse("content://media/1")
        // The picker's result Uri reaches the upload callback as a one-element array.
        shadowOf(activity).receiveResult(pick.intent, RESULT_OK, Intent().setData(file))
        assertArrayEquals(arrayOf(file), chosen)

        // The denial is remembered: no second question, straight to the picker.
        activity.choose("image/*")
        assertEquals("image/*", shadowOf(activity).nextStartedActivityForResult.intent.type)
        assertSame(question, shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun withTheCameraGrantedThePhotoTakenIsUploaded() {
        // Granting the camera before launch skips the question and goes straight to capture.
        shadowOf(app).grantPermissions(CAMERA)
        val activity = launch()
        activity.choose("image/*")
        val capture = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // The capture writes to a Uri from the app's FileProvider, and that same Uri is uploaded
        // even though the result Intent is null.
        val photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        assertEquals("com.fenvefen.timely.fileprovider", photo.authority)
        shadowOf(activity).receiveResult(capture, RESULT_OK, null)
        assertArrayEquals(arrayOf(photo), chosen)
    }

    @Test
    fun otherTypesPickAnyFileAndACancelAnswersNull() {
        val activity = launch()
        activity.choose("application/pdf")
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals("*/*", pick.intent.type)
        // A cancel still invokes the callback, with null rather than an empty array.
        shadowOf(activity).receiveResult(pick.intent, RESULT_CANCELED, null)
        assertTrue(answered)
        assertEquals(null, chosen)
    }

    /**
     * Fires the listener the app registered on the WebView for a 10-byte PDF attachment.
     */
    private fun MainActivity.download() = shadowOf(web.webView).downloadListener
        .onDownloadStart("http://localhost/r.pdf", "ua", "attachment; filename=r.pdf", "application/pdf", 10)

    /**
     * Counts the requests enqueued on the shadowed DownloadManager.
     */
    private val queued get() = shadowOf(app.getSystemService(DownloadManager::class.java)).requestCount

    @Test
    fun aDownloadIsQueued() {
        launch().download()
        assertEquals(1, queued)
    }

    @Test
    fun belowApi29TheStoragePermissionComesFirst() {
        val activity = launch()
        // SDK_INT is forced to 28 only after launch, so just the download path sees the older
        // level; the finally block resets it so later tests are not affected.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        try {
            activity.download()
            // A denial queues nothing and shows a toast. The next download asks again, and a grant
            // lets it queue.
            activity.answerPermission(WRITE_EXTERNAL_STORAGE, PERMISSION_DENIED)
            assertEquals(0, queued)
            assertEquals(app.getString(hardware.R.string.grant_camera_permission), ShadowToast.getTextOfLatestToast())
            activity.download()
            activity.answerPermission(WRITE_EXTERNAL_STORAGE, PERMISSION_GRANTED)
            assertEquals(1, queued)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
    }
}
