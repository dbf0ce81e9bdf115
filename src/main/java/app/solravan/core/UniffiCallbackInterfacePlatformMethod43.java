package app.solravan.core;

import com.sun.jna.Callback;

/**
 * Vtable slot 43 of Platform: smsPart.
 */
public interface UniffiCallbackInterfacePlatformMethod43 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue partId, RustBuffer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus);
}
