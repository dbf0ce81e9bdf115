/*
 * Holds a lifecycle observer with two modes chosen by `$r8$classId`. ClassId 0 refreshes a
 * reduce-motion flag whenever the owner resumes. Any other classId allows a SavedStateRegistryImpl
 * to save state between start and stop. All other events leave both targets unchanged.
 */
package app.solravan.android.ui.theme

import android.animation.ValueAnimator
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.internal.SavedStateRegistryImpl

class `ThemeKt$$ExternalSyntheticLambda9`(
    @JvmField val `f$0`: Any?,
    @JvmField val `$r8$classId`: Byte,
) : LifecycleEventObserver {

    @Suppress("UNCHECKED_CAST")
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (`$r8$classId`.toInt()) {
            0 -> {
                val reduceMotionState = `f$0` as MutableState<Boolean>
                if (event == Lifecycle.Event.ON_RESUME) {
                    // True when system animator durations are turned off; rechecking on each
                    // resume picks up a setting changed while the owner was paused.
                    reduceMotionState.value = !ValueAnimator.areAnimatorsEnabled()
                }
            }
            else -> {
                val registry = `f$0` as SavedStateRegistryImpl
                if (event == Lifecycle.Event.ON_START) {
                    // Saving is allowed from ON_START and barred again at ON_STOP.
                    registry.isAllowingSavingState = true
                } else if (event == Lifecycle.Event.ON_STOP) {
                    registry.isAllowingSavingState = false
                }
            }
        }
    }
}
