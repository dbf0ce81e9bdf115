package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.ptr.ByteByReference;

/**
 * Vtable slot 33 of Platform: micRequested.
 */
public interface UniffiCallbackInterfacePlatformMethod33 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue peerDeviceId, ByteByReference uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus);
}
