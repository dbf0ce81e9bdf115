package app.solravan.core

import java.nio.ByteBuffer

/** NotificationLive? as a tag byte (0 none, 1 some) followed by the value. */
object FfiConverterOptionalTypeNotificationLive : FfiConverterRustBuffer<NotificationLive?> {
    override fun read(buf: ByteBuffer): NotificationLive? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeNotificationLive.INSTANCE.read(buf)
    }

    override fun allocationSize_I7RO_PI(value: NotificationLive?): Long {
        if (value == null) {
            return 1L
        }
        return 1L + FfiConverterTypeNotificationLive.INSTANCE.allocationSize_I7RO_PI(value)
    }

    override fun write(value: NotificationLive?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeNotificationLive.INSTANCE.write(value, buf)
        }
    }
}
