/*
 * Builds the watch overlay as a content lambda with an AnimatedVisibilityScope receiver, so it can
 * be passed wherever that scope is supplied. A column stacks three parts: a title bar, a middle
 * row of transport buttons, and, only when canSeek is true, a SeekBar. Button handlers are
 * remembered wrapper objects (WatchActionLambda, PlayPauseAction, WatchTextSemantics) keyed on the
 * values they capture, so a new handler is created only when those values change. Every handler
 * that acts on playback ends by incrementing the shared refresh counter.
 */
package app.solravan.android.ui.watch

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.solravan.R
import app.solravan.android.core.Core
import app.solravan.core.WatchFileOffer

/** Playback overlay: title bar with close button, play/pause and skip buttons, and the seek bar when seeking is possible. */
fun WatchOfferPanel(
    canSeek: Boolean,
    position: Long,
    duration: Long,
    onSeek: (Long) -> Unit,
    onClose: () -> Unit,
    title: String?,
    offer: WatchFileOffer?,
    sender: String,
    playing: Boolean,
    playback: LocalPlayback?,
    core: Core,
    deviceId: String,
    fileName: String,
    refresh: MutableIntState,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The title bar's background fades from 70% black at the top to transparent, which keeps
        // the white text readable over the video.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.7f), Color.Transparent)))
                .padding(horizontal = 20.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight gives the text column all the width left over, which keeps the close
            // button pinned at the end of the row.
            Column(
                modifier = Modifier.weight(1f),
            ) {
                // A blank title falls back to the offer's name, then to the untitled label.
                val name = title?.takeUnless { it.isBlank() }
                    ?: offer?.name
                    ?: stringResource(R.string.watch_offer_untitled)
                Text(
                    text = name,
                    color = Color.White,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    text = stringResource(R.string.watch_from, sender),
                    color = Color.White.copy(alpha = 0.75f),
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // The close icon has no contentDescription of its own, so the label is attached to the
            // button's semantics instead.
            val closeLabel = stringResource(R.string.watch_close)
            val closeColors = IconButtonDefaults.iconButtonColors(
                containerColor = Color.White.copy(alpha = 0.14f),
                contentColor = Color.White,
            )
            val closeModifier = Modifier
                .size(40.dp)
                .semantics(properties = remember(closeLabel) { WatchTextSemantics(closeLabel) })
            IconButton(
                onClick = onClose,
                modifier = closeModifier,
                colors = closeColors,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = null,
                )
            }
        }
        // The weight lets this row fill the height between the title bar and the seek bar, so the
        // buttons sit vertically centred there.
        Row(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(28.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (canSeek) {
                val backLabel = stringResource(R.string.watch_back_10)
                // The handler is keyed on position, so it is rebuilt with the current position and
                // seeks relative to it. For example, at 42000 ms kind 0 calls onSeek(32000).
                val onBack = remember(onSeek, position) { WatchActionLambda(onSeek, position, 0) }
                SkipButton(R.drawable.ic_fast_rewind, backLabel, onBack)
            }
            // Both the accessibility label and the icon below follow the playing flag, so they
            // switch together.
            val playLabel = stringResource(if (playing) R.string.media_pause else R.string.media_play)
            val playColors = IconButtonDefaults.iconButtonColors(
                containerColor = Color.Black.copy(alpha = 0.5f),
                contentColor = Color.White,
            )
            val playModifier = Modifier
                .size(64.dp)
                .semantics(properties = remember(playLabel) { WatchTextSemantics(playLabel) })
            // Rebuilding the action when playing changes keeps its isPlaying value current, and
            // that value decides whether PLAY or PAUSE is sent to the PC.
            val onPlayPause = remember(playback, core, deviceId, fileName, playing) {
                PlayPauseAction(playback, core, deviceId, fileName, playing, refresh)
            }
            IconButton(
                onClick = onPlayPause,
                modifier = playModifier,
                colors = playColors,
            ) {
                Icon(
                    painter = painterResource(if (playing) R.drawable.ic_pause else R.drawable.ic_play),
                    contentDescription = null,
                )
            }
            if (canSeek) {
                val forwardLabel = stringResource(R.string.watch_forward_10)
                // Kind 1 seeks forward. For example, at 42000 ms it calls onSeek(52000).
                val onForward = remember(onSeek, position) { WatchActionLambda(onSeek, position, 1) }
                SkipButton(R.drawable.ic_fast_forward, forwardLabel, onForward)
            }
        }
        if (canSeek) {
            // The lambda is remembered without keys, so the same instance is passed to SeekBar on
            // every recomposition.
            val onInteract = remember<() -> Unit> { { refresh.intValue++ } }
            SeekBar(position, duration, onInteract, onSeek)
        }
    }
}
