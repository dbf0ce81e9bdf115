/*
 * JNA callback taking a handle, a by-value RustBuffer, a raw Pointer and a call-status structure.
 */
package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface UniffiCallbackInterfaceEventListenerMethod0 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue byValue, Pointer pointer, UniffiRustCallStatus uniffiRustCallStatus);
}
