package app.solravan.core;

import com.sun.jna.Callback;

/**
 * Vtable slot 39 of Platform: smsThreads.
 */
public interface UniffiCallbackInterfacePlatformMethod39 extends Callback {
    void callback(long uniffiHandle, int limit, RustBuffer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus);
}
