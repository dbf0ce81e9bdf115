/*
 * Identical parameters to PlatformMethod25: a buffer, an int, a raw Pointer and the status.
 */
package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface UniffiCallbackInterfacePlatformMethod26 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue byValue, int intValue, Pointer pointer, UniffiRustCallStatus uniffiRustCallStatus);
}
