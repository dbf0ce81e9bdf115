package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

/**
 * Vtable slot 35 of Platform: webcamKeyframeRequested.
 */
public interface UniffiCallbackInterfacePlatformMethod35 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue peerDeviceId, Pointer uniffiFutureCallback, UniffiRustCallStatus uniffiCallStatus);
}
