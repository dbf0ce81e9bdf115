package app.solravan.core

import com.sun.jna.Pointer

/**
 * Receives the core's events, one at a time and in order.
 */
interface EventListener {
    fun onEvent(event: Event)

    companion object
}

/**
 * The vtable through which the library calls JVM EventListeners, found by handle in
 * FfiConverterTypeEventListener's handle map.
 */
internal object uniffiCallbackInterfaceEventListener {
    internal object onEvent : UniffiCallbackInterfaceEventListenerMethod0 {
        override fun callback(
            uniffiHandle: Long,
            byValue: RustBuffer.ByValue,
            pointer: Pointer?,
            uniffiRustCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeEventListener.INSTANCE.`getHandleMap$app`().get(uniffiHandle)
            val makeCall = { -> uniffiObj.onEvent(FfiConverterTypeEvent.INSTANCE.lift(byValue)) }
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(uniffiRustCallStatus, makeCall, writeReturn)
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(uniffiHandle: Long) {
            FfiConverterTypeEventListener.INSTANCE.`getHandleMap$app`().remove(uniffiHandle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(uniffiHandle: Long): Long =
            FfiConverterTypeEventListener.INSTANCE.`getHandleMap$app`().clone(uniffiHandle)
    }

    // Kept here for as long as the class lives: the library calls through it later.
    internal var vtable = UniffiVTableCallbackInterfaceEventListener.UniffiByValue(
        uniffiFree,
        uniffiClone,
        onEvent,
    )

    internal fun register(lib: UniffiLib) {
        lib.uniffi_solravan_ffi_fn_init_callback_vtable_eventlistener(vtable)
    }
}
