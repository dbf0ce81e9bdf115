package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.ptr.ByteByReference;

/**
 * Vtable slot 36 of Platform: cameraCaptureRequested.
 */
public interface UniffiCallbackInterfacePlatformMethod36 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue deviceId, RustBuffer.ByValue requestId, RustBuffer.ByValue remoteUrl, ByteByReference uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus);
}
