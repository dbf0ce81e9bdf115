/*
 * Parameters interleave types as buffer, int, buffer, Pointer; swapping the two buffers would not
 * be caught at compile time.
 */
package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface UniffiCallbackInterfacePlatformMethod30 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue byValue, int intValue, RustBuffer.ByValue byValue2, Pointer pointer, UniffiRustCallStatus uniffiRustCallStatus);
}
