/*
 * A by-value RustBuffer as input, plus a pointer-passed RustBuffer the callee may write.
 */
package app.solravan.core;

import com.sun.jna.Callback;

public interface UniffiCallbackInterfacePlatformMethod13 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue byValue, RustBuffer rustBuffer, UniffiRustCallStatus uniffiRustCallStatus);
}
