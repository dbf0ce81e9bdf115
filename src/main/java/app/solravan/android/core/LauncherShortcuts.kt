package app.solravan.android.core

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import app.solravan.R

/** The launcher's shortcuts: one per paired PC, opening its remote screen. */
object LauncherShortcuts {
    /** Replaces the dynamic shortcuts with those of [devices], online PCs first. */
    fun sync(context: Context, devices: List<Device>) {
        runCatching {
            val max = ShortcutManagerCompat.getMaxShortcutCountPerActivity(context).coerceAtLeast(1)
            val shortcuts = devices.filter { !it.isAndroid }.take(max).mapIndexed { rank, device ->
                val open = Intent(Intent.ACTION_VIEW)
                    .setClassName(context, "app.solravan.android.ui.MainActivity")
                    .putExtra("remote_pc", device.id)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                ShortcutInfoCompat.Builder(context, "pc_" + device.id)
                    .setShortLabel(device.name.ifBlank { context.getString(R.string.your_pc) })
                    .setIcon(IconCompat.createWithResource(context, R.drawable.ic_stat_solravan))
                    .setIntent(open)
                    .setRank(rank)
                    .build()
            }
            ShortcutManagerCompat.setDynamicShortcuts(context, shortcuts)
        }.onFailure { Log.w("Solravan", "can't update launcher shortcuts", it) }
    }
}
