// ContinuationImpl and Result.value are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.solravan.android.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Suspension point of CoreSpecialMapCollector.emit; the object carries label and result between
 * calls, so the re-entry passes null as the value.
 */
class CoreStartJob7MapEmitContinuation(
    private val collector: CoreSpecialMapCollector,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label = 0
    var result: Any? = null
    override fun invokeSuspend(p1: Result<Any?>): Any? {
        result = p1.value
        // The sign bit is or-ed in rather than added, so repeating it leaves label unchanged; step
        // 0 becomes Int.MIN_VALUE.
        label = label or Int.MIN_VALUE
        // Re-enters emit with this continuation, as its state machine expects.
        return (CoreSpecialMapCollector::emit as (CoreSpecialMapCollector, Any?, Continuation<Any?>) -> Any?)(collector, null, this)
    }
}
