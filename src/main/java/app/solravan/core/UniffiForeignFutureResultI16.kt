/*
 * Wraps a Short return value and a UniffiRustCallStatus as a JNA native struct. It can be copied
 * from a peer with uniffiSetValue, and its UniffiByValue subclass is passed by value.
 */
package app.solravan.core

import com.sun.jna.Structure

/**
 * Native layout follows this list: the 16-bit value first, then the embedded status.
 */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultI16(
    @JvmField internal var `returnValue`: Short = 0.toShort(),
    @JvmField internal var `callStatus`: app.solravan.core.UniffiRustCallStatus.ByValue = app.solravan.core.UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Takes both fields from `other`. The status is shared by reference after the call.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureResultI16) {
        `returnValue` = other.`returnValue`
        `callStatus` = other.`callStatus`
    }

    /**
     * Implements Structure.ByValue so JNA passes the contents directly. The defaults are zero and
     * a new status.
     */
    internal class UniffiByValue(
        `returnValue`: Short = 0.toShort(),
        `callStatus`: app.solravan.core.UniffiRustCallStatus.ByValue = app.solravan.core.UniffiRustCallStatus.ByValue(),
    ): UniffiForeignFutureResultI16(`returnValue`,`callStatus`,), Structure.ByValue
}
