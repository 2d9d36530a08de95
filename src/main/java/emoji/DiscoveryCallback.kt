package emoji

import android.content.Context
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat

/**
 * Loads the emoji font from a downloadable-font provider; the loading itself runs as
 * DispatchRunnable kind 2, which reports to [callback].
 */
open class DiscoveryCallback(@JvmField val context: Context, private val request: FontRequest) {
    /** Guards every use of [callback]. */
    @JvmField val lock = Any()
    @JvmField var callback: LoaderCallback? = null

    /** The provider's one font; a failed or empty fetch throws. */
    open fun retrieveFontInfo(): FontsContractCompat.FontInfo {
        val result = FontsContractCompat.fetchFonts(context, null, request)
        if (result.statusCode != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw RuntimeException("fetchFonts failed (${result.statusCode})")
        }
        return result.fonts.firstOrNull() ?: throw RuntimeException("fetchFonts failed (empty result)")
    }

    /** After a result, drops the callback so nothing more is delivered. */
    fun cleanUp() {
        synchronized(lock) { callback = null }
    }

    interface LoaderCallback {
        fun onLoaded(metadata: SerializableEnvelope)
        fun onFailed(error: Throwable)
    }
}
