/*
 * Same parameters as PlatformMethod0; the argument order is the native calling order.
 */
package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface UniffiCallbackInterfacePlatformMethod1 extends Callback {
    void callback(long uniffiHandle, Pointer pointer, UniffiRustCallStatus uniffiRustCallStatus);
}
