/*
 * Builds the desk screen as three layers inside one Box: a device status row at the top, a clock
 * and optional media card in the middle, and a grid of PC actions at the bottom. Whether the
 * device link is online decides the pill colors, what the middle shows and the flag handed to
 * every action button. The media card merges two optional sources: the PC player summary sets the
 * playing flag and title, and the deck state sets the output name. The card's transport buttons
 * pass both sources to previousTrack, togglePlayback and nextTrack, which choose how to send the
 * command.
 */
package app.solravan.android.ui.desk

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import app.solravan.R
import app.solravan.android.core.Core
import app.solravan.android.core.Device
import app.solravan.android.media.PcMedia
import app.solravan.core.DeckState
import app.solravan.core.Link

import kotlinx.coroutines.CoroutineScope

/** Desk screen layout: status row on top, clock and media card in the middle, PC actions at the bottom. */
@Composable
internal fun DeskScreenContent(
    driftX: Int,
    driftY: Int,
    device: Device,
    onClose: () -> Unit,
    deckState: DeckState?,
    summary: PcMedia.Summary?,
    core: Core,
    artwork: ImageBitmap?,
    scope: CoroutineScope,
    onOpen: (String) -> Unit,
    onDeckPc: () -> Unit,
) {
    // Computed once per composition and read by the pill colors, the middle branch and all four
    // bottom buttons, so they stay consistent with each other.
    val online = device.link is Link.Online
    // Each child is aligned on its own (TopCenter, Center, BottomCenter), so the middle column is
    // not pushed aside by the other rows and can overlap them when content is tall or drift is
    // large.
    Box(
        modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp, vertical = 20.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The name pill uses one fill and border pair when online and another when offline;
            // only the colors change, not the layout.
            Surface(
                shape = CircleShape,
                color = Color(if (online) 0xFF0E2217 else 0xFF16181E),
                border = BorderStroke(1.dp, Color(if (online) 0xFF2EA05E else 0xFF2B2F3A)),
            ) {
                Text(
                    text = device.name,
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
                    style = MaterialTheme.typography.labelLarge,
                )
            }
            // Close only calls onClose; the icon has no content description.
            OutlinedButton(
                onClick = onClose,
                border = BorderStroke(1.dp, Color(0xFF282C37)),
            ) {
                Icon(Icons.Filled.Close, contentDescription = null)
            }
        }

        // The offset is applied at placement, so drifting moves the column without changing its
        // measured size or the position of the top and bottom rows.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                // Shifted by the current drift offset.
                .offset { IntOffset(driftX, driftY) },
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The clock is shown in every state, online or not.
            DeskClockDisplay()
            Spacer(modifier = Modifier.height(2.dp))
            // Online with neither deck state nor summary shows only the clock and spacer.
            if (online) {
                if (deckState != null || summary != null) {
                    // The summary wins when present: summary.playing=false with
                    // deckState.playing=true gives false. Without a summary, a null or false deck
                    // flag counts as not playing.
                    val playing = if (summary != null) summary.playing else deckState?.playing == true
                    // Output label: the default output, else the first listed one, else the device name.
                    val outputName = deckState?.outputDevices?.firstOrNull { it.isDefault }?.name
                        ?: deckState?.outputDevices?.firstOrNull()?.name
                        ?: device.name
                    // Title: PC player title when not blank, else a state-aware default.
                    val title = summary?.title?.takeIf { !it.isBlank() }
                        ?: if (playing) {
                            stringResource(R.string.desk_media_playing)
                        } else {
                            stringResource(R.string.desk_media_audio)
                        }
                    // Subtitle: player subtitle with the output name appended unless already part of it.
                    val subtitle = buildString {
                        // Trimming makes a whitespace-only subtitle count as empty, so it falls
                        // through to the output name alone.
                        val line = summary?.subtitle?.trim().orEmpty()
                        if (line.length > 0) {
                            append(line)
                            // Case-insensitive check against the player line: "Album · Speakers"
                            // with output "speakers" stays unchanged, while "Album" with output
                            // "Speakers" becomes "Album · Speakers".
                            if (!outputName.isBlank() && !line.contains(outputName, ignoreCase = true)) {
                                append(" \u00b7 ")
                                append(outputName)
                            }
                        } else {
                            // With no usable player subtitle the line is just the output name,
                            // which already falls back to the device name.
                            append(outputName)
                        }
                    }
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(26.dp),
                        color = Color(0xFF0E1015),
                        border = BorderStroke(1.dp, Color(0xFF222631)),
                    ) {
                        Column(
                            modifier = Modifier.padding(18.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp),
                        ) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(14.dp),
                            ) {
                                // Artwork is optional; without it the text column starts at the
                                // card's left edge.
                                if (artwork != null) {
                                    Image(
                                        bitmap = artwork,
                                        contentDescription = null,
                                        modifier = Modifier.size(56.dp).clip(RoundedCornerShape(12.dp)),
                                        contentScale = ContentScale.Crop,
                                    )
                                }
                                // Weight gives the text the remaining row width, which is what
                                // lets the single-line ellipsis take effect on long titles.
                                Column(modifier = Modifier.weight(1f)) {
                                    Text(
                                        text = title,
                                        style = MaterialTheme.typography.titleMedium,
                                        maxLines = 1,
                                        overflow = TextOverflow.Ellipsis,
                                    )
                                    Text(
                                        text = subtitle,
                                        style = MaterialTheme.typography.bodyMedium,
                                        maxLines = 1,
                                        overflow = TextOverflow.Ellipsis,
                                    )
                                }
                            }
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceEvenly,
                            ) {
                                // Each transport button passes the summary and scope through. The
                                // helper sends a player command when a summary exists, else
                                // launches a media key send in the scope.
                                IconButton(onClick = { previousTrack(summary, core, device, scope) }) {
                                    Icon(Icons.Filled.SkipPrevious, contentDescription = null)
                                }
                                // The playing value is captured at this composition, so the toggle
                                // sends pause or play based on what the card currently shows.
                                IconButton(onClick = { togglePlayback(summary, core, device, playing, scope) }) {
                                    Icon(
                                        if (playing) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                                        contentDescription = null,
                                    )
                                }
                                IconButton(onClick = { nextTrack(summary, core, device, scope) }) {
                                    Icon(Icons.Filled.SkipNext, contentDescription = null)
                                }
                            }
                        }
                    }
                }
            } else if (device.canWake) {
                // Offline devices get a wake button only when canWake is set; otherwise the middle
                // shows the clock alone. Wake is addressed by device id.
                FilledTonalButton(onClick = { core.wake(device.id) }) {
                    Text(stringResource(R.string.action_wake_pc))
                }
            }
        }

        // The action grid is shown in every state; each button gets the online flag instead of
        // being hidden.
        Column(
            modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Both screen actions go through onOpen with a fixed key string, so the caller
                // maps keys to destinations.
                DeskActionButton(
                    stringResource(R.string.desk_pc_screen),
                    online,
                    onClick = { onOpen("pc_screen") },
                    modifier = Modifier.weight(1f),
                )
                DeskActionButton(
                    stringResource(R.string.action_remote_pc),
                    online,
                    onClick = { onOpen("remote_pc") },
                    modifier = Modifier.weight(1f),
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Deck uses its own callback rather than an onOpen key.
                DeskActionButton(
                    stringResource(R.string.action_deck_pc),
                    online,
                    onClick = onDeckPc,
                    modifier = Modifier.weight(1f),
                )
                // Arguments here are positional, unlike the named ones above, so their order must
                // match DeskActionButton's parameter order. Lock calls core directly with the
                // whole device, while wake passes only the id.
                DeskActionButton(
                    stringResource(R.string.action_lock_pc),
                    online,
                    true,
                    { core.lock(device) },
                    Modifier.weight(1f),
                )
            }
        }
    }
}
