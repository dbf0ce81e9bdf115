package org.conscrypt;

import java.util.ArrayList;

import app.solravan.core.UniffiUnsigned;

/**
 * Outlined code shared by the sequence converters of app.solravan.core: collects one element's
 * size, boxed as a ULong, for the sum that follows.
 */
public final class OpenSSLProvider$$ExternalSyntheticOutline0 {
    private OpenSSLProvider$$ExternalSyntheticOutline0() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void m(long size, ArrayList sizes) {
        sizes.add(UniffiUnsigned.toULong(size));
    }
}
