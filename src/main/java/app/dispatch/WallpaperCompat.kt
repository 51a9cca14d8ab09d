/*
 * Sets a bitmap as wallpaper on the screens given by which, with no crop hint and backup allowed.
 */
package app.dispatch

import android.app.WallpaperManager
import android.graphics.Bitmap

object WallpaperCompat {
    fun setBitmap(wm: WallpaperManager, bitmap: Bitmap?, which: Int) = wm.setBitmap(bitmap, null, true, which)
}
