/*
 * JNA callback taking a by-value RustBuffer plus a RustBuffer passed by pointer, which the callee
 * can fill.
 */
package app.solravan.core;

import com.sun.jna.Callback;

public interface UniffiCallbackInterfaceKeyProtectorMethod0 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue byValue, RustBuffer rustBuffer, UniffiRustCallStatus uniffiRustCallStatus);
}
