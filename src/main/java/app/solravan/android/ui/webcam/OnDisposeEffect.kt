/*
 * Restores state when a Compose effect is disposed. For a view, it sets keepScreenOn back to the
 * captured prev value. For the other kind, it calls show on the set builder, but only when prev is
 * true and the builder is not null.
 */
package app.solravan.android.ui.webcam

import android.view.View

import androidx.compose.runtime.DisposableEffectResult

import androidx.compose.ui.platform.SoftwareKeyboardController as SetBuilder

internal class OnDisposeEffect private constructor(private val kind: Byte, private val target: Any?, private val prev: Boolean) : DisposableEffectResult {

    internal constructor(view: View, prev: Boolean) : this(0, view, prev)
    internal constructor(prev: Boolean, set: SetBuilder?) : this(1, set, prev)

    override fun dispose() {
        when (kind.toInt()) {
            0 -> (target as View).keepScreenOn = prev
            else -> { if (prev) (target as SetBuilder?)?.show() }
        }
    }
}
