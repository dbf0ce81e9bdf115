/*
 * Renders TimelineCard for the item at index in list with function0; both classId branches make
 * the same call, and the cast checks no elements at runtime.
 */
package app.solravan.android.ui.home

import androidx.compose.runtime.Composable

class HomeScreenKtExternalSyntheticLambda184(
    val list: List<*>,
    val index: Int,
    val function0: () -> Unit,
    marker: Int,
    val classId: Byte,
) {
    @Composable
    operator fun invoke() {
        @Suppress("UNCHECKED_CAST")
        val entries = list as List<Nothing>
        when (classId.toInt()) {
            0 -> TimelineCard(entries, index, function0)
            else -> TimelineCard(entries, index, function0)
        }
    }
}
