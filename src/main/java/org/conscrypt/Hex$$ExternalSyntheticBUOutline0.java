package org.conscrypt;

import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;

/**
 * Outlined throws. Each method always throws; callers follow it with an unreachable return.
 */
public final class Hex$$ExternalSyntheticBUOutline0 {
    private Hex$$ExternalSyntheticBUOutline0() {
    }

    // An enum tag out of range.
    public static void m(String message, Exception cause) {
        throw new RuntimeException(message, cause);
    }

    // Taking an element of an empty vector.
    public static void m(String message) {
        throw new NoSuchElementException(message);
    }

    // A when over a sealed type or enum that matched no branch.
    public static void m$2() {
        throw new NoWhenBranchMatchedException();
    }

    public static void m$2(String message) {
        throw new RuntimeException(message);
    }
}
