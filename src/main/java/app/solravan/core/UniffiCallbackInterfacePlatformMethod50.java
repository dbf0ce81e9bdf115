package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

/**
 * Vtable slot 50 of Platform: storageDelete.
 */
public interface UniffiCallbackInterfacePlatformMethod50 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue path, byte recursive, Pointer uniffiFutureCallback, UniffiRustCallStatus uniffiCallStatus);
}
