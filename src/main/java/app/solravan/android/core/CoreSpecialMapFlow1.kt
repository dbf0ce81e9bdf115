package app.solravan.android.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/** Forwards the source state flow through a mapping collector chosen by [classId]. */
internal class CoreSpecialMapFlow1(
    private val source: StateFlow<Any?>,
    private val classId: Byte,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Only a classId of 0 passes 0 to the collector; every other byte, negatives included,
        // passes 5.
        when (classId){
            0.toByte() -> source.collect(CoreSpecialMapCollector(collector, 0))
            else -> source.collect(CoreSpecialMapCollector(collector, 5))
        }
    }
}
