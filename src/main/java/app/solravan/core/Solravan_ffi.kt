/*
 * Bridges Kotlin callers to a native library through the UniFFI calling convention: status codes,
 * library naming, integrity checks, and the call wrappers that every exported function passes
 * through. A synchronous call creates a fresh UniffiRustCallStatus and lets the native function
 * fill it. uniffiCheckCallStatus then turns an error or panic code into a thrown exception before
 * any result is lifted into a Kotlin value. Asynchronous calls poll a native future, parking one
 * coroutine continuation per poll in the shared uniffiContinuationHandleMap, and then complete,
 * lift and free the future. Calls from native code into Kotlin interfaces write their outcome back
 * into the status instead of throwing, while uniffiCheckContractApiVersion and
 * uniffiCheckApiChecksums compare the loaded library against values fixed in these bindings.
 */
package app.solravan.core

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Status code values. The trait-interface wrappers below write UNIFFI_CALL_ERROR and
 * UNIFFI_CALL_UNEXPECTED_ERROR into a status that native code reads back, so these numbers must
 * match what the native side expects.
 */
const val UNIFFI_CALL_SUCCESS = 0.toByte()

const val UNIFFI_CALL_ERROR = 1.toByte()

const val UNIFFI_CALL_UNEXPECTED_ERROR = 2.toByte()

/**
 * Poll results that a future's continuation is resumed with. uniffiRustCallAsync stops polling
 * only on the ready value, so the wake value and any other byte lead to another poll.
 */
const val UNIFFI_RUST_FUTURE_POLL_READY = 0.toByte()

const val UNIFFI_RUST_FUTURE_POLL_WAKE = 1.toByte()

const val IDX_CALLBACK_FREE = 0

/**
 * Callback status codes use the same 0, 1 and 2 numbering as the call codes above, but they are
 * typed as Int instead of Byte.
 */
const val UNIFFI_CALLBACK_SUCCESS = 0

const val UNIFFI_CALLBACK_ERROR = 1

const val UNIFFI_CALLBACK_UNEXPECTED_ERROR = 2

internal const val UNIFFI_HANDLEMAP_INITIAL = 1L

internal const val UNIFFI_HANDLEMAP_DELTA = 2L

// Continuations of pending Rust futures, keyed by the handle passed to the poll function.
val uniffiContinuationHandleMap = UniffiHandleMap<CancellableContinuation<Byte>>()

/**
 * Picks a cleaner implementation on each call by probing for java.lang.ref.Cleaner, which exists
 * on Java 9 and later and on Android API 33 and later.
 */
internal fun UniffiCleaner.Companion.create(): UniffiCleaner =
    try {
        // The class lookup and the JavaLangRefCleaner constructor share one try block, so a
        // ClassNotFoundException from either one selects the fallback.
        Class.forName("java.lang.ref.Cleaner")
        JavaLangRefCleaner()
    } catch (e: ClassNotFoundException) {
        // Only ClassNotFoundException leads here. Any other exception or error from the probe or
        // the constructor is not caught and propagates to whoever asked for a cleaner.
        UniffiJnaCleaner()
    }

/**
 * A set system property wins over the fixed name. For a component named "foo", the property read
 * is uniffi.component.foo.libraryOverride. Only a null property falls through to "solravan_ffi".
 */
@Synchronized
fun findLibraryName(componentName: String): String {
    // @Synchronized on a top-level function locks on the class that holds this file's top-level
    // members, so concurrent lookups run one at a time. The property key embeds componentName
    // exactly as given.
    val libOverride = System.getProperty("uniffi.component.$componentName.libraryOverride")
    if (libOverride != null) {
        // The override text is returned as is, with no trimming or checks, so whatever the
        // property holds becomes the library name.
        return libOverride
    }
    return "solravan_ffi"
}

/**
 * Initialises the integrity-checking library object before UniffiLib, in this fixed order on every
 * call. If the first initialiser throws, UniffiLib.ensureInitialized is never reached.
 */
fun uniffiEnsureInitialized() {
    IntegrityCheckingUniffiLib.INSTANCE.`ensureInitialized$app`()
    UniffiLib.ensureInitialized()
}

/**
 * Maps a filled status to the outcome of a native call. Success returns, a declared error throws
 * the handler's lifted exception, a panic throws InternalException, and anything else throws
 * InternalException carrying the raw code. The predicates are tested in this order, and the first
 * one that matches decides.
 */
internal fun <E : Exception> uniffiCheckCallStatus(
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
    status: UniffiRustCallStatus,
) {
    // Success is tested first, so the common path returns after a single predicate call and the
    // error buffer is never touched.
    if (status.isSuccess()) {
        return
    } else if (status.isError()) {
        // errorHandler decides how the buffer becomes an exception of type E. This function only
        // throws what the handler returns.
        throw errorHandler.lift(status.error_buf)
    } else if (status.isPanic()) {
        // A panic may carry its message in the error buffer; an empty buffer means none.
        if (status.error_buf.len > 0) {
            // The buffer is decoded with the String converter, so the panic text becomes the
            // exception message directly.
            throw InternalException(FfiConverterString.INSTANCE.lift(status.error_buf))
        } else {
            throw InternalException("Rust panic")
        }
    } else {
        // Reached for any status that none of the three predicates accepts. For example, a code of
        // 7 produces the message "Unknown rust call status: 7".
        throw InternalException("Unknown rust call status: ${status.code}")
    }
}

/**
 * Wraps one synchronous native call. The callback receives a new status, its return value is held
 * while the status is checked, and the value is returned only if the check passes. On an error or
 * panic the value is dropped and the exception from uniffiCheckCallStatus propagates, so callers
 * never lift a result from a failed call. Because the function is inline, the callback body runs
 * in the caller's frame.
 */
internal inline fun <U, E : Exception> uniffiRustCallWithError(
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
    callback: (UniffiRustCallStatus) -> U,
): U {
    // A new status object per call keeps concurrent calls from sharing one status. With a shared
    // object, one call could read another call's code.
    val status = UniffiRustCallStatus()
    val returnValue = callback(status)
    // The check runs after the callback returns, because the native function reports failure only
    // through the status and not through its return value.
    uniffiCheckCallStatus(errorHandler, status)
    // The raw native value is returned unchanged. Callers apply their own converter's lift to it
    // afterwards.
    return returnValue
}

/**
 * Shortcut for native functions without a declared error type. It passes
 * UniffiNullRustCallStatusErrorHandler, so that handler's lift decides what an error-coded status
 * throws, while panics and unknown codes are still handled inside uniffiCheckCallStatus.
 */
internal inline fun <U> uniffiRustCall(callback: (UniffiRustCallStatus) -> U): U =
    uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler, callback)

// Polls the Rust future until it reports ready, then completes it and lifts the result.
// The future is always freed, also when polling or completing throws.
suspend fun <T, F, E : Exception> uniffiRustCallAsync(
    rustFuture: Long,
    pollFunc: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit,
    completeFunc: (Long, UniffiRustCallStatus) -> F,
    freeFunc: (Long) -> Unit,
    liftFunc: (F) -> T,
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
): T {
    // Each loop pass suspends the coroutine and calls pollFunc with the future, the continuation
    // callback and a new handle from uniffiContinuationHandleMap.insert. The poll result is
    // whatever byte the continuation is later resumed with. For example, results WAKE, WAKE, READY
    // give three polls and three inserted handles, then one completion.
    try {
        do {
            // suspendCancellableCoroutine makes each wait cancellable. If the coroutine is
            // cancelled while parked, a CancellationException leaves the loop, and the finally
            // block still frees the future.
            val pollResult = suspendCancellableCoroutine<Byte> { continuation ->
                pollFunc(
                    rustFuture,
                    uniffiRustFutureContinuationCallbackImpl,
                    uniffiContinuationHandleMap.insert(continuation),
                )
            }
        } while (pollResult != UNIFFI_RUST_FUTURE_POLL_READY)

        // Completion runs only after a READY poll. completeFunc gets its status through
        // uniffiRustCallWithError, so a failed future throws through errorHandler before liftFunc
        // ever sees the raw value.
        return liftFunc(
            uniffiRustCallWithError(errorHandler) { status -> completeFunc(rustFuture, status) },
        )
    } finally {
        // freeFunc runs once per call on every path, whether the call returns, fails or is
        // cancelled. The caller must not pass rustFuture to any native function after this
        // function ends.
        freeFunc(rustFuture)
    }
}

// Runs a callback-interface call and reports any exception to Rust as an unexpected error.
inline fun <T> uniffiTraitInterfaceCall(
    callStatus: UniffiRustCallStatus,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
) {
    // The call and the writing of its result share one try block, so an exception thrown while
    // writing the return value is reported the same way as one thrown by makeCall. On success the
    // status is left exactly as the caller prepared it.
    try {
        writeReturn(makeCall())
    } catch (e: Exception) {
        // Building the stack trace text can itself throw. The inner catch covers any Throwable, so
        // the status below is still set and a fallback text is used as the message.
        val err = try {
            e.stackTraceToString()
        } catch (_: Throwable) {
            ""
        }
        // The code and the buffer are set together, so native code always finds a message beside
        // the unexpected-error code. The full stack trace becomes that message.
        callStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
        callStatus.error_buf = FfiConverterString.INSTANCE.lower(err)
    }
}

/**
 * Like uniffiTraitInterfaceCall, except that an exception of the declared type E is reported as a
 * typed error through lowerError, while every other exception is reported as unexpected. E is
 * reified so that the type test below can check the runtime class.
 */
inline fun <T, reified E : Throwable> uniffiTraitInterfaceCallWithError(
    callStatus: UniffiRustCallStatus,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
    lowerError: (E) -> RustBuffer.ByValue,
) {
    try {
        writeReturn(makeCall())
    } catch (e: Exception) {
        // Because the catch above is for Exception, a declared E that is an Error subclass never
        // reaches this test and propagates instead. Any subclass of E counts as E.
        if (e is E) {
            callStatus.code = UNIFFI_CALL_ERROR
            // lowerError receives the caught value already smart-cast to E. Its buffer becomes the
            // error payload that native code reads together with the UNIFFI_CALL_ERROR code.
            callStatus.error_buf = lowerError(e)
        } else {
            // Uses the same fallback as uniffiTraitInterfaceCall: any exception outside E is
            // reported with its stack trace text and the unexpected-error code.
            val err = try {
                e.stackTraceToString()
            } catch (_: Throwable) {
                ""
            }
            callStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
            callStatus.error_buf = FfiConverterString.INSTANCE.lower(err)
        }
    }
}

// Runs the block and then destroys the (nullable) receiver, ignoring errors from destroy.
inline fun <T : Disposable?, R> T.use(block: (T) -> R): R =
    try {
        // The block's result is returned only after destroy has run. If the block throws, that
        // exception still propagates once destroy is done.
        block(this)
    } finally {
        try {
            // The safe call skips destroy when the receiver is null. Any throwable from destroy is
            // swallowed, so a failing destroy never replaces the block's result or its exception.
            this?.destroy()
        } catch (e: Throwable) {
        }
    }

/**
 * Fails fast when the native library reports a contract version other than the one these bindings
 * expect, so a mismatched library is rejected before other calls are made through it.
 */
fun uniffiCheckContractApiVersion(lib: IntegrityCheckingUniffiLib) {
    val scaffoldingContractVersion = lib.ffi_solravan_ffi_uniffi_contract_version()
    // The expected version is fixed at 30 in these bindings. It has to change together with the
    // value the native library reports, or every check throws.
    val bindingsContractVersion = 30
    if (bindingsContractVersion != scaffoldingContractVersion) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}

// Verifies that the loaded native library was built from the same interface as these bindings.
fun uniffiCheckApiChecksums(lib: IntegrityCheckingUniffiLib) {
    // Each check calls the library's checksum function for one exported item and compares the
    // result with the value these bindings expect. The first mismatch throws, so later checks do
    // not run. Every check uses the same message, so the exception does not say which item failed.
    if (lib.uniffi_solravan_ffi_checksum_func_classify_clip() != 25339.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // The sixteen func checks, which end with with_video_timestamp, match one-to-one the sixteen
    // free-function wrappers at the end of this file. Changing a wrapper's native signature means
    // updating its expected value here as well.
    if (lib.uniffi_solravan_ffi_checksum_func_extract_artwork_scheme() != 25911.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // A literal above 32767 wraps when converted to Short, keeping only its low 16 bits. For
    // example, 56030.toShort() equals -9506, so each comparison happens in the signed 16-bit range
    // of the Short the library function returns.
    if (lib.uniffi_solravan_ffi_checksum_func_extract_handoff_link() != 56030.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_func_geo_to_maps_https() != 13622.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_func_init_logging() != 6173.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_func_install_id_from() != 42371.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_func_is_safe_handoff_document() != 21536.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_func_maps_web_url() != 52771.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_func_mirror_audio_config() != 48041.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_func_mirror_config() != 11761.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_func_mirror_config_codec() != 38075.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_func_theme_scheme_from_seed() != 2181.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_func_tracking_search_url() != 46032.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_func_webcam_config() != 15995.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_func_webcam_config_codec() != 48100.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_func_with_video_timestamp() != 46188.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // The method checks start here, grouped by interface name: eventlistener first, then
    // keyprotector and mirrorstream, each with its own methods.
    if (lib.uniffi_solravan_ffi_checksum_method_eventlistener_on_event() != 40013.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // Two keyprotector checks, one each for protect and unprotect. Both must match for the
    // function to continue past this group.
    if (lib.uniffi_solravan_ffi_checksum_method_keyprotector_protect() != 43312.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_keyprotector_unprotect() != 6843.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // Two mirrorstream checks, one each for end and send.
    if (lib.uniffi_solravan_ffi_checksum_method_mirrorstream_end() != 56073.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_mirrorstream_send() != 40624.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // The nectarlinknode group runs from here to the webcam_stop entry and is ordered by method
    // name. Keeping that order when adding an entry makes a missing or duplicated check easy to
    // spot.
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_accept_transfer() != 20756.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_announce_update() != 44895.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_away_mode() != 14122.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_call_changed() != 30038.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_call_log_changed() != 7871.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_cancel_all_queue_items() != 45047.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_cancel_camera_capture() != 62305.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_cancel_queue_item() != 6746.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_cancel_transfer() != 39959.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_capabilities() != 39231.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_check_relays() != 18441.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_clear_all_local_data() != 28135.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_clear_clipboard_history() != 15493.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_clear_finished_queue_items() != 19626.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_clear_message_cache() != 42281.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_clear_received_file_history() != 23165.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_clear_timeline() != 23005.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_clipboard_history() != 25695.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_clipboard_history_enabled() != 58522.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_clipboard_history_image() != 59585.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_contacts_changed() != 15889.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_copy_clipboard_history() != 9624.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_data_retention_counts() != 32801.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_deck_layout() != 18817.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_deck_press() != 23960.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_deck_state() != 56039.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_delete_clipboard_history() != 36429.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_delete_timeline_entry() != 57352.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_device_id() != 15633.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_device_toggles() != 59394.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_discovered_devices() != 10998.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_dismiss_peer_notification() != 17163.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_download_remote_storage() != 2738.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_edit_relay() != 33817.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_elevated_usb_start() != 47192.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_expire_stale_queue_items() != 7706.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_last_clip_suggestion() != 50784.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_latest_queued_id_for_peer() != 41114.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_list_remote_storage() != 37404.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_localsend_enabled() != 38179.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_localsend_peers() != 11350.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_localsend_receiving() != 29542.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_media_changed() != 64648.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_media_command() != 12707.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_mic_open() != 9885.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_mic_stop() != 46213.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_mirror_codecs() != 44730.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_mirror_input_blocked() != 37782.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_mirror_open() != 32838.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_mirror_open_audio() != 32908.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_mirror_stop() != 14997.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_network_changed() != 55712.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_notification_posted() != 45182.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_notification_removed() != 57164.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_notifications_reset() != 47392.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_open_link() != 3241.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_paired_devices() != 5135.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_pairing_cancel() != 51169.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_pairing_confirm() != 25026.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_pairing_join() != 12622.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_pairing_start_nearby() != 22981.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_pairing_start_qr() != 20921.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // Small expected values such as 624 here, and 14 and 55 further down, are converted and
    // compared exactly like the large ones. A value's size has no special meaning in these checks.
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_pause_transfer() != 624.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_pc_hibernate() != 12893.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_pc_power() != 38885.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_photo_taken() != 29306.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_photos_changed() != 41693.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_pin_clipboard_history() != 31354.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_probe_localsend_peer() != 58854.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_refresh() != 24051.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_refresh_localsend() != 1883.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_relay_snapshot() != 56929.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_remote_button() != 9090.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_remote_check() != 32747.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_remote_key() != 8952.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_remote_laser() != 59977.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_remote_move() != 21314.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_remote_scroll() != 12205.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_remote_slide() != 2426.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_remote_text() != 55961.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_request_camera_capture() != 63158.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_request_pc_mirror_keyframe() != 1796.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_resend_clipboard_history() != 24960.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_resume_transfer() != 4943.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_retry_all_failed_queue_items() != 14567.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_retry_queue_item() != 27954.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_ring() != 41818.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // Each expected value is tied to its own checksum function name. Moving a literal to a
    // neighbouring line makes that check fail even if the native library has not changed.
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_send_camera_capture_result() != 14.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_send_clipboard() != 47493.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_send_clipboard_image() != 23358.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_send_clipboard_private() != 17353.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_send_clipboard_rich() != 49605.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_send_files() != 34545.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_send_handoff_files() != 51077.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_send_pc_mirror_input() != 58058.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_send_queue() != 54558.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_send_recording() != 11193.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_set_away_mode() != 331.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_set_clipboard_history_enabled() != 19514.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_set_device_toggle() != 55.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_set_discovery_fast() != 28900.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_set_localsend_enabled() != 14021.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_set_pc_audio() != 12059.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_set_pc_audio_output() != 5204.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_set_reconnect() != 5007.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_set_timeline_retention() != 29456.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_shutdown() != 47440.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_sms_changed() != 55246.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_start_pc_mirror() != 19800.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_stop_ringing() != 54865.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_storage_changed() != 58853.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_storage_open_folders() != 47485.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_timeline_page() != 41830.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_timeline_retention() != 30612.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_toggles_changed() != 52404.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_unpair() != 55693.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_update_accent() != 10827.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_update_battery() != 17647.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_update_device_info() != 53299.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_update_power() != 19389.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_update_timeline_by_ref() != 51565.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_wake() != 32661.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_wake_via_relay() != 38213.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_watch_file_read() != 50179.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_webcam_codecs() != 48003.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_webcam_open() != 40052.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_nectarlinknode_webcam_stop() != 10522.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // The platform group does not follow alphabetical order; start_ringing, for example, comes
    // before dismiss_notification. Order does not change the result, because every check must
    // pass.
    if (lib.uniffi_solravan_ffi_checksum_method_platform_start_ringing() != 21439.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_stop_ringing() != 34820.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_dismiss_notification() != 26312.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_run_notification_action() != 24440.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_set_clipboard() != 4416.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_set_clipboard_rich() != 44359.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_set_clipboard_private() != 58078.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_clear_clipboard_private() != 2279.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_set_clipboard_image() != 5604.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_media_command() != 43805.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_open_link() != 23868.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_watch_offered() != 39461.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_task_notify() != 39187.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_open_photo() != 65182.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_photo_albums() != 48726.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_photo_list() != 30546.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_photo_thumbs() != 28978.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_photo_delete() != 30102.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_call_command() != 20950.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_call_log() != 16789.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_call_dial() != 47836.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_call_sims() != 29860.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_call_dial_on() != 54035.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_contacts() != 18552.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_mirror_requested() != 822.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_mirror_stop_requested() != 64131.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_mirror_keyframe_requested() != 26599.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_mirror_resize_requested() != 15015.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_mirror_power_requested() != 34750.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_mirror_sound_requested() != 61927.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_mirror_input() != 10555.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_webcam_requested() != 27587.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_webcam_stop_requested() != 4571.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_mic_requested() != 35415.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_mic_stop_requested() != 35232.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_webcam_keyframe_requested() != 62687.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_camera_capture_requested() != 35593.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_camera_capture_cancelled() != 63531.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_phone_apps() != 38571.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_sms_threads() != 7229.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_sms_messages() != 20661.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_sms_send() != 39210.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_send_sms_with_attachments() != 42807.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_sms_part() != 52858.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_set_phone_toggle() != 44712.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_storage_list() != 63656.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_storage_open_read() != 6409.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_storage_write() != 35824.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_storage_mkdir() != 2970.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_storage_rename() != 490.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_solravan_ffi_checksum_method_platform_storage_delete() != 62279.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // The last check covers the start constructor of nectarlinknode. Only when it also matches
    // does the function return normally.
    if (lib.uniffi_solravan_ffi_checksum_constructor_nectarlinknode_start() != 2710.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
}

/**
 * Every wrapper below follows one pattern: its arguments are lowered with their converters, the
 * native function runs through uniffiRustCall with a fresh status, and the result is lifted only
 * after the status check passes. Here the text is lowered as a string and the optional converter
 * lifts the result. A null return therefore means the native side produced no ClipSuggestion,
 * while failures throw instead.
 */
fun classifyClip(text: String): ClipSuggestion? = FfiConverterOptionalTypeClipSuggestion.lift(
    uniffiRustCall { _status ->
        UniffiLib.uniffi_solravan_ffi_fn_func_classify_clip(
            FfiConverterString.INSTANCE.lower(text),
            _status,
        )
    },
)

/**
 * The bytes, width, height and optional hint are lowered in that order. The hint goes through the
 * optional string converter, so a null hint reaches the native side as an absent value and is not
 * replaced.
 */
fun extractArtworkScheme(
    bytes: ByteArray,
    w: UInt,
    h: UInt,
    hint: String?,
): FfiThemeScheme? = FfiConverterOptionalTypeFfiThemeScheme.lift(
    uniffiRustCall { _status ->
        UniffiLib.uniffi_solravan_ffi_fn_func_extract_artwork_scheme(
            FfiConverterByteArray.lower(bytes),
            (FfiConverterUInt.INSTANCE.lower(w) as Int),
            (FfiConverterUInt.INSTANCE.lower(h) as Int),
            FfiConverterOptionalString.lower(hint),
            _status,
        )
    },
)

/**
 * Returns null when the optional converter lifts an absent value. A panic in the native function
 * throws InternalException from the status check instead of returning null.
 */
fun extractHandoffLink(text: String): HandoffLink? = FfiConverterOptionalTypeHandoffLink.lift(
    uniffiRustCall { _status ->
        UniffiLib.uniffi_solravan_ffi_fn_func_extract_handoff_link(
            FfiConverterString.INSTANCE.lower(text),
            _status,
        )
    },
)

/**
 * The result is optional, and null and a thrown exception are different outcomes: failures come
 * through the status check, never as a null return.
 */
fun geoToMapsHttps(uri: String): String? = FfiConverterOptionalString.lift(
    uniffiRustCall { _status ->
        UniffiLib.uniffi_solravan_ffi_fn_func_geo_to_maps_https(
            FfiConverterString.INSTANCE.lower(uri),
            _status,
        )
    },
)

/**
 * The native function returns nothing, so only the status matters. The uniffiRustCall result is
 * discarded, and a failing call still throws from the status check.
 */
fun initLogging(filter: String) {
    uniffiRustCall { _status ->
        UniffiLib.uniffi_solravan_ffi_fn_func_init_logging(
            FfiConverterString.INSTANCE.lower(filter),
            _status,
        )
    }
}

/**
 * Lowers the text and lifts an optional string. The return value is null exactly when the lifted
 * option is empty.
 */
fun installIdFrom(text: String): String? = FfiConverterOptionalString.lift(
    uniffiRustCall { _status ->
        UniffiLib.uniffi_solravan_ffi_fn_func_install_id_from(
            FfiConverterString.INSTANCE.lower(text),
            _status,
        )
    },
)

/**
 * The Boolean comes from FfiConverterBoolean.lift on the native result, so the answer for any name
 * is decided on the native side. This function adds no checks of its own.
 */
fun isSafeHandoffDocument(name: String): Boolean = FfiConverterBoolean.lift(
    uniffiRustCall { _status ->
        UniffiLib.uniffi_solravan_ffi_fn_func_is_safe_handoff_document(
            FfiConverterString.INSTANCE.lower(name),
            _status,
        )
    },
)

/**
 * Unlike geoToMapsHttps, the result type is a non-null String, so every successful call yields a
 * string. Only a failed status ends the call without one.
 */
fun mapsWebUrl(query: String): String = FfiConverterString.INSTANCE.lift(
    uniffiRustCall { _status ->
        UniffiLib.uniffi_solravan_ffi_fn_func_maps_web_url(
            FfiConverterString.INSTANCE.lower(query),
            _status,
        )
    },
)

/**
 * channels is lowered by FfiConverterUByte and cast to Byte, the native parameter type. The result
 * comes back as a byte array lifted with FfiConverterByteArray.
 */
fun mirrorAudioConfig(sampleRate: UInt, channels: UByte): ByteArray = FfiConverterByteArray.lift(
    uniffiRustCall { _status ->
        UniffiLib.uniffi_solravan_ffi_fn_func_mirror_audio_config(
            (FfiConverterUInt.INSTANCE.lower(sampleRate) as Int),
            (FfiConverterUByte.INSTANCE.lower(channels) as Byte),
            _status,
        )
    },
)

/**
 * Three UInt values are lowered and cast to Int in the order w, h, fps. Swapped arguments at a
 * call site would not be caught, because all three share one type.
 */
fun mirrorConfig(w: UInt, h: UInt, fps: UInt): ByteArray = FfiConverterByteArray.lift(
    uniffiRustCall { _status ->
        UniffiLib.uniffi_solravan_ffi_fn_func_mirror_config(
            (FfiConverterUInt.INSTANCE.lower(w) as Int),
            (FfiConverterUInt.INSTANCE.lower(h) as Int),
            (FfiConverterUInt.INSTANCE.lower(fps) as Int),
            _status,
        )
    },
)

/**
 * Works like mirrorConfig, with the name string lowered first, so the native argument order is
 * name, w, h, fps.
 */
fun mirrorConfigCodec(
    name: String,
    w: UInt,
    h: UInt,
    fps: UInt,
): ByteArray = FfiConverterByteArray.lift(
    uniffiRustCall { _status ->
        UniffiLib.uniffi_solravan_ffi_fn_func_mirror_config_codec(
            FfiConverterString.INSTANCE.lower(name),
            (FfiConverterUInt.INSTANCE.lower(w) as Int),
            (FfiConverterUInt.INSTANCE.lower(h) as Int),
            (FfiConverterUInt.INSTANCE.lower(fps) as Int),
            _status,
        )
    },
)

/**
 * The result is lifted with FfiConverterTypeFfiThemeScheme and is non-null. extractArtworkScheme,
 * by contrast, uses the optional converter and may return null.
 */
fun themeSchemeFromSeed(seed: UInt): FfiThemeScheme = FfiConverterTypeFfiThemeScheme.INSTANCE.lift(
    uniffiRustCall { _status ->
        UniffiLib.uniffi_solravan_ffi_fn_func_theme_scheme_from_seed(
            (FfiConverterUInt.INSTANCE.lower(seed) as Int),
            _status,
        )
    },
)

/**
 * Lowers number as a string and lifts a string. No parsing or checking of number happens on the
 * Kotlin side.
 */
fun trackingSearchUrl(number: String): String = FfiConverterString.INSTANCE.lift(
    uniffiRustCall { _status ->
        UniffiLib.uniffi_solravan_ffi_fn_func_tracking_search_url(
            FfiConverterString.INSTANCE.lower(number),
            _status,
        )
    },
)

/**
 * Arguments are lowered in parameter order, with preset as a string between the sizes and the fps
 * and bitrate values. fps and bitrate are both UInt, so a swapped pair at a call site compiles
 * without warning.
 */
fun webcamConfig(
    w: UInt,
    h: UInt,
    preset: String,
    fps: UInt,
    bitrate: UInt,
): ByteArray = FfiConverterByteArray.lift(
    uniffiRustCall { _status ->
        UniffiLib.uniffi_solravan_ffi_fn_func_webcam_config(
            (FfiConverterUInt.INSTANCE.lower(w) as Int),
            (FfiConverterUInt.INSTANCE.lower(h) as Int),
            FfiConverterString.INSTANCE.lower(preset),
            (FfiConverterUInt.INSTANCE.lower(fps) as Int),
            (FfiConverterUInt.INSTANCE.lower(bitrate) as Int),
            _status,
        )
    },
)

/**
 * Works like webcamConfig, with codecName lowered first. Each UInt is cast to Int after lowering;
 * if lower returned any other type, the cast would throw ClassCastException before the native
 * call.
 */
fun webcamConfigCodec(
    codecName: String,
    w: UInt,
    h: UInt,
    preset: String,
    fps: UInt,
    bitrate: UInt,
): ByteArray = FfiConverterByteArray.lift(
    uniffiRustCall { _status ->
        UniffiLib.uniffi_solravan_ffi_fn_func_webcam_config_codec(
            FfiConverterString.INSTANCE.lower(codecName),
            (FfiConverterUInt.INSTANCE.lower(w) as Int),
            (FfiConverterUInt.INSTANCE.lower(h) as Int),
            FfiConverterString.INSTANCE.lower(preset),
            (FfiConverterUInt.INSTANCE.lower(fps) as Int),
            (FfiConverterUInt.INSTANCE.lower(bitrate) as Int),
            _status,
        )
    },
)

/**
 * seconds is lowered as a UInt and cast to Int. The returned String is lifted from the native
 * result only after the status check passes.
 */
fun withVideoTimestamp(text: String, seconds: UInt): String = FfiConverterString.INSTANCE.lift(
    uniffiRustCall { _status ->
        UniffiLib.uniffi_solravan_ffi_fn_func_with_video_timestamp(
            FfiConverterString.INSTANCE.lower(text),
            (FfiConverterUInt.INSTANCE.lower(seconds) as Int),
            _status,
        )
    },
)
