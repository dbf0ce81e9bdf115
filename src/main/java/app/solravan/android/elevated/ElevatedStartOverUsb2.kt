package app.solravan.android.elevated

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The bodies of ElevatedStartOverUsb.kt in the lowered form their callers build:
 * `ElevatedStartOverUsb2(arity, completion, classId)`. [classId] 0 starts over USB, anything else through Shizuku.
 */
class ElevatedStartOverUsb2(arity: Int, completion: Continuation<Any?>?, private val classId: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        if (classId == 0) Elevated.startOverUsbBody() else Elevated.startWithShizukuBody()
}
