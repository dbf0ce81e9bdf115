package app.solravan.android.ui.theme

import app.solravan.android.core.CoreState
import app.solravan.android.core.Device
import app.solravan.android.ui.guide.`FeatureLiveBadge$Available`
import app.solravan.android.ui.guide.`FeatureLiveBadge$ConnectPcToCheck`
import app.solravan.core.Link
import app.solravan.core.RemoteStorageEntry
import androidx.compose.ui.graphics.GraphicsLayerScope

/** The names the callers give the shared lambda class below. */
typealias HiveCombKtExternalSyntheticLambda11 = `HiveCombKt$$ExternalSyntheticLambda11`
typealias HiveCombLambda11 = `HiveCombKt$$ExternalSyntheticLambda11`

/**
 * Shared one-argument lambdas, chosen by [kind]:
 * - 1 to 6: feature guide checks on a CoreState (clipboard fix, send queue status and fix, share
 *   sheet status and fix, phone storage status); a status is Available while any PC is online,
 *   and these features have no fix of their own (null).
 * - 11: key of a PC files sheet entry; 13 and 15: key of a PC / Android device row, 14 and 16
 *   their content types (the saved recordings' 17 and 18 are in [HiveCombSharedLambda]).
 * - 24: graphics layer block that draws a switch at 80% scale (the compact pill switches).
 */
class `HiveCombKt$$ExternalSyntheticLambda11`(@JvmField val kind: Byte) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (kind.toInt()) {
        1, 3, 5 -> {
            arg as CoreState
            null
        }
        2, 4, 6 -> {
            val state = arg as CoreState
            if (state.devices.any { it.link is Link.Online }) {
                `FeatureLiveBadge$Available`.INSTANCE
            } else {
                `FeatureLiveBadge$ConnectPcToCheck`.INSTANCE
            }
        }
        // An entry without its own path is unique by name within the open folder.
        11 -> (arg as RemoteStorageEntry).let { it.path.ifEmpty { it.name } }
        13, 15 -> (arg as Device).id
        14 -> "pc"
        16 -> "android"
        24 -> {
            val scope = arg as GraphicsLayerScope
            scope.scaleX = 0.8f
            scope.scaleY = 0.8f
            Unit
        }
        else -> throw IllegalArgumentException("kind $kind")
    }
}
