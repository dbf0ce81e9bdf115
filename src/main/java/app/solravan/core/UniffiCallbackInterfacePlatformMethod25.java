/*
 * A by-value RustBuffer, a primitive int and a raw Pointer, plus the call-status structure.
 */
package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface UniffiCallbackInterfacePlatformMethod25 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue byValue, int intValue, Pointer pointer, UniffiRustCallStatus uniffiRustCallStatus);
}
