/*
 * Same shape as KeyProtectorMethod0: a handle, a by-value buffer, a pointer-passed buffer and the
 * status.
 */
package app.solravan.core;

import com.sun.jna.Callback;

public interface UniffiCallbackInterfaceKeyProtectorMethod1 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue byValue, RustBuffer rustBuffer, UniffiRustCallStatus uniffiRustCallStatus);
}
