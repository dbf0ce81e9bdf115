package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.ptr.ByteByReference;

/**
 * Vtable slot 6 of Platform: setClipboardPrivate.
 */
public interface UniffiCallbackInterfacePlatformMethod6 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue text, ByteByReference uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus);
}
