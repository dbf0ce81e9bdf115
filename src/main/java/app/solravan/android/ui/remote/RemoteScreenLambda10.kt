/*
 * Renders a full-screen remote-control view whose look depends on the shared `active` flag. While
 * the flag is true, a full-size Canvas draws through a `DeckScreenLambda15` built from the two
 * float states and `key`. Text over it tells the user the current mode and gives a volume hint.
 * Because `active.value` is read during composition, changing the flag recomposes all three
 * dependent parts together.
 */
package app.solravan.android.ui.remote

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.solravan.R
import app.solravan.android.ui.deck.DeckScreenLambda15

/**
 * Holds the states and the string argument that `invoke` reads, so one instance can be passed
 * around as the screen's content.
 */
internal class RemoteScreenLambda10(
    private val key: Long,
    private val active: MutableState<Boolean>,
    private val floatState1: MutableFloatState,
    private val floatState2: MutableFloatState,
    private val value: String,
) {
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // When the flag turns false, the Canvas leaves the composition, so nothing is drawn
            // behind the text.
            if (active.value) {
                // The draw callback is only rebuilt when the key changes.
                val onDraw = remember(key) { DeckScreenLambda15(floatState1, floatState2, key) }
                Canvas(modifier = Modifier.fillMaxSize(), onDraw = onDraw)
            }
            // Declared after the Canvas inside the Box, so the column sits on top of the drawing.
            Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Both string resources receive the same `value` as their format argument.
                Text(
                    text =
                        stringResource(
                            if (active.value) R.string.remote_laser_active else R.string.remote_laser_hold,
                            value,
                        ),
                    style = MaterialTheme.typography.titleMedium,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(6.dp))
                Text(
                    text = stringResource(R.string.remote_volume_hint),
                    color =
                        if (active.value) {
                            // Uses a reduced alpha on the active background so the hint stays
                            // secondary to the title.
                            MaterialTheme.colorScheme.onPrimaryContainer
                                .copy(alpha = 0.8f)
                        } else {
                            MaterialTheme.colorScheme.onSurfaceVariant
                        },
                    style = MaterialTheme.typography.bodySmall,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
