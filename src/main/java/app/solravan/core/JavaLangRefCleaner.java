/*
 * Registers clean-up tasks with its own java.lang.ref.Cleaner and returns each registration
 * wrapped in JavaLangRefCleanable.
 */
package app.solravan.core;

import java.lang.ref.Cleaner;

/**
 * A [UniffiCleaner] implementation based on the `java.lang.ref` API.
 */
final class JavaLangRefCleaner implements UniffiCleaner {

    /**
     * Cleaner.create starts a new daemon thread, so each instance of this class brings its own
     * cleaning thread.
     */
    private final Cleaner cleaner = Cleaner.create();

    public JavaLangRefCleaner() {}

    public Cleaner getCleaner() {
        return cleaner;
    }
    

    @Override
    public UniffiCleaner.Cleanable register(Object value, final Runnable cleanUpTask) {
        // The task runs when value becomes phantom reachable or when clean is called. If
        // cleanUpTask holds a reference to value, value never becomes unreachable, and the task
        // then runs only through clean.
        return new JavaLangRefCleanable(cleaner.register(value, cleanUpTask));
    }
}
