package app.solravan.core

/**
 * Sealed, so a when over these six variants is exhaustive, and extending Exception lets each be
 * thrown.
 */
sealed class StorageFailure: kotlin.Exception() {
        
        // Class holding error detail associated with the [NotFound] error stat
        class NotFound(
        ) : StorageFailure() {
            override val message
                get() = ""
        }
        
        // Class holding error detail associated with the [Denied] error stat
        class Denied(
        ) : StorageFailure() {
            override val message
                get() = ""
        }
        
        // Class holding error detail associated with the [NoSpace] error stat
        class NoSpace(
        ) : StorageFailure() {
            override val message
                get() = ""
        }
        
        // Class holding error detail associated with the [Invalid] error stat
        class Invalid(
            val `reason`: kotlin.String
            ) : StorageFailure() {
            /**
             * Only Invalid and Failed carry text; the other variants report an empty message.
             */
            override val message
                get() = "reason=${ `reason` }"
        }
        
        // Class holding error detail associated with the [Failed] error stat
        class Failed(
            val `reason`: kotlin.String
            ) : StorageFailure() {
            override val message
                get() = "reason=${ `reason` }"
        }
        
        // Class holding error detail associated with the [Unsupported] error stat
        class Unsupported(
        ) : StorageFailure() {
            override val message
                get() = ""
        }
        

    /**
     * Decodes the error buffer of a failed Rust call into one of these subclasses.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<StorageFailure> {
        override fun lift(error_buf: RustBuffer.ByValue): StorageFailure = FfiConverterTypeStorageFailure.INSTANCE.lift(error_buf)
    }
}
