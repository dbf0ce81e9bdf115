package app.solravan.core;

import com.sun.jna.Callback;

/**
 * Vtable slot 46 of Platform: storageOpenRead.
 */
public interface UniffiCallbackInterfacePlatformMethod46 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue path, RustBuffer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus);
}
