/*
 * Pairs a Long return value with a UniffiRustCallStatus as a JNA-mapped struct. Instances can be
 * refilled from another through uniffiSetValue, and UniffiByValue is the by-value variant.
 */
package app.solravan.core

import com.sun.jna.Structure

/**
 * JNA places returnValue first, as 64 bits, and callStatus after it, following this list.
 */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultI64(
    @JvmField internal var `returnValue`: Long = 0.toLong(),
    @JvmField internal var `callStatus`: app.solravan.core.UniffiRustCallStatus.ByValue = app.solravan.core.UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Copies the Long and assigns the status reference, so the two instances share one status
     * object.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureResultI64) {
        `returnValue` = other.`returnValue`
        `callStatus` = other.`callStatus`
    }

    /**
     * Passing this subclass makes JNA copy the struct's bytes into the call instead of a pointer.
     */
    internal class UniffiByValue(
        `returnValue`: Long = 0.toLong(),
        `callStatus`: app.solravan.core.UniffiRustCallStatus.ByValue = app.solravan.core.UniffiRustCallStatus.ByValue(),
    ): UniffiForeignFutureResultI64(`returnValue`,`callStatus`,), Structure.ByValue
}
