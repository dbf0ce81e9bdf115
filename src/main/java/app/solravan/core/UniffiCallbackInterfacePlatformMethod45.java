package app.solravan.core;

import com.sun.jna.Callback;

/**
 * Vtable slot 45 of Platform: storageList.
 */
public interface UniffiCallbackInterfacePlatformMethod45 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue path, RustBuffer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus);
}
