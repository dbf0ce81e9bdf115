/*
 * Describes a table of function pointers for an event listener callback interface, with the
 * uniffiFree, uniffiClone and onEvent slots in that fixed order. JNA lays the fields out in
 * FieldOrder sequence, so native code that calls through the table depends on this order matching
 * its own struct.
 */
package app.solravan.core

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "onEvent")
open class UniffiVTableCallbackInterfaceEventListener(
    @JvmField public var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField public var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField public var onEvent: UniffiCallbackInterfaceEventListenerMethod0? = null,
) : Structure() {
    /**
     * Copies all three callback references; a slot that is null in the source stays null here,
     * since every field defaults to null.
     */
    internal fun uniffiSetValue(listener: UniffiVTableCallbackInterfaceEventListener) {
        uniffiFree = listener.uniffiFree
        uniffiClone = listener.uniffiClone
        onEvent = listener.onEvent
    }

    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onEvent: UniffiCallbackInterfaceEventListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceEventListener(uniffiFree, uniffiClone, onEvent),
        Structure.ByValue
}
