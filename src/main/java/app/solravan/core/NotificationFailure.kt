/*
 * Notification errors as exceptions, rebuilt from a Rust error buffer by the companion handler.
 */
package app.solravan.core

sealed class NotificationFailure: Exception() {
    
    class NotFound : NotificationFailure() {
        override val message
            get() = ""
    }
    
    class Unsupported : NotificationFailure() {
        override val message
            get() = ""
    }
    
    class Failed(
        val `reason`: kotlin.String
    ) : NotificationFailure() {
        /**
         * Only Failed carries detail; its message reads reason= followed by the text.
         */
        override val message
            get() = "reason=${ `reason` }"
    }
    
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<NotificationFailure> {
        /**
         * Decoding is delegated to the shared converter instance.
         */
        override fun lift(errorBuf: RustBuffer.ByValue): NotificationFailure = FfiConverterTypeNotificationFailure.INSTANCE.lift(errorBuf)
    }
    
}
