/*
 * Wraps a flow so that each collect sends its values through a MapCollector. Kinds 0, 1 and 2
 * become commands 7, 6 and 8, and every other kind becomes 9.
 */
package app.solravan.android.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CoreMappedFlow(private val flow: Flow<Any?>, private val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Selects which mapping the downstream collector applies
        val command = when (kind) {
            0 -> 7
            1 -> 6
            2 -> 8
            else -> 9
        }
        flow.collect(MapCollector(collector, command))
    }
}
