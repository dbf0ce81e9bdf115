/*
 * Mirrors a native struct that holds a RustBuffer result and a call status, in that field order;
 * the nested UniffiByValue subclass is the form that JNA passes by value instead of by pointer.
 */
package app.solravan.core

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureResultRustBuffer(
    @JvmField public var returnValue: RustBuffer.ByValue = RustBuffer.ByValue(),
    @JvmField public var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Assigns both references, so this instance then shares the source's buffer and status
     * objects.
     */
    internal fun uniffiSetValue(buffer: UniffiForeignFutureResultRustBuffer) {
        returnValue = buffer.returnValue
        callStatus = buffer.callStatus
    }

    class UniffiByValue(
        returnValue: RustBuffer.ByValue = RustBuffer.ByValue(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultRustBuffer(returnValue, callStatus), Structure.ByValue
}
