/*
 * Builds a typeface from provider font info and applies a style; if the build gives null, so does
 * this.
 */
package typeface

import android.content.Context
import android.graphics.Typeface
import android.provider.FontsContract

object TypefaceHelper {
    val impl = this

    fun createFromFontInfo(context: Context, fonts: Array<FontsContract.FontInfo>, style: Int): Typeface? =
        FontsContract.buildTypeface(context, null, fonts)?.let { Typeface.create(it, style) }
}
