/*
 * A single by-value RustBuffer in, with a ByteByReference slot for a one-byte result.
 */
package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.ptr.ByteByReference;

public interface UniffiCallbackInterfacePlatformMethod20 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue byValue, ByteByReference byteByReference, UniffiRustCallStatus uniffiRustCallStatus);
}
