/*
 * Mirrors a native struct that carries an unsigned 32-bit result in a signed Int plus a call
 * status, in the field order that JNA uses for the memory layout.
 */
package app.solravan.core

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureResultU32(
    @JvmField public var returnValue: Int = 0,
    @JvmField public var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Copies both fields; an unsigned value above Int.MAX_VALUE shows up here as negative, so
     * 4294967295 is held as -1.
     */
    internal fun uniffiSetValue(u: UniffiForeignFutureResultU32) {
        returnValue = u.returnValue
        callStatus = u.callStatus
    }

    class UniffiByValue(
        returnValue: Int = 0,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultU32(returnValue, callStatus), Structure.ByValue
}
