/*
 * Thin static wrappers around WallpaperManager colour queries and the activity's show-when-locked
 * switch.
 */
package app.solravan.android.ui.theme

import android.app.WallpaperColors
import android.app.WallpaperManager

import app.solravan.android.service.PcStartActivity

// Wallpaper colour lookups and lock-screen display for the activity.
object ThemeApiCompat {
    /**
     * FLAG_SYSTEM selects the home-screen wallpaper, and the platform may return null here.
     */
    @JvmStatic
    fun getHomeWallpaperColors(wm: WallpaperManager): WallpaperColors? = wm.getWallpaperColors(WallpaperManager.FLAG_SYSTEM)
    @JvmStatic
    fun getLockWallpaperColors(wm: WallpaperManager): WallpaperColors? = wm.getWallpaperColors(WallpaperManager.FLAG_LOCK)
    @JvmStatic
    fun showWhenLocked(act: PcStartActivity) = act.setShowWhenLocked(true)
}
