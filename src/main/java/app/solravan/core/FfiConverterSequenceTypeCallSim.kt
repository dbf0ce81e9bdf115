package app.solravan.core

import java.nio.ByteBuffer

/** List<CallSim> as an i32 count followed by the items. */
object FfiConverterSequenceTypeCallSim : FfiConverterRustBuffer<List<CallSim>> {
    override fun read(buf: ByteBuffer): List<CallSim> {
        val len = buf.getInt()
        return List<CallSim>(len) {
            FfiConverterTypeCallSim.INSTANCE.read(buf)
        }
    }

    override fun allocationSize_I7RO_PI(value: List<CallSim>): Long {
        val sizeForLength = 4L
        val sizeForItems = value.sumOf { FfiConverterTypeCallSim.INSTANCE.allocationSize_I7RO_PI(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<CallSim>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeCallSim.INSTANCE.write(it, buf)
        }
    }
}
