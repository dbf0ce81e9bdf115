package app.solravan.android.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.RemoteViews
import app.solravan.R
import app.solravan.android.SolravanApplication
import app.solravan.android.core.CoreState
import app.solravan.android.core.CoreStatus

/**
 * The home-screen widget: the paired PCs with whether each is connected. The core pushes each
 * change of the device list through [refreshAll]; a widget the user just placed gets the state the
 * core holds now. A tap opens the app, or the remote screen when one PC is paired.
 */
class PcWidgetProvider : AppWidgetProvider() {
    override fun onUpdate(context: Context, manager: AppWidgetManager, ids: IntArray) {
        val state = (context.applicationContext as? SolravanApplication)
            ?.runCatching { core.state.value }?.getOrNull()
            ?: CoreState()
        runCatching { manager.updateAppWidget(ids, views(context, state)) }
            .onFailure { Log.w("Solravan", "can't update the widget", it) }
    }

    companion object {
        /** Shows [state] in every placed widget; does nothing while none is placed. */
        fun refreshAll(context: Context, state: CoreState) {
            runCatching {
                val manager = AppWidgetManager.getInstance(context) ?: return
                val ids = manager.getAppWidgetIds(ComponentName(context, PcWidgetProvider::class.java))
                if (ids.isEmpty()) return
                manager.updateAppWidget(ids, views(context, state))
            }.onFailure { Log.w("Solravan", "can't update the widget", it) }
        }

        /** One line per PC (phones and tablets left out), online ones first as the state sorts them. */
        internal fun text(context: Context, state: CoreState): String {
            val pcs = state.devices.filter { !it.isAndroid }
            if (pcs.isEmpty()) {
                return when (val status = state.status) {
                    is CoreStatus.Failed -> context.getString(R.string.core_failed, status.message)
                    CoreStatus.Starting -> context.getString(R.string.widget_loading)
                    is CoreStatus.Ready -> context.getString(R.string.walkthrough_done_no_pc)
                }
            }
            return pcs.joinToString("\n") { pc ->
                val name = pc.name.ifBlank { context.getString(R.string.your_pc) }
                val link = context.getString(if (pc.online) R.string.connected else R.string.not_connected)
                "$name · $link"
            }
        }

        private fun views(context: Context, state: CoreState): RemoteViews {
            val pcs = state.devices.filter { !it.isAndroid }
            val open = Intent(Intent.ACTION_VIEW)
                .setClassName(context, "app.solravan.android.ui.MainActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            pcs.singleOrNull()?.let { open.putExtra("remote_pc", it.id) }
            val tap = PendingIntent.getActivity(
                context,
                0,
                open,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )
            return RemoteViews(context.packageName, R.layout.widget_pc).apply {
                setTextViewText(R.id.widget_title, text(context, state))
                setInt(R.id.widget_title, "setMaxLines", pcs.size.coerceAtLeast(1))
                // The icon is dimmed while no PC is connected.
                setInt(R.id.widget_icon, "setImageAlpha", if (pcs.any { it.online }) 255 else 110)
                setOnClickPendingIntent(R.id.widget_root, tap)
            }
        }
    }
}
