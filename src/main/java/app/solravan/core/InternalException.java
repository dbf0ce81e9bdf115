/*
 * Checked exception that carries only a message, with no cause.
 */
package app.solravan.core;

public final class InternalException extends Exception {
    public static final int $stable = 0;

    public InternalException(String message) {
        super(message);
    }
}
