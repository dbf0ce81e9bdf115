/*
 * Undoes the deck's screen settings on dispose: the view's keep-screen-on flag returns to the
 * value captured earlier, and the window flag and hidden system bars are reset.
 */
package app.solravan.android.ui.deck

import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Restores the keep-screen-on flag and the system bars when
  * the deck leaves composition. */
class DeckScreenKeepScreenOnDisposable(
    private val view: View,
    private val prevKeepOn: Boolean,
    private val window: Window?,
) : DisposableEffectResult {
    override fun dispose() {
        view.keepScreenOn = prevKeepOn
        if (window != null) {
            // Cleared whatever prevKeepOn was; with a null window only the view flag is restored.
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            WindowInsetsControllerCompat(window, view).show(WindowInsetsCompat.Type.systemBars())
        }
    }
}
