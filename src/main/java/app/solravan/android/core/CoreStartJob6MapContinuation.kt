// ContinuationImpl and Result.value are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.solravan.android.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation that a suspended CoreStartJob5FlowMap collect call holds; when resumed, it feeds
 * the result back into collect.
 */
class CoreStartJob6MapContinuation(
    private val flowMap: CoreStartJob5FlowMap,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label = 0
    var result: Any? = null
    override fun invokeSuspend(p1: Result<Any?>): Any? {
        result = p1.value
        // Setting the sign bit keeps the step in the low bits, so label 1 becomes Int.MIN_VALUE +
        // 1 and the step number stays readable.
        label = label or Int.MIN_VALUE
        // Re-enters collect with this continuation, as its state machine expects.
        return (CoreStartJob5FlowMap::collect as (CoreStartJob5FlowMap, Any?, Continuation<Any?>) -> Any?)(flowMap, null, this)
    }
}
