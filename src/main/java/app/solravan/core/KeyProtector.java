package app.solravan.core;

public interface KeyProtector {
    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {}
    }

    static final Companion INSTANCE = Companion.INSTANCE;

    /**
     * Both directions report failure only by throwing SolravanException.Internal, so no bytes
     * are returned.
     */
    byte[] protect(byte[] secret) throws SolravanException.Internal;

    byte[] unprotect(byte[] wrapped) throws SolravanException.Internal;
}
