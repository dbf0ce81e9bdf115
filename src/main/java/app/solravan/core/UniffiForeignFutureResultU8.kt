/*
 * Mirrors a native struct that holds an unsigned byte result in a signed Byte plus a call status;
 * UniffiByValue is the variant that JNA passes directly.
 */
package app.solravan.core

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureResultU8(
    @JvmField public var returnValue: Byte = 0.toByte(),
    @JvmField public var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Copies both fields; byte values from 128 to 255 read as negative here, so 200 appears as
     * -56.
     */
    internal fun uniffiSetValue(u: UniffiForeignFutureResultU8) {
        returnValue = u.returnValue
        callStatus = u.callStatus
    }

    class UniffiByValue(
        returnValue: Byte = 0.toByte(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultU8(returnValue, callStatus), Structure.ByValue
}
