package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

/**
 * Vtable slot 7 of Platform: clearClipboardPrivate.
 */
public interface UniffiCallbackInterfacePlatformMethod7 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue handle, Pointer uniffiFutureCallback, UniffiRustCallStatus uniffiCallStatus);
}
