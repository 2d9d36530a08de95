/*
 * Tells whether the active network is connected; with no active network, the answer is false.
 */
package platform

import android.content.Context
import android.net.ConnectivityManager

class NetworkDetector(private val context: Context) {
    @Suppress("DEPRECATION")
    fun isOnline(): Boolean =
        context.getSystemService(ConnectivityManager::class.java).activeNetworkInfo?.isConnected == true
}
