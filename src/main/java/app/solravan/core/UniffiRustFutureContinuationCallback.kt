package app.solravan.core

import com.sun.jna.Callback
import kotlin.coroutines.resume

/**
 * What a poll function calls back when the future is ready (0) or wants to be polled again (1).
 * data is the handle under which the waiting continuation sits in uniffiContinuationHandleMap.
 */
interface UniffiRustFutureContinuationCallback : Callback {
    fun callback(data: Long, pollResult: Byte)
}

internal object uniffiRustFutureContinuationCallbackImpl : UniffiRustFutureContinuationCallback {
    override fun callback(data: Long, pollResult: Byte) {
        uniffiContinuationHandleMap.remove(data).resume(pollResult)
    }
}
