package app.solravan.core

import java.nio.ByteBuffer

/** NotificationConversation? as a tag byte (0 none, 1 some) followed by the value. */
object FfiConverterOptionalTypeNotificationConversation : FfiConverterRustBuffer<NotificationConversation?> {
    override fun read(buf: ByteBuffer): NotificationConversation? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeNotificationConversation.INSTANCE.read(buf)
    }

    override fun allocationSize_I7RO_PI(value: NotificationConversation?): Long {
        if (value == null) {
            return 1L
        }
        return 1L + FfiConverterTypeNotificationConversation.INSTANCE.allocationSize_I7RO_PI(value)
    }

    override fun write(value: NotificationConversation?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeNotificationConversation.INSTANCE.write(value, buf)
        }
    }
}
