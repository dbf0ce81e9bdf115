/*
 * Singleton: private constructor, so everyone shares the one INSTANCE.
 */
package app.solravan.core;

public final class NoHandle {
    public static final int $stable = 0;
    public static final NoHandle INSTANCE = new NoHandle();

    private NoHandle() {
    }
}
