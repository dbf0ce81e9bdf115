/*
 * Disposable result for an effect that holds no resources.
 */
package app.solravan.android.ui.remote

import androidx.compose.runtime.DisposableEffectResult

class AirMouseDisposeEffect : DisposableEffectResult {
    // Nothing to release.
    override fun dispose() {}
}
