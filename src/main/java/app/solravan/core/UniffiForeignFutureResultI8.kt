/*
 * Mirrors a native struct that pairs a signed byte result with a call status, so JNA can lay out a
 * future's outcome and pass it across the native boundary.
 */
package app.solravan.core

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureResultI8(
    @JvmField public var returnValue: Byte = 0.toByte(),
    @JvmField public var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Assigns both fields by reference, so afterwards this instance shares its callStatus object
     * with the source.
     */
    internal fun uniffiSetValue(i: UniffiForeignFutureResultI8) {
        returnValue = i.returnValue
        callStatus = i.callStatus
    }

    class UniffiByValue(
        returnValue: Byte = 0.toByte(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultI8(returnValue, callStatus), Structure.ByValue
}
