/*
 * Pairs a Float return value with a UniffiRustCallStatus as a JNA native struct. uniffiSetValue
 * copies one instance into another. UniffiByValue is the variant that is passed by value.
 */
package app.solravan.core

import com.sun.jna.Structure

/**
 * This order sets the memory layout: the float comes first, then the embedded status struct.
 */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultF32(
    @JvmField internal var `returnValue`: Float = 0.0f,
    @JvmField internal var `callStatus`: app.solravan.core.UniffiRustCallStatus.ByValue = app.solravan.core.UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Copies the value and assigns the same status object. Later changes to that status show up in
     * both instances.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureResultF32) {
        `returnValue` = other.`returnValue`
        `callStatus` = other.`callStatus`
    }

    /**
     * The defaults give a zeroed value and a fresh status, so a no-argument instance is valid.
     */
    internal class UniffiByValue(
        `returnValue`: Float = 0.0f,
        `callStatus`: app.solravan.core.UniffiRustCallStatus.ByValue = app.solravan.core.UniffiRustCallStatus.ByValue(),
    ): UniffiForeignFutureResultF32(`returnValue`,`callStatus`,), Structure.ByValue
}
