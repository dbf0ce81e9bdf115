/*
 * A by-value RustBuffer, a primitive int, and a pointer-passed RustBuffer for the callee to fill.
 */
package app.solravan.core;

import com.sun.jna.Callback;

public interface UniffiCallbackInterfacePlatformMethod19 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue byValue, int intValue, RustBuffer rustBuffer, UniffiRustCallStatus uniffiRustCallStatus);
}
