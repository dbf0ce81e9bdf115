/*
 * Two by-value RustBuffers and a ByteByReference; the void return makes that reference the
 * callback's one-byte output slot.
 */
package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.ptr.ByteByReference;

public interface UniffiCallbackInterfacePlatformMethod31 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue byValue, RustBuffer.ByValue byValue2, ByteByReference byteByReference, UniffiRustCallStatus uniffiRustCallStatus);
}
