// ContinuationImpl and Result.value are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.solravan.android.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the step and resumed value of a suspended CoreStartJob5FlowMap collect and re-enters
 * collect when resumed.
 */
class CoreStartJob7MapContinuation(
    private val flowMap: CoreStartJob5FlowMap,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label = 0
    var result: Any? = null
    override fun invokeSuspend(p1: Result<Any?>): Any? {
        // Receives the resumed value or failure payload, so on re-entry collect gets it from this
        // object rather than from an argument, which is passed as null.
        result = p1.value
        label = label or Int.MIN_VALUE
        // Re-enters collect with this continuation, as its state machine expects.
        return (CoreStartJob5FlowMap::collect as (CoreStartJob5FlowMap, Any?, Continuation<Any?>) -> Any?)(flowMap, null, this)
    }
}
