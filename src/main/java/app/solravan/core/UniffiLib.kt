/*
 * Binds Kotlin code to the native solravan_ffi library: once the object initializer runs, JNA maps
 * each external function declared in UniffiLib to the native symbol with the same name. The calls
 * fall into a few groups: RustBuffer management, clone and free for object handles, standalone
 * functions, and methods on NectarLinkNode, Platform, KeyProtector, MirrorStream and EventListener
 * handles. The rust_future poll, complete, free and cancel routines drive the asynchronous calls.
 * Synchronous calls report errors through a UniffiRustCallStatus out-parameter, while methods that
 * return a bare Long without one hand back a future handle instead. The initializer binds the
 * library, then registers three callback interfaces, and it must finish before anything else here
 * is used.
 */
package app.solravan.core

import com.sun.jna.Native

/**
 * A Kotlin object, so there is exactly one instance per class loader, and its init block runs
 * once, on first access to any member. Every external below is an instance method of this
 * singleton, and JNA direct mapping supplies the bodies.
 */
internal object UniffiLib {
    // The Cleaner for the whole library
    internal val CLEANER: UniffiCleaner by lazy {
        // This runs only on the first read of CLEANER, not during the init block, so loading the
        // library does not create the cleaner. Kotlin's default lazy mode is synchronized, so two
        // threads racing on the first read still share one instance.
        UniffiCleaner.create()
    }

    /**
     * The init block runs inside the JVM class initializer. If the library cannot be found or
     * bound, the first access to UniffiLib throws ExceptionInInitializerError, and every later
     * access throws NoClassDefFoundError. The first failure is therefore the one that carries the
     * real cause.
     */
    init {
        // JNA direct mapping: each external fun in this class is bound to the native symbol with
        // the same name and a compatible signature. Long crosses as a 64-bit integer, Int as
        // 32-bit, Short as 16-bit and Byte as 8-bit. The by-value structs are copied into the
        // native call frame. This line must come first, because calling any external before it
        // would fail with UnsatisfiedLinkError.
        Native.register(UniffiLib::class.java, findLibraryName(componentName = "solravan_ffi"))
        // Callback registration comes after Native.register because each register call receives
        // this object and can rely on its externals already being bound. If the two lines were
        // swapped, a registration that reaches native code would find nothing linked.
        uniffiCallbackInterfaceEventListener.register(this)
        uniffiCallbackInterfaceKeyProtector.INSTANCE.`register$app`(this)
        // All three registrations happen inside the initializer. Once ensureInitialized returns,
        // the EventListener, KeyProtector and Platform callback helpers have each been handed this
        // object.
        uniffiCallbackInterfacePlatform.INSTANCE.`register$app`(this)
    }

    // Calling this forces the object initializer, which loads the native library.
    internal fun ensureInitialized() {
    }

    /**
     * The cancel family has twelve variants, one for each result type: f32, f64, i16, i32, i64,
     * i8, rust_buffer, u16, u32, u64, u8 and void. A future handle must be passed to the variant
     * that matches the result type of the call that created it. Cancelling does not release the
     * handle, so the matching free is still needed afterwards.
     */
    external fun ffi_solravan_ffi_rust_future_cancel_f32(`handle`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_cancel_f64(`handle`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_cancel_i16(`handle`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_cancel_i32(`handle`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_cancel_i64(`handle`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_cancel_i8(`handle`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_cancel_rust_buffer(`handle`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_cancel_u16(`handle`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_cancel_u32(`handle`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_cancel_u64(`handle`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_cancel_u8(`handle`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_cancel_void(`handle`: Long,
    ): Unit
    /**
     * The complete family takes the result of a finished future. Errors raised by the asynchronous
     * call itself arrive here, in uniffi_out_err, and not at the call that produced the handle. It
     * should be called once the poll callback has reported the future ready, and before that
     * handle is freed.
     */
    external fun ffi_solravan_ffi_rust_future_complete_f32(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Float
    external fun ffi_solravan_ffi_rust_future_complete_f64(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Double
    external fun ffi_solravan_ffi_rust_future_complete_i16(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Short
    external fun ffi_solravan_ffi_rust_future_complete_i32(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Int
    external fun ffi_solravan_ffi_rust_future_complete_i64(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun ffi_solravan_ffi_rust_future_complete_i8(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    /**
     * A rust_buffer result carries a serialized value, such as a string, record, list or optional,
     * in a RustBuffer. The caller must read the result out of the buffer and then release it
     * through rustbuffer_free.
     */
    external fun ffi_solravan_ffi_rust_future_complete_rust_buffer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * The JVM has no unsigned primitives, so u16 results come back in a Short with the same bits.
     * For example, a native 65535 arrives as -1, and toUShort() or `and 0xFFFF` recovers 65535.
     */
    external fun ffi_solravan_ffi_rust_future_complete_u16(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Short
    /**
     * The u32 result rides in a signed Int. A native 4294967295 reads as -1 here, and toUInt()
     * gives back the original value.
     */
    external fun ffi_solravan_ffi_rust_future_complete_u32(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Int
    /**
     * The u64 result rides in a Long. Values of 2^63 and above read as negative, so callers must
     * reinterpret with toULong() rather than compare the raw Long.
     */
    external fun ffi_solravan_ffi_rust_future_complete_u64(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun ffi_solravan_ffi_rust_future_complete_u8(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun ffi_solravan_ffi_rust_future_complete_void(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * The free family releases a future handle. In the usual order, poll runs until the callback
     * says the future is ready, then complete reads the result, and then free is called. Using a
     * handle after free, or freeing it with a variant of the wrong type, breaks that order.
     */
    external fun ffi_solravan_ffi_rust_future_free_f32(`handle`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_free_f64(`handle`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_free_i16(`handle`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_free_i32(`handle`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_free_i64(`handle`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_free_i8(`handle`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_free_rust_buffer(`handle`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_free_u16(`handle`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_free_u32(`handle`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_free_u64(`handle`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_free_u8(`handle`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_free_void(`handle`: Long,
    ): Unit
    /**
     * The poll family asks the future to make progress. When it can, native code invokes callback
     * and passes callbackData back unchanged. That Long is how the Kotlin side finds the waiting
     * continuation, so it must stay valid until the callback fires. After each wake-up the caller
     * polls again or moves on to complete.
     */
    external fun ffi_solravan_ffi_rust_future_poll_f32(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_poll_f64(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_poll_i16(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_poll_i32(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_poll_i64(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_poll_i8(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    /**
     * These poll variants differ only in which typed future the handle belongs to. The callback
     * signature is the same for all twelve.
     */
    external fun ffi_solravan_ffi_rust_future_poll_rust_buffer(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_poll_u16(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_poll_u32(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_poll_u64(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_poll_u8(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    external fun ffi_solravan_ffi_rust_future_poll_void(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    /**
     * Allocates a native buffer of size bytes. The size is a Long, so sizes beyond Int range can
     * be requested. Allocation failures are reported through uniffi_out_err rather than by a null
     * return.
     */
    external fun ffi_solravan_ffi_rustbuffer_alloc(`size`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * Releases a buffer obtained from alloc, from_bytes, reserve or any call that returns
     * RustBuffer.ByValue. Because the struct is passed by value, Kotlin keeps its copy of the
     * fields, and that copy must not be freed a second time.
     */
    external fun ffi_solravan_ffi_rustbuffer_free(`buf`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * Builds a RustBuffer from a ForeignBytes view of memory owned on the Kotlin side. The result
     * is a separate native buffer that the caller later frees.
     */
    external fun ffi_solravan_ffi_rustbuffer_from_bytes(`bytes`: ForeignBytes.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * Grows a buffer so that it has room for at least additional more bytes. The result comes back
     * as a new by-value struct, so the caller continues with the returned buffer and not the one
     * it passed in.
     */
    external fun ffi_solravan_ffi_rustbuffer_reserve(`buf`: RustBuffer.ByValue,`additional`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * The clone family covers five object types: eventlistener, keyprotector, mirrorstream,
     * nectarlinknode and platform. Each clone takes a handle and returns another Long handle to
     * the same object. Each handle returned here needs its own matching free call.
     */
    external fun uniffi_solravan_ffi_fn_clone_eventlistener(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_solravan_ffi_fn_clone_keyprotector(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_solravan_ffi_fn_clone_mirrorstream(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_solravan_ffi_fn_clone_nectarlinknode(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_solravan_ffi_fn_clone_platform(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    /**
     * Creates a node from a serialized config and three Long handles, for the platform, event
     * listener and key protector objects. It returns the new node's handle. Failures during start
     * come back through uniffi_out_err.
     */
    external fun uniffi_solravan_ffi_fn_constructor_nectarlinknode_start(`config`: RustBuffer.ByValue,`platform`: Long,`eventListener`: Long,`keyProtector`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    /**
     * The free family has one member for each of the five object types. Each releases one handle
     * from a constructor or clone call. The handle must not be passed to any method afterwards.
     */
    external fun uniffi_solravan_ffi_fn_free_eventlistener(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_free_keyprotector(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_free_mirrorstream(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_free_nectarlinknode(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_free_platform(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * The standalone functions take no ptr handle and do not depend on any node. Text and other
     * compound arguments are serialized into a RustBuffer, and the answer comes back the same way.
     */
    external fun uniffi_solravan_ffi_fn_func_classify_clip(`text`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * The image bytes travel as a serialized RustBuffer, while fallback and variant are plain
     * 32-bit integers. expectedAlbum is serialized, as strings and optionals are here.
     */
    external fun uniffi_solravan_ffi_fn_func_extract_artwork_scheme(`pngBytes`: RustBuffer.ByValue,`fallback`: Int,`variant`: Int,`expectedAlbum`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_func_extract_handoff_link(`text`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_func_geo_to_maps_https(`location`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * Takes its flag as a RustBuffer rather than a Byte. A serialized wrapper is used here instead
     * of a bare boolean, so callers must encode it the same way as other buffer arguments.
     */
    external fun uniffi_solravan_ffi_fn_func_init_logging(`debug`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_func_install_id_from(`hardwareId`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * Booleans cross as a Byte, so this result must be compared against zero on the Kotlin side.
     */
    external fun uniffi_solravan_ffi_fn_func_is_safe_handoff_document(`name`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun uniffi_solravan_ffi_fn_func_maps_web_url(`location`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * sampleRate is a primitive Int, while auto is a boolean carried in a Byte.
     */
    external fun uniffi_solravan_ffi_fn_func_mirror_audio_config(`sampleRate`: Int,`auto`: Byte,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * This variant and the _codec variant below share width, height and fps as primitive Ints. The
     * codec variant adds a serialized codec argument in front.
     */
    external fun uniffi_solravan_ffi_fn_func_mirror_config(`width`: Int,`height`: Int,`fps`: Int,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_func_mirror_config_codec(`codec`: RustBuffer.ByValue,`width`: Int,`height`: Int,`fps`: Int,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_func_theme_scheme_from_seed(`seed`: Int,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_func_tracking_search_url(`code`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * width, height, fps and bitrateKbps are primitive Ints, while deviceName is serialized. The
     * _codec variant below keeps the same order and adds codec first.
     */
    external fun uniffi_solravan_ffi_fn_func_webcam_config(`width`: Int,`height`: Int,`deviceName`: RustBuffer.ByValue,`fps`: Int,`bitrateKbps`: Int,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_func_webcam_config_codec(`codec`: RustBuffer.ByValue,`width`: Int,`height`: Int,`deviceName`: RustBuffer.ByValue,`fps`: Int,`bitrateKbps`: Int,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * timestampMs is a 32-bit Int, so millisecond values above Int.MAX_VALUE (2147483647, roughly
     * 24.8 days) cannot be passed here.
     */
    external fun uniffi_solravan_ffi_fn_func_with_video_timestamp(`fileName`: RustBuffer.ByValue,`timestampMs`: Int,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * There are three vtable entry points, for eventlistener, keyprotector and platform, each
     * taking a struct of Kotlin callbacks. Native code can only call a callback interface after
     * its vtable has been installed, and none of them report errors, since they take no status
     * parameter.
     */
    external fun uniffi_solravan_ffi_fn_init_callback_vtable_eventlistener(`vtable`: UniffiVTableCallbackInterfaceEventListener,
    ): Unit
    external fun uniffi_solravan_ffi_fn_init_callback_vtable_keyprotector(`vtable`: UniffiVTableCallbackInterfaceKeyProtector,
    ): Unit
    external fun uniffi_solravan_ffi_fn_init_callback_vtable_platform(`vtable`: UniffiVTableCallbackInterfacePlatform,
    ): Unit
    /**
     * Methods take the object handle as ptr first, followed by their own arguments. This one
     * delivers a serialized event to an EventListener handle.
     */
    external fun uniffi_solravan_ffi_fn_method_eventlistener_on_event(`ptr`: Long,`event`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * protect and unprotect are a pair: each takes bytes in a RustBuffer and returns bytes in a
     * RustBuffer. A failure in either comes back through uniffi_out_err, not through an empty
     * result.
     */
    external fun uniffi_solravan_ffi_fn_method_keyprotector_protect(`ptr`: Long,`plaintext`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_keyprotector_unprotect(`ptr`: Long,`stored`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * end and send act on a MirrorStream handle obtained elsewhere. After end, the handle is still
     * released only by free_mirrorstream.
     */
    external fun uniffi_solravan_ffi_fn_method_mirrorstream_end(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * timestampUs is a primitive Long, while flags is serialized. The reply is a RustBuffer the
     * caller must read and free.
     */
    external fun uniffi_solravan_ffi_fn_method_mirrorstream_send(`ptr`: Long,`data`: RustBuffer.ByValue,`timestampUs`: Long,`flags`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * NectarLinkNode methods come in two shapes. Synchronous ones carry uniffi_out_err and return
     * their value directly. Asynchronous ones return a Long future handle without a status
     * parameter, and that handle is driven through the matching rust_future poll, complete and
     * free functions.
     */
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_accept_transfer(`ptr`: Long,`id`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * This method is asynchronous: the Long it returns is a future handle, not a result. Any error
     * only shows up when the matching complete variant is called.
     */
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_announce_update(`ptr`: Long,`localIp`: RustBuffer.ByValue,`supportedProviders`: RustBuffer.ByValue,
    ): Long
    /**
     * This is a synchronous getter, with the boolean returned as a Byte.
     */
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_away_mode(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_call_changed(`ptr`: Long,`call`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_call_log_changed(`ptr`: Long,
    ): Long
    /**
     * This returns a 32-bit Int directly. account is serialized, so it can carry compound or
     * optional values.
     */
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_cancel_all_queue_items(`ptr`: Long,`account`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Int
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_cancel_camera_capture(`ptr`: Long,`requestId`: RustBuffer.ByValue,`reason`: RustBuffer.ByValue,`detail`: RustBuffer.ByValue,
    ): Long
    /**
     * Some queue operations report a boolean outcome as a Byte, while bulk operations such as
     * cancel_all_queue_items return an Int.
     */
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_cancel_queue_item(`ptr`: Long,`id`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_cancel_transfer(`ptr`: Long,`id`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_capabilities(`ptr`: Long,`peerId`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_check_relays(`ptr`: Long,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_clear_all_local_data(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_clear_clipboard_history(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_clear_finished_queue_items(`ptr`: Long,`account`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Int
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_clear_message_cache(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_clear_received_file_history(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_clear_timeline(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * limit is passed as a serialized RustBuffer rather than an Int. Callers encode it like any
     * other buffer argument, not as a primitive.
     */
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_clipboard_history(`ptr`: Long,`limit`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_clipboard_history_enabled(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_clipboard_history_image(`ptr`: Long,`id`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_contacts_changed(`ptr`: Long,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_copy_clipboard_history(`ptr`: Long,`id`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_data_retention_counts(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_deck_layout(`ptr`: Long,`deviceId`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_deck_press(`ptr`: Long,`deviceId`: RustBuffer.ByValue,`buttonId`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_deck_state(`ptr`: Long,`deviceId`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_delete_clipboard_history(`ptr`: Long,`id`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    /**
     * entryId is a primitive Long, unlike the string-like ids elsewhere, which are serialized.
     */
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_delete_timeline_entry(`ptr`: Long,`entryId`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_device_id(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_device_toggles(`ptr`: Long,`deviceId`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_discovered_devices(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_dismiss_peer_notification(`ptr`: Long,`deviceId`: RustBuffer.ByValue,`desktopNotificationId`: RustBuffer.ByValue,
    ): Long
    /**
     * This synchronous call blocks the calling thread for as long as the native side takes, and
     * reports its outcome as a Byte.
     */
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_download_remote_storage(`ptr`: Long,`peer`: RustBuffer.ByValue,`filePath`: RustBuffer.ByValue,`destPath`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_edit_relay(`ptr`: Long,`id`: RustBuffer.ByValue,`url`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_elevated_usb_start(`ptr`: Long,`pc`: RustBuffer.ByValue,`localPort`: RustBuffer.ByValue,`targetHost`: RustBuffer.ByValue,`targetPort`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_expire_stale_queue_items(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Int
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_last_clip_suggestion(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_latest_queued_id_for_peer(`ptr`: Long,`peerDeviceId`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_list_remote_storage(`ptr`: Long,`peer`: RustBuffer.ByValue,`path`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_localsend_enabled(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_localsend_peers(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_localsend_receiving(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_media_changed(`ptr`: Long,`media`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_media_command(`ptr`: Long,`action`: RustBuffer.ByValue,`value`: RustBuffer.ByValue,`localPlayOnly`: RustBuffer.ByValue,`volumePct`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_mic_open(`ptr`: Long,`micRequestId`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_mic_stop(`ptr`: Long,`reason`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_mirror_codecs(`ptr`: Long,`deviceId`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_mirror_input_blocked(`ptr`: Long,`message`: RustBuffer.ByValue,`currentLevel`: Int,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_mirror_open(`ptr`: Long,`request`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_mirror_open_audio(`ptr`: Long,`sessionId`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_mirror_stop(`ptr`: Long,`reason`: RustBuffer.ByValue,`value`: Int,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_network_changed(`ptr`: Long,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_notification_posted(`ptr`: Long,`notification`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_notification_removed(`ptr`: Long,`key`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_notifications_reset(`ptr`: Long,`keys`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_open_link(`ptr`: Long,`deviceId`: RustBuffer.ByValue,`url`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_paired_devices(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_pairing_cancel(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * sessionId crosses as a single Byte, so only values that fit in 8 bits can be passed.
     */
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_pairing_confirm(`ptr`: Long,`sessionId`: Byte,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_pairing_join(`ptr`: Long,`invite`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_pairing_start_nearby(`ptr`: Long,`deviceName`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_pairing_start_qr(`ptr`: Long,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_pause_transfer(`ptr`: Long,`id`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_pc_hibernate(`ptr`: Long,`targetPeerId`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_pc_power(`ptr`: Long,`action`: RustBuffer.ByValue,`soft`: Byte,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_photo_taken(`ptr`: Long,`photo`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_photos_changed(`ptr`: Long,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_pin_clipboard_history(`ptr`: Long,`id`: RustBuffer.ByValue,`pinned`: Byte,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    /**
     * The port crosses as a 16-bit Short. A caller holding an Int port must narrow it, for example
     * 8080.toShort().
     */
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_probe_localsend_peer(`ptr`: Long,`address`: RustBuffer.ByValue,`port`: Short,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_refresh(`ptr`: Long,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_refresh_localsend(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_relay_snapshot(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * pc, xwinkey and pressed are all serialized, so pressed is not passed as a bare Byte here.
     */
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_remote_button(`ptr`: Long,`pc`: RustBuffer.ByValue,`xwinkey`: RustBuffer.ByValue,`pressed`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_remote_check(`ptr`: Long,`intent`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_remote_key(`ptr`: Long,`pc`: RustBuffer.ByValue,`xkeysym`: RustBuffer.ByValue,`pressed`: RustBuffer.ByValue,
    ): Long
    /**
     * The coordinates are primitive Floats and active is a boolean Byte, while monitor is
     * serialized.
     */
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_remote_laser(`ptr`: Long,`monitor`: RustBuffer.ByValue,`active`: Byte,`x`: Float,`y`: Float,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_remote_move(`ptr`: Long,`pc`: RustBuffer.ByValue,`x`: Float,`y`: Float,
    ): Long
    /**
     * dx and dy are Floats passed directly, and down is a boolean Byte.
     */
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_remote_scroll(`ptr`: Long,`pc`: RustBuffer.ByValue,`dx`: Float,`dy`: Float,`down`: Byte,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_remote_slide(`ptr`: Long,`pc`: RustBuffer.ByValue,`command`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_remote_text(`ptr`: Long,`pc`: RustBuffer.ByValue,`text`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_request_camera_capture(`ptr`: Long,`requestId`: RustBuffer.ByValue,`kind`: RustBuffer.ByValue,`cameraIndex`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_request_pc_mirror_keyframe(`ptr`: Long,`targetPeerId`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_resend_clipboard_history(`ptr`: Long,`id`: RustBuffer.ByValue,`deviceId`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_resume_transfer(`ptr`: Long,`id`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_retry_all_failed_queue_items(`ptr`: Long,`account`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Int
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_retry_queue_item(`ptr`: Long,`id`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_ring(`ptr`: Long,`targetPeerId`: RustBuffer.ByValue,`ring`: Byte,
    ): Long
    /**
     * durationMs and orientation are primitive Ints, while sizeBytes and the other arguments are
     * serialized. Arguments must be given in exactly this order, because JNA matches them by
     * position.
     */
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_send_camera_capture_result(`ptr`: Long,`requestId`: RustBuffer.ByValue,`targetPeerId`: RustBuffer.ByValue,`mime`: RustBuffer.ByValue,`data`: RustBuffer.ByValue,`error`: RustBuffer.ByValue,`durationMs`: Int,`orientation`: Int,`sizeBytes`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_send_clipboard(`ptr`: Long,`targetPeerId`: RustBuffer.ByValue,`text`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_send_clipboard_image(`ptr`: Long,`data`: RustBuffer.ByValue,`mimeType`: RustBuffer.ByValue,`targetPeerId`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_send_clipboard_private(`ptr`: Long,`targetPeerId`: RustBuffer.ByValue,`text`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_send_clipboard_rich(`ptr`: Long,`targetPeerId`: RustBuffer.ByValue,`text`: RustBuffer.ByValue,`html`: RustBuffer.ByValue,`rtf`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_send_files(`ptr`: Long,`targetPeerId`: RustBuffer.ByValue,`uris`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_send_handoff_files(`ptr`: Long,`targetPeerId`: RustBuffer.ByValue,`files`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_send_pc_mirror_input(`ptr`: Long,`targetPeerId`: RustBuffer.ByValue,`json`: RustBuffer.ByValue,
    ): Long
    /**
     * This returns the queue for one peer synchronously as a serialized buffer.
     */
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_send_queue(`ptr`: Long,`peerDeviceId`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * Here durationMs is serialized, unlike the Int durationMs of send_camera_capture_result.
     */
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_send_recording(`ptr`: Long,`targetPeerId`: RustBuffer.ByValue,`uri`: RustBuffer.ByValue,`durationMs`: RustBuffer.ByValue,
    ): Long
    /**
     * The setters in this group take booleans as a Byte and run synchronously, so their errors
     * arrive through uniffi_out_err.
     */
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_set_away_mode(`ptr`: Long,`on`: Byte,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_set_clipboard_history_enabled(`ptr`: Long,`enabled`: Byte,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_set_device_toggle(`ptr`: Long,`deviceId`: RustBuffer.ByValue,`name`: RustBuffer.ByValue,`enabled`: Byte,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_set_discovery_fast(`ptr`: Long,`fast`: Byte,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_set_localsend_enabled(`ptr`: Long,`enabled`: Byte,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_set_pc_audio(`ptr`: Long,`enabled`: RustBuffer.ByValue,`sampleRate`: RustBuffer.ByValue,`channels`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_set_pc_audio_output(`ptr`: Long,`enabled`: RustBuffer.ByValue,`targetPeerId`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_set_reconnect(`ptr`: Long,`deviceId`: RustBuffer.ByValue,`on`: Byte,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * days and maxEntries are both 32-bit Ints. The current values are read back through
     * timeline_retention.
     */
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_set_timeline_retention(`ptr`: Long,`days`: Int,`maxEntries`: Int,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * shutdown is asynchronous, and the node handle still needs free_nectarlinknode afterwards.
     */
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_shutdown(`ptr`: Long,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_sms_changed(`ptr`: Long,`sms`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_start_pc_mirror(`ptr`: Long,`targetPeerId`: RustBuffer.ByValue,`width`: Int,`height`: Int,`fps`: Int,`bitrateKbps`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_stop_ringing(`ptr`: Long,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_storage_changed(`ptr`: Long,`storage`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_storage_open_folders(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * limit and offset are primitive Ints, while deviceId, kind and commKind are serialized.
     */
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_timeline_page(`ptr`: Long,`deviceId`: RustBuffer.ByValue,`kind`: RustBuffer.ByValue,`commKind`: RustBuffer.ByValue,`limit`: Int,`offset`: Int,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_timeline_retention(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_toggles_changed(`ptr`: Long,`toggles`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_unpair(`ptr`: Long,`deviceId`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_update_accent(`ptr`: Long,`accentArgb`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_update_battery(`ptr`: Long,`battery`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_update_device_info(`ptr`: Long,`info`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_update_power(`ptr`: Long,`enabled`: RustBuffer.ByValue,`target`: RustBuffer.ByValue,
    ): Long
    /**
     * transferId is a primitive Long, and every other argument after ptr is serialized.
     */
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_update_timeline_by_ref(`ptr`: Long,`kind`: RustBuffer.ByValue,`payloadRef`: RustBuffer.ByValue,`label`: RustBuffer.ByValue,`state`: RustBuffer.ByValue,`failureReason`: RustBuffer.ByValue,`transferId`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_wake(`ptr`: Long,`deviceId`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_wake_via_relay(`ptr`: Long,`relayId`: RustBuffer.ByValue,`target`: RustBuffer.ByValue,`targetLabel`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * offset and max are 64-bit Longs. The read bytes return in a RustBuffer that the caller must
     * free.
     */
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_watch_file_read(`ptr`: Long,`uri`: RustBuffer.ByValue,`offset`: Long,`max`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_webcam_codecs(`ptr`: Long,`deviceId`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_webcam_open(`ptr`: Long,`request`: RustBuffer.ByValue,
    ): Long
    external fun uniffi_solravan_ffi_fn_method_nectarlinknode_webcam_stop(`ptr`: Long,`reason`: RustBuffer.ByValue,
    ): Long
    /**
     * Platform methods call a Platform object through its ptr handle. Most return a Byte for a
     * boolean outcome, a RustBuffer for data, or Unit, and all of them report errors through
     * uniffi_out_err.
     */
    external fun uniffi_solravan_ffi_fn_method_platform_call_command(`ptr`: Long,`action`: RustBuffer.ByValue,`value`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun uniffi_solravan_ffi_fn_method_platform_call_dial(`ptr`: Long,`number`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun uniffi_solravan_ffi_fn_method_platform_call_dial_on(`ptr`: Long,`number`: RustBuffer.ByValue,`phoneAccountId`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    /**
     * sinceMs is serialized, while limit is a primitive Int.
     */
    external fun uniffi_solravan_ffi_fn_method_platform_call_log(`ptr`: Long,`sinceMs`: RustBuffer.ByValue,`limit`: Int,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_platform_call_sims(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_platform_camera_capture_cancelled(`ptr`: Long,`togglePeerId`: RustBuffer.ByValue,`cameraIndex`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_method_platform_camera_capture_requested(`ptr`: Long,`togglePeerId`: RustBuffer.ByValue,`cameraIndex`: RustBuffer.ByValue,`intent`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun uniffi_solravan_ffi_fn_method_platform_clear_clipboard_private(`ptr`: Long,`maskText`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * withPhones is serialized, while limit and offset are primitive Ints.
     */
    external fun uniffi_solravan_ffi_fn_method_platform_contacts(`ptr`: Long,`withPhones`: RustBuffer.ByValue,`limit`: Int,`offset`: Int,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_platform_dismiss_notification(`ptr`: Long,`notificationId`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_method_platform_media_command(`ptr`: Long,`action`: RustBuffer.ByValue,`packageName`: RustBuffer.ByValue,`playerId`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_method_platform_mic_requested(`ptr`: Long,`deviceId`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun uniffi_solravan_ffi_fn_method_platform_mic_stop_requested(`ptr`: Long,`reason`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * level is a primitive Int, and json and reason are serialized.
     */
    external fun uniffi_solravan_ffi_fn_method_platform_mirror_input(`ptr`: Long,`json`: RustBuffer.ByValue,`level`: Int,`reason`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_method_platform_mirror_keyframe_requested(`ptr`: Long,`deviceId`: RustBuffer.ByValue,`level`: Int,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * enabled and soft are booleans, each carried as a Byte.
     */
    external fun uniffi_solravan_ffi_fn_method_platform_mirror_power_requested(`ptr`: Long,`deviceId`: RustBuffer.ByValue,`enabled`: Byte,`soft`: Byte,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_method_platform_mirror_requested(`ptr`: Long,`deviceId`: RustBuffer.ByValue,`deviceName`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    /**
     * height, quality and bitrateKbps are all primitive Ints.
     */
    external fun uniffi_solravan_ffi_fn_method_platform_mirror_resize_requested(`ptr`: Long,`deviceId`: RustBuffer.ByValue,`height`: Int,`quality`: Int,`bitrateKbps`: Int,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_method_platform_mirror_sound_requested(`ptr`: Long,`deviceId`: RustBuffer.ByValue,`enabled`: Byte,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_method_platform_mirror_stop_requested(`ptr`: Long,`deviceId`: RustBuffer.ByValue,`tabletMirror`: Int,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_method_platform_open_link(`ptr`: Long,`deviceId`: RustBuffer.ByValue,`url`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun uniffi_solravan_ffi_fn_method_platform_open_photo(`ptr`: Long,`id`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_platform_phone_apps(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_platform_photo_albums(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * ids is a serialized list, and the result is an Int returned directly.
     */
    external fun uniffi_solravan_ffi_fn_method_platform_photo_delete(`ptr`: Long,`ids`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Int
    /**
     * sinceMs, count and album are serialized, but offset is a primitive Int.
     */
    external fun uniffi_solravan_ffi_fn_method_platform_photo_list(`ptr`: Long,`sinceMs`: RustBuffer.ByValue,`count`: RustBuffer.ByValue,`album`: RustBuffer.ByValue,`offset`: Int,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_platform_photo_thumbs(`ptr`: Long,`ids`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_platform_run_notification_action(`ptr`: Long,`notificationId`: RustBuffer.ByValue,`actionLabel`: RustBuffer.ByValue,`replyText`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_method_platform_send_sms_with_attachments(`ptr`: Long,`to`: RustBuffer.ByValue,`body`: RustBuffer.ByValue,`paths`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun uniffi_solravan_ffi_fn_method_platform_set_clipboard(`ptr`: Long,`text`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun uniffi_solravan_ffi_fn_method_platform_set_clipboard_image(`ptr`: Long,`data`: RustBuffer.ByValue,`mime`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun uniffi_solravan_ffi_fn_method_platform_set_clipboard_private(`ptr`: Long,`text`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun uniffi_solravan_ffi_fn_method_platform_set_clipboard_rich(`ptr`: Long,`text`: RustBuffer.ByValue,`html`: RustBuffer.ByValue,`rtf`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun uniffi_solravan_ffi_fn_method_platform_set_phone_toggle(`ptr`: Long,`setting`: RustBuffer.ByValue,`enabled`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun uniffi_solravan_ffi_fn_method_platform_sms_messages(`ptr`: Long,`threadId`: RustBuffer.ByValue,`sinceMs`: RustBuffer.ByValue,`limit`: Int,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_platform_sms_part(`ptr`: Long,`partId`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_platform_sms_send(`ptr`: Long,`to`: RustBuffer.ByValue,`body`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun uniffi_solravan_ffi_fn_method_platform_sms_threads(`ptr`: Long,`limit`: Int,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_platform_start_ringing(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_method_platform_stop_ringing(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * recursive is a boolean Byte. Failures come back through uniffi_out_err.
     */
    external fun uniffi_solravan_ffi_fn_method_platform_storage_delete(`ptr`: Long,`path`: RustBuffer.ByValue,`recursive`: Byte,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_method_platform_storage_list(`ptr`: Long,`path`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_platform_storage_mkdir(`ptr`: Long,`path`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_method_platform_storage_open_read(`ptr`: Long,`path`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_platform_storage_rename(`ptr`: Long,`from`: RustBuffer.ByValue,`to`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * offset is serialized here, unlike the Long offset of watch_file_read. The reply is a
     * RustBuffer.
     */
    external fun uniffi_solravan_ffi_fn_method_platform_storage_write(`ptr`: Long,`path`: RustBuffer.ByValue,`offset`: RustBuffer.ByValue,`data`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_solravan_ffi_fn_method_platform_task_notify(`ptr`: Long,`title`: RustBuffer.ByValue,`body`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    /**
     * size is serialized, and the boolean answer comes back as a Byte.
     */
    external fun uniffi_solravan_ffi_fn_method_platform_watch_offered(`ptr`: Long,`peerDeviceId`: RustBuffer.ByValue,`transferId`: RustBuffer.ByValue,`name`: RustBuffer.ByValue,`size`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun uniffi_solravan_ffi_fn_method_platform_webcam_keyframe_requested(`ptr`: Long,`deviceId`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_solravan_ffi_fn_method_platform_webcam_requested(`ptr`: Long,`deviceId`: RustBuffer.ByValue,`request`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    /**
     * Like the other Platform stop requests, this returns Unit, so any failure is reported only
     * through uniffi_out_err.
     */
    external fun uniffi_solravan_ffi_fn_method_platform_webcam_stop_requested(`ptr`: Long,`deviceId`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
}
