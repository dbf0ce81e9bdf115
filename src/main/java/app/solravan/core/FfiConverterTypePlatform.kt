package app.solravan.core

import java.nio.ByteBuffer

/**
 * A Platform crosses as a handle into handleMap. Only JVM implementations exist, so every handle
 * the library hands back is one of these (odd) handles.
 */
object FfiConverterTypePlatform : FfiConverter<Platform, Long> {
    internal val handleMap = UniffiHandleMap<Platform>()

    override fun lower(value: Platform): Long = handleMap.insert(value)

    override fun lift(value: Long): Platform = handleMap.remove(value)

    override fun read(buf: ByteBuffer): Platform = lift(buf.getLong())

    override fun allocationSize_I7RO_PI(value: Platform) = 8L

    override fun write(value: Platform, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
