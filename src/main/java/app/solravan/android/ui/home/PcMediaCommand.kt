/*
 * Sends one media command for the summarised player. Kind 0 sends PAUSE while playing and PLAY
 * otherwise, and any other kind sends NEXT. When media is null, nothing is sent.
 */
package app.solravan.android.ui.home

import app.solravan.android.media.PcMedia
import app.solravan.core.MediaAction

internal class PcMediaCommand(
    private val media: PcMedia?,
    private val key: String,
    private val control: PcMedia.Summary,
    private val kind: Byte,
) : () -> Unit {
    public override fun invoke() {
        when (kind.toInt()) {
            0 -> {
                media?.command(
                    key,
                    control.playerId,
                    if (control.playing) MediaAction.PAUSE else MediaAction.PLAY,
                )
            }
            else -> {
                media?.command(key, control.playerId, MediaAction.NEXT)
            }
        }
    }

}
