package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.ptr.ByteByReference;

/**
 * Vtable slot 4 of Platform: setClipboard.
 */
public interface UniffiCallbackInterfacePlatformMethod4 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue text, ByteByReference uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus);
}
