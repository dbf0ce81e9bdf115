/*
 * Draws one of three pieces of home-screen content, picked by kind: a play or pause icon for a
 * media summary, a speaker or muted icon for a deck, or a touchpad surface with a hint. invoke
 * casts target to the type its kind expects. It turns packed back into a Color for the tint or the
 * touch marker. Kind 1 draws nothing.
 */
package app.solravan.android.ui.home

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.solravan.R
import app.solravan.android.media.PcMedia
import app.solravan.core.DeckState

/**
 * What target and packed hold depends on kind. packed is raw Color bits for kinds 0, 2 and 3.
 */
@Suppress("UNCHECKED_CAST")
internal class HomeScreenContent private constructor(
    private val kind: Byte,
    private val target: Any,
    private val packed: Long,
) : (Composer, Int) -> Unit {

    /**
     * The two constructors take the same three values in a different order and forward them
     * unchanged; only their signatures differ.
     */
    constructor(packed: Long, target: Any, kind: Byte) : this(kind, target, packed)

    constructor(target: Any, packed: Long, kind: Byte) : this(kind, target, packed)

    public override fun invoke(composer: Composer, changed: Int) = lowered(composer) {
        when (kind.toInt()) {
            0 -> {
                // The icon shows the action a tap would take: pause while playing and play
                // otherwise, with a matching description.
                val playing = (target as PcMedia.Summary).playing
                Icon(
                    painter = painterResource(if (playing) R.drawable.ic_pause else R.drawable.ic_play),
                    contentDescription = stringResource(if (playing) R.string.media_pause else R.string.media_play),
                    modifier = Modifier.size(18.dp),
                    tint = Color(packed.toULong()),
                )
            }
            // Kind 1 was the library's private cursor handle; it went.
            1 -> {}
            // When muted, the icon is the sound-off one and the description offers unmute;
            // otherwise the icon is the speaker and the description offers mute.
            2 -> {
                val deck = target as DeckState
                Icon(
                    painter = painterResource(
                        if (deck.muted) {
                            R.drawable.ic_sound_off
                        } else {
                            R.drawable.ic_speaker
                        }
                    ),
                    contentDescription = stringResource(
                        if (deck.muted) {
                            R.string.pc_audio_unmute
                        } else {
                            R.string.pc_audio_mute
                        }
                    ),
                    modifier = Modifier.size(20.dp),
                    tint = Color(packed.toULong()).copy(
                        alpha = if (deck.muted) {
                            0.85f
                        } else {
                            0.9f
                        },
                    ),
                )
            }
            else -> {
                // A null offset means there is no current touch, so only the hint is shown.
                val touch = target as MutableState<Offset?>
                Box(Modifier.fillMaxSize()) {
                    Canvas(Modifier.fillMaxSize()) {
                        // The marker is a circle with a 24 dp radius, converted to pixels at the
                        // current density and centred on the touch point; it is drawn only while
                        // the offset is non-null.
                        touch.value?.let { drawCircle(Color(packed.toULong()), radius = 24.dp.toPx(), center = it) }
                    }
                    // Box stacks later children above earlier ones, so the hint sits over the
                    // canvas, pinned to the bottom centre.
                    Text(
                        text = stringResource(R.string.remote_touchpad_hint),
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(horizontal = 20.dp, vertical = 14.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }

}
