package app.solravan.android.clipboard

import android.app.PendingIntent
import android.os.Build
import android.service.quicksettings.TileService

/** The "Send clipboard" quick-settings tile: sends what was copied through [SendActivity]. */
class ClipboardTileService : TileService() {
    override fun onClick() {
        val intent = SendActivity.sendClipboardIntent(this, null)
        if (Build.VERSION.SDK_INT >= 34) {
            startActivityAndCollapse(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
        } else {
            @Suppress("DEPRECATION")
            startActivityAndCollapse(intent)
        }
    }
}
