/*
 * Adapts a state flow into a plain Flow whose each collection wraps the downstream collector in a
 * CoreSpecialMapCollector, with that collector's integer argument picked from classId.
 */
package app.solravan.android.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/** Forwards the read-only state flow through a mapping collector chosen by [classId]. */
internal class CoreSpecialMapFlow2(
    private val flow: StateFlow<Any?>,
    private val classId: Byte,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Ids 0 to 4 map to 2, 3, 4, 10 and 11; any other byte, negatives included, falls through
        // to 12.
        when (classId){
            0.toByte() -> flow.collect(CoreSpecialMapCollector(collector, 2))
            1.toByte() -> flow.collect(CoreSpecialMapCollector(collector, 3))
            2.toByte() -> flow.collect(CoreSpecialMapCollector(collector, 4))
            3.toByte() -> flow.collect(CoreSpecialMapCollector(collector, 10))
            4.toByte() -> flow.collect(CoreSpecialMapCollector(collector, 11))
            else -> flow.collect(CoreSpecialMapCollector(collector, 12))
        }
    }
}
