/*
 * Takes two by-value RustBuffers; since the method returns void, the ByteByReference gives the
 * callee a one-byte slot to write a result into.
 */
package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.ptr.ByteByReference;

public interface UniffiCallbackInterfacePlatformMethod10 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue byValue, RustBuffer.ByValue byValue2, ByteByReference byteByReference, UniffiRustCallStatus uniffiRustCallStatus);
}
