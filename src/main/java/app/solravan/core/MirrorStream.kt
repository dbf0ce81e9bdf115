package app.solravan.core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

@Suppress("UNUSED_PARAMETER")
/**
 * Handle to a mirror stream living on the Rust side. Video packets are sent through it
 * until the stream is ended or the handle is destroyed.
 */
public open class MirrorStream: Disposable, AutoCloseable, MirrorStreamInterface
{

    @Suppress("UNUSED_PARAMETER")
    /**
     * @suppress
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // Registered so the Rust object is also freed if this object becomes unreachable without
        // destroy().
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
    * @suppress
    * This constructor can be used to instantiate a fake object. Any
    * attempt to actually use an object constructed this way will fail as there is no
    * connected Rust object.
    */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    // Runs block while holding one count on callCounter, so the Rust object cannot be freed
    // mid-call. Throws once the counter has reached zero.
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // block receives a fresh clone of the handle rather than handle itself.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    // Starts at 1: this count belongs to the object itself and is dropped by destroy(). Each call
    // adds one while it runs, so the Rust object is freed only after destroy() and every call in
    // flight have finished.
    private val callCounter: AtomicLong = AtomicLong(1L)

    public val handle: Long
    public val cleanable: UniffiCleaner.Cleanable?

    private class UniffiCleanAction(private val handle: Long): Runnable {
        override fun run() {
            // A zero handle marks a NoHandle object, which has nothing on the Rust side to free.
            if (handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't try to free.
                return;
            }
            uniffiRustCall() { status ->
                UniffiLib.uniffi_solravan_ffi_fn_free_mirrorstream(handle, status)
            }
        }
    }

    /**
    * @suppress
    *
    * Internal quick check for if the handle has been consumed already
    */
    public val uniffiIsDestroyed: Boolean
        get() = this.wasDestroyed.get()

    /**
     * @suppress
     * Manually destroy the Rust object.
     */
    override fun destroy() {
        // Make sure we never free the Rust Object twice, which will lead
        // to double-free segfaults
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // Drops the object's own count. If calls are still running, the last one to finish
            // frees the Rust object instead.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }

    }

    /**
     * @suppress
     */
    @Synchronized
    override fun close() {
        // Repeated close() calls do nothing because wasDestroyed makes destroy() act only once.
        this.destroy()
    }

    /**
    * @suppress
    *
    * Clones the Rust-side handle so it can be passed over the FFI.
    */
    fun uniffiCloneHandle(): Long {
        // A NoHandle object has no Rust side, so any method call on it fails here.
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_solravan_ffi_fn_clone_mirrorstream(handle, status)
        }
    }

    /**
     * Sends one packet of the given kind with its capture timestamp and payload, and
     * returns the outcome reported by the Rust side.
     */
    override fun `send`(`kind`: VideoPacketKind, `captureTimestampUs`: kotlin.ULong, `payload`: kotlin.ByteArray): MirrorSendResult {
        return FfiConverterTypeMirrorSendResult.INSTANCE.lift(
            callWithHandle {
                uniffiRustCall() { _status ->
    UniffiLib.uniffi_solravan_ffi_fn_method_mirrorstream_send(
        it,
        FfiConverterTypeVideoPacketKind.INSTANCE.lower(`kind`),
        (FfiConverterULong.INSTANCE.lower(`captureTimestampUs`) as Long),
        FfiConverterByteArray.lower(`payload`),
        _status
    )
}
            }
        )
    }

    /**
     * Ends the stream.
     */
    override fun `end`()  {
        callWithHandle {
            uniffiRustCall() { _status ->
    UniffiLib.uniffi_solravan_ffi_fn_method_mirrorstream_end(
        it,
        _status
    )
}
        }
    }
    
    
    companion object
    
}
