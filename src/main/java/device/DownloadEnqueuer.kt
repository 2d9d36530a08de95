/*
 * Hands a web download to the system DownloadManager, which fetches the file in the background and
 * shows a notification when it finishes.
 */
package device

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.URLUtil

class DownloadEnqueuer(private val context: Context) {
    /**
     * Queues the file with the system's DownloadManager, into the public Downloads folder.
     */
    fun downloadFile(url: String, contentDisposition: String, mimetype: String) {
        // The name is derived from the URL, the Content-Disposition header and the MIME type; it
        // titles the notification and names the saved file.
        val fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
        val request = DownloadManager.Request(Uri.parse(url))
            .setMimeType(mimetype)
            .setTitle(fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        // Returns once the request is queued; the download ID is discarded, so progress is not
        // followed here.
        context.getSystemService(DownloadManager::class.java).enqueue(request)
    }
}
