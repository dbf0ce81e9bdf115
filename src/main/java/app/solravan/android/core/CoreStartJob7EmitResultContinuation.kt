// ContinuationImpl and Result.value are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.solravan.android.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation for CoreStartJob5RefCollector.emitResult, which takes no argument besides it, so
 * resuming just calls emitResult again with this object.
 */
class CoreStartJob7EmitResultContinuation(
    private val collector: CoreStartJob5RefCollector,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    /**
     * Step of emitResult at which the suspension happened; a resume marks it with the sign bit
     * before re-entry, so 2 becomes -2147483646.
     */
    var label = 0
    var result: Any? = null
    override fun invokeSuspend(p1: Result<Any?>): Any? {
        result = p1.value
        label = label or Int.MIN_VALUE
        // Re-enters emitResult with this continuation, as its state machine expects.
        return (CoreStartJob5RefCollector::emitResult as (CoreStartJob5RefCollector, Continuation<Any?>) -> Any?)(collector, this)
    }
}
