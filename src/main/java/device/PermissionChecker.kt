package device

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import settings.SettingsStore

/**
 * preferences keeps answers worth remembering, such as a denied camera permission.
 */
class PermissionChecker(private val context: Context, val preferences: SettingsStore) {
    fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
