package app.solravan.android.banking

import android.app.AppOpsManager
import android.app.KeyguardManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.Build
import android.os.PowerManager
import android.os.Process
import androidx.core.content.edit
import app.solravan.android.SolravanApplication
import app.solravan.android.elevated.Elevated

/**
 * Banking-app pause: while one of the chosen apps is in front, the core's connection and the elevated
 * helper are stopped, and they start again once another app has stayed in front (the loop that
 * watches the foreground app decides when). The chosen apps and the paused flag live in the
 * "banking" preferences.
 */
object BankingPause {
    private fun prefs(context: Context) = context.getSharedPreferences("banking", Context.MODE_PRIVATE)

    /** The packages picked as banking apps. */
    fun apps(context: Context): Set<String> = prefs(context).getStringSet("apps", null).orEmpty()

    fun isPaused(context: Context): Boolean = prefs(context).getBoolean("paused", false)

    /** Whether the app may read usage events (Settings › Usage access). */
    fun hasUsageAccess(context: Context): Boolean {
        val ops = context.getSystemService(AppOpsManager::class.java) ?: return false
        val mode = if (Build.VERSION.SDK_INT >= 29) {
            ops.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        } else {
            @Suppress("DEPRECATION")
            ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        }
        return mode == AppOpsManager.MODE_ALLOWED
    }

    /** Something to watch for (banking apps picked) and the means to watch (usage access). */
    fun isReady(context: Context): Boolean = apps(context).isNotEmpty() && hasUsageAccess(context)

    /** Stops the connection and the elevated helper; remembers whether the helper ran. */
    suspend fun pause(context: Context) {
        val elevatedRan = runCatching { Elevated.running }.getOrDefault(false)
        prefs(context).edit { putBoolean("paused", true).putBoolean("elevated_ran", elevatedRan) }
        (context.applicationContext as? SolravanApplication)?.core?.stop()
        if (elevatedRan) runCatching { Elevated.stop() }
    }

    /** Starts the connection again, and the elevated helper if it ran before the pause. */
    suspend fun resume(context: Context) {
        val prefs = prefs(context)
        val elevatedRan = prefs.getBoolean("elevated_ran", false)
        prefs.edit { putBoolean("paused", false).remove("elevated_ran") }
        (context.applicationContext as? SolravanApplication)?.core?.start()
        if (elevatedRan) runCatching { Elevated.start() }
    }

    /** What the foreground watch keeps between two polls. */
    class Foreground(context: Context) {
        val power: PowerManager? = context.getSystemService(PowerManager::class.java)
        val keyguard: KeyguardManager? = context.getSystemService(KeyguardManager::class.java)
        val usage: UsageStatsManager? = context.getSystemService(UsageStatsManager::class.java)

        /** Set while the screen was off or locked, until the first poll after unlocking. */
        var wasLocked: Boolean = false

        /** Events before this moment were already read; the first poll looks back a minute. */
        var lastQueryMs: Long = System.currentTimeMillis() - 60_000L

        /** The package last seen moving to the front since the last lock, or null. */
        var current: String? = null
    }
}
