/*
 * Takes four by-value RustBuffers, then a ByteByReference byte slot and the status; the positional
 * order must match what native callers pass.
 */
package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.ptr.ByteByReference;

public interface UniffiCallbackInterfacePlatformMethod11 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue byValue, RustBuffer.ByValue byValue2, RustBuffer.ByValue byValue3, RustBuffer.ByValue byValue4, ByteByReference byteByReference, UniffiRustCallStatus uniffiRustCallStatus);
}
