/*
 * Undoes fullscreen chrome and orientation changes when a Compose disposable effect leaves
 * composition. It shows the status and navigation bars again, then restores the activity's
 * requested orientation to the value captured beforehand.
 */
package app.solravan.android.ui.remote

import android.app.Activity
import android.view.View
import android.view.Window

import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

private class PcMirrorDisposeEffect(
    private val window: Window?,
    private val view: View,
    private val activity: Activity?,
    private val initialRequestedOrientation: Int,
) : DisposableEffectResult {
    override fun dispose() {
        val w = window
        // The bars are shown again only when a window was supplied; the orientation is restored
        // even without one.
        if (w != null) {
            val controller = WindowInsetsControllerCompat(w, view)
            controller.show(
                WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars(),
            )
        }
        activity?.requestedOrientation = initialRequestedOrientation
    }
}
