/*
 * Holds a two-field function object whose invoke branches on `$r8$classId`. Branch 0 is a
 * DisposableEffect body that attaches a lifecycle observer writing the Boolean state and detaches
 * it on dispose. Branch 1 copies a description and the current selected flag into semantics. Any
 * other classId removes a pending Runnable from the Handler held inside a HandlerContext.
 */
package app.solravan.android.ui.theme

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.android.HandlerContext

class `ThemeKt$$ExternalSyntheticLambda8`(
    @JvmField val `f$0`: Any?,
    @JvmField val `f$1`: Any?,
    @JvmField val `$r8$classId`: Byte,
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (`$r8$classId`.toInt()) {
            0 -> {
                val lifecycleOwner = `f$0` as LifecycleOwner
                val mutableState = `f$1` as MutableState<Boolean>
                // With classId 0, the observer sets the state to true on each resume when
                // animators are disabled.
                val lifecycleEventObserver = `ThemeKt$$ExternalSyntheticLambda9`(mutableState, 0)
                lifecycleOwner.lifecycle.addObserver(lifecycleEventObserver)
                return object : DisposableEffectResult {
                    // dispose removes the same instance that was added, so a restarted effect does
                    // not leave extra observers behind.
                    override fun dispose() = lifecycleOwner.lifecycle.removeObserver(lifecycleEventObserver)
                }
            }
            1 -> {
                val description = `f$0` as String
                val selectedState = `f$1` as MutableState<Boolean>
                val semantics = arg as SemanticsPropertyReceiver
                semantics.contentDescription = description
                // The value is read once per invoke, so selected reflects the state at that
                // moment.
                semantics.selected = selectedState.value
                return Unit
            }
            else -> {
                val handlerContext = `f$0` as HandlerContext
                val callback = `f$1` as Runnable
                (HandlerContext::class.java.getDeclaredField("handler").apply { isAccessible = true }.get(handlerContext) as android.os.Handler).removeCallbacks(callback)
                return Unit
            }
        }
    }
}
