/*
 * Same layout as PlatformMethod13: one by-value buffer in, one pointer-passed buffer.
 */
package app.solravan.core;

import com.sun.jna.Callback;

public interface UniffiCallbackInterfacePlatformMethod16 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue byValue, RustBuffer rustBuffer, UniffiRustCallStatus uniffiRustCallStatus);
}
