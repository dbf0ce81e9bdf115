package app.solravan.android.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.solravan.android.core.CoreState
import app.solravan.android.ui.home.HomeScreenKt
import app.solravan.core.TimelineEntry

/**
 * One timeline row as a lowered list item: [onOpen] and [onSendAgain] get the entry, [onRemove]
 * its id, [onCopy] a label and a text; send again shows only while the entry's device is paired.
 */
class MainActivityTimelineRowLambda(
    private val entry: TimelineEntry,
    private val state: CoreState,
    private val onOpen: Function1<*, *>,
    private val onRemove: Function1<*, *>,
    private val onSendAgain: Function1<*, *>,
    private val onCopy: Function2<*, *, *>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        HomeScreenKt.TimelineRow(
            entry, state.device(entry.deviceId) != null, onOpen, { (onRemove as (Long) -> Any?).invoke(entry.id) },
            { (onSendAgain as (TimelineEntry) -> Any?).invoke(entry) }, onCopy, composer, 0,
        )
    }
}
