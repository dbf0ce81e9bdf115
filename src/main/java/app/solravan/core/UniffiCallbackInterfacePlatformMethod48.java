package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

/**
 * Vtable slot 48 of Platform: storageMkdir.
 */
public interface UniffiCallbackInterfacePlatformMethod48 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue path, Pointer uniffiFutureCallback, UniffiRustCallStatus uniffiCallStatus);
}
