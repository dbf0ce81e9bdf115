package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

/**
 * Vtable slot 49 of Platform: storageRename.
 */
public interface UniffiCallbackInterfacePlatformMethod49 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue storageRoot, RustBuffer.ByValue from, Pointer uniffiFutureCallback, UniffiRustCallStatus uniffiCallStatus);
}
