package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.ptr.ByteByReference;

/**
 * Vtable slot 41 of Platform: smsSend.
 */
public interface UniffiCallbackInterfacePlatformMethod41 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue recipients, RustBuffer.ByValue body, ByteByReference uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus);
}
