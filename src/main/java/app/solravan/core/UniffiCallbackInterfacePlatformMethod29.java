/*
 * A by-value RustBuffer, one signed Java byte, a raw Pointer and the status.
 */
package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface UniffiCallbackInterfacePlatformMethod29 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue byValue, byte byteValue, Pointer pointer, UniffiRustCallStatus uniffiRustCallStatus);
}
