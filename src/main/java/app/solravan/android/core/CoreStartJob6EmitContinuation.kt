// ContinuationImpl and Result.value are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.solravan.android.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Resume point for CoreSpecialMapCollector.emit: it stores the step and result, and invokeSuspend
 * calls emit again with null as the value.
 */
class CoreStartJob6EmitContinuation(
    private val collector: CoreSpecialMapCollector,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label = 0
    var result: Any? = null
    override fun invokeSuspend(p1: Result<Any?>): Any? {
        // Stores the raw Result payload, success value or failure alike, without throwing here.
        result = p1.value
        label = label or Int.MIN_VALUE
        // Re-enters emit with this continuation, as its state machine expects.
        return (CoreSpecialMapCollector::emit as (CoreSpecialMapCollector, Any?, Continuation<Any?>) -> Any?)(collector, null, this)
    }
}
