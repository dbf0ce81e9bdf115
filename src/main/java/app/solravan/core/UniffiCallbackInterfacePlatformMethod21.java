/*
 * Same as PlatformMethod14: only a pointer-passed RustBuffer beside the handle and status.
 */
package app.solravan.core;

import com.sun.jna.Callback;

public interface UniffiCallbackInterfacePlatformMethod21 extends Callback {
    void callback(long uniffiHandle, RustBuffer rustBuffer, UniffiRustCallStatus uniffiRustCallStatus);
}
