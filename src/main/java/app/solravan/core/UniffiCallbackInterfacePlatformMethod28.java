/*
 * Takes two Java bytes, which are signed, ranging from -128 to 127, between a buffer and a
 * Pointer.
 */
package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface UniffiCallbackInterfacePlatformMethod28 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue byValue, byte byteValue, byte byteValue2, Pointer pointer, UniffiRustCallStatus uniffiRustCallStatus);
}
