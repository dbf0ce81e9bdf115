/*
 * JNA callback taking a handle, one by-value RustBuffer, a raw Pointer and the status.
 */
package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface UniffiCallbackInterfacePlatformMethod2 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue byValue, Pointer pointer, UniffiRustCallStatus uniffiRustCallStatus);
}
