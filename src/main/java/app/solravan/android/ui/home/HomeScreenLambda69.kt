/*
 * Builds a clipboard-sending intent for this device's id and starts it from the given context;
 * both classId branches start the same intent.
 */
package app.solravan.android.ui.home

import android.content.Context

import app.solravan.android.clipboard.SendActivity
import app.solravan.android.core.Device

class HomeScreenLambda69(val context: Context, val device: Device, val classId: Byte) : () -> Unit {
    override fun invoke() {
        val intent = SendActivity.Companion.sendClipboardIntent(context, device.id)
        when (classId.toInt()) {
            0 -> {
                context.startActivity(intent)
                return
            }
            else -> {
                context.startActivity(intent)
                return
            }
        }
    }
}
