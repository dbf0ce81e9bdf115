/*
 * Provides one shared, stateless pointer input handler that listens for taps on the rail with an
 * empty tap callback.
 */
package app.solravan.android.ui.remote

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

object FullScreenRailTapHandler : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Consumes taps on the rail.
        detectTapGestures(onTap = { })
    }
}
