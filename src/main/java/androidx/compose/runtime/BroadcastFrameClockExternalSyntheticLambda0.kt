package androidx.compose.runtime

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * The R8 lambda class the device status row draws its dot with; only kind 6, the one it builds, is
 * written: a circle filling the draw area in the raw Color bits of `f$0`.
 */
class `BroadcastFrameClock$$ExternalSyntheticLambda0`(
    @JvmField val `f$0`: Long,
    @JvmField val `$r8$classId`: Byte,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawCircle(Color(`f$0`.toULong()))
    }
}
