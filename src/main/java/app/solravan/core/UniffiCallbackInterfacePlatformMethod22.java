/*
 * Two by-value RustBuffers followed by a ByteByReference; JNA passes the arguments positionally,
 * so reordering them breaks native calls.
 */
package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.ptr.ByteByReference;

public interface UniffiCallbackInterfacePlatformMethod22 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue byValue, RustBuffer.ByValue byValue2, ByteByReference byteByReference, UniffiRustCallStatus uniffiRustCallStatus);
}
