/*
 * Binds the solravan_ffi native library to this class through JNA direct mapping and runs two
 * load-time checks against it during class initialization. The single object, INSTANCE, is built
 * first. It is handed to two helpers in Solravan_ffiKt only after registration has bound the
 * native methods, so they receive an object whose natives can already be called. Every accessor is
 * a zero-argument native call whose only result is a number read back from the library: one int
 * for the contract version, and a short for each exported constructor, function or method. No
 * field here is mutable; the object exists to carry the native methods.
 */
package app.solravan.core;

import com.sun.jna.Native;

/**
 * Singleton that binds the solravan_ffi checksum and contract-version natives. Loading the class
 * registers the natives and runs both checks in the static block. Any mismatch therefore surfaces
 * the first time the class is touched, not at some later call.
 */
public final class IntegrityCheckingUniffiLib {
    /**
     * A compile-time constant of 0: because it is static, final and set from a literal, javac
     * copies the value into any class that reads it, so a change here only reaches those readers
     * once they are recompiled.
     */
    public static final int $stable = 0; 

    /**
     * Must stay above the static block: static initializers run in textual order, so INSTANCE is
     * already non-null when the block passes it to the two checks, and moving the block above this
     * line would hand them null. Building it here runs only the empty private constructor, which
     * calls no native method, so it does not need the natives to be bound yet.
     */
    public static final IntegrityCheckingUniffiLib INSTANCE = new IntegrityCheckingUniffiLib();

    static {
        // Binds the native methods of this class to the library whose name
        // Solravan_ffiKt.findLibraryName gives for the base name solravan_ffi. This has to come
        // before either check, because calling an unbound native method throws
        // UnsatisfiedLinkError. Any exception thrown in this block fails class initialization: the
        // first access gets ExceptionInInitializerError, later accesses get NoClassDefFoundError,
        // and the class cannot be initialized again in the same class loader.
        Native.register(IntegrityCheckingUniffiLib.class, Solravan_ffiKt.findLibraryName("solravan_ffi"));
        // The accessors are instance methods, so a caller needs this object to reach them; here it
        // is passed after binding, and the contract version check runs before the checksum check.
        Solravan_ffiKt.uniffiCheckContractApiVersion(INSTANCE);
        // Runs last, so it only happens if registration and the version check both returned
        // normally; an exception from either one skips it.
        Solravan_ffiKt.uniffiCheckApiChecksums(INSTANCE);
    }

    /**
     * Private, so no code outside this class can create a second object; INSTANCE stays the only
     * one.
     */
    private IntegrityCheckingUniffiLib() {}

    /**
     * The empty body is enough: calling this needs INSTANCE, and reading that static field
     * triggers class initialization. So once this returns, the static block has run and its checks
     * have passed without throwing. Repeat calls cost nothing, since a class is initialized at
     * most once.
     */
    public void ensureInitialized$app() {}

    /**
     * Each accessor takes no arguments and returns a short for one exported item. Direct mapping
     * looks up each symbol by the Java method name, so these names must match the library's
     * exports exactly, including the uniffi_solravan_ffi_checksum_ prefix. Renaming one leaves
     * it without a symbol to bind to. This first group holds the node constructor.
     */
    public native short uniffi_solravan_ffi_checksum_constructor_nectarlinknode_start();

    /**
     * The func_ group, 16 accessors from classify_clip to with_video_timestamp, covers top-level
     * library functions rather than methods of a type. The groups and the names inside each are in
     * alphabetical order, but binding is by name, so the order has no effect. JNA maps a Java
     * short to a 16-bit integer and Java reads it as signed. If the library returns an unsigned
     * 40000, it arrives as -25536 (40000 minus 65536), so any expected value compared with these
     * results must be in the same signed form.
     */
    public native short uniffi_solravan_ffi_checksum_func_classify_clip();

    public native short uniffi_solravan_ffi_checksum_func_extract_artwork_scheme();

    public native short uniffi_solravan_ffi_checksum_func_extract_handoff_link();

    public native short uniffi_solravan_ffi_checksum_func_geo_to_maps_https();

    public native short uniffi_solravan_ffi_checksum_func_init_logging();

    public native short uniffi_solravan_ffi_checksum_func_install_id_from();

    public native short uniffi_solravan_ffi_checksum_func_is_safe_handoff_document();

    public native short uniffi_solravan_ffi_checksum_func_maps_web_url();

    public native short uniffi_solravan_ffi_checksum_func_mirror_audio_config();

    /**
     * mirror_config and mirror_config_codec are separate exports; the lookup matches the whole
     * name, so one name being a prefix of the other does not make them share a symbol.
     */
    public native short uniffi_solravan_ffi_checksum_func_mirror_config();

    public native short uniffi_solravan_ffi_checksum_func_mirror_config_codec();

    public native short uniffi_solravan_ffi_checksum_func_theme_scheme_from_seed();

    public native short uniffi_solravan_ffi_checksum_func_tracking_search_url();

    public native short uniffi_solravan_ffi_checksum_func_webcam_config();

    public native short uniffi_solravan_ffi_checksum_func_webcam_config_codec();

    public native short uniffi_solravan_ffi_checksum_func_with_video_timestamp();

    /**
     * A single accessor covers the eventlistener type, for its on_event method.
     */
    public native short uniffi_solravan_ffi_checksum_method_eventlistener_on_event();

    /**
     * The keyprotector pair lines up by name with the protect and unprotect methods of
     * KeyProtector, and the mirrorstream pair below lines up with the end and send methods of
     * MirrorStreamInterface. A method added to or renamed on either interface gets no accessor
     * here until one is declared under the matching exported name.
     */
    public native short uniffi_solravan_ffi_checksum_method_keyprotector_protect();

    public native short uniffi_solravan_ffi_checksum_method_keyprotector_unprotect();

    public native short uniffi_solravan_ffi_checksum_method_mirrorstream_end();

    public native short uniffi_solravan_ffi_checksum_method_mirrorstream_send();

    /**
     * The nectarlinknode group, 127 accessors from accept_transfer to webcam_stop, covers the
     * node's methods. The node's constructor is not in this group: it is the accessor at the top
     * of the class, under constructor_ rather than method_.
     */
    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_accept_transfer();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_announce_update();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_away_mode();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_call_changed();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_call_log_changed();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_cancel_all_queue_items();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_cancel_camera_capture();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_cancel_queue_item();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_cancel_transfer();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_capabilities();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_check_relays();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_clear_all_local_data();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_clear_clipboard_history();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_clear_finished_queue_items();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_clear_message_cache();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_clear_received_file_history();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_clear_timeline();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_clipboard_history();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_clipboard_history_enabled();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_clipboard_history_image();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_contacts_changed();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_copy_clipboard_history();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_data_retention_counts();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_deck_layout();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_deck_press();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_deck_state();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_delete_clipboard_history();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_delete_timeline_entry();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_device_id();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_device_toggles();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_discovered_devices();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_dismiss_peer_notification();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_download_remote_storage();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_edit_relay();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_elevated_usb_start();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_expire_stale_queue_items();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_last_clip_suggestion();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_latest_queued_id_for_peer();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_list_remote_storage();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_localsend_enabled();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_localsend_peers();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_localsend_receiving();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_media_changed();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_media_command();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_mic_open();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_mic_stop();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_mirror_codecs();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_mirror_input_blocked();

    /**
     * mirror_open and mirror_open_audio are bound separately for the same reason as mirror_config
     * and mirror_config_codec: only an exact full-name match binds.
     */
    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_mirror_open();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_mirror_open_audio();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_mirror_stop();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_network_changed();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_notification_posted();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_notification_removed();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_notifications_reset();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_open_link();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_paired_devices();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_pairing_cancel();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_pairing_confirm();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_pairing_join();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_pairing_start_nearby();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_pairing_start_qr();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_pause_transfer();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_pc_hibernate();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_pc_power();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_photo_taken();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_photos_changed();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_pin_clipboard_history();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_probe_localsend_peer();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_refresh();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_refresh_localsend();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_relay_snapshot();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_remote_button();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_remote_check();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_remote_key();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_remote_laser();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_remote_move();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_remote_scroll();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_remote_slide();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_remote_text();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_request_camera_capture();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_request_pc_mirror_keyframe();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_resend_clipboard_history();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_resume_transfer();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_retry_all_failed_queue_items();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_retry_queue_item();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_ring();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_send_camera_capture_result();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_send_clipboard();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_send_clipboard_image();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_send_clipboard_private();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_send_clipboard_rich();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_send_files();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_send_handoff_files();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_send_pc_mirror_input();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_send_queue();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_send_recording();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_set_away_mode();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_set_clipboard_history_enabled();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_set_device_toggle();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_set_discovery_fast();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_set_localsend_enabled();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_set_pc_audio();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_set_pc_audio_output();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_set_reconnect();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_set_timeline_retention();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_shutdown();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_sms_changed();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_start_pc_mirror();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_stop_ringing();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_storage_changed();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_storage_open_folders();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_timeline_page();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_timeline_retention();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_toggles_changed();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_unpair();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_update_accent();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_update_battery();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_update_device_info();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_update_power();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_update_timeline_by_ref();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_wake();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_wake_via_relay();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_watch_file_read();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_webcam_codecs();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_webcam_open();

    public native short uniffi_solravan_ffi_checksum_method_nectarlinknode_webcam_stop();

    /**
     * The platform group, 51 accessors from call_command to webcam_stop_requested, covers methods
     * of the platform type. The type segment keeps names apart that would otherwise collide:
     * open_link, media_command and stop_ringing exist under both nectarlinknode and platform and
     * map to distinct symbols.
     */
    public native short uniffi_solravan_ffi_checksum_method_platform_call_command();

    public native short uniffi_solravan_ffi_checksum_method_platform_call_dial();

    public native short uniffi_solravan_ffi_checksum_method_platform_call_dial_on();

    public native short uniffi_solravan_ffi_checksum_method_platform_call_log();

    public native short uniffi_solravan_ffi_checksum_method_platform_call_sims();

    public native short uniffi_solravan_ffi_checksum_method_platform_camera_capture_cancelled();

    public native short uniffi_solravan_ffi_checksum_method_platform_camera_capture_requested();

    public native short uniffi_solravan_ffi_checksum_method_platform_clear_clipboard_private();

    public native short uniffi_solravan_ffi_checksum_method_platform_contacts();

    public native short uniffi_solravan_ffi_checksum_method_platform_dismiss_notification();

    public native short uniffi_solravan_ffi_checksum_method_platform_media_command();

    public native short uniffi_solravan_ffi_checksum_method_platform_mic_requested();

    public native short uniffi_solravan_ffi_checksum_method_platform_mic_stop_requested();

    public native short uniffi_solravan_ffi_checksum_method_platform_mirror_input();

    public native short uniffi_solravan_ffi_checksum_method_platform_mirror_keyframe_requested();

    public native short uniffi_solravan_ffi_checksum_method_platform_mirror_power_requested();

    public native short uniffi_solravan_ffi_checksum_method_platform_mirror_requested();

    public native short uniffi_solravan_ffi_checksum_method_platform_mirror_resize_requested();

    public native short uniffi_solravan_ffi_checksum_method_platform_mirror_sound_requested();

    public native short uniffi_solravan_ffi_checksum_method_platform_mirror_stop_requested();

    public native short uniffi_solravan_ffi_checksum_method_platform_open_link();

    public native short uniffi_solravan_ffi_checksum_method_platform_open_photo();

    public native short uniffi_solravan_ffi_checksum_method_platform_phone_apps();

    public native short uniffi_solravan_ffi_checksum_method_platform_photo_albums();

    public native short uniffi_solravan_ffi_checksum_method_platform_photo_delete();

    public native short uniffi_solravan_ffi_checksum_method_platform_photo_list();

    public native short uniffi_solravan_ffi_checksum_method_platform_photo_thumbs();

    public native short uniffi_solravan_ffi_checksum_method_platform_run_notification_action();

    public native short uniffi_solravan_ffi_checksum_method_platform_send_sms_with_attachments();

    public native short uniffi_solravan_ffi_checksum_method_platform_set_clipboard();

    public native short uniffi_solravan_ffi_checksum_method_platform_set_clipboard_image();

    public native short uniffi_solravan_ffi_checksum_method_platform_set_clipboard_private();

    public native short uniffi_solravan_ffi_checksum_method_platform_set_clipboard_rich();

    public native short uniffi_solravan_ffi_checksum_method_platform_set_phone_toggle();

    public native short uniffi_solravan_ffi_checksum_method_platform_sms_messages();

    public native short uniffi_solravan_ffi_checksum_method_platform_sms_part();

    public native short uniffi_solravan_ffi_checksum_method_platform_sms_send();

    public native short uniffi_solravan_ffi_checksum_method_platform_sms_threads();

    public native short uniffi_solravan_ffi_checksum_method_platform_start_ringing();

    public native short uniffi_solravan_ffi_checksum_method_platform_stop_ringing();

    public native short uniffi_solravan_ffi_checksum_method_platform_storage_delete();

    public native short uniffi_solravan_ffi_checksum_method_platform_storage_list();

    public native short uniffi_solravan_ffi_checksum_method_platform_storage_mkdir();

    public native short uniffi_solravan_ffi_checksum_method_platform_storage_open_read();

    public native short uniffi_solravan_ffi_checksum_method_platform_storage_rename();

    public native short uniffi_solravan_ffi_checksum_method_platform_storage_write();

    public native short uniffi_solravan_ffi_checksum_method_platform_task_notify();

    public native short uniffi_solravan_ffi_checksum_method_platform_watch_offered();

    public native short uniffi_solravan_ffi_checksum_method_platform_webcam_keyframe_requested();

    public native short uniffi_solravan_ffi_checksum_method_platform_webcam_requested();

    public native short uniffi_solravan_ffi_checksum_method_platform_webcam_stop_requested();

    /**
     * The only accessor that returns int rather than short, and the only one without the checksum
     * prefix. It binds as a 32-bit integer return, so changing it to short, or a checksum accessor
     * to int, changes how many bits are read back from the call.
     */
    public native int ffi_solravan_ffi_uniffi_contract_version();
}
