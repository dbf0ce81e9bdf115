package app.solravan.android.core

/** True when any of the five busy flags is set. */
internal fun busyAny(a: Boolean, b: Boolean, c: Boolean, d: Boolean, e: Boolean): Boolean =
    a || b || c || d || e
