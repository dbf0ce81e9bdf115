/*
 * Three by-value RustBuffers followed by a raw Pointer and the call status; the parameter order is
 * the native argument order.
 */
package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface UniffiCallbackInterfacePlatformMethod3 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue byValue, RustBuffer.ByValue byValue2, RustBuffer.ByValue byValue3, Pointer pointer, UniffiRustCallStatus uniffiRustCallStatus);
}
