package app.solravan.android.core

import androidx.compose.runtime.MutableState
import app.solravan.core.DeckTile
import kotlinx.coroutines.CoroutineScope

/** The job a deck tile press launches: [DeckPressCoroutine] (press, then update the access state). */
class CancelCameraCapture(
    private val core: Core,
    private val device: Device,
    private val tile: DeckTile,
    private val access: MutableState<Core.RemoteAccess?>,
    private val commandOpen: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = DeckPressCoroutine(core, device, tile, access, commandOpen).run()
}
