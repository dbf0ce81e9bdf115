package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.ptr.ByteByReference;

/**
 * Vtable slot 8 of Platform: setClipboardImage.
 */
public interface UniffiCallbackInterfacePlatformMethod8 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue mime, RustBuffer.ByValue data, ByteByReference uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus);
}
