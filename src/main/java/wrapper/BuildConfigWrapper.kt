/*
 * Gives the running device's API level, read again on each access.
 */
package wrapper

import android.os.Build

class BuildConfigWrapper {
    val sdkInt: Int get() = Build.VERSION.SDK_INT
}
