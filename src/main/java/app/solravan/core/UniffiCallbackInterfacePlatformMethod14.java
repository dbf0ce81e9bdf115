/*
 * No input buffer; only a pointer-passed RustBuffer besides the handle and status.
 */
package app.solravan.core;

import com.sun.jna.Callback;

public interface UniffiCallbackInterfacePlatformMethod14 extends Callback {
    void callback(long uniffiHandle, RustBuffer rustBuffer, UniffiRustCallStatus uniffiRustCallStatus);
}
