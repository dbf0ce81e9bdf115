/*
 * Mirrors a native struct that carries an unsigned 64-bit result in a signed Long plus a call
 * status, with the layout fixed by FieldOrder for JNA.
 */
package app.solravan.core

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureResultU64(
    @JvmField public var returnValue: Long = 0.toLong(),
    @JvmField public var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Copies both fields; values above Long.MAX_VALUE appear negative, so 2^64-1 reads as -1 until
     * it is converted with toULong().
     */
    internal fun uniffiSetValue(u: UniffiForeignFutureResultU64) {
        returnValue = u.returnValue
        callStatus = u.callStatus
    }

    class UniffiByValue(
        returnValue: Long = 0.toLong(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultU64(returnValue, callStatus), Structure.ByValue
}
