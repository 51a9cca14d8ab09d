package android.app.wallpaper

/**
 * Host stand-in: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class, which the SDK 35
 * android-all lacks; an empty class lets that shadow load.
 */
class WallpaperDescription
