package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

/**
 * Vtable slot 34 of Platform: micStopRequested.
 */
public interface UniffiCallbackInterfacePlatformMethod34 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue peerDeviceId, Pointer uniffiFutureCallback, UniffiRustCallStatus uniffiCallStatus);
}
