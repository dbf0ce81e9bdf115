package app.solravan.core;

import com.sun.jna.Callback;

/**
 * Vtable slot 40 of Platform: smsMessages.
 */
public interface UniffiCallbackInterfacePlatformMethod40 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue threadId, RustBuffer.ByValue sinceMs, int limit, RustBuffer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus);
}
