/*
 * Describes a native function-pointer table for a key protector callback interface, with the
 * uniffiFree, uniffiClone, protect and unprotect slots in that fixed order. JNA lays the fields
 * out in FieldOrder sequence, so reordering them would make native code call the wrong callback;
 * UniffiByValue is the variant passed by value.
 */
package app.solravan.core

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "protect", "unprotect")
open class UniffiVTableCallbackInterfaceKeyProtector(
    @JvmField public var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField public var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField public var protect: UniffiCallbackInterfaceKeyProtectorMethod0? = null,
    @JvmField public var unprotect: UniffiCallbackInterfaceKeyProtectorMethod1? = null,
) : Structure() {
    /**
     * Copies the four callback references from the source; any slot that is null there stays null
     * here.
     */
    internal fun uniffiSetValue(protector: UniffiVTableCallbackInterfaceKeyProtector) {
        uniffiFree = protector.uniffiFree
        uniffiClone = protector.uniffiClone
        protect = protector.protect
        unprotect = protector.unprotect
    }

    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        protect: UniffiCallbackInterfaceKeyProtectorMethod0? = null,
        unprotect: UniffiCallbackInterfaceKeyProtectorMethod1? = null,
    ) : UniffiVTableCallbackInterfaceKeyProtector(uniffiFree, uniffiClone, protect, unprotect),
        Structure.ByValue
}
