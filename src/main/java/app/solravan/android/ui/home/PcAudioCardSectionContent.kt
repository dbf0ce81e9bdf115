/*
 * Passes its captured values unchanged to PcAudioCardSection as composable content, turning the
 * accent bits back into a Color first. The values are fixed when the instance is built, so a
 * changed deck or expanded state needs a new instance before it shows.
 */
package app.solravan.android.ui.home

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import app.solravan.core.DeckState

internal class PcAudioCardSectionContent(
    private val title: String,
    private val subtitle: String,
    private val deck: DeckState,
    private val accent: Long,
    private val onVolumeChange: (Boolean, Boolean) -> Unit,
    private val enabled: Boolean,
    private val expanded: Boolean,
    private val onMuteChange: (Boolean) -> Unit,
    changedFlags: Int,
    private val kind: Byte,
) : (Composer, Int) -> Unit {
    public override fun invoke(composer: Composer, changed: Int) = lowered(composer) {
        PcAudioCardSection(
            title,
            subtitle,
            deck,
            Color(accent.toULong()),
            onVolumeChange,
            enabled,
            expanded,
            onMuteChange,
        )
    }

}
