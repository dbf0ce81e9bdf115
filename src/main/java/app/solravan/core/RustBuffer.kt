package app.solravan.core

import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * A byte buffer owned by the native library: capacity and len are u64, data points at the bytes.
 * It crosses the FFI by value; callback out-returns pass the plain class, i.e. by reference.
 */
@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    @JvmField var capacity: Long = 0

    @JvmField var len: Long = 0

    @JvmField var data: Pointer? = null

    class ByValue : RustBuffer(), Structure.ByValue

    class ByReference : RustBuffer(), Structure.ByReference

    // Copies another buffer into this one, as a callback does to fill its out-return.
    internal fun setValue(other: RustBuffer) {
        capacity = other.capacity
        len = other.len
        data = other.data
    }

    companion object {
        // The names are fixed so that the Java converters can call these.
        @JvmName("alloc_VKZWuLQ\$app")
        internal fun alloc(size: ULong = 0UL) = uniffiRustCall { status ->
            UniffiLib.ffi_solravan_ffi_rustbuffer_alloc(size.toLong(), status)
        }.also {
            if (it.data == null) {
                throw RuntimeException("RustBuffer.alloc() returned null data pointer (size=$size)")
            }
        }

        internal fun create(capacity: ULong, len: ULong, data: Pointer?): ByValue {
            val buf = ByValue()
            buf.capacity = capacity.toLong()
            buf.len = len.toLong()
            buf.data = data
            return buf
        }

        @JvmName("free\$app")
        internal fun free(buf: ByValue) = uniffiRustCall { status ->
            UniffiLib.ffi_solravan_ffi_rustbuffer_free(buf, status)
        }
    }

    // A view of the len bytes, big-endian like everything serialized across the FFI.
    fun asByteBuffer(): ByteBuffer? =
        this.data?.getByteBuffer(0, this.len)?.also {
            it.order(ByteOrder.BIG_ENDIAN)
        }
}
