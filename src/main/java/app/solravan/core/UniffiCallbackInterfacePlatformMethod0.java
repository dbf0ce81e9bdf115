/*
 * JNA callback taking a handle, a raw Pointer and a call-status structure.
 */
package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface UniffiCallbackInterfacePlatformMethod0 extends Callback {
    void callback(long uniffiHandle, Pointer pointer, UniffiRustCallStatus uniffiRustCallStatus);
}
