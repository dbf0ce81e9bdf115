/*
 * A sealed exception hierarchy of three media errors; its companion lifts an error buffer into one
 * case through FfiConverterTypeMediaFailure, so callers can match cases exhaustively.
 */
package app.solravan.core

/**
 * Failure modes of media operations, lifted from the FFI.
 */
public sealed class MediaFailure: kotlin.Exception() {
    
    public class Failed(
        public val `reason`: kotlin.String) : MediaFailure() {
        /**
         * Only Failed carries detail, and its message renders it as reason=<text>.
         */
        override val message
            get() = "reason=${ `reason` }"
    }
    
    public class NotFound : MediaFailure() {
        /**
         * NotFound and Unsupported report an empty message.
         */
        override val message
            get() = ""
    }
    
    public class Unsupported : MediaFailure() {
        override val message
            get() = ""
    }
    

    public companion object ErrorHandler : UniffiRustCallStatusErrorHandler<MediaFailure> {
        override fun lift(errorBuf: RustBuffer.ByValue): MediaFailure = FfiConverterTypeMediaFailure.INSTANCE.lift(errorBuf)
    }
}
