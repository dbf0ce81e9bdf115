package app.solravan.android.core

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.util.Log
import app.solravan.R
import app.solravan.android.clipboard.DeviceOnlineComparator
import app.solravan.android.clipboard.DirectShareTargetsSnapshot

/**
 * The launcher's shortcuts: one per paired PC, opening its remote screen; each is also a
 * long-lived Direct Share target (res/xml/shortcuts.xml) that SendActivity sends to.
 */
object LauncherShortcuts {
    /** The share-target category of res/xml/shortcuts.xml. */
    const val SHARE_CATEGORY = "app.solravan.category.SHARE_TO_PC"

    /** Replaces the dynamic shortcuts with those of [devices], online PCs first. */
    fun sync(context: Context, devices: List<Device>) {
        runCatching {
            val manager = context.getSystemService(ShortcutManager::class.java) ?: return@runCatching
            val max = manager.maxShortcutCountPerActivity.coerceAtLeast(1)
            val targets = devices.filter { !it.isAndroid }.sortedWith(DeviceOnlineComparator())
                .map { DirectShareTargetsSnapshot(it.id, it.name.ifBlank { context.getString(R.string.your_pc) }, it.online) }
            val shortcuts = targets.take(max).mapIndexed { rank, pc ->
                val open = Intent(Intent.ACTION_VIEW)
                    .setClassName(context, "app.solravan.android.ui.MainActivity")
                    .putExtra("remote_pc", pc.id)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                val builder = ShortcutInfo.Builder(context, "pc_" + pc.id)
                    .setShortLabel(pc.name)
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_stat_solravan))
                    .setIntent(open)
                    .setRank(rank)
                    .setCategories(setOf(SHARE_CATEGORY))
                if (Build.VERSION.SDK_INT >= 30) SignalMonitorExternalSyntheticApiModelOutline0.setLongLived(builder)
                builder.build()
            }
            manager.dynamicShortcuts = shortcuts
        }.onFailure { Log.w("Solravan", "can't update launcher shortcuts", it) }
    }
}
