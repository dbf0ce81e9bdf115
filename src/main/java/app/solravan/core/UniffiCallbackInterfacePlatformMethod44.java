package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.ptr.ByteByReference;

/**
 * Vtable slot 44 of Platform: setPhoneToggle.
 */
public interface UniffiCallbackInterfacePlatformMethod44 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue key, RustBuffer.ByValue value, ByteByReference uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus);
}
