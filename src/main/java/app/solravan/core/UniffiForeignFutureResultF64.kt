/*
 * Pairs a Double return value with a UniffiRustCallStatus in a JNA struct layout. Data enters
 * through the constructor or uniffiSetValue, and UniffiByValue lets the struct be passed by value.
 */
package app.solravan.core

import com.sun.jna.Structure

/**
 * Listed order decides field offsets. The 8-byte double is first, followed by the status struct.
 */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultF64(
    @JvmField internal var `returnValue`: Double = 0.0.toDouble(),
    @JvmField internal var `callStatus`: app.solravan.core.UniffiRustCallStatus.ByValue = app.solravan.core.UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Copies both fields from `other`. callStatus becomes the same object, not a duplicate.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureResultF64) {
        `returnValue` = other.`returnValue`
        `callStatus` = other.`callStatus`
    }

    /**
     * ByValue marker: JNA copies the struct into the native call instead of passing its address.
     */
    internal class UniffiByValue(
        `returnValue`: Double = 0.0.toDouble(),
        `callStatus`: app.solravan.core.UniffiRustCallStatus.ByValue = app.solravan.core.UniffiRustCallStatus.ByValue(),
    ): UniffiForeignFutureResultF64(`returnValue`,`callStatus`,), Structure.ByValue
}
