/*
 * Fetches font info for one request from a font provider and hands loaded emoji metadata or a
 * failure to its callback. cleanUp clears the callback under the shared lock.
 */
package emoji

import android.content.Context
import android.provider.FontRequest
import android.provider.FontsContract
import android.provider.FontsContract.FontFamilyResult
import metadata.EmojiMetadata

/** Asks a font provider for the emoji font. */
class FontRequestLoader(val context: Context, private val request: FontRequest, var callback: Callback?) {
    val lock = Any()

    interface Callback {
        fun onLoaded(repo: EmojiMetadata)
        fun onFailed(throwable: Throwable)
    }

    fun retrieveFontInfo(): FontsContract.FontInfo {
        // fetchFonts blocks until the provider answers; the null cancellation signal means it
        // cannot be cancelled.
        val result = FontsContract.fetchFonts(context, null, request)
        if (result.statusCode != FontFamilyResult.STATUS_OK) {
            throw RuntimeException("fetchFonts failed (${result.statusCode})")
        }
        // Only the first font is used, and an empty font list fails just like a bad status.
        return result.fonts.firstOrNull() ?: throw RuntimeException("fetchFonts failed (empty result)")
    }

    fun cleanUp() {
        synchronized(lock) { callback = null }
    }
}
