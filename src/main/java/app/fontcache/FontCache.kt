/*
 * Serves lookups from a volatile map reference, returning null for missing keys.
 */
package app.fontcache

import androidx.compose.ui.text.font.a_2

class FontCache {
    @Volatile
    private var current: Map<a_2, Any?> = emptyMap()

    fun lookup(key: a_2): Any? = current[key]
}
