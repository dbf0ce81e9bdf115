// SuspendLambda and Result.value are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.solravan.android.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope

// A suspend function reference is invoked with an explicit continuation through its plain form.
private fun runCoreStartWith(
    core: Core,
    runJob: CompletableJob,
    token: StartGuard.Token,
    scope: CoroutineScope,
    completion: Continuation<Any?>,
): Any? = (Core::runCoreStart as (Core, CompletableJob, StartGuard.Token, CoroutineScope, Continuation<Any?>) -> Any?)(
    core, runJob, token, scope, completion,
)

/** The start job body that [StartCoroutine] launches: runs [runCoreStart] for one start. */
class StartJob(
    val core: Core,
    val runJob: CompletableJob,
    val token: StartGuard.Token,
    val runScope: CoroutineScope,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        StartJob(core, runJob, token, runScope, completion as Continuation<Any?>)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as CoroutineScope, p2 as Continuation<*>) as StartJob).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(p1: Result<Any?>): Any? {
        when (label) {
            0 -> {
                p1.getOrThrow()
                label = 1
                if (runCoreStartWith(core, runJob, token, runScope, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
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
}
