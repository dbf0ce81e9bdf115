/*
 * A by-value RustBuffer, three primitive ints in fixed order, a raw Pointer and the status.
 */
package app.solravan.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface UniffiCallbackInterfacePlatformMethod27 extends Callback {
    void callback(long uniffiHandle, RustBuffer.ByValue byValue, int intValue, int intValue2, int intValue3, Pointer pointer, UniffiRustCallStatus uniffiRustCallStatus);
}
