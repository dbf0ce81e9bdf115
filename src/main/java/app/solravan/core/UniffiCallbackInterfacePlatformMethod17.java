/*
 * A by-value RustBuffer in; the IntByReference gives the void callback a 32-bit slot to write.
 */
package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.ptr.IntByReference;

public interface UniffiCallbackInterfacePlatformMethod17 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue byValue, IntByReference intByReference, UniffiRustCallStatus uniffiRustCallStatus);
}
