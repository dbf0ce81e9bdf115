package app.solravan.android.ui.deck

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

import app.solravan.android.core.SendClipboardImage

class DeckTilePressHandler(
    private val enabled: Boolean,
    private val onPress: () -> Unit,
    private val pressed: MutableState<Boolean>,
) : PointerInputEventHandler {
    override suspend fun invoke(scope: PointerInputScope) {
        // When disabled, no taps are detected and neither onPress nor pressed is touched.
        if (enabled) {
            // Suspends for the life of the pointer input, routing presses through
            // SendClipboardImage with pressed.
            scope.detectTapGestures(onPress = SendClipboardImage(onPress, pressed))
        }
    }
}
