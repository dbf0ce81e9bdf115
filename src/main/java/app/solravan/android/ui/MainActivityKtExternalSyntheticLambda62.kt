/*
 * Implements a one-argument callback whose body is fixed by classId at construction, all over one
 * captured MutableState. Most branches cast the input to the type the state holds and store it, so
 * the object acts as an onValueChange-style setter. The other branches do one of several things:
 * forward the input to a function kept in the state, apply a PcZoom to a graphics layer, build a
 * TextureView whose surface listener shares the state, return a dispose handle that nulls the
 * state, or post the stored text as a recorder marker and then clear it.
 */
package app.solravan.android.ui

import android.content.Context
import android.view.TextureView
import androidx.compose.foundation.text.KeyboardActionRunner
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize
import androidx.compose.runtime.DisposableEffectResult
import app.solravan.android.camera.QuadCorners
import app.solravan.android.core.Core
import app.solravan.android.recorder.RecorderService
import app.solravan.android.ui.remote.PcMirrorViewSurfaceListener
import app.solravan.android.ui.remote.PcZoom
import app.solravan.android.recorder.RecorderService.Companion.addMarker

/** Single-argument lambdas over one captured state; [classId] selects the body to run. */
class MainActivityKtExternalSyntheticLambda62(
    private val state: MutableState<Any?>,
    private val classId: Byte,
) : Function1<Any?, Any?> {
    /** For callers holding a typed state; each branch writes only the type its state holds. */
    @Suppress("UNCHECKED_CAST")
    constructor(state: MutableState<*>, classId: Number) : this(state as MutableState<Any?>, classId.toByte())

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        // Each branch casts the input before using it, so an input of the wrong type throws
        // ClassCastException instead of corrupting the state; the final else branch keeps at most
        // the first 1024 characters of a String.
        when (classId.toInt()) {
            0 -> state.value = input as Tab
            // The state holds a function here, not a value: its result is cast to Number and
            // widened, so an Int result of 3 comes back as 3.0f.
            1 -> return ((state.value as Function1<Any?, Any?>).invoke(input as Float) as Number).toFloat()
            // Branch 2 calls the stored function but drops its result, so it returns Unit.
            2 -> (state.value as Function1<Any?, Any?>).invoke(input as Offset)
            3 -> state.value = input as LayoutCoordinates
            4 -> state.value = input as LayoutCoordinates
            5 -> state.value = input as LayoutCoordinates
            6 -> state.value = input as LayoutCoordinates
            7 -> state.value = input as IntSize
            8 -> state.value = input as QuadCorners
            9 -> state.value = input as String
            10 -> state.value = input as String
            11 -> state.value = input as String
            12 -> state.value = input as String
            13 -> state.value = input as String
            14 -> state.value = input as String
            15 -> state.value = input as String
            16 -> state.value = input as Boolean
            17 -> {
                // The cast only checks that the call came from a keyboard action; the runner
                // itself is not used.
                input as KeyboardActionRunner
                RecorderService._session
                // The marker text is read from the state before the state is cleared, so the order
                // of these two lines matters.
                addMarker(state.value as String)
                state.value = ""
            }
            18 -> state.value = input as String
            19 -> state.value = input as IntSize
            20 -> {
                val scope = input as ReusableGraphicsLayerScope
                // With the origin at the top-left corner, scaling grows the layer rightward and
                // downward, so the translation below is measured from that corner.
                scope.transformOrigin = TransformOrigin(0.0f, 0.0f)
                scope.scaleX = (state.value as PcZoom).scale
                scope.scaleY = (state.value as PcZoom).scale
                // Translation is a fraction of the layer size.
                val x = (state.value as PcZoom).x
                // For example, a layer 1000 px wide with x = 0.25 shifts right by 250 px, whatever
                // the zoom scale.
                scope.translationX = scope.size.width * x
                val y = (state.value as PcZoom).y
                scope.translationY = scope.size.height * y
            }
            21 -> {
                // The input must be a Context; the view is non-opaque and hands the same state to
                // PcMirrorViewSurfaceListener, so the surface and the state are tied together.
                val view = TextureView(input as Context)
                view.isOpaque = false
                view.surfaceTextureListener = PcMirrorViewSurfaceListener(state)
                return view
            }
            22 -> {
                input as DisposableEffectScope
                // The scope is unused; disposing the effect sets the state to null, so whatever it
                // held is dropped when the effect leaves composition.
                return object : DisposableEffectResult { override fun dispose() { state.value = null } }
            }
            23 -> state.value = input as Core.RemoteAccess
            24 -> state.value = input as Boolean
            25 -> state.value = input as Boolean
            26 -> state.value = input as Offset
            27 -> state.value = input as Boolean
            28 -> state.value = input as String
            else -> state.value = (input as String).take(1024)
        }
        // Only branches 1, 21 and 22 return a value of their own; every other branch reaches this
        // line.
        return Unit
    }
}
