/*
 * Two by-value RustBuffers and a ByteByReference slot, the same native shape as PlatformMethod10;
 * a void return leaves the slot as the output.
 */
package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.ptr.ByteByReference;

public interface UniffiCallbackInterfacePlatformMethod12 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue byValue, RustBuffer.ByValue byValue2, ByteByReference byteByReference, UniffiRustCallStatus uniffiRustCallStatus);
}
