package app.solravan.core;

import com.sun.jna.Callback;

/**
 * Vtable slot 47 of Platform: storageWrite.
 */
public interface UniffiCallbackInterfacePlatformMethod47 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue storageRoot, RustBuffer.ByValue path, RustBuffer.ByValue size, RustBuffer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus);
}
