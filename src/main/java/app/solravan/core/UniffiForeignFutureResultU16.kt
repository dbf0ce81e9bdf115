/*
 * Mirrors a native struct that carries an unsigned 16-bit result in a signed Short plus a call
 * status, laid out for JNA in the order given by FieldOrder.
 */
package app.solravan.core

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureResultU16(
    @JvmField public var returnValue: Short = 0.toShort(),
    @JvmField public var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Copies both fields; readers must treat returnValue as unsigned, so 65535 is held as -1 and
     * toUShort() gives back 65535.
     */
    internal fun uniffiSetValue(u: UniffiForeignFutureResultU16) {
        returnValue = u.returnValue
        callStatus = u.callStatus
    }

    class UniffiByValue(
        returnValue: Short = 0.toShort(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultU16(returnValue, callStatus), Structure.ByValue
}
