package app.solravan.android.core

import android.app.WallpaperManager
import android.content.Context
import android.content.SharedPreferences
import android.database.ContentObserver
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.solravan.android.ui.theme.Tokens

/**
 * Follows the colour this phone shows itself in: the system accent while the app uses dynamic
 * colour, else the app theme's seed. [CoreNetworkLambda] registers the listeners below and
 * [stopAllServices] removes them; each of them calls [emitIfChanged], which hands a changed
 * colour (RGB, or null when unknown) to [onChange].
 */
class AccentMonitor(context: Context, private val onChange: (UInt?) -> Unit) {
    val context: Context = context.applicationContext ?: context
    val handler = Handler(Looper.getMainLooper())
    val prefs: SharedPreferences? =
        runCatching { this.context.getSharedPreferences("appearance", Context.MODE_PRIVATE) }.getOrNull()
    val prefsListener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> emitIfChanged() }

    /** Fires when the system palette (theme_customization_overlay_packages) changes. */
    val observer = object : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) = emitIfChanged()
    }
    val wallpaperListener: WallpaperManager.OnColorsChangedListener? =
        if (Build.VERSION.SDK_INT >= 31) WallpaperManager.OnColorsChangedListener { _, _ -> emitIfChanged() } else null
    internal val componentCallbacks = AccentComponentCallbacks(this)

    private var emitted = false
    private var last: UInt? = null

    /** Hands the current accent to [onChange] when it differs from the last one handed on. */
    @Synchronized
    fun emitIfChanged() {
        val now = current()
        if (emitted && now == last) return
        emitted = true
        last = now
        onChange(now)
    }

    /** The accent now, as 0xRRGGBB. */
    fun current(): UInt? {
        val p = prefs ?: return null
        if (p.getBoolean("dynamic_color", false) && Build.VERSION.SDK_INT >= 31) {
            runCatching { context.getColor(android.R.color.system_accent1_500) }.getOrNull()
                ?.let { return it.toUInt() and 0xFFFFFFu }
        }
        val packed = when (p.getString("theme", null) ?: "graphite") {
            "graphite" -> Tokens.graphitePaper.primary
            "hive" -> Tokens.hiveWax.primary
            else -> (Tokens.bloomSeeds[p.getString("seed", null) ?: "honey"] ?: Tokens.bloomSeeds["honey"])?.color
                ?: return null
        }
        return Color(packed.toULong()).toArgb().toUInt() and 0xFFFFFFu
    }
}
