/*
 * When the byte is 0, launches CoreOnEventLambda in the scope and returns Unit. Otherwise it
 * returns the animation duration scale read from that scope's coroutine context, which is why the
 * return type is Any.
 */
package app.solravan.android.ui.settings

import androidx.compose.animation.core.SuspendAnimationKt

import app.solravan.android.core.CoreOnEventLambda

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SettingsScreenLambda104(
    @JvmField val classId: CoroutineScope,
    @JvmField val onBack: Byte,
) : () -> Any {
    override fun invoke(): Any {
        return when (onBack.toInt()) {
            0 -> {
                classId.launch(block = CoreOnEventLambda(2, null, 8.toByte()))
                Unit
            }
            else -> SuspendAnimationKt.getDurationScale(classId.coroutineContext)
        }
    }
}
