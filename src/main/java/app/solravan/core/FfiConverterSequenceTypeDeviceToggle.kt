package app.solravan.core

import java.nio.ByteBuffer

/** List<DeviceToggle> as an i32 count followed by the items. */
object FfiConverterSequenceTypeDeviceToggle : FfiConverterRustBuffer<List<DeviceToggle>> {
    override fun read(buf: ByteBuffer): List<DeviceToggle> {
        val len = buf.getInt()
        return List<DeviceToggle>(len) {
            FfiConverterTypeDeviceToggle.INSTANCE.read(buf)
        }
    }

    override fun allocationSize_I7RO_PI(value: List<DeviceToggle>): Long {
        val sizeForLength = 4L
        val sizeForItems = value.sumOf { FfiConverterTypeDeviceToggle.INSTANCE.allocationSize_I7RO_PI(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<DeviceToggle>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeDeviceToggle.INSTANCE.write(it, buf)
        }
    }
}
