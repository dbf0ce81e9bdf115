/*
 * Three by-value RustBuffers, a primitive int, then a pointer-passed RustBuffer the callee may
 * write.
 */
package app.solravan.core;

import com.sun.jna.Callback;

public interface UniffiCallbackInterfacePlatformMethod15 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue byValue, RustBuffer.ByValue byValue2, RustBuffer.ByValue byValue3, int intValue, RustBuffer rustBuffer, UniffiRustCallStatus uniffiRustCallStatus);
}
