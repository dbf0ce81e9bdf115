/*
 * Mirrors a native struct for a future that yields no value, so the only field JNA lays out and
 * carries is the call status.
 */
package app.solravan.core

import com.sun.jna.Structure

@Structure.FieldOrder("callStatus")
open class UniffiForeignFutureResultVoid(
    @JvmField public var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Shares the source's callStatus reference rather than copying its contents.
     */
    internal fun uniffiSetValue(uffrv: UniffiForeignFutureResultVoid) {
        callStatus = uffrv.callStatus
    }

    class UniffiByValue(
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultVoid(callStatus), Structure.ByValue
}
