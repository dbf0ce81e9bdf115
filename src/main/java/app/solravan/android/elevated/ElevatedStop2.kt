package app.solravan.android.elevated

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * [ElevatedStopLambda] in the lowered form its callers build it: `ElevatedStop2(arity, completion, classId)`.
 * The arity and completion carry nothing; [classId] selects the body as in [ElevatedStopLambda].
 */
class ElevatedStop2(arity: Int, completion: Continuation<Any?>?, private val classId: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = ElevatedStopLambda(classId.toByte()).invoke(scope)
}
