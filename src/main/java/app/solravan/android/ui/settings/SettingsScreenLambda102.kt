/*
 * Handles an elevated-access action. Kind 0 always runs ElevatedAccess$setUp with the coroutine
 * scope, the stored method state, the status state and the Android Context held in accessState.
 * Any other kind first checks which method is currently available, then either sets up again or
 * only refreshes the status in a coroutine.
 */
package app.solravan.android.ui.settings

import android.content.Context

import androidx.compose.runtime.MutableState

import app.solravan.android.elevated.Elevated
import app.solravan.android.elevated.ElevatedMethod

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SettingsScreenLambda102(
    @JvmField val context: CoroutineScope,
    @JvmField val classId: MutableState<ElevatedMethod?>,
    @JvmField val methodState: MutableState<ElevatedStatus>,
    @JvmField val accessState: Context,
    @JvmField val kind: Byte,
) : () -> Unit {
    override fun invoke() {
        when (kind.toInt()) {
            0 -> `ElevatedAccess$setUp`(context, classId, methodState, accessState)
            else -> {
                val elevatedMethod = if (Elevated.usesShizuku()) {
                    ElevatedMethod.Shizuku
                } else {
                    ElevatedMethod.WirelessDebugging
                }
                // Set up again only when the stored method differs from the one currently available
                if (classId.value !== elevatedMethod) {
                    `ElevatedAccess$setUp`(context, classId, methodState, accessState)
                } else {
                    context.launch { elevatedAccessStatus(accessState) }
                }
            }
        }
    }
}
