/*
 * Handles wallpaper colour callbacks in one of two modes picked by classId. It either writes the
 * home wallpaper's primary colour into a MutableState or asks an AccentMonitor to re-check.
 */
package app.solravan.android.ui.theme

import android.app.WallpaperColors
import android.app.WallpaperManager

import androidx.compose.runtime.MutableState
import app.solravan.android.core.AccentMonitor

/** Forwards wallpaper colour changes to a state holder or the accent monitor. */
class WallpaperColorsListener(
    private val target: Any, private val classId: Byte
) : WallpaperManager.OnColorsChangedListener {
    override fun onColorsChanged(colors: WallpaperColors?, which: Int) {
        when (classId.toInt()) {
            0 -> {
                val state = target as MutableState<UInt?>
                // Bit 1 is FLAG_SYSTEM, so changes to the lock screen alone are ignored here. The
                // other branch's mask of 3 also accepts FLAG_LOCK.
                if ((which and 1) != 0) {
                    // Primary colour as RGB without alpha.
                    val color = colors?.primaryColor?.toArgb()?.let { it.toLong() and 0xFFFFFFL }?.toUInt()
                    // A primary colour of 0xFF336699 is stored as 0x336699. A null colors or a
                    // null primary colour leaves the state unchanged.
                    if (color != null) state.value = color
                }
                return
            }
            else -> {
                val monitor = target as AccentMonitor
                if ((which and 3) != 0) monitor.emitIfChanged()
                return
            }
        }
    }
}
