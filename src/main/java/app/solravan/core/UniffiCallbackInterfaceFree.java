/*
 * JNA callback receiving only a long handle, returning nothing.
 */
package app.solravan.core;

import com.sun.jna.Callback;

public interface UniffiCallbackInterfaceFree extends Callback {
    void callback(long uniffiHandle);
}
