package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

/**
 * Vtable slot 32 of Platform: webcamStopRequested.
 */
public interface UniffiCallbackInterfacePlatformMethod32 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue peerDeviceId, Pointer uniffiFutureCallback, UniffiRustCallStatus uniffiCallStatus);
}
