/*
 * Replays one of two home screen cards, HiveInviteCard for id 0 and WhatsNewFeaturesGuideCard for
 * any other id, with the same two actions and the composer it is given.
 */
package app.solravan.android.ui.home

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags

internal class HomeScreenCardLambda(
    private val firstAction: () -> Unit,
    private val secondAction: () -> Unit,
    changed: Int,
    private val classId: Byte
) : (GapComposer, Int) -> Unit {
    override fun invoke(composer: GapComposer, changed: Int) {
        when (classId.toInt()) {
            0 -> HiveInviteCard(firstAction, secondAction, composer, updateChangedFlags(1))
            else -> WhatsNewFeaturesGuideCard(firstAction, secondAction, composer, updateChangedFlags(1))
        }
    }
}
