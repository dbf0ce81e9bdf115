package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

/**
 * Vtable slot 37 of Platform: cameraCaptureCancelled.
 */
public interface UniffiCallbackInterfacePlatformMethod37 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue deviceId, RustBuffer.ByValue requestId, Pointer uniffiFutureCallback, UniffiRustCallStatus uniffiCallStatus);
}
