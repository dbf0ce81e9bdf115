/*
 * Represents failures reported by the Rust side as one closed set of exception types, so callers
 * can match every case with an exhaustive `when`. Each variant carries no data, a `reason` string,
 * or a `thisDevice` flag, and builds its message from those fields only. The companion
 * `ErrorHandler` turns a raw error buffer from an FFI call into the matching variant.
 */
package app.solravan.core

@Suppress("UNUSED_PARAMETER")
/**
 * Errors lifted from the Rust `SolravanError` type.
 */
public sealed class SolravanException() : kotlin.Exception() {
    /**
     * Variants without fields put no detail in their message, so callers can tell them apart only
     * by type.
     */
    public class InvalidPairingLink(
    ) : SolravanException() {
        override val message
            get() = "" 
    }
    public class NotPairing(
    ) : SolravanException() {
        override val message
            get() = "" 
    }
    public class InvalidDeviceId(
    ) : SolravanException() {
        override val message
            get() = "" 
    }
    public class Unsupported(
    ) : SolravanException() {
        override val message
            get() = "" 
    }
    /**
     * `Storage`, `Network`, `Internal` and `QueueFull` keep the text supplied by the Rust side,
     * and their message formats it as `reason=<text>`, for example `reason=disk full`.
     */
    public class Storage(
        public val `reason`: kotlin.String
    ) : SolravanException() {
        override val message
            get() = "reason=${ `reason` }"
    }
    public class Network(
        public val `reason`: kotlin.String
    ) : SolravanException() {
        override val message
            get() = "reason=${ `reason` }"
    }
    public class Internal(
        public val `reason`: kotlin.String
    ) : SolravanException() {
        override val message
            get() = "reason=${ `reason` }"
    }
    public class NotPaired(
    ) : SolravanException() {
        override val message
            get() = "" 
    }
    public class NotFound(
    ) : SolravanException() {
        override val message
            get() = "" 
    }
    public class Offline(
    ) : SolravanException() {
        override val message
            get() = "" 
    }
    public class QueueFull(
        public val `reason`: kotlin.String
    ) : SolravanException() {
        override val message
            get() = "reason=${ `reason` }"
    }
    public class Declined(
    ) : SolravanException() {
        override val message
            get() = "" 
    }
    public class Denied(
    ) : SolravanException() {
        override val message
            get() = "" 
    }
    /**
     * The message shows only the flag, as `thisDevice=true` or `thisDevice=false`.
     */
    public class VersionTooOld(
        public val `thisDevice`: kotlin.Boolean
    ) : SolravanException() {
        override val message
            get() = "thisDevice=${ `thisDevice` }"
    }
    public class TooLarge(
    ) : SolravanException() {
        override val message
            get() = "" 
    }
    public class Timeout(
    ) : SolravanException() {
        override val message
            get() = "" 
    }

    /**
     * As the error handler for Rust calls, `lift` passes the error buffer to
     * `FfiConverterTypeSolravanError` and returns the variant it decodes.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<SolravanException> {
        override fun lift(error_buf: RustBuffer.ByValue): SolravanException = FfiConverterTypeSolravanError.INSTANCE.lift(error_buf)
    }
}
