/*
 * Adapts a java.lang.ref.Cleaner.Cleanable to UniffiCleaner.Cleanable by forwarding clean to the
 * wrapped handle.
 */
package app.solravan.core;

import java.lang.ref.Cleaner;

/**
 * A [UniffiCleaner.Cleanable] wrapping a `java.lang.ref.Cleaner.Cleanable`.
 */
final class JavaLangRefCleanable implements UniffiCleaner.Cleanable {

    private final Cleaner.Cleanable cleanable;

    public JavaLangRefCleanable(final Cleaner.Cleanable cleanable) {
        this.cleanable = cleanable;
    }

    @Override
    public void clean() {
        // Cleaner.Cleanable.clean runs the registered action at most once, so a repeat call, or a
        // call after the Cleaner has already run it, does nothing.
        cleanable.clean();
    }

    public Cleaner.Cleanable getCleanable() {
        return cleanable;
    }
}
