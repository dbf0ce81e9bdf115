package app.solravan.android.ui.deck

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope


class DeckTilePressHandler(
    private val enabled: Boolean,
    private val onPress: () -> Unit,
    private val pressed: MutableState<Boolean>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // When disabled, no taps are detected and neither onPress nor pressed is touched.
        if (enabled) {
            // Suspends for the life of the pointer input: pressed holds while a finger is down,
            // and a release inside the tile presses it.
            detectTapGestures(onPress = {
                pressed.value = true
                val released = tryAwaitRelease()
                pressed.value = false
                if (released) onPress()
            })
        }
    }
}
