/*
 * One shared instance, impl, forwards to TypefaceCompat and passes no cancellation signal.
 */
package typeface

import android.content.Context
import android.graphics.Typeface
import androidx.core.graphics.TypefaceCompat
import androidx.core.provider.FontsContractCompat

/** Builds typefaces from fetched font files through androidx.core's TypefaceCompat. */
class TypefaceSupport {
    /**
     * The result is nullable because TypefaceCompat may yield no typeface for these fonts.
     */
    fun createFromFontInfo(context: Context, fonts: Array<FontsContractCompat.FontInfo>, style: Int): Typeface? =
        TypefaceCompat.createFromFontInfo(context, null, fonts, style)

    companion object {
        @JvmField val impl = TypefaceSupport()
    }
}
