/*
 * JNA callback that maps a long handle to a returned long.
 */
package app.solravan.core;

import com.sun.jna.Callback;

public interface UniffiCallbackInterfaceClone extends Callback {
    long callback(long uniffiHandle) throws InternalException;
}
