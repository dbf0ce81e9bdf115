/*
 * Holds an Int return value next to a UniffiRustCallStatus, laid out for JNA. uniffiSetValue
 * transfers the fields between instances, and UniffiByValue supplies the by-value form.
 */
package app.solravan.core

import com.sun.jna.Structure

/**
 * The field order here is the binary layout. Swapping the names would misread native memory.
 */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultI32(
    @JvmField internal var `returnValue`: Int = 0,
    @JvmField internal var `callStatus`: app.solravan.core.UniffiRustCallStatus.ByValue = app.solravan.core.UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Assigns both fields from `other`. Afterwards both instances point at one status object.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureResultI32) {
        `returnValue` = other.`returnValue`
        `callStatus` = other.`callStatus`
    }

    /**
     * With the default arguments, this yields returnValue 0 and an empty status, passed by value.
     */
    internal class UniffiByValue(
        `returnValue`: Int = 0,
        `callStatus`: app.solravan.core.UniffiRustCallStatus.ByValue = app.solravan.core.UniffiRustCallStatus.ByValue(),
    ): UniffiForeignFutureResultI32(`returnValue`,`callStatus`,), Structure.ByValue
}
