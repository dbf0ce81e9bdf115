/*
 * Writes the current result of isSystemAutoRotateOn into a Compose state whenever the observed
 * content changes, so readers recompose.
 */
package app.solravan.android.ui.remote

import android.content.Context
import android.database.ContentObserver
import android.os.Handler

import androidx.compose.runtime.MutableState

internal class AutoRotateObserver(
    private val context: Context,
    private val autoRotateEnabled: MutableState<Boolean>,
    handler: Handler,
) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        // selfChange is ignored, so every notification re-reads the setting.
        autoRotateEnabled.value = isSystemAutoRotateOn(context)
    }
}
