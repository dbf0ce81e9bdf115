/*
 * A no-argument callback that calls function1 with the whole timeline entry when classId is 0,
 * otherwise with its id only.
 */
package app.solravan.android.ui.home

import app.solravan.core.TimelineEntry

class HomeScreenKtExternalSyntheticLambda203(
    val function1: Function1<*, *>,
    val timelineEntry: TimelineEntry,
    val classId: Byte,
) : () -> Unit {
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        val callback = function1 as (Any?) -> Any?
        when (classId.toInt()) {
            0 -> callback(timelineEntry)
            else -> callback(timelineEntry.id)
        }
    }
}
