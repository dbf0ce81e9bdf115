package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

/**
 * Vtable slot 9 of Platform: mediaCommand.
 */
public interface UniffiCallbackInterfacePlatformMethod9 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue service, RustBuffer.ByValue action, RustBuffer.ByValue seekToSecs, Pointer uniffiFutureCallback, UniffiRustCallStatus uniffiCallStatus);
}
