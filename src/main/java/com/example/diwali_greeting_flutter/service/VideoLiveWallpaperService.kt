/*
 * Live wallpaper service whose engine loops a stored video onto the wallpaper surface. Each time a
 * surface is created, the path is read from private preferences and a new player is prepared and
 * started on it. When the surface goes, that player is released.
 */
package com.example.diwali_greeting_flutter.service

import android.content.Context
import android.media.MediaPlayer
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder

class VideoLiveWallpaperService : WallpaperService() {
    /** The video saved under liveWallPaperUrl. */
    val videoFilePath: String?
        get() = (context ?: this).getSharedPreferences("DiwaliGreeting", MODE_PRIVATE).getString("liveWallPaperUrl", null)

    override fun onCreateEngine(): Engine = VideoEngine()

    inner class VideoEngine : Engine() {
        private var player: MediaPlayer? = null

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            player = MediaPlayer().apply {
                setSurface(holder.surface)
                setDataSource(videoFilePath)
                isLooping = true
                prepare()
                start()
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            // Released before the superclass call, and the field cleared so a later destroy does
            // not release it twice.
            player?.release()
            player = null
            super.onSurfaceDestroyed(holder)
        }
    }

    companion object {
        /**
         * When set, this context rather than the service itself supplies the preferences read by
         * videoFilePath.
         */
        var context: Context? = null
        var setToWallPaper = false
        var count = 0
    }
}
