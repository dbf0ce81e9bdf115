package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.ptr.ByteByReference;

/**
 * Vtable slot 42 of Platform: sendSmsWithAttachments.
 */
public interface UniffiCallbackInterfacePlatformMethod42 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue recipients, RustBuffer.ByValue body, RustBuffer.ByValue attachments, ByteByReference uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus);
}
