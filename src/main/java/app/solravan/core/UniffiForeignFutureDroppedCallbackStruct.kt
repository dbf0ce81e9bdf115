/*
 * Mirrors a two-field native struct, a Long handle plus a callback, for JNA. It can be filled from
 * another instance, and its nested subclass is passed by value instead of through a pointer.
 */
package app.solravan.core

import com.sun.jna.Structure

/**
 * JNA lays out fields in this listed order, so reordering it breaks the native layout.
 */
@Structure.FieldOrder("handle", "free")
internal open class UniffiForeignFutureDroppedCallbackStruct(
    @JvmField internal var `handle`: Long = 0.toLong(),
    @JvmField internal var `free`: UniffiForeignFutureDroppedCallback? = null,
) : Structure() {
    /**
     * Overwrites both fields from `other`. The callback reference is shared, not cloned.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureDroppedCallbackStruct) {
        `handle` = other.`handle`
        `free` = other.`free`
    }

    /**
     * Structure.ByValue makes JNA pass the struct's contents directly in native calls.
     */
    internal class UniffiByValue(
        `handle`: Long = 0.toLong(),
        `free`: UniffiForeignFutureDroppedCallback? = null,
    ): UniffiForeignFutureDroppedCallbackStruct(`handle`,`free`,), Structure.ByValue
}
