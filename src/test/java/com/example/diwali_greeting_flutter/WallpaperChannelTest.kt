/*
 * Plays channel calls through StartApp.play and checks what Robolectric's shadows recorded: the
 * bitmap set for a wallpaper flag, the video path saved in shared preferences, and the started
 * live wallpaper chooser. An unhandled method name must answer "not implemented".
 */
package com.example.diwali_greeting_flutter

import android.app.WallpaperManager
import android.content.ComponentName
import android.graphics.Bitmap
import com.example.diwali_greeting_flutter.StartApp.Companion.play
import com.example.diwali_greeting_flutter.service.VideoLiveWallpaperService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WallpaperChannelTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun setWallpaperSetsTheImageForTheFlag() {
        val image = File.createTempFile("diya", ".png")
        // Writes a real 4x4 PNG, so the handler gets a file it can decode.
        image.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertEquals("success: 0", play("setWallpaper", arrayListOf(image.path, WallpaperManager.FLAG_LOCK)))
        val wallpaper = shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_LOCK)
        // createdFromPath shows that the lock-screen bitmap was decoded from this temp file's
        // path.
        assertEquals(image.path, shadowOf(wallpaper).createdFromPath)
    }

    @Test
    fun myKotlinFunctionSavesTheVideoAndOpensTheChooser() {
        assertEquals("success: Success Result", play("myKotlinFunction", "/videos/diya.mp4"))
        // Mode 0 is MODE_PRIVATE, and the file and key names must match the ones the handler
        // writes.
        assertEquals("/videos/diya.mp4", context.getSharedPreferences("DiwaliGreeting", 0).getString("liveWallPaperUrl", null))
        // nextStartedActivity takes the intent that the call started.
        val chooser = shadowOf(context).nextStartedActivity
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.action)
        assertEquals(ComponentName(context, VideoLiveWallpaperService::class.java),
            chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName::class.java))
    }

    @Test
    fun otherMethodsAreNotImplemented() {
        assertEquals("not implemented", play("shareGreeting", null))
    }
}
