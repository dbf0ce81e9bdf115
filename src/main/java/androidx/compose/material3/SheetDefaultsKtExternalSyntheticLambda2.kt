package androidx.compose.material3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The Home header's refresh click (HomeScreenLambda36): asks for the refresh, then turns the refresh
 * icon once through [turn] (its degrees) unless [animate] is off.
 */
class `SheetDefaultsKt$$ExternalSyntheticLambda2`(
    private val onRefresh: Function0<*>,
    private val animate: Boolean,
    private val scope: CoroutineScope,
    private val turn: Animatable<*, *>,
) : () -> Unit {
    override fun invoke() {
        onRefresh()
        if (!animate) return
        @Suppress("UNCHECKED_CAST")
        val degrees = turn as Animatable<Float, AnimationVector1D>
        scope.launch {
            degrees.snapTo(0f)
            degrees.animateTo(360f, tween(600))
        }
    }
}
