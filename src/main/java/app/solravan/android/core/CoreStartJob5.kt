// SuspendLambda, ContinuationImpl and Result.value are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.solravan.android.core

import app.solravan.core.SolravanNode
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

// A state machine calls suspend functions with an explicit continuation; a suspend
// function reference is invoked the same way through its plain function form.
private fun collectWith(flow: Flow<*>, collector: Any?, completion: Continuation<Any?>): Any? =
    (Flow<Any?>::collect as (Flow<*>, Any?, Continuation<Any?>) -> Any?)(flow, collector, completion)

/**
 * Like collectWith, returns either COROUTINE_SUSPENDED, after which networkChanged resumes
 * completion later, or the call's own result at once.
 */
private fun networkChangedWith(node: SolravanNode, completion: Continuation<Any?>): Any? =
    (SolravanNode::networkChanged as (SolravanNode, Continuation<Any?>) -> Any?)(node, completion)

/**
 * One suspend lambda class carries five coroutine bodies over the same Core. Each launch goes
 * through invoke, which builds a fresh copy via create and runs its first step, and later steps
 * re-enter invokeSuspend with label advanced.
 */
class CoreStartJob5(
    val core: Core,
    completion: Continuation<Any?>?,
    var flag: Boolean
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    // Builds a body other than the flag-driven one: flag is fixed false, and classId is written
    // after the primary constructor, which otherwise leaves it at 1.
    constructor(core: Core, completion: Continuation<Any?>?, classId: Byte) : this(
        core, completion, false
    ) {
        this.classId = classId
    }

    // Selects which of the merged coroutine bodies this instance runs.
    var classId: Byte = 1
    // Step counter for the suspending bodies: 0 before the first run, 1 once a collect or
    // networkChanged call has been started, so a resume lands in the step after it.
    var label = 0

    // Copies core, and flag only for classId 1, into a new instance bound to the caller's
    // completion, so each invocation has its own label. Any unknown classId maps to 4.
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (classId) {
            0.toByte() -> CoreStartJob5(core, continuation, 0)
            1.toByte() -> CoreStartJob5(core, continuation, flag)
            2.toByte() -> CoreStartJob5(core, continuation, 2)
            3.toByte() -> CoreStartJob5(core, continuation, 3)
            else -> CoreStartJob5(core, continuation, 4)
        }
    }

    // p1 must be a CoroutineScope and p2 a Continuation, or a ClassCastException is thrown; the
    // scope is passed to create, which ignores it.
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val param = p1 as CoroutineScope
        val param2 = p2 as Continuation<*>
        return when (this.classId) {
            0.toByte() -> (create(param, param2) as CoreStartJob5).invokeSuspend(Result.success(Unit))
            // Body 1 never suspends, so Unit is returned and the invokeSuspend value is dropped.
            1.toByte() -> {
                (create(param, param2) as CoreStartJob5).invokeSuspend(Result.success(Unit)); Unit
            }
            2.toByte() -> (create(param, param2) as CoreStartJob5).invokeSuspend(Result.success(Unit))
            3.toByte() -> (create(param, param2) as CoreStartJob5).invokeSuspend(Result.success(Unit))
            else -> (create(param, param2) as CoreStartJob5).invokeSuspend(Result.success(Unit))
        }
    }

    override fun invokeSuspend(p1: Result<Any?>): Any? {

        when (this.classId) {
            0.toByte() -> {
                val COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        // Rethrows a failure handed to the first step; on the start path from
                        // invoke it is always success.
                        p1.getOrThrow()
                        // Only changes of the value that CoreStartJob5FlowMap selects with
                        // argument 0 reach the collector, because distinctUntilChanged drops
                        // repeated equal values.
                        val flow = CoreStartJob5FlowMap(core._state, 0).distinctUntilChanged()
                        val collector = CoreStartJob5Collector(core, 0)
                        // label is set before collect so that, if collect suspends and later
                        // resumes this object, invokeSuspend enters step 1 instead of starting a
                        // second collection.
                        this.label = 1
                        if (collectWith(flow, collector, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        return Unit
                    }

                    1 -> {
                        // Rethrows any exception collect ended with; otherwise the body completes
                        // with Unit.
                        p1.getOrThrow()
                        return Unit
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }

            1.toByte() -> {
                p1.getOrThrow()
                // flag was copied from the launching instance by create, so the start or stop
                // choice is fixed at launch.
                if (flag) {
                    core.phoneMedia.start()
                } else {
                    core.phoneMedia.stop()
                }
                return Unit
            }

            2.toByte() -> {
                val COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        p1.getOrThrow()
                        val node = core.node
                        // With no node the body ends at once and label stays 0.
                        if (node != null) {
                            this.label = 1
                            if (networkChangedWith(node, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                        return Unit
                    }

                    1 -> {
                        p1.getOrThrow()
                        return Unit
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

            }

            3.toByte() -> {
                val COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        p1.getOrThrow()
                        val flow = CoreStartJob5FlowMap(core._state, 2).distinctUntilChanged()
                        val collector = CoreStartJob5Collector(core, 2)
                        this.label = 1
                        if (collectWith(flow, collector, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        return Unit
                    }

                    else -> {
                        // Unlike body 0, any label other than 0 is treated as the resumed step
                        // rather than rejected.
                        p1.getOrThrow()
                        return Unit
                    }
                }
            }

            else -> {
                val COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        p1.getOrThrow()
                        // first starts true and is wrapped in a BooleanRef, so any change the
                        // collector makes persists across emissions of this one collection, while
                        // each launch starts again from true.
                        val first = BooleanRef()
                        first.element = true
                        val flow = CoreStartJob5FlowMap(core._state, 3).distinctUntilChanged()
                        val collector = CoreStartJob5RefCollector(first, core, 7)
                        this.label = 1
                        if (collectWith(flow, collector, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        return Unit
                    }

                    else -> {
                        p1.getOrThrow()
                        return Unit
                    }
                }

            }
        }
    }
}
