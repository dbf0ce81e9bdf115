/*
 * A by-value RustBuffer, two primitive ints, then a pointer-passed RustBuffer the callee fills.
 */
package app.solravan.core;

import com.sun.jna.Callback;

public interface UniffiCallbackInterfacePlatformMethod23 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue byValue, int intValue, int intValue2, RustBuffer rustBuffer, UniffiRustCallStatus uniffiRustCallStatus);
}
