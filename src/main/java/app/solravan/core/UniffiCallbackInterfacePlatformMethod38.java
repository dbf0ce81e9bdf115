package app.solravan.core;

import com.sun.jna.Callback;

/**
 * Vtable slot 38 of Platform: phoneApps.
 */
public interface UniffiCallbackInterfacePlatformMethod38 extends Callback {
    void callback(long uniffiHandle, RustBuffer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus);
}
