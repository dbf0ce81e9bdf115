package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.ptr.ByteByReference;

/**
 * Vtable slot 5 of Platform: setClipboardRich.
 */
public interface UniffiCallbackInterfacePlatformMethod5 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue text, RustBuffer.ByValue html, RustBuffer.ByValue mime, ByteByReference uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus);
}
